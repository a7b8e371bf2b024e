/*
 * Runs one-key phone login through OneKeyLoginManager. init configures the SDK and, when its
 * callback succeeds, fetches the phone info. getPhoneInfo caches the raw phone JSON in MMKV and
 * posts it on EventBus, and pullPage requests an auth token and posts it as an event. The shared
 * isInit flag gates getPhoneInfo and pullPage, so they do nothing until init has passed its
 * checks. A one-second Handler fallback posts an empty phone event when nothing has ever been
 * cached, so listeners still get an answer if the SDK is slow.
 */
package talnobex.com.zysj.mjy.function.quick_login

import android.text.TextUtils

import com.chuanglan.shanyan_sdk.OneKeyLoginManager

import belvetia.app.data.bean.QuickLoginBean
import belvetia.app.data.bean.QuickLoginToken

import talnobex.com.zysj.mjy.utils.AppInit
import talnobex.belvetia.app.common.event.EventQuickLoginPhone
import talnobex.belvetia.app.common.event.EventQuickLoginToken
import talnobex.belvetia.base.common.utils.BelvetiaGsonHelper
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import org.greenrobot.eventbus.EventBus

object BelvetiaQuickLoginHelper {

    /**
     * Set to true before the SDK callback arrives, and cleared again if that callback reports
     * failure.
     */
    private var isInit = false
    /**
     * Raw JSON of the last successful loginAuth result, kept for the life of the object so that
     * pullPage can reuse it on later failures.
     */
    private var mTokenResult: String? = null

    // Fallback that posts an empty phone result if getPhoneInfo has not answered in time
    private var checkPhoneTask: Runnable? = null

    /**
     * Only clears the flag, so the next init call runs the full SDK init again.
     */
    fun resetInit() {
        isInit = false
    }

    fun init() {
        // Once initialized, a repeat call only refreshes the phone info.
        if (isInit) {
            getPhoneInfo()
            return
        }
        val quickLoginAppId = AppInit.getQuickLoginAppId()
        // Both the login switch and a non-empty app id are required; otherwise the flag stays
        // false and the other methods return at once.
        if (!AppInit.isOpenTxLogin()) {
            isInit = false
            return
        }
        if (TextUtils.isEmpty(quickLoginAppId)) {
            isInit = false
            return
        }
        // Setting the flag before the async callback means a second init call while the callback
        // is pending takes the getPhoneInfo path instead of initializing again.
        isInit = true

        val applicationContext = BelvetiaKBaseAgent.application.applicationContext

        // The callback treats code 1022 as success and chains straight into getPhoneInfo; any
        // other code clears isInit.
        OneKeyLoginManager.getInstance().init(applicationContext, quickLoginAppId) { code, result ->
            if (code == 1022) {
                BelvetiaLogUtil.d(
                        "QuickLoginHelper_",
                        "初始化成功：$code" + "_" + result
                )
                getPhoneInfo()
            } else {
                isInit = false
                BelvetiaLogUtil.d(
                        "QuickLoginHelper_",
                        "初始化失败：$code" + "_" + result
                )
            }
        }
    }

    fun getPhoneInfo() {
        if (!isInit) return

        OneKeyLoginManager.getInstance().getPhoneInfo { code, result ->
            if (code == 1022) {

                // A successful answer cancels the fallback, so no empty event follows the real
                // one.
                checkPhoneTask?.let {
                    BelvetiaZyBaseAgent.HANDLER.removeCallbacks(it)
                }
                checkPhoneTask = null
                val mQuickLoginBean =
                        BelvetiaGsonHelper.gson.fromJson(result, QuickLoginBean::class.java)
                // The fallback checks this cached JSON, so once it is stored, later fallbacks stay
                // silent.
                BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.ONE_KEY_LOGIN_INFO, result)
                BelvetiaLogUtil.d("QuickLoginHelper_", "获取的手机号码为：$result")
                BelvetiaLogUtil.d("QuickLoginHelper_", "获取的手机号码为：${mQuickLoginBean.number}")
                EventBus.getDefault().post(EventQuickLoginPhone(mQuickLoginBean, code))
            } else {
                BelvetiaLogUtil.d("QuickLoginHelper_", "getPhoneInfo失败：$code" + "_" + result)
                // On failure the fallback is cancelled too, so this call posts no event at all.
                checkPhoneTask?.let {
                    BelvetiaZyBaseAgent.HANDLER.removeCallbacks(it)
                }
                checkPhoneTask = null
            }
        }

        // Cancelling any earlier pending fallback keeps at most one queued.
        checkPhoneTask?.let {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(it)
        }
        checkPhoneTask = Runnable {
            val stringCache =
                    BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.ONE_KEY_LOGIN_INFO, "")
            // The fallback fires only when no phone info has ever been cached, and it posts an
            // all-empty bean with code 0.
            if (TextUtils.isEmpty(stringCache)) {
                val mQuickLoginBean =
                        QuickLoginBean(0, "", "",
                                "", "",
                                "", "")
                EventBus.getDefault().post(
                        EventQuickLoginPhone(
                                mQuickLoginBean,
                                0
                        )
                )
            }
        }
        // The fallback runs 1000 ms later on the shared HANDLER unless a callback removes it
        // first.
        BelvetiaZyBaseAgent.HANDLER.postDelayed(checkPhoneTask!!, 1000)

    }

    fun pullPage() {
        if (!isInit) return
        // On failure, a token from an earlier success is re-posted with the real failure code.
        // Without one, a placeholder token goes out with the real failure
        // code.
        OneKeyLoginManager.getInstance().loginAuth { code, result ->
            BelvetiaLogUtil.d("QuickLoginHelper_", "startAuthentication：$code")
            // Code 1000 is treated as success, and the token is read from the token field of the
            // result JSON.
            if (code == 1000) {
                mTokenResult = result
                val mQuickLoginToken =
                        BelvetiaGsonHelper.gson.fromJson(mTokenResult, QuickLoginToken::class.java)
                EventBus.getDefault().post(EventQuickLoginToken(mQuickLoginToken.token, code))
            } else {
                // Reuse the last successful token if one was obtained earlier
                if (!TextUtils.isEmpty(mTokenResult)) {
                    val mQuickLoginToken =
                            BelvetiaGsonHelper.gson.fromJson(mTokenResult, QuickLoginToken::class.java)
                    EventBus.getDefault().post(
                            EventQuickLoginToken(
                                    mQuickLoginToken.token,
                                    code
                            )
                    )
                } else {
                    EventBus.getDefault().post(EventQuickLoginToken("xx", code))
                }
            }
        }
    }

}
