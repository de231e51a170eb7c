package com.quatadex.mysketchbook.domain

/**
 * Passes a use time value to the manager and returns its Unit? result.
 */
class SetUseTime(private val manager: DomainContract.Manager) : DomainContract.SetUseTimeUseCase {
    override fun invoke(time: Long): Unit? {
        return manager.setUseTime(time)
    }
}
