package com.jaltavel.mjy.ui.video

import android.content.Context
import android.util.AttributeSet
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * Video view of a call that knows whether it is the big (full screen) or the small window, and
 * whether the small window is being dragged.
 */
class BelvetiaMyTxCloudView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TXCloudVideoView(context, attrs) {
    @set:JvmName("setBigViewProp")
    var isBigView = false

    private var move = false

    fun setBigView(big: Boolean) {
        isBigView = big
    }

    fun isMove(): Boolean = move

    fun setMove(m: Boolean) {
        move = m
    }
}
