package com.quatadex.mysketchbook.domain

/**
 * Writes the lesson-finished flag through the manager's Boolean isLessonFinished overload and
 * returns its Unit? result.
 */
class SetLessonFinished(private val manager: DomainContract.Manager) : DomainContract.SetLessonFinishedUseCase {
    override fun invoke(status: Boolean): Unit? {
        return manager.isLessonFinished(status)
    }
}
