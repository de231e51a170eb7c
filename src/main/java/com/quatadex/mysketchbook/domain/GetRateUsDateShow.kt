package com.quatadex.mysketchbook.domain

/**
 * Returns the stored rate-us show date value as the manager provides it.
 */
class GetRateUsDateShow(private val manager: DomainContract.Manager) : DomainContract.GetRateUsDateShowUseCase {
    override fun invoke(): Long {
        return manager.getRateUsDateShow()
    }
}
