/*
 * Reacts to the share choice for the room held in liveData3: 1 shares to WeChat Moments and 2 to a
 * WeChat friend, passing 1 or 0 as the first argument; other values are ignored. After sharing,
 * the event is tracked with the current user's cached id and nick rather than with values from
 * liveData3.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import talnobex.com.zysj.mjy.callback.CallbackInt
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.BelvetiaShareUtils

class ShareLiveData3Callback(private val fragment: BelvetiaLiveRoomFragment)  : CallbackInt {
    override fun onCallback(i: Int) {
        if (i == 1) {
            // WeChat Moments
            BelvetiaShareUtils().shareToWxUrl2(
                1,
                fragment.activity!!,
                fragment.liveData3?.d!!,
                fragment.liveData3?.e!!,
                fragment.liveData3?.f!!,
                fragment.liveData3!!.g!!
            )
            // The third value is built from the cached user id, so an id of 1001 gives
            // "Live_1001"; liveData3.g is reused here, and a null g fails at the share call before
            // tracking.
            BelvetiaShenCeTrackHelper.share(
                "" + CacheData.mUserId,
                CacheData.mNick,
                "Live_" + CacheData.mUserId,
                fragment.liveData3?.g!!,
                "f_mjy_oppo",
                "微信朋友圈", "微信朋友圈"
            )
        } else if (i == 2) {
            // WeChat friend
            BelvetiaShareUtils().shareToWxUrl2(
                0,
                fragment.activity!!,
                fragment.liveData3?.d!!,
                fragment.liveData3?.e!!,
                fragment.liveData3?.f!!,
                fragment.liveData3?.g!!
            )
            BelvetiaShenCeTrackHelper.share(
                "" + CacheData.mUserId,
                CacheData.mNick,
                "Live_" + CacheData.mUserId,
                fragment.liveData3?.g!!,
                "f_mjy_oppo",
                "微信好友", "微信好友"
            )
        }
    }
}
