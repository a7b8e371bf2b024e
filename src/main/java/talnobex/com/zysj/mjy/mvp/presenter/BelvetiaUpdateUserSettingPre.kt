/*
 * Sends the user's location and push-notification switches to the server through
 * BelvetiaUpdateUserSettingModel. reportLocation and reportPush each build a UserSettingReq
 * holding only their own flag and pass it to updateUserSetting. updateUserSetting tells the view
 * on success and ignores failures. onDestroy releases the model, and the view may be null.
 */
package talnobex.com.zysj.mjy.mvp.presenter

import android.app.Activity

import androidx.core.app.NotificationManagerCompat

import belvetia.app.data.bean.UserSettingReq

import talnobex.com.zysj.mjy.mvp.contract.BelvetiaUpdateUserSettingView
import talnobex.com.zysj.mjy.mvp.model.BelvetiaUpdateUserSettingModel
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaPermissionAgent
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

class BelvetiaUpdateUserSettingPre(private var view: BelvetiaUpdateUserSettingView? = null) {

    private val model by lazy {
        BelvetiaUpdateUserSettingModel()
    }

    /**
     * 更新用户设置信息
     */
    fun updateUserSetting(request: UserSettingReq) {
        model.updateUserSetting(object : BelvetiaRequestDataBack {
            // onSuccess ignores code and data, so the view is told whenever the model reports
            // success.
            override fun onSuccess(data: Any?, methName: String?, tag: String?, code: Int, msg: Int?, otherInfo: Any?, score: Int) {
                //更新成功
                view?.updateUserSettingBack()
            }

            override fun onFail(msg: String?, code: Int, otherInfo: Any?, methCode: Int) {

            }
        }, request)
    }

    /**
     * 上报地理位置信息
     */
    fun reportLocation(activity: Activity?) {
        if (activity == null) return
        // Nothing is sent unless CacheData.mSex is 0.
        if (CacheData.mSex != 0) return

        val locationOpen = if (BelvetiaPermissionAgent.locationIsOpen(activity)) 1 else 0
        // The flag is the fourth constructor argument: 1 when location is on, 0 otherwise. The
        // second and third arguments are null.
        val request = UserSettingReq(CacheData.mUserId, null, null, locationOpen)
        updateUserSetting(request)
    }

    /**
     * 上报信息推送数据
     */
    fun reportPush(activity: Activity?) {
        if (activity == null) return

        //检查开启推送通知相关信息
        var state = 0
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            state = 1
        }

        // Here the flag is the third argument: 1 when the app may post notifications, else 0.
        val request = UserSettingReq(CacheData.mUserId, null, state, null)
        updateUserSetting(request)
    }

    fun onDestroy() {
        model.onDestroy()
    }

}
