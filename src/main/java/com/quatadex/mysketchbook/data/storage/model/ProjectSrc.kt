package com.quatadex.mysketchbook.data.storage.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quatadex.mysketchbook.presentation.painting.model.LayerUi

/**
 * A row of the projects table. Built blank and filled field by field; a null id lets Room
 * generate it on insert. colorsList and stackOfChanges are stored as JSON by the converters.
 */
@Entity(tableName = "projects")
data class ProjectSrc(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    var name: String? = null,
    var imagePath: String? = null,
    var isLesson: Boolean? = null,
    var lessonName: String? = null,
    var lessonStack: Int? = null,
    var colorsList: MutableList<Int>? = null,
    var stackOfChanges: MutableList<LayerUi>? = null,
)
