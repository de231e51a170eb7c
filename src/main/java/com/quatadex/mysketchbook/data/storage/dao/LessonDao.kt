/*
 * Room DAO that reads every lesson row in no specified order and inserts new lessons, throwing on
 * a primary-key clash under the default conflict strategy.
 */
package com.quatadex.mysketchbook.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.quatadex.mysketchbook.data.DataContract
import com.quatadex.mysketchbook.data.storage.model.LessonSrc

@Dao
interface LessonDao: DataContract.Storage.LessonDao {

    @Query("SELECT * FROM lesson")
    override fun getAllLessons(): List<LessonSrc>

    @Insert
    override fun addLesson(lesson: LessonSrc)

}
