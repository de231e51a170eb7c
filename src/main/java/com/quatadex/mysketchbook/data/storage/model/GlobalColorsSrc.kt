package com.quatadex.mysketchbook.data.storage.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the global_colors table. color comes first so that it is the first column, which
 * GlobalColorsDao.getAllColors reads.
 */
@Entity(tableName = "global_colors")
data class GlobalColorsSrc(
    var color: Int = 0,
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
)
