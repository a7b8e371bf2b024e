/*
 * Runnable wrapper that calls the fragment's LiveHeart when run; TimerTickRunnable posts it to a
 * handler.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

internal class LiveHeartRunnable(private val fragment: BelvetiaLiveRoomFragment) : Runnable {
    override fun run() {
        fragment.LiveHeart()
    }
}
