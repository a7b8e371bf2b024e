/*
 * Opens the family gift panel once the user's family data arrives. It carries the gift list, type
 * and id from the request through to the panel.
 */
package com.jaltavel.mjy.ui.family

import belvetia.app.data.bean.FamilyGiftInfo
import belvetia.app.data.bean.FamilyUserDataInfoRepo
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny

/**
 * 获取用户家族数据后展示礼物面板
 */
class BelvetiaFamilyChatActivityShowGiftDialog1OnBack111 internal constructor(private val activity: BelvetiaFamilyChatActivity,private val giftList: FamilyGiftInfo,
private val giftType: Int, private val giftId: Int) : BelvetiaCallBackAny {
    override fun onBack(type: Int, msg: String?, data: Any?) {
        // Only type 0 with non-null data proceeds, and on failure no panel is shown. Fields a, b
        // and c come from the returned FamilyUserDataInfoRepo, and a null familyGiftAgent also
        // skips the panel.
        val isSuccess = type == 0 && data != null
        if (isSuccess) {
            val homeFamilyInfo = data as FamilyUserDataInfoRepo
            activity.familyGiftAgent?.show(
                activity, giftList, homeFamilyInfo.a, homeFamilyInfo.b, homeFamilyInfo.c,
                activity.mFamilyChatPresenter, activity.groupId, homeFamilyInfo,
                giftType, giftId
            )
        }
    }
}
