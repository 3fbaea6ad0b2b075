/*
 * Wraps one shared Gson instance for turning objects into JSON and parsing JSON back into beans,
 * lists or string-keyed maps.
 */
package com.seltalix.utilslibrary.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

object GsonUtils {

    private var gson: Gson? = null


    /**
     * The singleton's initializer runs once, so every call that uses gson!! sees this instance.
     */
    init {
        if (gson == null) {
            gson = GsonBuilder().create()
        }
    }


    fun toJson(`object`: Any): String {
        return gson!!.toJson(`object`)
    }


    fun <T> fromJsonToBean(gsonString: String, cls: Class<T>): T {
        var t: T? = null
        t = gson!!.fromJson(gsonString, cls)
        return t
    }


    /**
     * Parses element by element with a fresh Gson; if parsing throws, the exception is dropped and
     * the elements read so far are returned.
     */
    fun <T> fromJsonToList(json: String, clazz: Class<T>): List<T> {
        var list = mutableListOf<T>()
        try {
            val array = JsonParser().parse(json).asJsonArray
            for (el in array) {
                list.add(Gson().fromJson(el, clazz))
            }
        } catch (e: Exception) {
        }
        return list
    }


    fun <T> fromJsonToListMaps(gsonString: String): List<Map<String, T>>? {
        var list: List<Map<String, T>>? = null
        // T is erased at runtime, so the map values are typed only by what Gson infers from the
        // JSON.
        list = gson!!.fromJson<List<Map<String, T>>>(gsonString, object : TypeToken<List<Map<String, T>>>() {}.type)
        return list
    }

    fun <T> fromJsonToMaps(gsonString: String): Map<String, T>? {
        var map: Map<String, T>? = null
        map = gson!!.fromJson<Map<String, T>>(gsonString, object : TypeToken<Map<String, T>>() {}.type)
        return map
    }
}
