/*
 * Room DAO for the global_colors table that lists the stored colors with the newest id first and
 * inserts new rows. Both calls are blocking.
 */
package com.quatadex.mysketchbook.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.SkipQueryVerification
import com.quatadex.mysketchbook.data.DataContract
import com.quatadex.mysketchbook.data.storage.model.GlobalColorsSrc

@Dao
interface GlobalColorsDao: DataContract.Storage.GlobalColorsDao {

    @SkipQueryVerification
    @Query("SELECT * FROM global_colors ORDER BY id DESC")
    override fun getAllColors(): List<Int>

    @Insert
    override fun addColor(color: GlobalColorsSrc)

}
