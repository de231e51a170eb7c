/*
 * Room type converter that maps a Drawable column to a JSON string through Gson and back, using
 * the Drawable type declared by the TypeToken. Null maps to null in both directions.
 */
package com.quatadex.mysketchbook.data.storage

import android.graphics.drawable.Drawable
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DrawableConverter {
    @TypeConverter
    fun fromImageDrawable(image: Drawable?): String? {
        if (image == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<Drawable?>() {}.type
        return gson.toJson(image, type)
    }

    @TypeConverter
    fun toImageDrawable(image: String?): Drawable? {
        if (image == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<Drawable?>() {}.type
        return gson.fromJson(image, type)
    }
}
