/*
 * Returns the manager's project flow directly, so collectors receive ProjectSrc lists with no
 * mapping to ProjectDst.
 */
package com.quatadex.mysketchbook.domain

import com.quatadex.mysketchbook.data.storage.model.ProjectSrc
import kotlinx.coroutines.flow.Flow

class GetProjectList(private val manager: DomainContract.Manager): DomainContract.GetProjectListUseCase {
    override fun invoke(): Flow<List<ProjectSrc>> {
        return manager.getProjectList()
    }
}
