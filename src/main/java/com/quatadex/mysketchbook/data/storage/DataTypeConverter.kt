/*
 * Room type converter that turns a list of LayerUi layers, whose elements may be null, into a JSON
 * string and back. A null list maps to a null column, and a null column maps back to a null list.
 */
package com.quatadex.mysketchbook.data.storage

import androidx.room.TypeConverter
import com.quatadex.mysketchbook.presentation.painting.model.LayerUi
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class DataTypeConverter {
  @TypeConverter
    fun fromStackOfChangesList(stackOfChanges: List<LayerUi?>?): String? {
        if (stackOfChanges == null) {
            return null
        }
        // Gson normally throws on NaN or Infinity; this option writes them out, so layers holding
        // such floats still serialize.
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().create()
        val type = object : TypeToken<List<LayerUi?>?>() {}.type
        return gson.toJson(stackOfChanges, type)
    }

    @TypeConverter
    fun toStackOfChangesList(stackOfChanges: String?): List<LayerUi?>? {
        if (stackOfChanges == null) {
            return null
        }
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().create()
        val type = object : TypeToken<List<LayerUi?>?>() {}.type
        return gson.fromJson<List<LayerUi?>>(stackOfChanges, type)
    }


}
