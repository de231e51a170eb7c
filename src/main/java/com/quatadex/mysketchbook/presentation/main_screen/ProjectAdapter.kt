/*
 * Shows a nullable project list in a RecyclerView, where a null list gives zero items. Each row
 * inflates project_layout into a ProjectHolder, and binding passes the item, its position and both
 * click callbacks to ProjectHolder.bind.
 */
package com.quatadex.mysketchbook.presentation.main_screen

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.domain.model.ProjectDst

class ProjectAdapter(
    private var projectList: List<ProjectDst>?,
    private val columnWidth: Int,
    private val projectOnClickListener: (ProjectDst) -> Unit,
    private val projectSettingsOnClickListener: (ProjectDst) -> Unit
) : RecyclerView.Adapter<ProjectHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.project_layout, parent, false)
            .let { view ->
                ProjectHolder(
                    view,
                    projectList?.size ?: 0,
                    columnWidth
                )
            }
    }

    override fun onBindViewHolder(holder: ProjectHolder, position: Int) {
        // The guard only matters for a null list, and then getItemCount returns 0, so no bind is
        // requested.
        projectList?.let { list ->
            holder.bind(
                list[position],
                position,
                projectOnClickListener,
                projectSettingsOnClickListener
            )
        }
    }

    override fun getItemCount(): Int {
        return projectList?.size ?: 0
    }
}
