package com.quatadex.mysketchbook.data

import android.content.Context

import androidx.room.Room

import com.quatadex.mysketchbook.data.manager.Manager
import com.quatadex.mysketchbook.data.share_pref.SharedPref
import com.quatadex.mysketchbook.data.storage.Storage
import com.quatadex.mysketchbook.domain.DomainContract

import java.util.Calendar

object DataFactory {
    @Volatile
    private var cachedManager: DomainContract.Manager? = null

    /**
     * Only the first call's context is used; later calls return the cached manager whatever
     * context they pass.
     */
    fun getManager(context: Context): DomainContract.Manager = when (val current = cachedManager) {
        null -> synchronized(this) {
            // Another thread may have built the manager while this one waited for the lock.
            cachedManager?.let { return@synchronized it }
            val storage = Room.databaseBuilder(context, Storage::class.java, "MySketchbookDataBase").build()
            val manager = Manager(
                projectDao = storage.projectDao(),
                lessonDao = storage.lessonDao(),
                globalColorsDao = storage.globalColorsDao(),
                sharedPref = SharedPref(context),
                startTime = Calendar.getInstance().time.time
            )
            cachedManager = manager
            manager
        }

        else -> current
    }
}
