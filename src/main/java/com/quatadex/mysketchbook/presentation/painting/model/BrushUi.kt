/*
 * Holds mutable brush settings, where the isPen, isErase and isEdit flags default to pen-only
 * drawing.
 */
package com.quatadex.mysketchbook.presentation.painting.model

data class BrushUi(
    var fileName: String,
    var alpha: Int,
    var color: Int,
    var width: Int,
    var isPen: Boolean = true,
    var isErase: Boolean = false,
    var isEdit: Boolean = false,
)
