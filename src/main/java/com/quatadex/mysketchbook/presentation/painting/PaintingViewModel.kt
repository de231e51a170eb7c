/*
 * Turns touch input into strokes on two full-size ARGB bitmaps and republishes them through
 * LiveData. onImageMatrixReady must run first, because its scale and offset map view touches into
 * image pixels. Then onTouchStart records each point, actionDownDraw begins a stroke and
 * actionMoveDraw extends it. Pen and edit strokes render on the live bitmap. Eraser strokes render
 * straight onto the drawing bitmap. Image brushes are stamped onto the live bitmap. actionUp
 * publishes the collected vectors with a brush copy, and layer changes rebuild the drawing bitmap
 * from each layer's saved vectors.
 */
package com.quatadex.mysketchbook.presentation.painting

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quatadex.mysketchbook.presentation.painting.model.BrushUi
import com.quatadex.mysketchbook.presentation.painting.model.LayerUi
import com.quatadex.mysketchbook.presentation.painting.model.VectorUi
import com.quatadex.mysketchbook.presentation.painting.utils.toBitmap
import com.quatadex.mysketchbook.presentation.painting.utils.toPaint
import kotlin.math.sqrt

/**
 * imageWidth and imageHeight size both backing bitmaps and are the target space for touch mapping.
 */
class PaintingViewModel(private val imageWidth: Int, private val imageHeight: Int) : ViewModel() {

    /**
     * Each emission is the same liveDrawingBitmap instance, redrawn in place; observers receive no
     * copy.
     */
    val liveBitmapLiveData: LiveData<Bitmap> by lazy {
        MutableLiveData<Bitmap>()
    }
    val drawBitmapLiveData: LiveData<Bitmap> by lazy {
        MutableLiveData<Bitmap>()
    }
    /**
     * Holds exactly two elements when set: the stroke's VectorUi list at index 0 and a BrushUi
     * copy at index 1.
     */
    val vectorsAndBrushLiveData: LiveData<List<Any>> by lazy {
        MutableLiveData<List<Any>>()
    }
    /**
     * Kept so actionPointerDown can rebuild the drawing bitmap from the last layer list without it
     * being passed again.
     */
    private var layers: List<LayerUi> = mutableListOf()
    private var vectors = mutableListOf<VectorUi>()

    var brush: BrushUi = BrushUi("brushes/brush_1.png", 255, Color.BLACK, 6)
    /**
     * These start at zero and stay zero until onImageMatrixReady runs, which makes the division in
     * onTouchStart meaningless before then.
     */
    private var scaleImageLeftPoint: Float = 0.0f
    private var scaleImageTopPoint: Float = 0f
    private var scaleImageWidth: Float = 0.0f
    private var scaleImageHeight: Float = 0.0f

    private val liveDrawingBitmap = Bitmap.createBitmap(
        imageWidth,
        imageHeight,
        Bitmap.Config.ARGB_8888
    )
    private val liveDrawingCanvas = Canvas(liveDrawingBitmap)

    private val drawingBitmap = Bitmap.createBitmap(
        imageWidth,
        imageHeight,
        Bitmap.Config.ARGB_8888
    )
    private val drawingCanvas = Canvas(drawingBitmap)

    /**
     * touchStartX/Y hold the most recent mapped touch point, not only the stroke start.
     * actionMoveDraw reads them as the newest position.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    private var currentActionMoveX = 0f
    private var currentActionMoveY = 0f
    private var previousActionMoveX = 0f
    private var previousActionMoveY = 0f

    private var liveBrush: Bitmap? = null
    private var liveDrawPaint: Paint? = null
    private var liveDrawPath: Path? = null

    /**
     * Runs only while liveDrawPaint is null, so it prepares the first stroke's paint and path and
     * wipes the live layer once.
     */
    private fun initPaint() {
        liveDrawPaint = brush.toPaint()
        liveDrawPath = Path()
        liveDrawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    }

