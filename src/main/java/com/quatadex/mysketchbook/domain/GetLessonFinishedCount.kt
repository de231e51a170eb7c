package com.quatadex.mysketchbook.domain

/**
 * Returns the finished-lesson count exactly as the manager reports it.
 */
class GetLessonFinishedCount(private val manager: DomainContract.Manager) : DomainContract.GetLessonFinishedCountUseCase {
    override fun invoke(): Int {
        return manager.getLessonFinishedCount()
    }
}
