/*
 * Holds one brush size table per drawing lesson as IntArrays in a companion object. They are read
 * as AllLessonBrushSize.BRUSH_SIZE_LESSON_X without creating an instance. Each array is a single
 * shared instance: val fixes the reference, but a write to an element is seen by every reader. The
 * arrays differ in length, so code reading them by index must stay within each one's own size.
 */
package com.quatadex.mysketchbook.presentation.drawing.lesson_drawing.lesson_resources

class AllLessonBrushSize {

    companion object {

        /**
         * 19 entries: thirteen 6s followed by six 2s.
         */
        val BRUSH_SIZE_LESSON_ROSE = intArrayOf(
            6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 2, 2, 2, 2, 2, 2
        )

        val BRUSH_SIZE_LESSON_BIRD = intArrayOf(
            6, 6, 6, 6, 6, 6, 2, 6, 6, 6, 2, 2, 6, 2, 2, 2
        )

        val BRUSH_SIZE_LESSON_SKULL = intArrayOf(
            6, 2, 2, 6, 6, 6, 6, 6, 2, 6, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2
        )

        /**
         * 24 entries, among the longer tables.
         */
        val BRUSH_SIZE_LESSON_WOLF = intArrayOf(
            6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 2, 2, 2, 6, 2, 2, 6, 6, 2, 2
        )

        val BRUSH_SIZE_LESSON_TURTLE = intArrayOf(
            6, 6, 6, 6, 6, 6, 6, 2, 6, 6, 6, 6, 6, 6, 6, 2, 2, 2, 2, 2, 2
        )

        val BRUSH_SIZE_LESSON_CUPCAKE = intArrayOf(
            2, 2, 2, 6, 2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 2, 2, 2, 2, 6, 6
        )

        val BRUSH_SIZE_LESSON_HAND = intArrayOf(
            2, 2, 6, 2, 2, 2, 6, 2, 2, 2, 2, 2, 6, 6, 6, 6, 6, 2, 2, 6
        )

        val BRUSH_SIZE_LESSON_PARROT = intArrayOf(
            2, 2, 2, 2, 6, 6, 6, 6, 6, 6, 2, 2, 2, 6, 6, 6,
            6, 6, 2, 6
        )

        /**
         * 15 entries, the shortest length, shared with PION.
         */
        val BRUSH_SIZE_LESSON_PUMPKIN = intArrayOf(
            2, 6, 6, 6, 6, 6, 6, 6, 2, 6, 6, 6,
            6, 2, 6
        )

        val BRUSH_SIZE_LESSON_BUNNY = intArrayOf(
            2, 2, 2, 2, 6, 6, 6, 6, 6, 2, 2, 6, 6, 6, 2, 2,
            2, 2, 2, 2, 6
        )

        val BRUSH_SIZE_LESSON_SUNFLOWER = intArrayOf(
            2, 2, 2, 2, 6, 6, 6, 6, 6, 2, 2, 6,
            6, 6, 2, 2, 6
        )

        val BRUSH_SIZE_LESSON_FISH = intArrayOf(
            2, 2, 2, 6, 2, 2, 6, 2, 2, 2, 2, 2,
            2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
            2
        )

        /**
         * 33 entries, the longest table in this class.
         */
        val BRUSH_SIZE_LESSON_LION = intArrayOf(
            2,2,2,2,6,2,2,2,2,2,2,2,6,6,6,6,6,6,6,6,
            2,2,6,6,6,6,6,6,2,2,2,2,6
        )

        val BRUSH_SIZE_LESSON_PION = intArrayOf(
            2,2,2,6,6,6,6,6,6,6,6,6,2,2,6
        )

        /**
         * 20 entries, and every one of them is 2.
         */
        val BRUSH_SIZE_LESSON_CHIBI = intArrayOf(
            2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2
        )

        val BRUSH_SIZE_LESSON_SWAN = intArrayOf(
            2,2,6,6,6,6,6,6,6,2,2,2,6,2,2,2,2,2,2,6,
            6,2,2,2,2
        )

        /**
         * 30 entries, and the only table that also uses the value 1 besides 2 and 6.
         */
        val BRUSH_SIZE_LESSON_GIRL = intArrayOf(
            2,2,6,2,2,2,2,1,1,1,1,2,2,1,
            1,1,1,1,1,1,1,1,6,6,2,2,
            2,2,1,1
        )
    }
}
