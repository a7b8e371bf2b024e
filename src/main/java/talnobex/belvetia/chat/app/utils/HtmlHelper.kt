/*
 * Lazily caches the HtmlInfo holding H5 page URLs. It is read from JSON kept in shared preferences
 * under KEY_HTML. Every URL getter calls init() first, which parses the stored JSON if nothing is
 * cached. If the cache is still empty after that, init() posts an HTML init-task event on
 * EventBus. While the data is missing, each getter returns null and posts the event again.
 */
package talnobex.belvetia.chat.app.utils

import android.text.TextUtils

import com.google.gson.Gson

import belvetia.app.data.bean.HtmlInfo

import talnobex.belvetia.app.common.em.BelvetiaInitTaskType
import talnobex.belvetia.app.common.event.BelvetiaEventInitTask
import org.greenrobot.eventbus.EventBus

object HtmlHelper {

    var htmlInfo: HtmlInfo? = null

    /**
     * Stores an empty string, which init() treats the same as no stored data.
     */
    fun loginOut() {
        htmlInfo = null
        SpUtils2.putString(BelvetiaSpKey.KEY_HTML, "")
    }

    /**
     * Drops the cached object so the stored JSON is read again, or the init event is posted if
     * nothing is stored.
     */
    fun resetInit() {
        htmlInfo = null
        init()
    }

    private fun init() {
        try {
            if (htmlInfo == null) {
                val string = SpUtils2.getString(BelvetiaSpKey.KEY_HTML)
                if (!TextUtils.isEmpty(string))
                    // If the JSON is malformed, the exception is printed, htmlInfo stays null and
                    // the event below is posted.
                    htmlInfo = Gson().fromJson(string, HtmlInfo::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (htmlInfo == null) {
            EventBus.getDefault().post(BelvetiaEventInitTask(BelvetiaInitTaskType.HTML))
        }
    }

    val firstRechargeUrl: String?
        get() {
            init()
            return htmlInfo?.firstPayGoodsUrl
        }

    val videoCardUrl: String?
        get() {
            init()
            return htmlInfo?.itemPackageUrl
        }

    val intimacyUrl: String?
        get() {
            init()
            return htmlInfo?.intimacyH5
        }

    val userDressUrl: String?
        get() {
            init()
            return htmlInfo?.dressOfMy
        }
}
