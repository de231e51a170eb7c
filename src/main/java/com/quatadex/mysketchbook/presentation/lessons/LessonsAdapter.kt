/*
 * Shows a fixed list of lessons in a RecyclerView, inflating one lesson_item_layout row per item
 * and handing each holder its lesson, the click callback, the locked-lesson event and the purchase
 * flag. Both the list and the flag are set at construction, so new data needs a new adapter.
 */
package com.quatadex.mysketchbook.presentation.lessons

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.domain.model.LessonDst

class LessonsAdapter(
    private val lessonsList: List<LessonDst>,
    private val lessonOnClickListener: (String) -> Unit,
    private val event: () -> Unit,
    private val purchaseStatus: Boolean
):
    RecyclerView.Adapter<LessonsHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): LessonsHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.lesson_item_layout, parent, false)
        return LessonsHolder(view)
    }

    override fun onBindViewHolder(
        holder: LessonsHolder,
        position: Int,
    ) {
        holder.bind(
            lessonsList[position],
            lessonOnClickListener,
            event,
            purchaseStatus
        )
    }

    /**
     * The row count equals the list size, so an empty list shows no rows.
     */
    override fun getItemCount() = lessonsList.size
}
