package com.brimetor.shared_ecosystem.di

import android.content.Context

import com.brimetor.shared_ecosystem.data.EcosystemRepository
import com.brimetor.shared_ecosystem.data.EcosystemRepositoryImpl

object EcosystemDependencyFactory {
    private var cachedRepository: EcosystemRepository? = null

    /**
     * One repository for the app, built on the application context; later calls reuse it.
     */
    fun provideEcosystemRepository(context: Context): EcosystemRepository? = when (val current = cachedRepository) {
        null -> synchronized(this) {
            cachedRepository ?: EcosystemRepositoryImpl(context.applicationContext).also {
                cachedRepository = it
            }
        }

        else -> current
    }
}
