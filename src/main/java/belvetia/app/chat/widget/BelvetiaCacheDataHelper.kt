/*
 * Keeps recent GIF search terms in memory and, as a JSON string list under key_cache_gif_Search,
 * in local storage through BelvetiaSpUtils. The list loads lazily on first read. addSearch moves a
 * repeated term to the end, appends a new one, drops the oldest beyond ten, and writes the whole
 * list back.
 */
package belvetia.app.chat.widget

import com.google.gson.reflect.TypeToken

import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.app.utils.BelvetiaSpUtils
import talnobex.com.zysj.mjy.utils.BelvetiaJsonUtils

/**
 * 缓存搜索数据
 */
object BelvetiaCacheDataHelper {
    private val gifSearchDataList = ArrayList<String>()

    fun getGifSearchDataList(): MutableList<String> {
        // Storage is read again whenever the in-memory list is empty, so an empty stored list is
        // re-read on every call.
        if (gifSearchDataList.isNullOrEmpty()) {
            // 获取本地存储的搜索数据
            val data = BelvetiaSpUtils.getString("key_cache_gif_Search")

            if (data.isNoEmpty()) {
                gifSearchDataList.addAll(BelvetiaJsonUtils.fromJson(
                        data, object : TypeToken<List<String>>() {}.type
                ) as List<String>)
            }

        }
        return gifSearchDataList
    }

    /**
     * 添加搜索记录
     */

    fun addSearch(s: String?) {
        // A null s throws NullPointerException here; an empty string is ignored.
        if (s!!.isEmpty()) return
        // Loads stored terms before editing, otherwise the write below would overwrite them with
        // only this term.
        getGifSearchDataList()

        if (gifSearchDataList.contains(s)) {
            gifSearchDataList.remove(s)
        }
        gifSearchDataList.add(s)
        // Example: adding an 11th distinct term makes the size 11, so index 0, the oldest term, is
        // removed.
        if (gifSearchDataList.size > 10) {
            gifSearchDataList.removeAt(0)
        }
        BelvetiaSpUtils.putString("key_cache_gif_Search", BelvetiaJsonUtils.toJson(gifSearchDataList))
    }

}
