/*
 * Fetches a project by id from the manager and maps the source model to the domain ProjectDst.
 */
package com.quatadex.mysketchbook.domain

import com.quatadex.mysketchbook.domain.mapper.toDestination
import com.quatadex.mysketchbook.domain.model.ProjectDst

class GetProjectById(private val manager: DomainContract.Manager) : DomainContract.GetProjectByIdUseCase {
    override fun invoke(id: Int): ProjectDst {
        return manager.getProjectById(id).toDestination()
    }
}
