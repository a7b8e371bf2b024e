/*
 * When invoked, logs "keyBoardHide" directly followed by the fragment's current ismore value, with
 * no separator, under its TAG.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

internal class KeyboardHideLog(private val fragment: BelvetiaLiveRoomFragment) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(fragment.TAG, "keyBoardHide" + fragment.ismore)
    }
}
