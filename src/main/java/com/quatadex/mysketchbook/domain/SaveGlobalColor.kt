package com.quatadex.mysketchbook.domain

/**
 * Stores one color in the global list via the manager and returns nothing.
 */
class SaveGlobalColor(private val manager: DomainContract.Manager): DomainContract.SaveGlobalColorUseCase {
    override fun invoke(color: Int) {
        manager.saveGlobalColor(color)
    }
}
