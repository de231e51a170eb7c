/*
 * Contract for a drawing screen: takes vectors and a brush to draw, handles back, and exposes a
 * finished flag.
 */
package com.quatadex.mysketchbook.presentation.drawing

import com.quatadex.mysketchbook.presentation.painting.model.BrushUi
import com.quatadex.mysketchbook.presentation.painting.model.VectorUi

interface DrawingFragment {
    fun setDrawPath(vectors: List<VectorUi>, brush: BrushUi)
    fun onBackPressed()
    var isFinished: Boolean
}
