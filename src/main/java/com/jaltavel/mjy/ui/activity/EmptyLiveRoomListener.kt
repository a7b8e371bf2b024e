/*
 * Implements BelvetiaLiveRoomListener with exitLiveRoom and openLiveRed both doing nothing when
 * called.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.com.zysj.mjy.utils.BelvetiaLiveRoomListener

class EmptyLiveRoomListener : BelvetiaLiveRoomListener {
    override fun exitLiveRoom() {
    }

    override fun openLiveRed() {
    }
}
