/*
 * Binds one lesson row in a RecyclerView, filling title, difficulty and image, wiring row taps,
 * and choosing whether the free badge shows from the purchase status and the lesson's free flag.
 */
package com.quatadex.mysketchbook.presentation.lessons

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.domain.model.LessonDst
import com.quatadex.mysketchbook.utils.setImage

class LessonsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.title)
    private val difficultyLevel: TextView = itemView.findViewById(R.id.difficulty_level)
    private val isFree: CardView = itemView.findViewById(R.id.free)
    private val image: ImageView = itemView.findViewById(R.id.image_lesson)


    /**
     * Taps pass the lesson name to listener and do nothing when the name is null.
     */
    fun bind(
        lesson: LessonDst,
        listener: (String) -> Unit,
        event: () -> Unit,
        purchaseStatus: Boolean
    ) {
        title.text = lesson.title
        difficultyLevel.text = lesson.difficultyLevel
        image.setImage(lesson.imagePath)
        itemView.setOnClickListener { lesson.name?.let { listener(it) } }
        // When purchased, the badge is hidden and taps keep opening by name.
        if (purchaseStatus) {
            isFree.visibility = View.INVISIBLE
        } else {
            if (lesson.isFree == null) {
                isFree.visibility = View.INVISIBLE
                // Lessons without a free flag trigger the event instead of opening
                itemView.setOnClickListener {
                    event()
                }
            } else if (lesson.isFree == true) {
                isFree.visibility = View.VISIBLE
            }
        }
    }

}
