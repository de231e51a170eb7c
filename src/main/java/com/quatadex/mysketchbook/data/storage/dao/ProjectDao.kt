/*
 * Room DAO for the projects table. The list query is a Flow that re-emits whenever the table
 * changes, while single-row reads and writes are blocking calls.
 */
package com.quatadex.mysketchbook.data.storage.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quatadex.mysketchbook.data.DataContract
import com.quatadex.mysketchbook.data.storage.model.ProjectSrc
import kotlinx.coroutines.flow.Flow

@Dao
interface ProjectDao: DataContract.Storage.ProjectDao {

    @Query("SELECT * FROM projects WHERE id = :id" )
    override fun getProjectById(id: Int): ProjectSrc


    @Query("SELECT * FROM projects ORDER BY id DESC")
    override fun getAllProject(): Flow<List<ProjectSrc>>

    @Insert
    override fun addProject(project: ProjectSrc)

    @Update
    override fun updateProject(project: ProjectSrc)

    /**
     * The highest id counts as the most recently added project, matching the descending order of
     * the list query.
     */
    @Query("SELECT * FROM projects ORDER BY id DESC LIMIT 1")
    override fun getLastProject(): ProjectSrc

    @Delete
    override fun deleteProject(project: ProjectSrc)

}