    fun onTouchStart(x: Float, y: Float) {
        if (liveDrawPaint == null) {
            initPaint()
        }
        // Maps view space to image space. With imageWidth 1000, left offset 50, scaled width 500
        // and x 300, the result is 1000 × 250 / 500 = 500.
        touchStartX = imageWidth * (x - scaleImageLeftPoint) / scaleImageWidth
        touchStartY =
            imageHeight * (y - scaleImageTopPoint) / scaleImageHeight
    }

    /**
     * Resets per-stroke state. Because vectors is replaced with a new list, a list already
     * published by actionUp is left untouched.
     */
    fun actionDownDraw(context: Context) {
        liveBrush = brush.toBitmap(context)
        liveDrawPaint = brush.toPaint()
        vectors = mutableListOf()
        liveDrawPath = Path()
        liveDrawPath?.moveTo(touchStartX, touchStartY)
        currentActionMoveX = touchStartX
        currentActionMoveY = touchStartY
        previousActionMoveX = currentActionMoveX
        previousActionMoveY = currentActionMoveY
    }

    fun actionMoveDraw() {
        // The segment ends at the midpoint between the previous and newest point, with the
        // previous point as control. Chaining these quads smooths the stroke through midpoints.
        val x2 = (touchStartX + currentActionMoveX) / 2
        val y2 = (touchStartY + currentActionMoveY) / 2
        liveDrawPath!!.quadTo(
            currentActionMoveX,
            currentActionMoveY,
            x2,
            y2
        )
        // previous* receives the old point before handlers run, so handleImageBrush can measure
        // how far the finger moved.
        previousActionMoveX = currentActionMoveX
        previousActionMoveY = currentActionMoveY
        when {
            brush.isPen -> handlePenBrush(x2, y2)
            brush.isEdit -> handlePenBrush(x2, y2)
            brush.isErase -> handleEraserBrush(x2, y2)
            else -> handleImageBrush(x2, y2)
        }
        // Stores the newest point as the next segment's control point and start.
        currentActionMoveX = touchStartX
        currentActionMoveY = touchStartY
    }

    private fun handlePenBrush(x2: Float, y2: Float) {
        vectors.add(
            VectorUi(
                x1 = currentActionMoveX,
                y1 = currentActionMoveY,
                x2 = x2,
                y2 = y2
            )
        )
        // Clears the live layer first because the whole accumulated path is redrawn on every move.
        liveDrawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        liveDrawingCanvas.drawPath(liveDrawPath!!, liveDrawPaint!!)
        (liveBitmapLiveData as MutableLiveData).value = liveDrawingBitmap
    }

    private fun handleEraserBrush(x2: Float, y2: Float) {
        vectors.add(
            VectorUi(
                x1 = currentActionMoveX,
                y1 = currentActionMoveY,
                x2 = x2,
                y2 = y2
            )
        )
        // Erasing writes straight into drawingBitmap, redrawing the full path each move, and
        // leaves the live layer unused.
        drawingCanvas.drawPath(liveDrawPath!!, liveDrawPaint!!)
        (drawBitmapLiveData as MutableLiveData).value = drawingBitmap
    }

    private fun handleImageBrush(x2: Float, y2: Float) {
        // The Euclidean distance between the previous and newest touch points, in image pixels.
        val distToPrevious =
            sqrt(
                ((touchStartX - previousActionMoveX) * (touchStartX - previousActionMoveX) +
                        (touchStartY - previousActionMoveY) * (touchStartY - previousActionMoveY)).toDouble()
            )
        if (liveBrush != null) {
            // Counts stamps per half brush width. A 30 px move with a 20 px brush bitmap gives 3,
            // so stamps run at i = 0..3, stepping dx/3 back toward the previous point.
            val distance = 2 * distToPrevious / liveBrush!!.width
            if (distance > 1) {
                // Stamp the brush bitmap at evenly spaced points so the stroke has no gaps
                val incrX = (touchStartX - previousActionMoveX) / distance
                val incrY = (touchStartY - previousActionMoveY) / distance

                var i = 0
                while (i <= distance.toInt()) {
                    // Subtracting half of brush.width centres the stamp. Integer division applies,
                    // so width 6 gives 3. Stored vectors keep this offset corner.
                    val x = (touchStartX - i * incrX).toFloat() - brush.width / 2
                    val y = (touchStartY - i * incrY).toFloat() - brush.width / 2

                    liveDrawingCanvas.drawBitmap(liveBrush!!, x, y, null)
                    vectors.add(
                        VectorUi(
                            x1 = x,
                            y1 = y,
                            x2 = x2,
                            y2 = y2
                        )
                    )
                    i++
                }
            } else {
                liveDrawingCanvas.drawBitmap(
                    liveBrush!!,
                    (currentActionMoveX - (brush.width / 2)),
                    (currentActionMoveY - (brush.width / 2)),
                    null
                )
                vectors.add(
                    VectorUi(
                        x1 = (currentActionMoveX - brush.width / 2),
                        y1 = (currentActionMoveY - brush.width / 2),
                        x2 = x2,
                        y2 = y2
                    )
                )
            }
        }
        (liveBitmapLiveData as MutableLiveData).value = liveDrawingBitmap
    }

