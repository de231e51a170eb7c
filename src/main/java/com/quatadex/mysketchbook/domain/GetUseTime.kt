package com.quatadex.mysketchbook.domain

/**
 * Returns the use time value read from the manager, unchanged.
 */
class GetUseTime(private val manager: DomainContract.Manager) : DomainContract.GetUseTimeUseCase {
    override fun invoke(): Long {
        return manager.getUseTime()
    }
}
