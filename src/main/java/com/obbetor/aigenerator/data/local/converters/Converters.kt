/*
 * Room converters that store a List<String> as a Gson JSON array string and parse it back; a null
 * list becomes the text null.
 */
package com.obbetor.aigenerator.data.local.converters

import androidx.room.TypeConverter

import com.google.gson.Gson

class Converters {
    @TypeConverter
    fun jsonStringToList(value: String): List<String> {
        return Gson().fromJson(value, Array<String>::class.java).toList()
    }

    @TypeConverter
    fun listToJsonString(list: List<String>?): String {
        return Gson().toJson(list)
    }
}
