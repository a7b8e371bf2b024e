/*
 * Runs the male side of a speed-dating match screen. It shows the fee, a looping background video,
 * optional background music and a counter that changes periodically, while a view model finds a
 * match and places calls. Match data comes either from mInitData or from a start request, and both
 * paths feed mLiveData4Start. The observer on that LiveData prepares a call and requests a call to
 * the matched user, and the room config that comes back is handed to the call service. EventBus
 * events either finish the screen or request the next match after a 3 second pause.
 */
package com.jaltavel.mjy.function.speed_dating.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.jaltavel.mjy.App
import com.jaltavel.mjy.R
import com.jaltavel.mjy.function.speed_dating.dialog.BelvetiaSpeedDatingQuitDialog
import belvetia.badabcfd.dbbfecad.base.BaseActivity
import belvetia.app.data.bean.RoomConfig
import belvetia.app.data.bean.SpeedDatingInitBean
import belvetia.app.data.bean.SpeedDatingResultBean
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.databinding.ActivitySpeedDatingBoyBinding
import talnobex.com.zysj.mjy.function.speed_dating.BelvetiaSpeedDatingHelper
import talnobex.com.zysj.mjy.function.speed_dating.viewmodel.BelvetiaSpeedDatingViewModel
import talnobex.com.zysj.mjy.function.video.BelvetiaVideoChatHelper
import talnobex.belvetia.app.common.event.EventSpeedDatingBoyClose
import talnobex.belvetia.app.common.event.EventSpeedDatingCallNext
import talnobex.belvetia.app.common.event.EventSpeedDatingReject
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaIDownloadListener
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaVideoDownloadHelper
import talnobex.com.zysj.mjy.utils.BelvetiaVideoPlayManager
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.app.core.utils.trtc.BelvetiaMp3PlayerHelper
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.text.NumberFormat
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import org.greenrobot.eventbus.ThreadMode

/**
 * Nothing in this class assigns mInitData, yet it is read in initView, initData and onResume. When
 * it is null, the price, background video and counter are skipped, and a start request is sent
 * instead of reusing its match result.
 */
class BelvetiaSpeedDatingBoyActivity : BaseActivity(){

    private lateinit var mBinding: ActivitySpeedDatingBoyBinding

    /**
     * 速配初始化数据
     */
    @JvmField
    var mInitData: SpeedDatingInitBean? = null

    /**
     * 选择速配他人的uid
     */
    @JvmField
    var mUserId = 0

    private var randomNumberJob: Job? = null

    /**
     *  来源
     */
    @JvmField
    var mSource = ""

    /**
     * Current counter value shown in tvSpeedDatingNumber. loadView replaces the default 10 with
     * matchMin, and the value is not reset when onResume restarts the counter, so counting
     * continues from the last shown number.
     */
    private var randomNumber: Long = 10

    // 下载视频资源
    private val downLoadHelper by lazy { BelvetiaVideoDownloadHelper("videoSpeedUpMan") }
    /**
     * Video and music downloads use separate helpers, so setting the music listener does not
     * replace the video listener.
     */
    private val mMusicDownLoadHelper by lazy { BelvetiaVideoDownloadHelper("musicSpeedUpMan") }


    private val mSpeedDatingModel: BelvetiaSpeedDatingViewModel by viewModels()

    private val mMusicPlayer by lazy { BelvetiaMp3PlayerHelper() }

    private val videoPlayer by lazy { BelvetiaVideoPlayManager() }


    override fun onCreateContentView(): Any {
        mBinding = ActivitySpeedDatingBoyBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * Every step here reads mBinding, so onCreateContentView must have inflated it first. Title
     * bar setup also applies the stored music switch, which may start the music download.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        playBgVideo()
        registerViewClick()
        loadView()
    }

    @SuppressLint("SetTextI18n")
    private fun loadView() {
        // The fee text and the counter start value come only from mInitData. The camera icon is
        // refreshed either way, using the stored switch, which defaults to true.
        if (null != mInitData) {
            val speedDatingPrice = mInitData?.feeDesc
            mBinding.tvSpeedDatingPrice.text = speedDatingPrice
            randomNumber = mInitData?.matchMin ?: 10
        }
        refreshVideoFaceStatus(BelvetiaMMKVCommonUtils.getBoolean(BelvetiaMMKVCommonKey.SPEED_DATING_MALE_IS_VIDEO_FACE, true))
    }

