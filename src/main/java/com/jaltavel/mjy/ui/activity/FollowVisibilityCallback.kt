/*
 * Message callback that shows or hides the follow button in the live room fragment's view,
 * depending on the state code it receives.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import android.view.View
import android.widget.TextView
import com.jaltavel.mjy.R
import talnobex.com.zysj.mjy.callback.MsgCallback

internal class FollowVisibilityCallback(private val fragment: BelvetiaLiveRoomFragment) : MsgCallback {

    override fun onUpdate(state: Int) {
        // State 1 hides the button and state 2 shows it, while any other value leaves it
        // unchanged; requireView throws if the fragment has no view at that moment.
        if (state == 1) {
            val followView: TextView = fragment.requireView().findViewById(R.id.live_follow)
            followView.visibility = View.GONE

        }
        if (state == 2) {
            val followView: TextView = fragment.requireView().findViewById(R.id.live_follow)
            followView.visibility = View.VISIBLE
        }
    }
}
