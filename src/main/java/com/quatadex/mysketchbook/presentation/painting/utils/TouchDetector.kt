/*
 * Turns a view's raw touch events into single-finger drag callbacks and two-finger callbacks.
 * addOnTouchDetector installs one listener that calls onTouchStart, then the callback for the
 * event's masked action, then onTouchEnd. A private mode, set by down events and reset by up
 * events, decides whether a move is treated as a drag or as a two-pointer move.
 */
package com.quatadex.mysketchbook.presentation.painting.utils

import android.view.MotionEvent
import android.view.View

class TouchDetector {

    private var mode = NONE

    fun addOnTouchDetector(
        view: View,
        onTouchStart: (x: Float, y: Float) -> Unit,
        actionDown: (x: Float, y: Float) -> Unit,
        actionPointerDown: (x1: Float, x2: Float, y1: Float, y2: Float) -> Unit,
        actionUp: () -> Unit,
        actionMove: (x: Float, y: Float) -> Unit,
        actionPointerMove: (
            pointerCount: Int,
            x1: Float, x2: Float,
            y1: Float, y2: Float,
        ) -> Unit,
        onTouchEnd: () -> Unit,
    ) {
        view.setOnTouchListener { _, event ->
            onTouchStart(event.x, event.y)

            // Masking strips the pointer index bits, so a second finger going down or up matches
            // the POINTER cases whichever index it has.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    mode = DRAG
                    actionDown(event.x, event.y)
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    mode = ZOOM
                    // Pointers 0 and 1 are read whichever finger just went down.
                    actionPointerDown(event.getX(0), event.getX(1), event.getY(0), event.getY(1))
                }
                MotionEvent.ACTION_UP -> {
                    mode = NONE
                    actionUp()
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    // Lifting one of two fingers sets NONE, so the finger left on the screen is no
                    // longer dragged, and with a single pointer its moves reach no callback.
                    mode = NONE
                    actionUp()
                }
                MotionEvent.ACTION_MOVE -> {
                    if (mode == DRAG) {
                        actionMove(event.x, event.y)
                    } else if (event.pointerCount == 2) {
                        actionPointerMove(
                            event.pointerCount,
                            event.getX(0), event.getX(1),
                            event.getY(0), event.getY(1)
                        )
                    }
                }
            }
            onTouchEnd()
            // Returning true consumes each event, so the view keeps receiving the later events of
            // the gesture.
            true
        }
    }
}

private const val NONE = 0
private const val DRAG = 1
private const val ZOOM = 2
