package com.quatadex.mysketchbook.data.storage.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the lesson table. imagePath is a drawable resource id; a null isFree means locked.
 */
@Entity(tableName = "lesson")
data class LessonSrc(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    var name: String? = null,
    var title: String? = null,
    var difficultyLevel: String? = null,
    var isFree: Boolean? = null,
    var imagePath: Int? = null,
)
