package com.quatadex.mysketchbook.domain

/**
 * Passes the rate-us show date to the manager and returns its nullable Unit result.
 */
class SetRateUsDateShow(private val manager: DomainContract.Manager) : DomainContract.SetRateUsDateShowUseCase {
    override fun invoke(date: Long): Unit? {
        return manager.setRateUsDateShow(date)
    }
}
