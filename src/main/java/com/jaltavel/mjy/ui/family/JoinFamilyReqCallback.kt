/*
 * Handles the reply to a family join request. Code 0 sets two stored flags, shows the message,
 * opens the family chat and, depending on the constructor flags, clears the cached invite id and
 * refreshes recruit bonuses. Code 19 shows an apply dialog instead. Confirming it makes the
 * presenter send an application with the same family id, join type and other id, and then report
 * the dot info. Other codes go to the shared error handler.
 */
package com.jaltavel.mjy.ui.family

import belvetia.app.data.bean.JoinGroupRepo
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.app.common.event.EventFamilyStatus
import talnobex.belvetia.app.common.event.FamilyRecruitBonusRefreshEvent
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.SpUtils2
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import org.greenrobot.eventbus.EventBus

/**
 * The constructor keeps the original request's arguments so that code 19 can repeat them as an
 * application.
 */
class JoinFamilyReqCallback(
    private val reqType: Boolean,
    private val isRecruitJoin: Boolean,
    private val presenter: BelvetiaFamilyHomePresenter,
    private val familyId: String,
    private val joinType: Int,
    private val otherId: Long
) :
    BelvetiaRequestDataBack {
    override fun onSuccess(
        data: Any?,
        msg: String?,
        subMsg: String?,
        code: Int,
        count: Int?,
        extra: Any?,
        extra2: Int
    ) {
        when (code) {
            0 -> {
                // Both flags are stored on every code 0, before the data is checked, even when no
                // group id is returned.
                SpUtils2.putBoolean(BelvetiaSpKey.KEY_FAMILY_CAR, true)
                SpUtils2.putBoolean(BelvetiaSpKey.KEY_FAMILY_GIFT, true)
                msg?.let {
                    BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), it)
                }
                data?.let {
                    data as JoinGroupRepo
                    // Only a null group id is filtered out. The status event with value 1 is
                    // posted before the chat opens.
                    data.groupId?.let {
                        EventBus.getDefault().post(EventFamilyStatus(1))
                        BelvetiaMFGT.gotoFamilyChatActivity(
                            ActivityUtils.getTopActivity(),
                            data.groupId!!, "加入家族"
                        )
                        BelvetiaShenCeTrackHelper.jumpToFamilyChat("加入家族")
                    }
                }
                // When reqType is false, the cached invite family id is cleared after a join.
                if (!reqType) {
                    BelvetiaCacheDataUtils.inviteFamilyId = ""
                }
                // This refresh is only posted for joins that came through recruiting, and it does
                // not depend on whether a group id came back.
                if (isRecruitJoin) {
                    EventBus.getDefault().post(FamilyRecruitBonusRefreshEvent(true))
                }
            }
            // Code 19: offer the apply dialog instead of joining directly
            19 -> {
                // With null data on code 19 nothing happens. The !! on the top activity throws if
                // no activity is showing.
                data?.let {
                    data as JoinGroupRepo
                    FamilyDialog().joinApplyDialog(ActivityUtils.getTopActivity()!!, data) { value ->
                        presenter.applyJoinFamily(familyId, joinType, otherId)
                        // A missing dotInfo is sent as an empty string.
                        presenter.joinDot(data.dotInfo ?: "")
                    }
                }

            }
            else -> {
                // Any code other than 0 or 19 goes to the shared error handler.
                BelvetiaSettingUtil.errorCode(
                    code,
                    ActivityUtils.getTopActivity(),
                    msg
                )
            }
        }
    }

    override fun onFail(msg: String?, code: Int, data: Any?, extra: Int) {
        msg?.let {
            ToastUtil.showToast(it)
        }
    }
}
