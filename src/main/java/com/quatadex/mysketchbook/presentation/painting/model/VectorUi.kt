package com.quatadex.mysketchbook.presentation.painting.model

/**
 * One recorded step of a stroke. Path brushes replay it as quadTo(x1, y1, x2, y2); bitmap brushes
 * stamp at (x1, y1).
 */
data class VectorUi(
    val x1: Float,
    val y1: Float,
    val x2: Float,
    val y2: Float,
)
