package com.quatadex.mysketchbook.domain

/**
 * Reads the lesson-finished flag through the manager's no-argument isLessonFinished overload.
 */
class GetLessonFinished(private val manager: DomainContract.Manager) : DomainContract.GetLessonFinishedUseCase {
    override fun invoke(): Boolean {
        return manager.isLessonFinished()
    }
}
