/*
 * Room type converter that stores a list of color ints as a JSON array string and restores it,
 * passing null through unchanged in both directions.
 */
package com.quatadex.mysketchbook.data.storage

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ColorsListConverter {
    @TypeConverter
    fun fromColorList(colorList: List<Int>?): String? {
        if (colorList == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<List<Int?>?>() {}.type
        return gson.toJson(colorList, type)
    }

    @TypeConverter
    fun toColorList(colorList: String?): List<Int>? {
        if (colorList == null) {
            return null
        }
        val gson = Gson()
        // The TypeToken carries the generic list type, so Gson reads numbers back as Int rather
        // than Double.
        val type = object : TypeToken<List<Int?>?>() {}.type
        return gson.fromJson<List<Int>>(colorList, type)
    }
}
