/*
 * Wraps another callBackAny for one invite-panel list entry. Every result is passed through first,
 * and a zero code then opens a chat with that entry's user id, nickname and avatar.
 */
package com.jaltavel.mjy.ui.family

import belvetia.base.common.bean.invitePanelListBean
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.utils.AppUtil

class FamilyHomeFamilyInviteOfAppListItemCallback(
    private val callBackAny: BelvetiaCallBackAny?,
    private val bean: invitePanelListBean,
) : BelvetiaCallBackAny {

    override fun onBack(code: Int, msg: String?, data: Any?) {
        callBackAny?.onBack(code, msg, data)
        when (code == 0) {
            true -> {
                AppUtil.startChatActivity(bean.userId, bean.nickname, bean.avatar, "家族邀请")
            }
            else -> {
            }
        }
    }

}
