package com.jaltavel.mjy.ui.video

import android.content.Context
import android.util.AttributeSet
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * Video view of a call that knows whether it is the big (full screen) or the small window.
 */
class BelvetiaMyTxCloudView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TXCloudVideoView(context, attrs) {
    var isBigView = false
        private set

    fun setBigView(big: Boolean) {
        isBigView = big
    }
}
