/*
 * Runs a navigation request sent from a web page at most once, and only if it targets the page now
 * in front. receive marks the event as handled first, drops it if its page name is empty or
 * differs from the current page, then branches on its type. The family home and family chat jumps
 * need a non-empty msg, which is passed on as the target. The family square jump needs nothing,
 * and any other type is ignored.
 */
package com.jaltavel.mjy.manager

import android.text.TextUtils

import belvetia.app.data.bean.BelvetiaJsEvent
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.common.base.extras.OtherWise
import talnobex.belvetia.common.base.extras.Success
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

/**
 *-----------------------------------------------------------------
 *@Description: JS动作处理类
 *-----------------------------------------------------------------
 */
class BelvetiaJsHelper {
    private val TAG = "JsHelper_"
    fun receive(event: BelvetiaJsEvent) {
        if (event.isExecute) {
            return
        }
        // This is set before the page checks, so an event dropped for a missing or wrong page is
        // still used up and never runs on a later call.
        event.isExecute = true
        if (event.pageName.isNullOrEmpty()) return
        //匹配页面
        if (!TextUtils.equals(event.pageName, AppUtils.getCurrentPageName())) return
        when (event.type) {
            BelvetiaJsEvent.Type.JUMP_FAMILY_HOME -> {
                if (event.msg.isNoEmpty()) {
                    BelvetiaMFGT.gotoFamilyHomeActivity(ActivityUtils.getTopActivity(), event.msg)
                    Success(Unit)
                } else {
                    OtherWise
                }
            }
            BelvetiaJsEvent.Type.JUMP_FAMILY_SQUARE -> {
                BelvetiaMFGT.gotoFamilyPlazaActivity(ActivityUtils.getTopActivity(), "H5链接内触发跳转")
            }
            BelvetiaJsEvent.Type.JUMP_FAMILY_CHAT -> {
                if (event.msg.isNoEmpty()) {
                    BelvetiaMFGT.gotoFamilyChatActivity(ActivityUtils.getTopActivity(), event.msg!!, "H5链接跳转")
                    // The chat jump is tracked here, after navigation, only when msg was
                    // non-empty; the home and square jumps are not tracked.
                    BelvetiaShenCeTrackHelper.jumpToFamilyChat("H5链接内触发跳转")
                    Success(Unit)
                } else {
                    OtherWise
                }
            }
            else -> {}
        }
    }

}
