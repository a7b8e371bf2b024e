/*
 * Switches the request host at runtime when given a non-empty path. It clears the cached server
 * info and resets the Retrofit client before and after cacheCheckIos(-1). It then stores the path
 * as the request domain and pushes it as the new base URL, while tag is only logged.
 */
package com.jaltavel.mjy.manager

import android.text.TextUtils

import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper

import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

object NetHelper {
    fun reset(path: String?, tag: Int) {
        if (TextUtils.isEmpty(path) || path == null) {
            return
        }
        Constants.SERVER_INFO = ""
        RetrofitHelper.reset()
        AppUtils.cacheCheckIos(-1)
        RetrofitHelper.reset()
        BelvetiaLogUtil.d("NetHelper", "网络请求， reset,flag:$tag path:$path")
        BelvetiaLogUtil.d("NetHelper", "网络请求 cache:$path")
        BelvetiaCacheData3.requestDomain = path
        BelvetiaGlobalAppConfigManager.updateBaseHttpUrl(path)
    }
}
