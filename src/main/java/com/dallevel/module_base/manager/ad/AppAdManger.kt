package com.dallevel.module_base.manager.ad

import com.dallevel.module_base.BaseManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader

/**
 * Ad place ids by position, read once from the asset ad_places.json.
 */
class AppAdManger private constructor() {

    private val places: Map<String, String> by lazy {
        val assets = BaseManager.getApplicationContext()?.assets ?: return@lazy emptyMap()
        InputStreamReader(assets.open(PLACES_FILE), Charsets.UTF_8).use {
            Gson().fromJson(it, object : TypeToken<Map<String, String>>() {}.type)
        }
    }

    /**
     * The place id configured for position, "" when none.
     */
    fun getAdPlaceId(position: String): String = places[position] ?: ""

    companion object {
        private const val PLACES_FILE = "ad_places.json"
        private val INSTANCE = AppAdManger()

        fun getInstance(): AppAdManger = INSTANCE
    }
}