    /**
     * A null matrix leaves every value at 0, so both scaled sizes and offsets become zero.
     */
    fun onImageMatrixReady(matrix: Matrix?, minWidth: Int, minHeight: Int) {
        val fs = FloatArray(9)
        matrix?.getValues(fs)
        scaleImageWidth = minWidth * fs[Matrix.MSCALE_X]
        scaleImageHeight = minHeight * fs[Matrix.MSCALE_Y]
        scaleImageLeftPoint = fs[Matrix.MTRANS_X]
        scaleImageTopPoint = fs[Matrix.MTRANS_Y]
    }

    /**
     * Publishing through setValue must happen on the main thread. An empty stroke publishes
     * nothing, but the live layer is cleared either way.
     */
    fun actionUp() {
        if (vectors.isNotEmpty()) {
            val pair = mutableListOf<Any>(vectors, brush.copy())
            (vectorsAndBrushLiveData as MutableLiveData).value = pair
        }
        liveDrawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    }

    /**
     * Drops the partial stroke and redraws saved layers, so a second finger cancels what the first
     * had drawn.
     */
    fun actionPointerDown(context: Context) {
        vectors.clear()
        liveDrawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        onDrawLayersChanged(layers, context)
    }

    fun onLayersChanged(layers: List<LayerUi>, context: Context) {
        onDrawLayersChanged(layers, context)
    }

    private fun onDrawLayersChanged(list: List<LayerUi>, context: Context) {
        layers = list
        // The drawing bitmap is fully rebuilt from the list, so any eraser pixels not saved in a
        // layer are discarded.
        drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        for (layer in list) {
            if (isDrawnWithBrush(layer)) {
                drawPath(layer.listOfVectors, layer.brush, context)
            }
        }
        (drawBitmapLiveData as MutableLiveData).value = drawingBitmap
    }

    /**
     * Only layers without an image path and with at least one vector are replayed, which also
     * guarantees drawPath gets a non-empty list.
     */
    private fun isDrawnWithBrush(layer: LayerUi) =
        layer.imagePath.isEmpty() && layer.listOfVectors.isNotEmpty()

    private fun drawPath(vectors: List<VectorUi>, brush: BrushUi, context: Context) {
        val path = Path()
        // Index 0 supplies only the start point; later vectors add quads from their (x1, y1)
        // control to (x2, y2).
        path.moveTo(vectors[0].x1, vectors[0].y1)
        for (i in 1 until vectors.size) {
            path.quadTo(
                vectors[i].x1,
                vectors[i].y1,
                vectors[i].x2,
                vectors[i].y2
            )
        }
        when {
            brush.isPen -> drawingCanvas.drawPath(path, brush.toPaint())
            brush.isEdit -> drawingCanvas.drawPath(path, brush.toPaint())
            brush.isErase -> drawingCanvas.drawPath(path, brush.toPaint())
            else -> {
                // Image brushes replay as stamps at each stored x1, y1, already offset by half the
                // brush width. If toBitmap returns null, nothing is drawn.
                val bitmap = brush.toBitmap(context)
                for (i in vectors.indices) {
                    bitmap?.let {
                        drawingCanvas.drawBitmap(
                            it,
                            vectors[i].x1,
                            vectors[i].y1,
                            null
                        )
                    }
                }
            }
        }
    }
}
