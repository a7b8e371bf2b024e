/*
 * Handles the result of clearing a family's IM group history. On success it shows a toast and
 * posts CreanMsgEvent and a FamilyDissEvent built from the activity's familyId and 1; on failure
 * it only shows a toast.
 */
package com.jaltavel.mjy.ui.family

import com.tencent.imsdk.v2.V2TIMCallback

import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.app.common.event.CreanMsgEvent
import talnobex.belvetia.app.common.event.FamilyDissEvent
import talnobex.com.zysj.mjy.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class ClearMessageCallback(private val activity: BelvetiaFamilySettingActivity) :
    V2TIMCallback {
    override fun onSuccess() {
        ToastUtil.showToast("家族消息清除成功")
        EventBus.getDefault().post(CreanMsgEvent(""))
        EventBus.getDefault().post(FamilyDissEvent(activity.familyId, 1))
    }

    override fun onError(code: Int, desc: String) {
        activity.showToast(activity, "清空消息失败，请稍后重试")
    }
}
