package com.jaltavel.mjy.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jaltavel.mjy.R
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.imlib.call.CallAgent
import talnobex.com.zysj.mjy.pageview.BelvetiaCallPageView
import talnobex.com.zysj.mjy.presenter.BelvetiaCallPagePresenter

/**
 * The caller's side of a one-to-one voice/video call (BelvetiaMFGT.gotoCallActivity): shows the
 * peer, the price and the calling state; hanging up ends the call. Started again without extras
 * (after a recharge) it just comes back to the front. The media itself (TRTC) is not served here.
 */
class CallActivity : AppCompatActivity(), BelvetiaCallPageView {

    val TAG = "CallActivity_"

    val callPresenter: BelvetiaCallPagePresenter by lazy { BelvetiaCallPagePresenter(this) }

    private var userId = 0L
    private var userNick = ""
    private var videoType = 0
    private var price = ""
    private var source = ""
    private var released = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = intent.getLongExtra("user_id", 0L)
        if (userId == 0L) {
            finish()
            return
        }
        userNick = intent.getStringExtra("user_nick") ?: ""
        videoType = intent.getIntExtra("video_type", 0)
        price = intent.getStringExtra("price") ?: ""
        source = intent.getStringExtra("source") ?: ""
        setContentView(R.layout.lljytcbl_activity_call)
        findViewById<TextView>(R.id.callUserNick).text = userNick
        // video type 1 and 3 are voice calls, the others video
        val kind = if (videoType == 1 || videoType == 3) "语音" else "视频"
        findViewById<TextView>(R.id.callStateText).text =
            if (price.isEmpty()) "正在发起${kind}通话…" else "正在发起${kind}通话… ${price}金币/分钟"
        GlideUtilNew.load(findViewById<ImageView>(R.id.callUserAvatar), intent.getStringExtra("user_avatar") ?: "")
        findViewById<View>(R.id.callHangUp).setOnClickListener {
            callPresenter.clickCancelCall()
            recycleRes(0)
        }
        CacheData.iscall = true
        Constants.hasOpenCallActivity = true
        BelvetiaZyBaseAgent.cacheVideoPage(this)
        CallAgent.startCall(userId.toString())
        callPresenter.initCallTime()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A restart without a peer only brings the running call back.
    }

    /** Ends the call and closes the page; [type] says who ended it (for logs). */
    fun recycleRes(type: Int) {
        if (released) return
        released = true
        CacheData.iscall = false
        Constants.hasOpenCallActivity = false
        CallAgent.stopCalling()
        BelvetiaZyBaseAgent.clearVideoPage()
        callPresenter.onDestroy()
        if (!isFinishing) finish()
    }

    override fun onBackPressed() {
        callPresenter.clickCancelCall()
        recycleRes(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (userId != 0L) recycleRes(0)
    }
}
