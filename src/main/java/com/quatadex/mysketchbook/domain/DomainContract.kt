/*
 * Defines the domain contract: one Manager interface that every use-case class in this package
 * delegates to, and a single-method functional interface per use case, each exposing an invoke
 * operator so an instance can be called like a function. Projects cross a model boundary here. The
 * manager works with ProjectSrc, while the create, save, delete and get-by-id use cases take or
 * return ProjectDst, so their implementations map between the two. The color, time and lesson use
 * cases forward their arguments and results unchanged.
 */
package com.quatadex.mysketchbook.domain

import android.content.Context
import com.quatadex.mysketchbook.data.storage.model.LessonSrc
import com.quatadex.mysketchbook.data.storage.model.ProjectSrc
import com.quatadex.mysketchbook.domain.model.ProjectDst
import kotlinx.coroutines.flow.Flow

interface DomainContract {
    // region Managers
    interface Manager {
        // region Projects
        fun getProjectList(): Flow<List<ProjectSrc>>
        /**
         * Returns the created project directly rather than through the list flow.
         */
        fun createProject(): ProjectSrc
        fun saveProject(project: ProjectSrc)
        fun deleteProject(project: ProjectSrc)
        /**
         * Looks up a project by an Int id; the document color methods below also take an Int id.
         */
        fun getProjectById(id: Int): ProjectSrc
        // endregion

        // region Settings
        // region Main Colors
        fun getGlobalColorsList(context: Context): List<Int>
        /**
         * The per-document palette is selected by id, while the global palette above needs a
         * Context instead.
         */
        fun getDocumentColorsList(id: Int): List<Int>
        fun saveGlobalColor(color: Int)
        fun saveDocumentColor(color: Int, id: Int)
        // endregion

        // region Others
        fun getUseTime(): Long
        /**
         * Setters here and in the lesson region return a nullable Unit instead of Unit, and the
         * use cases pass that value straight back to their callers.
         */
        fun setUseTime(time: Long): Unit?
        fun getRateUsDateShow(): Long
        fun setRateUsDateShow(date: Long): Unit?
        // endregion
        // endregion

        // region Lessons
        fun getLessonUseTime(): Long
        fun setLessonUseTime(time: Long): Unit?
        fun isLessonFinished(): Boolean
        /**
         * This overload of isLessonFinished takes a Boolean and acts as the setter that
         * SetLessonFinished calls.
         */
        fun isLessonFinished(status: Boolean): Unit?
        fun getLessonFinishedCount(): Int
        /**
         * It takes no value, so whatever count it stores is decided by the implementation, not by
         * the caller.
         */
        fun setLessonFinishedCount(): Unit?
        fun getAllLessons(context: Context): List<LessonSrc>
        // endregion
    }
    // endregion

    // region UseCases
    // region Projects
    fun interface GetProjectListUseCase {
        /**
         * This is the only project use case typed with ProjectSrc instead of ProjectDst.
         */
        operator fun invoke(): Flow<List<ProjectSrc>>
    }

    fun interface CreateProjectUseCase {
        operator fun invoke(): ProjectDst
    }

    fun interface SaveProjectUseCase {
        operator fun invoke(project: ProjectDst)
    }

    fun interface DeleteProjectUseCase {
        operator fun invoke(project: ProjectDst)
    }

    fun interface GetProjectByIdUseCase {
        operator fun invoke(id: Int): ProjectDst
    }
    // endregion

    // region Setting
    // region Main Colors
    fun interface GetGlobalColorsListUseCase {
        /**
         * Unlike the per-document list, this one needs a Context from the caller.
         */
        operator fun invoke(context: Context): List<Int>
    }

    fun interface GetDocumentColorsListUseCase {
        operator fun invoke(id: Int): List<Int>
    }

    fun interface SaveGlobalColorUseCase {
        operator fun invoke(color: Int)
    }

    fun interface SaveDocumentColorUseCase {
        operator fun invoke(color: Int, id: Int)
    }
    // endregion

    // region Others
    fun interface GetUseTimeUseCase {
        operator fun invoke(): Long
    }

    fun interface SetUseTimeUseCase {
        operator fun invoke(time: Long): Unit?
    }

    fun interface GetRateUsDateShowUseCase {
        operator fun invoke(): Long
    }

    fun interface SetRateUsDateShowUseCase {
        operator fun invoke(date: Long): Unit?
    }
    // endregion
    // endregion

    // region Lessons
    fun interface GetLessonUseTimeUseCase {
        operator fun invoke(): Long
    }

    fun interface SetLessonUseTimeUseCase {
        operator fun invoke(time: Long): Unit?
    }

    fun interface GetLessonFinishedUseCase {
        operator fun invoke(): Boolean
    }

    fun interface SetLessonFinishedUseCase {
        /**
         * The nullable result mirrors the Manager setter that this use case wraps.
         */
        operator fun invoke(status: Boolean): Unit?
    }

    fun interface GetLessonFinishedCountUseCase {
        operator fun invoke(): Int
    }

    fun interface SetLessonFinishedCountUseCase {
        operator fun invoke(): Unit?
    }

    fun interface GetLessonListUseCase {
        /**
         * Lessons stay as the source model LessonSrc, with no domain counterpart.
         */
        operator fun invoke(context: Context): List<LessonSrc>
    }
    // endregion
    // endregion
}
