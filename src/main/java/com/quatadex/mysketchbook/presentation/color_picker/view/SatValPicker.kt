package com.quatadex.mysketchbook.presentation.color_picker.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.quatadex.mysketchbook.databinding.SatValThumbBinding

/**
 * The saturation/value square of one hue: saturation grows from left to right and value from
 * bottom to top. The thumb from sat_val_thumb marks the picked point.
 */
class SatValPicker(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val thumb = SatValThumbBinding.inflate(LayoutInflater.from(context), this, true).root
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var hue = 0f
    // Starts at black, the brush's first colour.
    private var saturation = 0f
    private var value = 0f

    /**
     * The second argument tells whether the colour was picked by a touch.
     */
    private var onColorSelected: (Int, Boolean) -> Unit = { _, _ -> }

    init {
        setWillNotDraw(false)
    }

    fun setOnColorSelectedListener(listener: (color: Int, fromUser: Boolean) -> Unit) {
        onColorSelected = listener
    }

    /**
     * Redraws the square for the hue and reports the colour under the thumb.
     */
    fun refreshSatValPicker(hue: Float) {
        this.hue = hue
        updateShader()
        invalidate()
        onColorSelected.invoke(color(), false)
    }

    /**
     * Moves the thumb; the colour is reported only when notify is true.
     */
    fun setSaturationAndValue(saturation: Float, value: Float, notify: Boolean) {
        this.saturation = saturation.coerceIn(0f, 1f)
        this.value = value.coerceIn(0f, 1f)
        placeThumb()
        if (notify)
            onColorSelected.invoke(color(), false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Also reports the colour under the thumb, so the picker shows (and hands on) a colour
        // before the user picks one.
        refreshSatValPicker(hue)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        placeThumb()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Keeps a parent from taking the drag over.
                parent?.requestDisallowInterceptTouchEvent(true)
                if (width > 0 && height > 0) {
                    saturation = (event.x / width).coerceIn(0f, 1f)
                    value = 1f - (event.y / height).coerceIn(0f, 1f)
                    placeThumb()
                    onColorSelected.invoke(color(), true)
                }
            }
        }
        return true
    }

    private fun color() = Color.HSVToColor(floatArrayOf(hue, saturation, value))

    private fun updateShader() {
        if (width == 0 || height == 0) return
        // White to the pure hue across, multiplied by white to black downwards.
        val saturationShader = LinearGradient(
            0f, 0f, width.toFloat(), 0f,
            Color.WHITE, Color.HSVToColor(floatArrayOf(hue, 1f, 1f)), Shader.TileMode.CLAMP
        )
        val valueShader = LinearGradient(
            0f, 0f, 0f, height.toFloat(),
            Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP
        )
        paint.shader = ComposeShader(valueShader, saturationShader, PorterDuff.Mode.MULTIPLY)
    }

    private fun placeThumb() {
        thumb.translationX = saturation * width - thumb.width / 2f
        thumb.translationY = (1f - value) * height - thumb.height / 2f
    }
}
