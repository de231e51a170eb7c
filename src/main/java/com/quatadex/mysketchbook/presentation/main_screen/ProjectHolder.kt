/*
 * Binds one project card in a grid: the item view becomes a square of columnWidth, shows the
 * project's image and name, sends taps on the card and its settings icon to the two callbacks, and
 * gets a bottom margin when it falls in the final row.
 */
package com.quatadex.mysketchbook.presentation.main_screen

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.domain.model.ProjectDst
import com.quatadex.mysketchbook.utils.setImage

class ProjectHolder(
    itemView: View,
    private val size: Int,
    private val columnWidth: Int,
) : RecyclerView.ViewHolder(itemView) {

    private val projectImg: ImageView = itemView.findViewById(R.id.project_image)
    private val projectTitle: TextView = itemView.findViewById(R.id.project_name)
    private val projectItem: CardView = itemView.findViewById(R.id.project_item)
    private val projectSettings: ImageView = itemView.findViewById(R.id.project_settings)

    fun bind(
        project: ProjectDst,
        position: Int,
        projectOnClickListener: (ProjectDst) -> Unit,
        projectSettingsOnClickListener: (ProjectDst) -> Unit
    ) {

        // A fresh LayoutParams on every bind also clears any bottom margin a recycled holder kept
        // from an earlier position.
        itemView.layoutParams = ConstraintLayout.LayoutParams(columnWidth, columnWidth)

        projectImg.setImage(project.imagePath)
        projectTitle.text = project.name

        projectItem.setOnClickListener { projectOnClickListener.invoke(project) }
        projectSettings.setOnClickListener { projectSettingsOnClickListener.invoke(project) }

        // Items in the last row get a bottom margin
        if (size % 2 == 0) {
            // With an even count the last two positions form the final row, e.g. size 6 marks
            // positions 4 and 5.
            if (position >= size - 2) {
                setMargin()
            }
        } else {
            // With an odd count only the last position is marked, e.g. size 5 marks position 4.
            if (position >= size - 1) {
                setMargin()
            }
        }
    }

    private fun setMargin() {
        val layoutParams = itemView.layoutParams as ConstraintLayout.LayoutParams
        // Margin is half the column, e.g. 300 px columns give 150 px.
        layoutParams.setMargins(0, 0, 0, (columnWidth / 2))
        itemView.layoutParams = layoutParams
    }
}