    /**
     * 刷新摄像头开关状态
     */
    private fun refreshVideoFaceStatus(isCloseVideoFace: Boolean, isClick: Boolean = false) {
        // True means no-face mode is on, shown by the checked icon. Toasts appear only for user
        // clicks, so the initial refresh from loadView stays silent.
        if (isCloseVideoFace){
            // 不露脸摄像头:关
            if (isClick) {
                ToastUtil.showToast("已开启不露脸")
            }
            mBinding.ivSpeedDatingCamera.setBackgroundResource(R.mipmap.login_check_icon)
        }else{
            // 不露脸摄像头:开
            if (isClick) {
                ToastUtil.showToast("已关闭不露脸")
            }
            mBinding.ivSpeedDatingCamera.setBackgroundResource(R.mipmap.login_uncheck_icon)
        }
    }


    private fun startRandomNumberWithCoroutine(start: Long, end: Long) {
        // 停止之前的任务
        stopRandomNumberWithCoroutine()
        // The job runs in lifecycleScope, so it is also cancelled when the activity is destroyed.
        // Stopping the previous job first keeps at most one counter job from this method.
        randomNumberJob = lifecycleScope.launch {
            flow {
                while (isActive) {
                    emit(Unit)
                    delay(5000)
                }
            }.onStart {
                // 立即执行一次
                updateRandomNumberOptimized(start, end)
            }.collect {
                // The flow emits before its first delay, so together with onStart the counter
                // updates twice at once. After that it updates once every 5 seconds while the job
                // stays active.
                updateRandomNumberOptimized(start, end)
            }
        }
    }

    private fun stopRandomNumberWithCoroutine() {
        randomNumberJob?.cancel()
        randomNumberJob = null
    }

    /**
     * 更新随机数
     */
    @SuppressLint("SetTextI18n")
    private fun updateRandomNumberOptimized(start: Long, end: Long) {
        // Throws IllegalArgumentException when matchMin is greater than matchMax.
        require(start <= end) { "Start value must be less than or equal to end value" }
        val random = (1..100).random()
        // Adds a random step of 1 to 100 and caps the result at end. Once end is reached, the next
        // tick restarts from start plus a step. For example, with start 10 and end 200, 190 plus
        // 30 becomes 200, and the next tick with step 5 gives 15. The restart value is not capped,
        // so start plus the step can exceed end.
        randomNumber = if (randomNumber >= end) start + random else (randomNumber + random).coerceAtMost(end)
        // Uses the default locale's grouping, so 1234 may show as "1,234".
        val formattedNumber = NumberFormat.getNumberInstance().format(randomNumber)
        updateUiWithAnimation(formattedNumber)
    }

    /**
     * 更新UI，带动画效果
     */
    private fun updateUiWithAnimation(formattedNumber: String) {
        val textView = mBinding.tvSpeedDatingNumber
        // Fades to half opacity over 150 ms and swaps the text when that animation ends. It then
        // fades back to full opacity over 150 ms.
        textView.animate().alpha(0.5f).setDuration(150).withEndAction {
            textView.text = formattedNumber
            textView.animate().alpha(1f).setDuration(150).start()
        }.start()
    }

    private fun showLoading() {
        mBinding.tvSpeedDatingLoading.text = "正在加入速配，请稍后..."
    }

    /**
     * 播放背景音乐
     */
    private fun playBackGroundMusic() {
        // Each call sets the listener again and queues another download task. On success, the
        // downloaded file's absolute path is handed to the music player.
        mMusicDownLoadHelper.setOnDownloadListener(object :
            BelvetiaIDownloadListener {
            override fun onDownloadSuccess(file: File) {
                file?.apply {
                    mMusicPlayer.play(absolutePath)
                }
            }

            override fun onDownloadFail() {

            }
        })
        mMusicDownLoadHelper.addTask("https://oss.media.example/res/app/match/background_1.mp3")
    }

    /**
     * 播放背景视频
     */
    private fun playBgVideo() {
        // Does nothing without showUrl. A downloaded file is played locally, while a null file or
        // a failed download falls back to streaming showUrl itself.
        mInitData?.showUrl?.also {mShowUrl->
            downLoadHelper.setOnDownloadListener(object :
                BelvetiaIDownloadListener {
                override fun onDownloadSuccess(file: File) {
                    file?.also {
                        videoPlayer.startPlayLocalVideo(
                            mBinding.speedDatingBoyVideoBg,
                            null,
                            it.absolutePath,
                            1,
                            1,
                            false
                        )
                    } ?: videoPlayer.startPlayVideo(
                        mBinding.speedDatingBoyVideoBg,
                        null,
                        mShowUrl,
                        1,
                        1,
                        false
                    )
                }

                override fun onDownloadFail() {
                    videoPlayer.startPlayVideo(
                        mBinding.speedDatingBoyVideoBg,
                        null,
                        mShowUrl,
                        1,
                        1,
                        false
                    )
                }
            })
            downLoadHelper.addTask(mShowUrl)
        }
    }

