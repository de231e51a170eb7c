/*
 * Room database declaration listing the three entity tables, the converters Room applies to their
 * non-primitive columns, and one DAO accessor per table. Room generates the implementation, and
 * callers obtain each DAO from a built instance.
 */
package com.quatadex.mysketchbook.data.storage

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.quatadex.mysketchbook.data.storage.dao.GlobalColorsDao
import com.quatadex.mysketchbook.data.storage.dao.LessonDao
import com.quatadex.mysketchbook.data.storage.dao.ProjectDao
import com.quatadex.mysketchbook.data.storage.model.GlobalColorsSrc
import com.quatadex.mysketchbook.data.storage.model.LessonSrc
import com.quatadex.mysketchbook.data.storage.model.ProjectSrc

@Database(
    entities = [
        ProjectSrc::class,
        GlobalColorsSrc::class,
        LessonSrc::class
    ],
    version = Storage.VERSION,
    exportSchema = false
)
@TypeConverters(
    DataTypeConverter::class,
    ColorsListConverter::class,
    DrawableConverter::class
)
abstract class Storage : RoomDatabase() {

    companion object{
        const val NAME = "MySketchbookDataBase"
        /**
         * Changing any entity's schema without raising this number makes Room fail when it opens
         * an existing database.
         */
        const val VERSION = 1
    }

    abstract fun projectDao(): ProjectDao

    abstract fun globalColorsDao(): GlobalColorsDao

    abstract fun lessonDao(): LessonDao

}
