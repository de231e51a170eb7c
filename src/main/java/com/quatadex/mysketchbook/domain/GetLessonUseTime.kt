package com.quatadex.mysketchbook.domain

/**
 * Returns the lesson use time value read from the manager, unchanged.
 */
class GetLessonUseTime(private val manager: DomainContract.Manager) : DomainContract.GetLessonUseTimeUseCase {
    override fun invoke(): Long {
        return manager.getLessonUseTime()
    }
}