    private fun initTitleBar() {
        StatusBarUtils.setTitleBarTranslucent(mBinding.titleBar)
        StatusBarUtils.setStatusBarForegroundColor(this, false)
        mBinding.titleBar.setTitle("")
        mBinding.titleBar.setBackIcon(0)
        mBinding.titleBar.setBackText("退出")
        mBinding.titleBar.setBackTextColor(Color.WHITE)
        refreshMusicStatus()
    }

    /**
     * 刷新音乐状态
     */
    private fun refreshMusicStatus(isClick: Boolean = false) {
        // The switch defaults to on. Turning it on starts a fresh download and playback, and
        // turning it off releases the player.
        val isMusicOn = BelvetiaMMKVCommonUtils.getBoolean(BelvetiaMMKVCommonKey.SPEED_DATING_MUSIC_SWITCH, true)
        if (isMusicOn){
            // 音效开
            if (isClick) {
                ToastUtil.showToast("已开启声音")
            }
            mBinding.titleBar.setMenuIcon(R.mipmap.speed_dating_music_icon_on)
            playBackGroundMusic()
        }else{
            // 音频关
            if (isClick) {
                ToastUtil.showToast("已关闭声音")
            }
            mBinding.titleBar.setMenuIcon(R.mipmap.speed_dating_music_icon_off)
            mMusicPlayer.release()
        }
    }

    override fun initData() {
        // 来这里也认为是加入速配
        BelvetiaSpeedDatingHelper.setSpeedDating(true)
        initSpeedDating()
        observeData()
    }

    private fun initSpeedDating() {
        if (null != mInitData) {
            // Reuses the match result carried by mInitData through the same LiveData that the
            // start request fills, so both paths reach the observer in observeData.
            mSpeedDatingModel.mLiveData4Start.postValue(mInitData?.matchResultInfo)
        } else {
            mSpeedDatingModel.requestSpeedDatingStartBoy()
        }
    }


    private fun observeData() {
        // Results without matchResultInfo are ignored. For a match, the call request is sent from
        // the prepareCall callback with the matched user's id and type.
        mSpeedDatingModel.mLiveData4Start.observe(this) { resultBean: SpeedDatingResultBean? ->
            resultBean?.apply {
                matchResultInfo?.also { info ->
                    BelvetiaVideoChatHelper.prepareCall {
                        val userId = info.userId
                        val type = info.type
                        mSpeedDatingModel.requestCallToUser(userId, type)
                    }
                }
            }
        }
        // A room config returned by the call request leads to entering the room, and a cancel
        // result closes the screen.
        mSpeedDatingModel.mLiveData4CallToUser.observe(this) { roomConfig: RoomConfig ->
            handleEnterRoom(roomConfig)
        }
        mSpeedDatingModel.mLiveData4Cancel.observe(this) {
            finish()
        }
    }

    private fun handleEnterRoom(roomConfig: RoomConfig) {
        // Reads the matched user back from the latest start result, and drops the room config if
        // there is none. The match type overwrites roomConfig.type before the call is placed.
        mSpeedDatingModel.mLiveData4Start.value?.matchResultInfo?.let {
            roomConfig.type = it.type
            // 构建对端用户
            val list: MutableList<String> = ArrayList()
            val longToStr = AppUtils.longToStr(it.userId)
            list.add(longToStr)
            // Returns before caching anything or calling when the room config has no room id.
            val roomId = roomConfig.roomId ?: return
            BelvetiaVideoChatHelper.cacheVideoCallRoomId(roomId)
            App.sCall().call(list, 2, roomConfig.j, roomConfig.b, CacheData.mSex, it.type, roomId)
        }
    }

