/*
 * Reacts to the user's share choice for the room held in liveData2: 1 shares a link to WeChat
 * Moments and 2 to a WeChat friend, and the share is then recorded with the tracking helper. Any
 * other value does nothing. The two branches differ only in the first share argument, 1 versus 0,
 * and in the channel labels.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import talnobex.com.zysj.mjy.callback.CallbackInt
import talnobex.com.zysj.mjy.utils.BelvetiaShareUtils

class ShareLiveData2Callback (private val fragment: BelvetiaLiveRoomFragment) : CallbackInt {
    override fun onCallback(i: Int) {
        if (i == 1) {
            // WeChat Moments
            BelvetiaShareUtils().shareToWxUrl2(
                1,
                fragment.activity!!,
                fragment.liveData2?.g!!,
                fragment.liveData2?.h!!,
                fragment.liveData2?.i!!,
                fragment.liveData2!!.j!!

            )
            // Every value is forced with !!, so a missing activity or a null g, h, i or j throws
            // before sharing; a null c or b throws only here, after the share has already started.
            BelvetiaShenCeTrackHelper.share(
                "" + fragment.otherid,
                fragment.liveData2?.c!!,
                fragment.liveData2?.b!!,
                "" + fragment.liveData2?.c!! + "的直播间",
                "f_mjy_oppo",
                "微信朋友圈", "微信朋友圈"
            )
        } else if (i == 2) {
            // WeChat friend
            BelvetiaShareUtils().shareToWxUrl2(
                0,
                fragment.activity!!,
                fragment.liveData2?.g!!,
                fragment.liveData2?.h!!,
                fragment.liveData2?.i!!,
                fragment.liveData2?.j!!
            )
            BelvetiaShenCeTrackHelper.share(
                "" + fragment.otherid,
                fragment.liveData2?.c!!,
                fragment.liveData2?.b!!,
                "" + fragment.liveData2?.c!! + "的直播间",
                "f_mjy_oppo",
                "微信好友", "微信好友"
            )
        }
    }
}
