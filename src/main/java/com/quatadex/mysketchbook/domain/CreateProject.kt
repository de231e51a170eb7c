/*
 * Asks the manager to create a new project and maps the returned source model to the domain
 * ProjectDst.
 */
package com.quatadex.mysketchbook.domain

import com.quatadex.mysketchbook.domain.mapper.toDestination
import com.quatadex.mysketchbook.domain.model.ProjectDst

class CreateProject(private val manager: DomainContract.Manager): DomainContract.CreateProjectUseCase {
    override fun invoke(): ProjectDst {
        return manager.createProject().toDestination()
    }
}
