package com.quatadex.mysketchbook.domain.model

import com.quatadex.mysketchbook.presentation.painting.model.LayerUi

/**
 * Domain twin of ProjectSrc; the mapper copies every field both ways.
 */
data class ProjectDst(
    var id: Int? = null,
    var name: String? = null,
    var imagePath: String? = null,
    var isLesson: Boolean? = null,
    var lessonName: String? = null,
    var lessonStack: Int? = null,
    var colorsList: MutableList<Int>? = null,
    var stackOfChanges: MutableList<LayerUi>? = null,
)
