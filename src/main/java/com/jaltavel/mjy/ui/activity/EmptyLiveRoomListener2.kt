/*
 * A BelvetiaLiveRoomListener whose exitLiveRoom and openLiveRed both return without any effect.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.com.zysj.mjy.utils.BelvetiaLiveRoomListener

class EmptyLiveRoomListener2 : BelvetiaLiveRoomListener {
    override fun exitLiveRoom() {
    }

    override fun openLiveRed() {
    }
}
