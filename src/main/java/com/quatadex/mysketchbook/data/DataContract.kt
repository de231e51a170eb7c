package com.quatadex.mysketchbook.data

import com.quatadex.mysketchbook.data.storage.model.GlobalColorsSrc
import com.quatadex.mysketchbook.data.storage.model.LessonSrc
import com.quatadex.mysketchbook.data.storage.model.ProjectSrc

import kotlinx.coroutines.flow.Flow

/**
 * Declares the data-layer boundaries: SharedPref for persisted timestamps, counters and a
 * lesson-finished flag, and Storage DAO interfaces for projects, lessons and global colors.
 * getAllProject returns a Flow, so callers receive updated project lists, while the other reads
 * return values directly.
 */
interface DataContract {

    interface SharedPref {
        fun setRateUsDateShow(date: Long): Unit?
        fun getRateUsDateShow(): Long

        fun setUseTime(time: Long): Unit?
        fun getUseTime(): Long

        fun setLessonUseTime(time: Long): Unit?
        fun getLessonUseTime(): Long

        fun setLessonFinishedCount(count: Int): Unit?
        fun getLessonFinishedCount(): Int
        /**
         * Overloaded: the Boolean version writes the flag and the no-argument version reads it.
         */
        fun isLessonFinished(status: Boolean): Unit?
        fun isLessonFinished(): Boolean
    }

    interface Storage {
        interface ProjectDao {
            fun getAllProject(): Flow<List<ProjectSrc>>
            /**
             * The return type is non-nullable, so this signature cannot report a missing id as
             * null.
             */
            fun getProjectById(id: Int): ProjectSrc
            fun addProject(project: ProjectSrc)
            fun updateProject(project: ProjectSrc)
            fun deleteProject(project: ProjectSrc)
            fun getLastProject(): ProjectSrc
        }

        interface LessonDao {
            fun getAllLessons(): List<LessonSrc>
            fun addLesson(lesson: LessonSrc)
        }

        interface GlobalColorsDao {
            fun getAllColors(): List<Int>
            fun addColor(color: GlobalColorsSrc)
        }
    }
}
