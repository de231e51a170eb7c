package com.quatadex.mysketchbook.presentation.color_picker.view.tooltip_view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.nhaarman.supertooltips.R
import com.nhaarman.supertooltips.ToolTip

/**
 * A tooltip like supertooltips' ToolTipView (its ToolTip and its pointer images), which can be
 * placed against its anchor again at any time: the colour picker inside it gets its size only
 * after the fragment has been added. Meant for a RelativeLayout parent such as
 * ToolTipRelativeLayout, positioned with x and y.
 */
class TooltipView(context: Context?) : LinearLayout(context), ViewTreeObserver.OnPreDrawListener {

    private val contentHolder = FrameLayout(getContext())
    private val pointer = ImageView(getContext())

    private var anchorView: View? = null
    private var isPlacePending = false

    init {
        orientation = VERTICAL
        addView(contentHolder, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Starts pointing down, at the anchor below.
        pointer.setImageResource(R.drawable.tooltip_arrow_down)
        addView(pointer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Shows the tooltip's content view on its colour (with a shadow when asked) and anchors it to
     * anchorView; gravity TOP (the default) puts it above the anchor where there is room.
     */
    fun setToolTip(toolTip: ToolTip, anchorView: View) {
        this.anchorView = anchorView
        val density = resources.displayMetrics.density
        contentHolder.removeAllViews()
        toolTip.contentView?.let { contentHolder.addView(it) }
        // Without a colour the tooltip stays white, as supertooltips draws it.
        val color = if (toolTip.color != 0) toolTip.color else Color.WHITE
        contentHolder.background = GradientDrawable().apply {
            setColor(color)
            cornerRadius = 4 * density
        }
        contentHolder.elevation = if (toolTip.shouldShowShadow()) 4 * density else 0f
        // The pointer images are white, so multiplying gives them the tooltip colour.
        pointer.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        applyToolTipPosition()
    }

    /**
     * Places the tooltip against its anchor now, if laid out, and again before the next draw, when
     * new content has been measured.
     */
    fun applyToolTipPosition() {
        if (isLaidOut && !isLayoutRequested)
            placeAgainstAnchor()
        if (!isPlacePending) {
            isPlacePending = true
            viewTreeObserver.addOnPreDrawListener(this)
        }
    }

    override fun onPreDraw(): Boolean {
        viewTreeObserver.removeOnPreDrawListener(this)
        isPlacePending = false
        placeAgainstAnchor()
        return true
    }

    private fun placeAgainstAnchor() {
        val anchor = anchorView ?: return
        val parentView = parent as View? ?: return
        val anchorLocation = IntArray(2)
        val parentLocation = IntArray(2)
        anchor.getLocationInWindow(anchorLocation)
        parentView.getLocationInWindow(parentLocation)
        val anchorX = anchorLocation[0] - parentLocation[0]
        val anchorY = anchorLocation[1] - parentLocation[1]
        val anchorCenterX = anchorX + anchor.width / 2

        // Centred on the anchor, but kept inside the parent.
        val left = (anchorCenterX - width / 2)
            .coerceAtMost(parentView.width - width).coerceAtLeast(0)
        val above = (gravity and Gravity.VERTICAL_GRAVITY_MASK) != Gravity.BOTTOM
                && anchorY - height >= 0
        x = left.toFloat()
        // Below the anchor where it doesn't fit above, but never out of the parent.
        y = (if (above) anchorY - height else anchorY + anchor.height)
            .coerceAtMost(parentView.height - height).coerceAtLeast(0).toFloat()

        // The pointer sits under the content above the anchor and over it below the anchor.
        val pointerIndex = if (above) 1 else 0
        if (indexOfChild(pointer) != pointerIndex) {
            pointer.setImageResource(
                if (above) R.drawable.tooltip_arrow_down else R.drawable.tooltip_arrow_up
            )
            removeView(pointer)
            addView(pointer, pointerIndex)
        }
        pointer.translationX = (anchorCenterX - left - pointer.width / 2).toFloat()
    }
}
