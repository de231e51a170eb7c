/*
 * Binds one color_item view either as a color swatch or as the add button, and hangs the matching
 * callback on a click of the whole item.
 */
package com.quatadex.mysketchbook.presentation.color_picker.color_atapter

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quatadex.mysketchbook.R

class ColorItemHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val color: LinearLayout = itemView.findViewById(R.id.color)
    private val colorBorder: ConstraintLayout = itemView.findViewById(R.id.color_border)
    private val border: View = itemView.findViewById(R.id.border)

    /**
     * A null color changes nothing, so the views and click listener stay as set by the last bind
     * of this holder.
     */
    fun bind(color: Int?, colorClickListener: (Int) -> Unit){
        if (color != null){
            this.color.setBackgroundColor(color)
            colorBorder.setBackgroundColor(color)
            // Swatches show the border; bindLastItem sets it INVISIBLE, so a holder reused for a
            // swatch must turn it back on here.
            border.visibility = View.VISIBLE
            itemView.setOnClickListener {
                colorClickListener.invoke(color)
            }
        }

    }

    fun bindLastItem(colorAddListener: () -> Unit){
        color.setBackgroundResource(R.drawable.ic_add_color)
        // INVISIBLE, unlike GONE, keeps the border's space in the layout.
        border.visibility = View.INVISIBLE
        itemView.setOnClickListener {
            colorAddListener.invoke()
        }

    }
}
