/*
 * Keeps the login flag and turns request result codes into dialogs or toasts.
 * dealWithErrorReqToast and dealWithError both hand off to errorCode. errorCode maps each listed
 * code to a dialog and shows msg as a toast for any other code. successCode toasts success
 * messages except empty ones and "success". Both errorCode and successCode do nothing unless
 * AppUtil.isActivityRunning accepts the activity.
 */
package talnobex.com.zysj.mjy.utils

import android.app.Activity
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils

import com.jaltavel.mjy.App
import com.jaltavel.mjy.dialog.BelvetiaDatingDialog
import com.jaltavel.mjy.dialog.BelvetiaHighGirlDialog
import com.jaltavel.mjy.manager.BelvetiaForbidDialogManager

import talnobex.com.zysj.mjy.ui.view.BelvetiaHomeNewRewardDialog
import talnobex.com.zysj.mjy.ui.view.BelvetiaSecondStayDialog
import talnobex.belvetia.base.common.extras.isEmpty

object BelvetiaSettingUtil {
    private val setting = PreferenceManager.getDefaultSharedPreferences(App.context)
    /**
     * 登录状态
     */
    var isLogin: Boolean by Preference("login_status", false)

    fun isHuaweiQ(): Boolean {
        // True only when the manufacturer equals huawei, ignoring case, and the device runs API 29
        // (Q) or later.
        return "huawei".equals(Build.MANUFACTURER, ignoreCase = true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * 统一处理请求接口的错误代码回调
     */
    fun dealWithErrorReqToast(error: Int, activity: Activity?, msg: String?, showToast: Boolean) {
        if (activity == null) return
        // Codes 2, 7 and 31 are dropped here, so this path never clears isLogin or opens the
        // forbid dialog. Every other code goes to errorCode with the caller's showToast.
        if (error != 2 && error != 7 && error != 31) {
            errorCode(error, activity, msg, showToast)
        }
    }

    fun dealWithError(error: Int, status: Int, activity: Activity?, msg: String?) {
        // Always forwards with showToast set to true.
        errorCode(error, activity, msg, true)
    }

    fun errorCode(
        error: Int, activity: Activity?,
        msg: String? = "", showToast: Boolean = true
    ) {
        if (!AppUtil.isActivityRunning(activity)) return
        when (error) {
            2, 7, 31 -> {
                // For these codes the login flag is cleared before the forbid dialog is shown.
                isLogin = false
                BelvetiaForbidDialogManager.show(msg, error)
            }
            5 -> {//需要充值
                BelvetiaDialogUtil.showRechargeDialog("后端接口返回提示弹窗")
            }
            //9,10,12 弹出三项认证弹窗
            9 -> {
                // Codes 9, 10 and 12 open the same verification dialog with 1, 2 or 3. activity ?:
                // return exits when activity is null.
                BelvetiaHomeNewRewardDialog()
                    .showThreeVerifyDialog(activity ?: return, 1, null)
            }
            10 -> {
                BelvetiaHomeNewRewardDialog()
                    .showThreeVerifyDialog(activity ?: return, 2, null)
            }
            12 -> {
                BelvetiaHomeNewRewardDialog()
                    .showThreeVerifyDialog(activity ?: return, 3, null)
            }
            14 -> {
                BelvetiaDatingDialog().showVideoShowDialog(activity, msg)
            }
            15 -> {
                BelvetiaDatingDialog().showUpHotDialog(activity, msg)
            }
            16 -> {
                BelvetiaDatingDialog().showHighGainsDialog(activity, msg)
            }
            18 -> {
                BelvetiaHighGirlDialog().show(msg)
            }
            23 -> {
                BelvetiaSecondStayDialog().showNoCompleteInfoDialog(msg)
            }
            else ->                     // 错误提示
                if (showToast) {
                    // A msg containing "Looper.prepare" shows a fixed network-failure text
                    // instead. A msg containing "Software" or "Unable" shows nothing, and any
                    // other non-empty msg is shown as it is.
                    try {
                        if (!TextUtils.isEmpty(msg)) {
                            if (msg!!.contains("Looper.prepare")) {
                                AppUtil.showToast(activity, "网络连接失败，请稍后再试")
                            } else if (msg.contains("Software") || msg.contains("Unable")) {
                                return
                            } else {
                                AppUtil.showToast(activity, msg)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

        }
    }

    fun successCode(
        activity: Activity?,
        msg: String = "",
        showToast: Boolean = true
    ) {
        if (!AppUtil.isActivityRunning(activity)) return
        // isEmpty 为 extras 包中导入的字符串扩展函数
        if (msg.isEmpty() || msg.equals("success", true)) return
        if (showToast) {
            AppUtil.showToast(activity, msg)
        }
    }

}
