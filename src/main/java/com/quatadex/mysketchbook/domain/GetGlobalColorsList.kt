package com.quatadex.mysketchbook.domain

import android.content.Context

/**
 * Passes the caller's Context to the manager and returns its global color list unchanged.
 */
class GetGlobalColorsList(private val manager: DomainContract.Manager): DomainContract.GetGlobalColorsListUseCase {
    override fun invoke(context: Context): List<Int> {
        return manager.getGlobalColorsList(context)
    }
}
