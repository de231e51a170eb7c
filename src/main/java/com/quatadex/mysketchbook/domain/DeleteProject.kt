/*
 * Converts a domain ProjectDst back to its source model and hands it to the manager for deletion.
 */
package com.quatadex.mysketchbook.domain

import com.quatadex.mysketchbook.domain.mapper.toSource
import com.quatadex.mysketchbook.domain.model.ProjectDst

class DeleteProject(private val manager: DomainContract.Manager) : DomainContract.DeleteProjectUseCase {
    override fun invoke(project: ProjectDst) {
        return manager.deleteProject(project.toSource())
    }
}
