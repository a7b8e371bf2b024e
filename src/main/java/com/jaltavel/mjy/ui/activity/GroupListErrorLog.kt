/*
 * Keeps an error code and description and, on invoke, appends both to a fixed label with no
 * separator, so code 5 and desc abc end the message with 5abc.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class GroupListErrorLog(
    private val outer: BelvetiaLiveRoomFragment,
    private val code: Int,
    private val desc: String,
) : () -> Unit {
    override fun invoke() {
        BelvetiaLogUtil.d(outer.TAG, "获取已加入的群组列表失败${code}${desc}")
    }
}
