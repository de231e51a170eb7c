/*
 * Shows the colors in a RecyclerView followed by one extra "add color" item. Each position below
 * the list size binds a ColorItemHolder to that color and the click callback, and the single
 * position past the end binds the add callback instead.
 */
package com.quatadex.mysketchbook.presentation.color_picker.color_atapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatadex.mysketchbook.R

class ColorAdapter(private var colorsList: List<Int>,
                   private var colorClickListener: (Int) -> Unit,
                   private var colorAddListener : () -> Unit): RecyclerView.Adapter<ColorItemHolder>(){



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.color_item, parent, false)
        return ColorItemHolder(view)
    }

    override fun onBindViewHolder(holder: ColorItemHolder, position: Int) {
        // The extra last position is the "add color" item
        if (position == colorsList.size){
            holder.bindLastItem(colorAddListener)
        }else{
            holder.bind(colorsList[position], colorClickListener)
        }

    }

    override fun getItemCount(): Int {
        // With 3 colors this returns 4: positions 0 to 2 are swatches and 3 is the add item. An
        // empty list still shows the add item.
        return colorsList.size + 1
    }


    /**
     * A null list keeps the current colors. No notify call is made here.
     */
    fun setColorsList(colorsList: List<Int>?) {
        if (colorsList != null){
            this.colorsList = colorsList
        }

    }

}