    private fun registerViewClick() {
        // 点击退出
        mBinding.titleBar.setOnBackClickListener( View.OnClickListener {
            exitSpeedDating()
        } )
        // 点击摄像头
        mBinding.ivSpeedDatingCamera.click {
            // Stores the inverted switch and then refreshes with that same inverted value, so the
            // icon matches the stored state.
            val isCloseVideoFace = BelvetiaMMKVCommonUtils.getBoolean(BelvetiaMMKVCommonKey.SPEED_DATING_MALE_IS_VIDEO_FACE, true)
            BelvetiaMMKVCommonUtils.putBoolean(BelvetiaMMKVCommonKey.SPEED_DATING_MALE_IS_VIDEO_FACE, !isCloseVideoFace)
            refreshVideoFaceStatus(!isCloseVideoFace, true)
        }
        // 音乐开关
        mBinding.titleBar.setMenuIconClickListener(View.OnClickListener {
            val isOpenMusic = BelvetiaMMKVCommonUtils.getBoolean(
                BelvetiaMMKVCommonKey.SPEED_DATING_MUSIC_SWITCH, true
            )
            // Inverts the stored switch first, because refreshMusicStatus re-reads the value from
            // MMKV instead of taking it as a parameter.
            BelvetiaMMKVCommonUtils.putBoolean(BelvetiaMMKVCommonKey.SPEED_DATING_MUSIC_SWITCH, !isOpenMusic)
            refreshMusicStatus(true)
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAcceptSuccessEvent(event: EventSpeedDatingBoyClose) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCallNextEvent(event: EventSpeedDatingCallNext) {
        callNextUser()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCallRejectEvent(event: EventSpeedDatingReject) {
        // Cancels the rejected invite and resets the inviter's answer state, then waits 3 seconds
        // and requests a new match. lifecycleScope drops the pending restart if the activity is
        // destroyed during the wait.
        lifecycleScope.launch {
            if (BelvetiaConfigValue.isOpenLog){
                BelvetiaLogUtil.d(TAG, "当前视频房间状态 重试速配等待3s")
            }
            // 点击挂断 挂断即为拒绝
            App.sCall().onCallingCancelBySpeedDating(event.inviteId, event.extraType)
            // 重置速配状态
            mSpeedDatingModel.resetAnswerCallInfo(AppUtils.toLong(event.inviteUserId))
            delay(3000)
            BelvetiaLogUtil.d(TAG, "当前视频房间状态 重启下一个速配")
            mSpeedDatingModel.requestSpeedDatingStartBoy()
        }
    }



    /**
     * 呼叫下一个用户
     */
    private fun callNextUser() {
        // Waits 3 seconds, then asks for a new match. Unlike the reject path, no call state is
        // reset here.
        lifecycleScope.launch {
            if (BelvetiaConfigValue.isOpenLog){
                BelvetiaLogUtil.d(TAG, "当前视频房间状态 重试速配等待3s")
            }
            delay(3000)
            BelvetiaLogUtil.d(TAG, "当前视频房间状态 重启下一个速配")
            mSpeedDatingModel.requestSpeedDatingStartBoy()
        }
    }

    private fun callNextUserByReject() {

    }

    /**
     * A back press opens the quit dialog instead of finishing the screen directly.
     */
    override fun onBackPressed() {
        exitSpeedDating()
    }

    private fun exitSpeedDating() {
        val dialog: BelvetiaSpeedDatingQuitDialog =
            BelvetiaSpeedDatingQuitDialog.newInstance()
        dialog.clickListener = belvetia.bfbcdeba.deaabaab.callback.CallbackInt {
            // With a current match, cancels it using the matched user's id and type. With no match
            // yet, sends the plain exit request instead. This callback does not call finish
            // itself; the screen closes through the cancel LiveData or the close event.
            mSpeedDatingModel.mLiveData4Start.value?.matchResultInfo?.apply {
                val type = this.type
                mSpeedDatingModel.handleSpeedDatingCancel(userId, "", type)
            } ?: run {
                mSpeedDatingModel.existSpeedDatingBoy()
            }
        }
        dialog.show(supportFragmentManager, "")
    }

    override fun onResume() {
        super.onResume()
        // Restarts the counter between matchMin and matchMax only when init data exists. onPause
        // stops it, so it does not tick while the screen is hidden.
        mInitData?.apply {
            startRandomNumberWithCoroutine(matchMin, matchMax)
        }
    }

    override fun onPause() {
        super.onPause()
        stopRandomNumberWithCoroutine()

    }

    /**
     * Enables the EventBus subscriptions above, all of which are delivered on the main thread.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with setSpeedDating(true) in initData, and stops any background music.
        BelvetiaSpeedDatingHelper.setSpeedDating(false)
        mMusicPlayer.release()
    }


}
