/*
 * Manages the user's recorded voice greetings. It loads the saved greetings through
 * editHelloManager into a RecyclerView and lets the user delete them. It also records a new clip
 * of up to 60 seconds, plays or pauses it, then uploads or discards it. The integer playType
 * drives a small state machine (0 idle, 1 recording, 2 recorded, 3 playing, 4 paused): checkPlay
 * advances it on each tap of the add button, and voiceUI redraws the recorder controls for the
 * matching visual state. Two CountDownTimers advance the shared downTime counter, downTimer while
 * recording and downTimer2 while playing, and that counter feeds the progress bar and time label.
 * Random suggestion sentences and a looping tips banner are fetched alongside.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zhpan.bannerview.BannerViewPager
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.manager.EditHelloManager

import belvetia.app.data.bean.HelloContentListV3
import belvetia.app.data.bean.UserHelloContentVoV3
import belvetia.app.data.bean.VoiceRecordRandomRepo
import belvetia.base.common.bean.delHelloContentRequest

import com.m7.imkfsdk.utils.permission.PermissionXUtil
import talnobex.com.zysj.mjy.adapter.HelloVoiceAdapter
import talnobex.com.zysj.mjy.adapter.HelloVoiceTipBannerAdapter
import talnobex.com.zysj.mjy.callback.AnyCallBack
import talnobex.com.zysj.mjy.data.CacheData
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.com.zysj.mjy.utils.BelvetiaGiftUtils as GiftUtils
import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiPre as HelloPaiPaiPre
import talnobex.com.zysj.mjy.utils.BelvetiaUmTrackUtil as UmTrackUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil as LayoutManagerUtil
import talnobex.belvetia.chat.base.manager.BelvetiaSoundPlayer as SoundPlayer
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil as NetWorkUtil

import kotlinx.android.synthetic.main.lljytcbl_activity_edit_voice.*

class BelvetiaEditHelloVoiceActivity : BasePage() {
    private val TAG = "自定义招呼--语音招呼页面"
    private var mHelloContentList: MutableList<UserHelloContentVoV3> = mutableListOf()
    // Second counter shared by both timers: elapsed recording seconds while recording, elapsed
    // playback seconds while playing; every end of recording or playback resets it to 0.
    var downTime = 0
    // Length in seconds of the recorded clip, captured when recording stops; it becomes the
    // progress maximum for playback, the end condition of downTimer2 and the duration sent by
    // uploadVoice.
    var playTime = 0

    // Gates downTimer2's ticks: the timer keeps running while paused, and only this flag stops the
    // counter from advancing.
    var isPlay = true

    // Upload limit taken from the loaded list's a2 field; numVoice is the count of loaded items,
    // and the add button refuses to record once numVoice >= maxNumVoice.
    private var maxNumVoice = 0
    private var numVoice = 0
    // Message shown when the limit is hit; when it is empty, a built-in text with maxNumVoice is
    // used instead.
    private var maxNumTip = ""
    // Set to 1 once a recording starts and cleared by toSetVoiceRest; while it is 1, backEvent
    // asks for confirmation before leaving.
    private var haveVoice = 0

    // Recorder state read by checkPlay: 0 idle, 1 recording, 2 recorded and playable, 3 playing, 4
    // paused.
    var playType = 0

    // Index of the list item whose child view was clicked last; delVoice deletes the item at this
    // index.
    private var position = 0

    // Suggestion sentences for VoiceRandomAdapter; getVoiceRandom refills this list in place and
    // then notifies the adapter.
    private var mVoiceRandomList: MutableList<String?> = mutableListOf()
    private val mAdapter: HelloVoiceAdapter by lazy {
        HelloVoiceAdapter(mHelloContentList as MutableList<Any>)
    }
    val mGiftUtils: GiftUtils by lazy {
        GiftUtils()
    }

    private val editHelloManager: EditHelloManager = EditHelloManager()

    private val mVoiceRandomAdapter: VoiceRandomAdapter by lazy {
        VoiceRandomAdapter(mVoiceRandomList)
    }

    private val helloPaiPaiPre: HelloPaiPaiPre by lazy { HelloPaiPaiPre() }

    private val helloVoiceTipBannerAdapter: HelloVoiceTipBannerAdapter by lazy { HelloVoiceTipBannerAdapter() }

    // Guards initHelloVoiceTipBanner so the banner is built only on the first successful load, not
    // again when the list reloads after an upload or delete.
    private var hasHelloVoiceTipBannerInited : Boolean = false

    // Recording timer of 60 one-second ticks; this matches the progress maximum of 60 set when
    // recording starts, so the bar fills as downTime rises.
    private val downTimer = object : CountDownTimer(60 * 1000L, 1000) {

        override fun onTick(l: Long) {
            runOnUiThread {
                downTime++
                voiceProgress.progress = downTime
                voiceTime.text = mGiftUtils.formatTime(downTime)
            }

        }

        // Reached when 60 seconds pass without the user stopping: it stops recording, captures
        // playTime from the counter and moves to the playable state as a manual stop would.
        override fun onFinish() {
            stopRecord()
            playType = 2
            voiceUI(1)
            playTime = downTime
            voiceTime.text = mGiftUtils.formatTime(playTime)
            downTime = 0
        }
    }

    // Playback timer; its 100-minute span only keeps it alive, because playback actually ends when
    // downTime reaches playTime.
    private val downTimer2 = object : CountDownTimer(100 * 60000L, 1000) {

        override fun onTick(l: Long) {
            runOnUiThread {
                if (isPlay) {
                    downTime++
                    voiceProgress.progress = downTime
                    voiceTime.text = mGiftUtils.formatTime(downTime)

                }
                // Ends playback once the counter hits the clip length; for example, with playTime
                // 8 the eighth counted tick makes downTime 8 and calls onFinish.
                if (downTime == playTime) {
                    onFinish()
                }
            }

        }

        // Called directly from onTick, not only by the timer itself; it resets the counter,
        // returns to the playable state and shows the full clip length again.
        override fun onFinish() {
            isPlay = false
            downTime = 0
            playType = 2
            voiceUI(1)
            voiceTime.text = mGiftUtils.formatTime(playTime)

            // Needed because onFinish is invoked manually from onTick, and the timer would
            // otherwise keep ticking; cancelling lets a later checkPlay(2) start it afresh.
            this.cancel()


        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.jaltavel.mjy.R.layout.lljytcbl_activity_edit_voice)
        initData()
        initView()
        clickView()
    }

    // Only a loss of connectivity reacts here: it shows the error view with a retry that reloads
    // the list. A null value or a regained connection does nothing.
    override fun onNetChange(isConnected: Boolean?) {
        super.onNetChange(isConnected)
        if (isConnected != null) {
            if (!isConnected) {
                editHelloManager.showErrorView(this, 0, 1, mHelloContentList) {
                    getHelloList()
                }
            }
        }
    }

    fun initData() {
        // Offline at start: show the error view, whose retry runs the same load that the online
        // branch runs right away.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            editHelloManager.showErrorView(this, 0, 1, mHelloContentList) {
                getHelloList()
            }
        } else {
            getHelloList()
        }
    }

    fun initView() {
        AppUtil.initBackView(
            this@BelvetiaEditHelloVoiceActivity,
            "语音招呼",
            0,
            false
        ) { backEvent() }
        iniRl()

        initVoiceRandom()

    }

    fun clickView() {

        // The one button drives the whole recorder: after the limit check and the RECORD_AUDIO
        // permission check, checkPlay acts on the current playType (start, stop, play, pause or
        // resume).
        addHelloVoiceBtn.setOnClickListener {
            UmTrackUtil.trackEvent(this,"click_AddSound_InSalutation_InHomepage")
            // Example: maxNumVoice 3 and numVoice 3 shows the toast and records nothing. Before
            // the list has loaded both are 0, so this check also blocks recording.
            if (numVoice >= maxNumVoice) {
                ToastUtil.showToast(
                    if (!TextUtils.isEmpty(maxNumTip)) maxNumTip else "语音最多可上传${maxNumVoice}条哦~"
                )
                return@setOnClickListener
            }
            PermissionXUtil.check(this, { checkPlay(playType) }, "android.permission.RECORD_AUDIO")
        }

        // Re-record: stops playback and the player, then returns the recorder to idle, dropping
        // the current clip from the screen.
        voiceCancel.setOnClickListener {
            UmTrackUtil.trackEvent(this,"click_Rerecord_InVoiceSalutationBox")
            releaseTime2()
            toSetVoiceRest()
        }

        voiceSave.setOnClickListener {
            AppUtils.setViewClickableTime(voiceSave, 2000)
            uploadVoice()
        }

    }

    // Loads the saved greetings. On success it first resets numVoice to 0, then replaces the list
    // and the limit values when a result is present, builds the tips banner on the first load,
    // updates the error or empty view and redraws the list.
    private fun getHelloList() {
        editHelloManager.myHelloContentListV3(this, object : RequestBack() {
            override fun onSuccess(
                obj: Any?,
                state: String?,
                currentPage: Int,
                apiCode: Int
            ) {
                super.onSuccess(obj, state, currentPage, apiCode)
                numVoice = 0
                if (obj != null) {
                    val helloContentList = obj as HelloContentListV3
                    maxNumVoice = helloContentList.a2
                    maxNumTip = helloContentList.a3
                    val helloContentListBasic = helloContentList.a1

                    // A null or empty result clears the list, leaving numVoice at 0 so recording
                    // is allowed again up to the limit.
                    if (helloContentListBasic != null && helloContentListBasic.size > 0) {
                        mHelloContentList.clear()
                        mHelloContentList.addAll(helloContentListBasic)
                        numVoice = helloContentListBasic.size
                    } else {
                        mHelloContentList.clear()
                    }

                    if (!hasHelloVoiceTipBannerInited) {
                        hasHelloVoiceTipBannerInited = true
                        // A null tips list becomes an empty one; initHelloVoiceTipBanner then
                        // substitutes a single default tip.
                        val tempHelloVideoTipsList: MutableList<String> = helloContentList.helloVoiceTipsList?.toMutableList() ?: mutableListOf()
                        initHelloVoiceTipBanner(tempHelloVideoTipsList)
                    }

                }
                editHelloManager.showErrorView(
                    this@BelvetiaEditHelloVoiceActivity,
                    1,
                    1,
                    mHelloContentList,
                    null
                )
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun iniRl() {
        editVoiceRl.adapter = mAdapter
        editVoiceRl.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        editVoiceRl.setHasFixedSize(true)
        editVoiceRl.isNestedScrollingEnabled = false
        // Stores the clicked index before dispatching; only the delete button of an item is
        // handled.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            this.position = position
            when (view.id) {
                com.jaltavel.mjy.R.id.voiceItemDelete -> {
                    delVoice()
                }
            }
        }
    }

    // Throttled by AppUtils.updateViewTime(1000) and skipped on an empty list. After the delete
    // completes, it stops playback, resets the recorder if the clip was playing or paused (its
    // player has just been released) and reloads the list, which also recounts numVoice.
    private fun delVoice() {
        if (AppUtils.updateViewTime(1000)) {
            UmTrackUtil.trackEvent(this,"click_Delete_InVoiceSalutationBox")
            if (mHelloContentList.size > 0) {
                val delV3 = delHelloContentRequest(
                    CacheData.mUserId,
                    mHelloContentList[position].a,
                    0
                )
                editHelloManager.delHelloContent(this, delV3) {
                    releaseTime2()
                    if (playType == 3 || playType == 4) {
                        toSetVoiceRest()
                    }
                    getHelloList()
                }
            }
        }
    }

    private fun checkPlay(type: Int) {
        when (type) {
            //点击开始录制音频
            0 -> {
                // Recording is refused with a toast whenever AppUtils.showVideoCallingToast()
                // returns true.
                if (AppUtils.showVideoCallingToast()) {
                    ToastUtil.showToast("正在通话中,请稍后重试")
                    return
                }
                // Stops any saved greeting that is playing and clears the items' playing flags
                // before the microphone is used.
                releasePlayer()
                UmTrackUtil.trackEvent(this,"click_Record_InEditInformation")
                editHelloManager.initMediaManager(this)
                haveVoice = 1
                downTime = 0
                // The counter is zeroed and the timer started before recording begins, so each
                // tick counts recorded seconds against the maximum of 60.
                downTimer.start()
                playType = 1
                voiceProgress.setMax(60)
                voiceUI(0)

                editHelloManager.startRecord(this)

            }
            //点击停止录制音频
            1 -> {
                stopRecord()
                // A clip is kept only after more than 2 counted ticks: stopping at downTime 2
                // discards it and resets to idle, while at 3 it becomes playable with playTime 3.
                if (downTime > 2) {
                    haveVoice = 1
                    downTimer.cancel()
                    playType = 2
                    playTime = downTime
                    downTime = 0
                    voiceUI(1)
                } else {//录制时长不足时,重置为录制状态
                    releasePlayer()
                    downTimer.cancel()

                    toSetVoiceRest()
                    ToastUtil.showToast("录制时间不少于2s哦~")
                }
            }
            //播放音频
            2 -> {
                // downTime was zeroed when recording stopped, so the counter runs from 0 up to
                // playTime, and the progress maximum is set to playTime so the bar fills by the
                // end.
                downTimer2.start()
                voiceProgress.setMax(playTime)
                editHelloManager.mMediaPlayer?.start()
                playType = 3
                isPlay = true
                voiceUI(2)
            }
            //暂停播放
            3 -> {
                // Pause only freezes the counter through isPlay; downTimer2 keeps running so that
                // resume can continue it.
                isPlay = false
                editHelloManager.mMediaPlayer?.pause()
                playType = 4
                voiceUI(1)
            }
            //继续播放音频
            4 -> {
                // Resume does not restart downTimer2, since pausing never cancelled it; counting
                // picks up from the paused value.
                editHelloManager.mMediaPlayer?.start()
                playType = 3
                isPlay = true
                voiceUI(2)
            }
        }

    }

    // An unsaved clip (haveVoice 1) triggers a confirmation dialog, and only a result of 1
    // recycles the sound player and leaves; without a clip it leaves at once.
    private fun backEvent() {
        if (haveVoice == 1) {
            DialogHelper().showCloseDialog2(
                this,
                "语音内容暂未保存,离开将丢失",
                "坚持离开",
                "继续编辑"
            ) {
                if (it == 1) {
                    SoundPlayer.recycle()
                    finish()
                }
            }
        } else {
            SoundPlayer.recycle()
            finish()
        }
    }

    // Full teardown: both timers and the manager's player; used on destroy and when a recording is
    // cut short in onStop.
    private fun release() {
        downTimer.cancel()
        downTimer2.cancel()
        editHelloManager.releasePlayer()
    }

    // Stops playback only; the recording timer is untouched.
    private fun releaseTime2() {
        downTimer2.cancel()
        editHelloManager.releasePlayer()
    }

    // Stops the shared SoundPlayer and clears the playing flag on every item, then redraws the list.
    private fun releasePlayer() {
        SoundPlayer.recycle()

        for (voiceContent in mHelloContentList) {
            voiceContent.playing = false
        }
        mAdapter.notifyDataSetChanged()
    }

    private fun stopRecord() {
        // A result of 1 marks the clip playable; callers that need a known state also set playType
        // themselves.
        editHelloManager.stopRecord(this) {
            if (it == 1) {
                playType = 2//录制结束,进入可播放状态
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopRecord()
        release()
    }

    // When the screen is hidden, an active recording is abandoned and the recorder reset to idle;
    // active playback is paused in the same way as checkPlay(3), so returning shows a resumable
    // paused state.
    override fun onStop() {
        super.onStop()
        releasePlayer()

        if (editHelloManager.isRecording) {
            stopRecord()
            release()
            toSetVoiceRest()
        } else {
            if (playType == 3) {
                isPlay = false
                editHelloManager.mMediaPlayer?.pause()
                playType = 4
                voiceUI(1)
            }
        }
    }

    // Uploads the current clip with its length playTime. On a result of 1 it stops playback,
    // reloads the list and resets to idle; any other result keeps the clip on screen for another
    // try.
    private fun uploadVoice() {
        editHelloManager.uploadVoice(this, playTime) {
            if (it == 1) {
                releaseTime2()
                getHelloList()
                toSetVoiceRest()
            }
        }
    }

    // Returns to idle: clearing haveVoice means backEvent no longer asks, and the progress maximum
    // goes back to the 60-second recording range.
    private fun toSetVoiceRest() {
        haveVoice = 0
        downTime = 0
        playType = 0
        voiceProgress.progress = 0
        voiceProgress.setMax(60)
        voiceUI(3)
    }

    // Visual states are numbered apart from playType: recording uses 0, recorded or paused use 1,
    // playing uses 2, and idle uses any other value (3).
    fun voiceUI(voiceType: Int) {
        //仅在录音中显示的视图
        val voiceRecodingView = findViewById<View>(com.jaltavel.mjy.R.id.voiceRecodingView)
        when (voiceType) {
            //开始录制音频UI
            0 -> {
                voiceRecodeTxt.visibility = View.VISIBLE
                voiceRecodeTxt.text = "录音中"
                voiceTimeUi()
                voiceCancel.visibility = View.INVISIBLE
                voiceSave.visibility = View.INVISIBLE
                voiceRecodingView.visibility = View.VISIBLE
                voiceBg.visibility = View.GONE
                voiceIcon.setBackgroundResource(com.jaltavel.mjy.R.mipmap.lljytcbl_icon_hello_recode)
            }
            //停止录制音频UI
            1 -> {
                voiceRecodeTxt.visibility = View.INVISIBLE
                voiceTimeUi()
                voiceCancel.visibility = View.VISIBLE
                voiceSave.visibility = View.VISIBLE
                voiceRecodingView.visibility = View.GONE
                voiceBg.visibility = View.VISIBLE
                voiceIcon.setBackgroundResource(com.jaltavel.mjy.R.mipmap.lljytcbl_icon_hello_stop)
            }
            //开始播放音频UI
            2 -> {
                voiceRecodeTxt.visibility = View.INVISIBLE
                voiceTimeUi()
                voiceCancel.visibility = View.VISIBLE
                voiceSave.visibility = View.VISIBLE
                voiceRecodingView.visibility = View.GONE
                voiceBg.visibility = View.VISIBLE
                voiceIcon.setBackgroundResource(com.jaltavel.mjy.R.mipmap.lljytcbl_icon_hello_play)
            }
            //其他(重置为默认)
            else -> {
                voiceRecodeTxt.visibility = View.VISIBLE
                voiceRecodeTxt.text = "点击录制语音"
                voiceTimeUi(default = true)
                voiceCancel.visibility = View.INVISIBLE
                voiceSave.visibility = View.INVISIBLE
                voiceRecodingView.visibility = View.GONE
                voiceBg.visibility = View.VISIBLE
                voiceIcon.setBackgroundResource(com.jaltavel.mjy.R.mipmap.lljytcbl_icon_hello_tovoice)
            }
        }
    }

    // The default mode restores the hint text and grey colour; otherwise only the colour changes
    // and the current text is kept.
    private fun voiceTimeUi(default: Boolean = false) {
        val voiceTimeTip = findViewById<TextView>(com.jaltavel.mjy.R.id.voiceTimeTip)
        when (default) {
            true -> {
                voiceTimeTip.text = AppUtils.getString(com.jaltavel.mjy.R.string.custom_voice_dialog_tip)
                voiceTimeTip.setTextColor(AppUtils.getColor(com.jaltavel.mjy.R.color.color_8E8E93))
            }
            false -> {
                voiceTimeTip.setTextColor(AppUtils.getColor(com.jaltavel.mjy.R.color.main_color))
            }
        }
    }

    /**
     * 语音随机招呼
     * */
    private fun initVoiceRandom() {
        //刷新
        getVoiceRandom()
        //随机语音 tips
        findViewById<View>(com.jaltavel.mjy.R.id.voiceTipIcon)?.setOnClickListener {
            // Each tap of the tips icon fetches a new set of suggestions.
            getVoiceRandom()
        }
        //随机语句
        findViewById<RecyclerView>(com.jaltavel.mjy.R.id.voiceTipRv)?.let {
            it.adapter = mVoiceRandomAdapter
            it.layoutManager = LayoutManagerUtil.getVerticalLinearLayoutManager(it.context)
            it.setHasFixedSize(true)
            it.isNestedScrollingEnabled = false
        }
    }

    private fun getVoiceRandom() {
        // Only a non-empty result replaces the suggestions; a null or empty response keeps the
        // previous ones, and code and msg are ignored.
        helloPaiPaiPre.getVoiceHelloContentRecommend(object : AnyCallBack {
            override fun onBack(code: Int, msg: String?, obj: Any?) {
                if (obj != null) {
                    obj as VoiceRecordRandomRepo
                    obj.a?.let {
                        if (it.size > 0){
                            mVoiceRandomList.clear()
                            mVoiceRandomList.addAll(it)
                            mVoiceRandomAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }

        })
    }

    // Shows one suggestion per row; only non-empty items set the row's text.
    class VoiceRandomAdapter(list: MutableList<String?>) :
        BaseQuickAdapter<String?, BaseViewHolder>(
            com.jaltavel.mjy.R.layout.lljytcbl_item_custom_hello_voice_random,
            list
        ) {
        override fun convert(holder: BaseViewHolder, item: String?) {
            if (item.isNoEmpty()) {
                holder.setText(
                    com.jaltavel.mjy.R.id.voiceRandomTxt,
                    item ?: ""
                )

            }
        }
    }

    /**
     * 语音招呼提示banner
     */
    private fun initHelloVoiceTipBanner(tipList: MutableList<String>) {
        val editHiVoiceTipContainer = this.findViewById<FrameLayout>(
            com.jaltavel.mjy.R.id.editHiVoiceTipContainer
        )
        val editHelloTip = this.findViewById<BannerViewPager<String>>(
            com.jaltavel.mjy.R.id.editHiVoiceTip
        )

        // An empty tip list falls back to a single string resource, so the banner always has at
        // least one page.
        val vipTipsList = if (tipList.isEmpty()) {
            listOf(AppUtils.getString(com.jaltavel.mjy.R.string.hello_voice_tip))
        } else {
            tipList
        }
        editHiVoiceTipContainer?.visible()
        // Vertical, auto-playing, looping banner with no indicator, and a 500 ms scroll between
        // tips.
        editHelloTip?.apply {
            setOrientation(RecyclerView.VERTICAL)
            setAdapter(helloVoiceTipBannerAdapter)

            setScrollDuration(500)
            setAutoPlaySmoothly(true)
            setAutoPlay(true)
            setCanLoop(true)
            setIndicatorVisibility(View.GONE)
        }?.create(vipTipsList)
    }
}
