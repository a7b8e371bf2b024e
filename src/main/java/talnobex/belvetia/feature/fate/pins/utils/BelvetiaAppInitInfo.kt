/*
 * Reads the cached app init JSON, parses it with Gson on every call, and derives a live flag from
 * the result.
 */
package talnobex.belvetia.feature.fate.pins.utils

import android.text.TextUtils
import com.google.gson.Gson
import belvetia.app.data.bean.AppInitResult
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3

/**
 * desc: 读取缓存的应用初始化信息
 */
object BelvetiaAppInitInfo {
    @JvmStatic
    fun getInitInfo(): AppInitResult? {
        val initData = BelvetiaCacheData3.appInitData
        // An empty cache and malformed JSON both end in null; parse errors are printed, not
        // thrown.
        if (!TextUtils.isEmpty(initData)) {
            try {
                return Gson().fromJson(initData, AppInitResult::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * False when no init info parses or q is null.
     */
    @JvmStatic
    fun isOpenLive(): Boolean = getInitInfo()?.q ?: false
}
