/*
 * Loads all lessons through the manager with the given Context and returns the source models
 * without mapping.
 */
package com.quatadex.mysketchbook.domain

import android.content.Context
import com.quatadex.mysketchbook.data.storage.model.LessonSrc

class GetLessonList(private val manager: DomainContract.Manager) : DomainContract.GetLessonListUseCase {
    override fun invoke(context: Context): List<LessonSrc> {
        return manager.getAllLessons(context)
    }
}
