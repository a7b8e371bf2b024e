/*
 * Routes the result of a gift-info request either to a member-data lookup or straight to the
 * activity's gift dialog. Only a zero code with non-null data does anything: the payload is cast
 * to FamilyGiftInfo. Gift type 1 first asks the activity's presenter for the target member's
 * family data and passes the gift info on to a follow-up callback. Any other type opens the dialog
 * at once with the stored user id, name and avatar.
 */
package com.jaltavel.mjy.ui.family

import belvetia.app.data.bean.FamilyGiftInfo
import belvetia.app.data.bean.FamilyUserDataInfoReq

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.data.CacheData
import com.jaltavel.mjy.ui.family.BelvetiaFamilyChatActivityShowGiftDialog1OnBack111 as BelvetiaFamilyChatActivityGiftUserDataCallback

class BelvetiaFamilyChatActivityShowGiftDialogCallback(
    private val giftType: Int,
    private val activity: BelvetiaFamilyChatActivity,
    private val userId: Long,
    private val giftId: Int,
    private val name: String,
    private val avatar: String
) : BelvetiaCallBackAny {

    override fun onBack(code: Int, msg: String?, data: Any?) {
        if (code == 0 && data != null) {
            val giftInfo = data as FamilyGiftInfo
            if (giftType == 1) {
                activity.mFamilyChatPresenter.getFamilyUserDataInfo(
                    FamilyUserDataInfoReq(
                        CacheData.mUserId,
                        activity.groupId,
                        userId
                    ),
                    BelvetiaFamilyChatActivityGiftUserDataCallback(activity, giftInfo, giftType, giftId)
                )
            } else {
                // familyGiftAgent is nullable, so while it is unset this branch shows nothing.
                activity.familyGiftAgent?.show(
                    activity,
                    giftInfo,
                    userId,
                    name,
                    avatar,
                    activity.mFamilyChatPresenter,
                    activity.groupId,
                    null,
                    giftType,
                    giftId
                )
            }
        }
    }

}
