/*
 * Bundles one layer's brush, checked position, image path and vectors.
 */
package com.quatadex.mysketchbook.presentation.painting.model

data class LayerUi(
    val brush: BrushUi,
    val checkedPosition: CheckedPositionUi,
    val imagePath: String,
    val listOfVectors: List<VectorUi>,
)
