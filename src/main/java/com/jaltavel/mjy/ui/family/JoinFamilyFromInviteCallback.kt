/*
 * Handles the reply to joining a family from an invite. Code 0 shows the success message, opens
 * the family chat when a group id came back, and clears the cached invite family id. Any other
 * code goes to the shared error handler, and a failed request only toasts its message.
 */
package com.jaltavel.mjy.ui.family

import belvetia.app.data.bean.JoinGroupInviteRepo
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class JoinFamilyFromInviteCallback: BelvetiaRequestDataBack {
    override fun onSuccess(
        data: Any?,
        msg: String?,
        subMsg: String?,
        code: Int,
        count: Int?,
        extra: Any?,
        extra2: Int
    ){
        when(code){
            0->{
                // The success message is shown before any navigation, and only when it is
                // non-null.
                msg?.let {
                    BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(),it)
                }
                data?.let {
                    data as JoinGroupInviteRepo
                    // Data without a group id still counts as a successful join, but no chat is
                    // opened.
                    if(data.groupId.isNoEmpty()){
                        // The same source label is used for navigation and for tracking, so the
                        // two stay matched.
                        BelvetiaMFGT.gotoFamilyChatActivity(ActivityUtils.getTopActivity(),data.groupId!!,"邀请推荐家族弹窗")
                        BelvetiaShenCeTrackHelper.jumpToFamilyChat("邀请推荐家族弹窗")
                    }
                }
                // This runs on every code 0 result, even when data is null, so the invite is not
                // offered again.
                BelvetiaCacheDataUtils.inviteFamilyId = ""
            }
            else->{
                // Non-zero codes reach here, not onFail.
                BelvetiaSettingUtil.errorCode(code,ActivityUtils.getTopActivity(),msg)
            }
        }
    }

    override fun onFail(msg: String?, code: Int, data: Any?, extra: Int) {
        msg?.let {
            ToastUtil.showToast(it)
        }
    }
}
