/*
 * Static entry points that open pages. gotoEditHelloHiAt starts the greeting-editing activity with
 * its two flags in a parameter map, and the other two methods pass straight through to
 * BelvetiaMFGT.
 */
package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.content.Context
import com.jaltavel.mjy.ui.activity.BelvetiaEditHelloHiActivity
import talnobex.belvetia.chat.app.utils.AppUtils

/**
 * 页面跳转入口（转到 BelvetiaMFGT）。
 */
object PageNavigator {

    /**
     * 打开文字招呼语编辑页；changeAlpha 随参数带给页面。
     */
    fun gotoEditHelloHiAt(mActivity: Activity?, isHiPai: Boolean = false, changeAlpha: Boolean = false) {
        // With a null activity nothing starts; the two flags are sent under the keys isHiPai and
        // changeAlpha.
        if (mActivity == null) return
        val params: MutableMap<String, Any> = HashMap()
        params["isHiPai"] = isHiPai
        params["changeAlpha"] = changeAlpha
        AppUtils.startActivity(mActivity, BelvetiaEditHelloHiActivity::class.java, params, false)
    }

    fun gotoNearbyTabFra(mActivity: Activity?) {
        BelvetiaMFGT.gotoNearbyTabFra(mActivity)
    }

    fun gotoUserInfoActivity(mActivity: Context?, userId: Long, source: String?) {
        BelvetiaMFGT.gotoUserInfoActivity(mActivity, userId, source)
    }
}
