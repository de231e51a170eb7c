/*
 * Callback interface that hands a Matrix and an isZoomVisibly flag to its implementer.
 */
package com.quatadex.mysketchbook.presentation.painting.utils

import android.graphics.Matrix

interface MotionListener {
    fun callback(matrix: Matrix, isZoomVisibly: Boolean)
}
