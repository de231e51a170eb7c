package com.quatadex.mysketchbook.domain

/**
 * Passes a lesson use time to the manager and returns its Unit? result.
 */
class SetLessonUseTime(private val manager: DomainContract.Manager) : DomainContract.SetLessonUseTimeUseCase {
    override fun invoke(time: Long): Unit? {
        return manager.setLessonUseTime(time)
    }
}
