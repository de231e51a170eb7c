/*
 * Turns one- and two-finger touch events into a transform matrix for panning and pinch-zooming an
 * image, then keeps that transform within limits before passing it to a listener. A down event or
 * second-pointer event stores a snapshot and an anchor point. Each move event rebuilds the live
 * matrix from that snapshot, so movement is measured from the gesture start. fixing seeds the
 * internal matrices on its first call, then checks scale and translation on every call and reports
 * either the accepted matrix or a reset one.
 */
package com.quatadex.mysketchbook.presentation.painting.utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;

public class MotionHandler {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final Matrix savedMatrix2 = new Matrix();
    /**
     * Last matrix that fixing accepted; it is restored whenever a translation goes past a border.
     */
    private final Matrix matrixLimitingMovement = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    /**
     * Captured once, from the first matrix passed to fixing, and used as the reset target when the
     * image is zoomed out to scale 1 or below.
     */
    private Matrix startMatrix;
    private int mode = NONE;
    private boolean isFirstIteration = true;
    /**
     * Finger spacing when the second pointer went down; it is the denominator of every pinch
     * scale.
     */
    private float oldDist = 1f;

    private float spacing(float x1, float x2, float y1, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private void midPoint(PointF point, float x, float x2, float y, float y2) {
        point.set((x + x2) / 2, (y + y2) / 2);
    }

    public void actionDown(float x, float y) {
        savedMatrix.set(matrix);
        start.set(x, y);
        mode = DRAG;
    }

    public void actionPointerDown(float x, float x2, float y, float y2) {
        oldDist = spacing(x, x2, y, y2);
        // Below 10 px of spacing the mode, snapshot and midpoint stay as they were, which keeps a
        // near-zero denominator out of the scale.
        if (oldDist > 10f) {
            savedMatrix.set(matrix);
            midPoint(mid, x, x2, y, y2);
            mode = ZOOM;
        }
        Log.d("TOUCH1", "mid.x = " + mid.x);
        Log.d("TOUCH1", "mid.y = " + mid.y);
    }

    public void actionUp() {
        mode = NONE;
    }

    public void actionMove(float x, float y, int pointerCount, float x2, float x3, float y2, float y3, int touchSlop, int extraValue) {

        if (mode == DRAG) {
            // Starting from the snapshot makes each move absolute, so repeated move events do not
            // add up.
            matrix.set(savedMatrix);
            matrix.postTranslate(x - start.x, y - start.y);

        } else if (mode == ZOOM && pointerCount == 2) {

            // pinch zooming
            float newDist = spacing(x2, x3, y2, y3);
            matrix.set(savedMatrix);

            if (newDist > 10f) {

                // For example, oldDist 200 and newDist 300 give scale 1.5 about the midpoint
                // between the fingers.
                float scale = newDist / oldDist;
                matrix.postScale(scale, scale, mid.x, mid.y);
            }

        }

    }

    public void actionMoveDrag(float x, float y) {

        matrix.set(savedMatrix);
        matrix.postTranslate(x - start.x, y - start.y);
    }

    public void actionMoveZoom(int pointerCount, float x, float x2, float y, float y2, int touchSlop, int extraValue) {

        // pinch zooming
        float newDist = spacing(x, x2, y, y2);
        float dx = (newDist - oldDist);

        Log.d("TOUCH", "dx = " + dx);

        // for making the drag easier
        if (dx < 2 * 20 && dx > -2 * 20) {

            Log.d("TOUCH", "DRAG IF");

            matrix.set(savedMatrix);
            matrix.postTranslate(x - start.x, y - start.y);

        }
        else {

            matrix.set(savedMatrix);

            if (newDist > 10f) {

                float scale = newDist / oldDist;
                // The pan is applied before the scale, so the scale about the midpoint enlarges
                // the pan offset too.
                matrix.postTranslate(x - start.x, y - start.y);

                matrix.postScale(scale, scale, mid.x, mid.y);
            }
        }
    }

    public void fixing(Matrix matrix, int width, int height, int drawableWidth, int drawableHeight, MotionListener listener) {

        if (startMatrix == null)
            startMatrix = new Matrix(matrix);

        float[] matrixValues = new float[9];

        // Only the first call seeds the internal matrices from the caller's matrix; later calls
        // check the internal matrix and ignore the values of the argument.
        if (isFirstIteration) {
            this.matrix.set(matrix);
            savedMatrix2.set(matrix);
            savedMatrix.set(matrix);
            isFirstIteration = false;
            matrix.getValues(matrixValues);
        } else {
            this.matrix.getValues(matrixValues);
        }


        // If either axis is at or below 1, everything resets to the starting matrix and the
        // listener gets false.
        if (matrixValues[Matrix.MSCALE_X] <= 1 || matrixValues[Matrix.MSCALE_Y] <= 1) {

            this.matrix.set(startMatrix);
            savedMatrix2.set(startMatrix);
            matrixLimitingMovement.set(startMatrix);
            listener.callback(startMatrix, false);

        } else {

            //width is width of parent component
            //height is height of parent component
            // drawableWidth and drawableHeight are the width and height of the image
            int newMax = width - (int) (drawableWidth * matrixValues[Matrix.MSCALE_X]);
            // For example, with width 1000, drawableWidth 500 and x scale 3, newMax is -500, so the
            // right-side check trips when x translate exceeds 10700.
            int newMaxTop = height - (int) (drawableHeight * matrixValues[Matrix.MSCALE_Y]);
            // allowed overshoot beyond the borders
            int diff1 = 2700 + 8500;
            int diffTop = 9200 + 5800;

            // Any edge past its allowed overshoot puts back the last accepted matrix, and the
            // listener gets true.
            if (matrixValues[Matrix.MTRANS_X] > newMax + diff1) { //for right side

                this.matrix.set(matrixLimitingMovement);
                listener.callback(matrixLimitingMovement, true);

            } else if (matrixValues[Matrix.MTRANS_Y] > newMaxTop + diffTop) { //for top side

                this.matrix.set(matrixLimitingMovement);
                listener.callback(matrixLimitingMovement, true);

            } else if (matrixValues[Matrix.MTRANS_X] < -diff1) { //for left side

                this.matrix.set(matrixLimitingMovement);
                listener.callback(matrixLimitingMovement, true);

            } else if (matrixValues[Matrix.MTRANS_Y] < -diffTop) { //for bottom side

                this.matrix.set(matrixLimitingMovement);
                listener.callback(matrixLimitingMovement, true);

            } else {

                // The matrix is within bounds, so it becomes the new fallback for later border
                // checks.
                this.matrix.setValues(matrixValues);
                savedMatrix2.set(this.matrix);
                matrixLimitingMovement.set(this.matrix);
                listener.callback(matrixLimitingMovement, false);

            }

        }

    }

}
