/*
 * Converts the domain ProjectDst back to its source model and passes it to the manager to save.
 */
package com.quatadex.mysketchbook.domain

import com.quatadex.mysketchbook.domain.mapper.toSource
import com.quatadex.mysketchbook.domain.model.ProjectDst

class SaveProject(private val manager: DomainContract.Manager) : DomainContract.SaveProjectUseCase {
    override fun invoke(project: ProjectDst) {
        return manager.saveProject(project.toSource())
    }
}
