package com.quatadex.mysketchbook.domain.model

/**
 * Domain twin of LessonSrc. imagePath is a drawable resource id; a null isFree means locked.
 */
data class LessonDst(
    var id: Int? = null,
    var name: String? = null,
    var title: String? = null,
    var difficultyLevel: String? = null,
    var isFree: Boolean? = null,
    var imagePath: Int? = null,
)
