/*
 * Extension functions that change a BrushUi's flags and asset file name, and turn its settings
 * into drawing objects. toBitmap loads the asset image, scales it to a width-by-width square and
 * repaints it in the brush color and alpha. toPaint builds a stroke Paint whose kind depends on
 * the flags. The flag setters and brush choosers only write fields, so their effect shows on the
 * next toBitmap or toPaint call.
 */
package com.quatadex.mysketchbook.presentation.painting.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode

import com.quatadex.mysketchbook.presentation.painting.model.BrushUi

fun BrushUi.isEraseOn() {
    isErase = true
}

fun BrushUi.isEraseOff() {
    isErase = false
}

fun BrushUi.isPenOn() {
    isPen = true
}

fun BrushUi.isPenOff() {
    isPen = false
}

fun BrushUi.isEditOn() {
    isEdit = true
}

fun BrushUi.isEditOff() {
    isEdit = false
}

//Returns an edited Bitmap file which is needed to draw on the interface
fun BrushUi.toBitmap(context: Context): Bitmap {

    //Returns a Bitmap file using InputStream
    val bitmap = context.assets.open(fileName).use { inputStream -> BitmapFactory.decodeStream(inputStream) }
    // The asset is scaled to a square of width by width, so a non-square asset is stretched, and a
    // width of zero or less makes this call throw.
    val bitmapScaled = Bitmap.createScaledBitmap(bitmap, width, width, true)

    //Modifies the Bitmap file according to chosen brush settings
    val bitmapResult =
        Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)

    val paint = Paint()
    // SRC_ATOP tints only the asset's non-transparent pixels with color, so the stamp keeps its
    // shape; alpha then fades the whole stamp, so 128 draws it at about half opacity.
    paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    paint.alpha = alpha

    val canvasResult = Canvas(bitmapResult)
    canvasResult.drawBitmap(bitmapScaled, 0f, 0f, paint)

    return bitmapResult
}

//Returns a paint object needed to draw on the interface
fun BrushUi.toPaint(): Paint {
    // Erase wins over edit and isPen is never checked, so a brush with both isErase and isEdit
    // true gets the erase paint.
    return if (isErase) {
        toErasePaint()
    } else
        if (isEdit) {
            toEditPaint()
        } else toOtherPaint()
}

private fun BrushUi.toOtherPaint() = Paint().apply {
    this.isAntiAlias = true
    this.isDither = true
    this.style = Paint.Style.STROKE
    this.strokeJoin = Paint.Join.ROUND
    this.strokeCap = Paint.Cap.SQUARE
    this.strokeWidth = width.toFloat()
    this.color = this@toOtherPaint.color
    this.alpha = this@toOtherPaint.alpha
}

private fun BrushUi.toEditPaint() = Paint().apply {
    this.isAntiAlias = true
    this.isDither = true
    this.style = Paint.Style.STROKE
    this.strokeJoin = Paint.Join.ROUND
    this.strokeCap = Paint.Cap.SQUARE
    this.strokeWidth = width.toFloat()
    this.color = this@toEditPaint.color
    this.alpha = this@toEditPaint.alpha
    // Same as toOtherPaint except for this solid blur, which adds an 8-pixel glow outside the
    // stroke and keeps its inside opaque.
    this.setMaskFilter((BlurMaskFilter(8f, BlurMaskFilter.Blur.SOLID)))
}

private fun BrushUi.toErasePaint() = Paint().apply {
    this.isAntiAlias = true
    this.isDither = true
    this.style = Paint.Style.STROKE
    this.strokeJoin = Paint.Join.ROUND
    this.strokeCap = Paint.Cap.ROUND
    this.strokeWidth = width.toFloat()
    this.color = Color.WHITE
    // CLEAR makes strokes wipe pixels to transparent, so the white color set above does not show.
    this.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
}

// Choose one of the brushes

fun BrushUi.isMarker() {
    // These choosers only set the asset path, and toBitmap later opens that path from the app's
    // assets, failing if the file is absent.
    this.fileName = "brushes/marker.png"
}

fun BrushUi.isPastel() {
    this.fileName = "brushes/pastel.png"
}

fun BrushUi.isBrush1() {
    this.fileName = "brushes/brush_1.png"
}

fun BrushUi.isBrush2() {
    this.fileName = "brushes/brush_2.png"
}

fun BrushUi.isBrush3() {
    this.fileName = "brushes/brush_3.png"
}

fun BrushUi.isBrush4() {
    this.fileName = "brushes/brush_4.png"
}
