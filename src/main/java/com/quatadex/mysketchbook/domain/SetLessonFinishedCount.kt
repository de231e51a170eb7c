package com.quatadex.mysketchbook.domain

/**
 * Calls the manager's argument-free finished-count setter and returns its nullable Unit result.
 */
class SetLessonFinishedCount(private val manager: DomainContract.Manager) : DomainContract.SetLessonFinishedCountUseCase {
    override fun invoke(): Unit? {
        return manager.setLessonFinishedCount()
    }
}
