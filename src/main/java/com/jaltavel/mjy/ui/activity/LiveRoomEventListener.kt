/*
 * Handles the two live room exit prompts. One choice only records an analytics event. The other
 * asks the server to end the current user's live broadcast. If that request succeeds, it opens the
 * end-of-live screen and closes the current activity.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import android.content.Intent
import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.UserId
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaLiveRoomListener
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import java.io.Serializable

internal class LiveRoomEventListener(private val fragment: BelvetiaLiveRoomFragment) : BelvetiaLiveRoomListener {

    override fun exitLiveRoom() {
        // This choice only tracks an analytics event; nothing else happens here.
        AppUtil.trackEvent(BelvetiaKBaseAgent.context, "pop_zaidengdeng_tuichu_SignIn")
    }

    /**
     * Results arrive on the main thread. Failed attempts are retried by BelvetiaRetryWithDelay
     * before the subscriber sees anything.
     */
    override fun openLiveRed() {
        fragment.apiService.endLive(UserId(CacheData.mUserId))
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe { result: BelvetiaHttpResult<*> ->
                fragment.logIfEnabled(EndLiveLogAction(fragment, result))
                // A code of 0 counts as success; any other code only gets logged, and the user
                // stays in the room.
                if (result.code == 0) {
                    // The end screen receives the anchor id from CacheData rather than the user id
                    // sent in the request, plus type 1.
                    val intent = Intent(fragment.activity, BelvetiaEndLiveActivity::class.java)
                    intent.putExtra("userid", CacheData.anchorId)
                    intent.putExtra("type", 1)
                    // The cast throws if data is non-null but not Serializable.
                    intent.putExtra("end_live_data", result.data as Serializable?)
                    fragment.startActivity(intent)
                    fragment.finishActivity()
                }

            }
        // Runs right after subscribing, before any response, so this event is tracked whether or
        // not the request later succeeds.
        AppUtil.trackEvent(BelvetiaKBaseAgent.context, "pop_henxintuichu_tuichu_SignIn")
    }

}
