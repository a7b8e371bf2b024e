/*
 * Runs a record, preview and upload screen for a voice signature of up to 60 seconds. The playtype
 * field drives it as a state machine: 0 idle, 1 recording, 2 recorded, 3 previewing and 4 paused,
 * and each press of the play button advances it through checkplay. Two CountDownTimers share the
 * time counter, one for recording and one for preview progress. Saving uploads the recorded file,
 * then reports its remote path and length to the presenter, whose success callback closes the
 * screen.
 */
package com.jaltavel.mjy.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.CountDownTimer
import android.os.Environment
import android.view.View

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaUploadDialog
import com.jaltavel.mjy.mvp.presenter.HelloPresenter

import belvetia.app.data.bean.HelloContentAdviceList
import belvetia.app.data.bean.HelloContentAdviceListRequest
import belvetia.base.common.bean.delHelloContentRequest
import belvetia.app.common.bean.refreshHello2
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import com.m7.imkfsdk.utils.permission.PermissionXUtil as BelvetiaPermissionXUtil
import talnobex.com.zysj.mjy.callback.EventCallback
import talnobex.com.zysj.mjy.callback.EventType
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaHelloContract
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.com.zysj.mjy.utils.BelvetiaGiftUtils
import talnobex.com.zysj.mjy.utils.BelvetiaLiveRoomListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.chat.base.manager.BelvetiaSoundPlayer
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaGifUtil
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper
import org.greenrobot.eventbus.EventBus

import kotlinx.android.synthetic.main.lljytcbl_activity_sound_sign.*

import java.io.File
import java.util.Random

/**
 * The shared playtype field holds the screen state, time counts seconds for whichever timer is
 * running, and playtime keeps the length of the finished recording.
 */
class BelvetiaSoundSignActivity : BaseActivity(), BelvetiaHelloContract.View {
    private var mMediaRecorder: MediaRecorder? = null
    var mMediaPlayer: MediaPlayer? = null
        private set
    private var isRecording = false
    var playtype = 0
    private var type = 2
    /**
     * Holds the time of the last accepted save press, so that presses within 2000 ms of it are
     * ignored.
     */
    private var firstPressedTime: Long = 0
    private val mPresenter by lazy {
        HelloPresenter()
    }
    private var mHelloContent = mutableListOf<String>()
    private val mGiftUtils by lazy {
        BelvetiaGiftUtils()
    }

    override fun initData() {
        mPresenter.attachView(this)
        // A non-null mMediaPlayer means a recording session has started and has not been
        // cancelled, so leaving asks for confirmation first; only the openLiveRed callback
        // finishes the screen.
        AppUtil.initBackView(this, "语音签名", 0, false, object : EventCallback {
            override fun callback(type: EventType?) {
                if (mMediaPlayer != null) {
                    DialogHelper().showCloseDialog(this@BelvetiaSoundSignActivity, "语音内容暂未保存,离开将丢失", "坚持离开", "继续编辑", liveRoomListener = object : BelvetiaLiveRoomListener {
                        override fun openLiveRed() {
                            finish()
                        }

                        override fun exitLiveRoom() {
                        }
                    })
                } else {
                    finish()
                }
            }
        })

    }

    override fun initView() {
        // Loads suggested greeting texts and shows a random one when they arrive.
        mPresenter.getHelloContentAdviceList(HelloContentAdviceListRequest(c_id = CacheData.mUserId, c_sex = 1))
        hello_sound_next.setOnClickListener {
            if (mHelloContent.size > 0) {
                hello_sound_text.text = mHelloContent[getNum(mHelloContent.size)]
            }
        }
        hello_sound_play.setOnClickListener {
            // Recording needs the RECORD_AUDIO permission, so every state change waits for it to
            // be granted.
            BelvetiaPermissionXUtil.check(this, { checkplay(playtype) }, Manifest.permission.RECORD_AUDIO)
        }
        hello_sound_cancel.setOnClickListener {
            // Resets the screen to state 0 and releases both media objects; nulling mMediaPlayer
            // tells the back handler that there is nothing left to lose.
            timer2.cancel()
            if (playtype == 3) {
                BelvetiaRingToneHelper.getInstance().stopPlayVoice("语音签名")
            }
            mMediaPlayer?.release()
            mMediaRecorder?.release()
            mMediaPlayer = null
            time = 0
            playtype = 0
            hello_sound_progress.progress = 0
            hello_sound_time.visibility = View.GONE
            hello_sound_cancel.visibility = View.GONE
            hello_sound_save.visibility = View.GONE
            // Restores the 60-second scale used while recording, because preview sets the maximum
            // to playtime.
            hello_sound_progress.setMax(60)
            hello_sound_text2.text = "点击录制语音招呼"
            BelvetiaSoundPlayer.stopVoice(soundSignIcon, R.mipmap.lljytcbl_sound_play_ic)
        }
        hello_sound_save.setOnClickListener {
            if (System.currentTimeMillis() - firstPressedTime > 2000) {
                firstPressedTime = System.currentTimeMillis()
                uploadListener()
            }
        }
    }


    /**
     * 初始化音频录制类
     */
    @SuppressLint("WrongConstant")
    fun SuperMediaManager(context: Context) {
        try {
            // MediaRecorder requires this order: audio source, then output format, then encoder.
            // Any other order throws an exception, which the catch below only prints.
            mMediaRecorder = MediaRecorder().apply {
                //从麦克风源进行录音
                setAudioSource(MediaRecorder.AudioSource.MIC)
            }
            //设置输出格式 MPEG_4
            mMediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            //设置音频编码方式 该项目中使用AAC
            mMediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            //实例化出音频播放对象
            mMediaPlayer = MediaPlayer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var filepath = ""

    /**
     * 开始录制
     */
    fun startRecord() {
        try {
            val externalCacheDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            // The fixed file name means each new recording overwrites the last one. If external
            // storage is unavailable, the !! throws, the catch logs it and isRecording stays
            // false.
            filepath = "${externalCacheDir!!.absolutePath}${File.separator}daltavia_sound.m4a"
            BelvetiaLogUtil.d("custplay", "startRecord file path:${filepath}")
            // filepath is set before this guard, so a repeated call still leaves it pointing to
            // the same file.
            if (isRecording) {
                return
            }
            //设置输出文件
            mMediaRecorder?.setOutputFile(filepath)
            //准备录音
            mMediaRecorder?.prepare();
            //开始录音
            mMediaRecorder?.start();
            isRecording = true
            BelvetiaLogUtil.d("custplay", "startRecord record succ...")
        } catch (e: Exception) {
            BelvetiaLogUtil.d("custplay", "startRecord record fail:${e}")
        }
    }

    /**
     * 结束录制
     */
    fun stopRecord() {
        if (null != mMediaRecorder && isRecording) {
            try {
                mMediaRecorder?.stop()
                // reset returns the recorder to its initial state. isRecording is cleared even on
                // failure so later calls do not try to stop it again.
                mMediaRecorder?.reset()
                isRecording = false
            } catch (e: Exception) {
                isRecording = false
                e.printStackTrace()
            }
        }
    }

    var playtime = 0

    var time = 0
    var isplay = true
    /**
     * Counts seconds while recording. onFinish fires at the 60-second limit and moves the screen
     * to state 2 just as a manual stop would.
     */
    private val timer = object : CountDownTimer(60000, 1000) {
        override fun onTick(l: Long) {
            runOnUiThread {
                time += 1
                hello_sound_progress.progress = time
                hello_sound_time.text = mGiftUtils.formatTime(time)
            }
        }

        override fun onFinish() {
            stopRecord()
            playtype = 2
            hello_sound_save.visibility = View.VISIBLE
            hello_sound_cancel.visibility = View.VISIBLE
            hello_sound_text2.text = "试听"
            BelvetiaSoundPlayer.stopVoice(soundSignIcon, R.mipmap.lljytcbl_sound_playic)
            // The finished length is copied into playtime before time is cleared, because preview
            // and upload both read playtime.
            playtime = time
            hello_sound_time.text = mGiftUtils.formatTime(playtime)
            time = 0
        }
    }
    /**
     * Used as an open-ended one-second ticker for preview progress; the long duration only has to
     * exceed any recording length.
     */
    private val timer2 = object : CountDownTimer(6000000, 1000) {
        override fun onTick(l: Long) {
            runOnUiThread {
                // While paused, isplay is false, so time stops advancing but the end check still
                // runs each tick.
                if (isplay) {
                    time += 1
                    hello_sound_progress.progress = time
                    hello_sound_time.text = mGiftUtils.formatTime(time)
                }
                // Preview ends when the counter reaches the recorded length. For example, with
                // playtime 5 the fifth counted tick calls onFinish, which cancels this timer.
                if (time == playtime) {
                    onFinish()
                }
            }
        }

        override fun onFinish() {
            isplay = false
            time = 0
            playtype = 2
            hello_sound_save.visibility = View.VISIBLE
            hello_sound_cancel.visibility = View.VISIBLE
            hello_sound_text2.text = "试听"
            BelvetiaSoundPlayer.stopVoice(soundSignIcon, R.mipmap.lljytcbl_sound_playic)
            hello_sound_time.text = mGiftUtils.formatTime(playtime)
            this.cancel()
        }
    }

    /**
     * Receives the current playtype and moves to the next state: record, stop, preview, pause or
     * resume.
     */
    fun checkplay(type: Int) {
        when (type) {
            0 -> {
                //开始录音
                if (!AppUtils.showVideoCallingToast()) {
                    // A fresh recorder is built for every take, because the previous one may have
                    // been released by cancel or by a short recording.
                    SuperMediaManager(this)
                    time = 0
                    //开始录音
                    timer.start()
                    BelvetiaGifUtil.show(this, soundSignIcon, R.mipmap.lljytcbl_sound_play_gif)
                    hello_sound_time.visibility = View.VISIBLE
                    hello_sound_progress.setMax(60)
                    hello_sound_text2.text = "录制中"
                    playtype = 1
                    startRecord()
                    // When startRecord fails, isRecording is still false, so the timer is stopped
                    // and the cancel handler resets the screen.
                    if (!isRecording) {
                        timer.cancel()
                        hello_sound_cancel.performClick()
                    }
                } else {
                    showToast(this, "正在通话中,请稍后重试")
                }
            }
            1 -> {
                //结束录音
                stopRecord()
                // Only takes longer than two counted seconds are kept. If the user stops after two
                // ticks, time is 2 and the take is discarded with a toast.
                if (time > 2) {
                    timer.cancel()
                    playtype = 2
                    BelvetiaSoundPlayer.stopVoice(soundSignIcon, R.mipmap.lljytcbl_sound_playic)
                    hello_sound_text2.text = "试听"
                    hello_sound_save.visibility = View.VISIBLE
                    hello_sound_cancel.visibility = View.VISIBLE
                    playtime = time
                    time = 0
                } else {
                    mMediaPlayer?.release()
                    mMediaRecorder?.release()
                    mMediaPlayer = null
                    showToast(this, "录制时间不少于2s哦")
                    hello_sound_progress.progress = 0
                    timer.cancel()
                    time = 0
                    playtype = 0
                    hello_sound_time.visibility = View.GONE
                    BelvetiaSoundPlayer.stopVoice(soundSignIcon, R.mipmap.lljytcbl_sound_play_ic)
                    hello_sound_text2.text = "点击录制语音招呼"
                }
            }
            2 -> {
                timer2.start()
                // The progress bar is rescaled so a full bar equals the recorded length.
                hello_sound_progress.setMax(playtime)
                playtype = 3
                isplay = true
                hello_sound_save.visibility = View.VISIBLE
                hello_sound_cancel.visibility = View.VISIBLE
                BelvetiaSoundPlayer.stopVoice(soundSignIcon, R.mipmap.lljytcbl_sound_stopic)
                hello_sound_text2.text = "试听中"
                BelvetiaRingToneHelper.getInstance().playVoiceLocalPath(filepath, playVoiceCallback = {
                    if (it == 1) {
                        playtype = 2
                        hello_sound_text2.text = "试听"
                        BelvetiaSoundPlayer.stopVoice(soundSignIcon, R.mipmap.lljytcbl_sound_playic)
                    }
                })
            }
            3 -> {
                playtype = 4
                isplay = false
                hello_sound_save.visibility = View.VISIBLE
                hello_sound_cancel.visibility = View.VISIBLE
                BelvetiaSoundPlayer.stopVoice(soundSignIcon, R.mipmap.lljytcbl_sound_playic)
                hello_sound_text2.text = "试听"
                // Pausing leaves timer2 running; isplay = false only freezes its counter.
                BelvetiaRingToneHelper.getInstance().pause()
            }
            4 -> {
                playtype = 3
                isplay = true
                hello_sound_save.visibility = View.VISIBLE
                hello_sound_cancel.visibility = View.VISIBLE
                BelvetiaSoundPlayer.stopVoice(soundSignIcon, R.mipmap.lljytcbl_sound_stopic)
                hello_sound_text2.text = "试听中"
                // Resuming continues from the paused position, and timer2 resumes counting from
                // the frozen time.
                BelvetiaRingToneHelper.getInstance().replay()
            }
        }
    }

    /**
     * Returns a random index in [0, endNum), or 0 when endNum is zero or negative, so callers
     * check the list size first.
     */
    fun getNum(endNum: Int): Int {
        if (endNum > 0) {
            return Random().nextInt(endNum)
        }
        return 0
    }

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_sound_sign
    }

    override fun start() {
    }

    override fun getHelloContentAdviceListSuccess(userInfo: HelloContentAdviceList) {
        // With an empty list the next button is hidden and the previous text stays.
        if (userInfo.contentList.size > 0) {
            mHelloContent = userInfo.contentList
            hello_sound_text.text = mHelloContent[getNum(mHelloContent.size)]
            hello_sound_next.visibility = View.VISIBLE
        } else {
            hello_sound_next.visibility = View.GONE
        }
    }

    override fun getuploadVoiceSignSuccess(userInfo: refreshHello2) {
        BelvetiaShenCeTrackHelper.mainFunction("完善资料")
        BelvetiaUploadDialog.stop(this@BelvetiaSoundSignActivity)
        showToast(this, "保存成功")
        // The flag and the posted string event tell other screens that the profile changed.
        Constants.voiceSignUpdate = true
        EventBus.getDefault().post("updateCompleteInfo")
        finish()
    }

    /**
     * Both error paths only dismiss the upload dialog and show no message.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        BelvetiaUploadDialog.stop(this)
    }

    override fun showError2(code: Int, msg: String) {
        BelvetiaUploadDialog.stop(this)
    }

    override fun sureExitRoom(source: String) {
    }

    /**
     * Cleans up only when a recording is in progress; a preview or a finished take is left as it
     * is.
     */
    override fun onStop() {
        super.onStop()
        if (isRecording) {
            stopRecord()
            timer.cancel()
            timer2.cancel()
            mMediaPlayer?.release()
            mMediaRecorder?.release()
            mMediaPlayer = null
            time = 0
            playtype = 0
            hello_sound_progress.progress = 0
            hello_sound_time.visibility = View.GONE
            hello_sound_cancel.visibility = View.GONE
            hello_sound_save.visibility = View.GONE
            hello_sound_progress.setMax(60)
            hello_sound_text2.text = "点击录制语音招呼"
            BelvetiaSoundPlayer.stopVoice(soundSignIcon, R.mipmap.lljytcbl_sound_play_ic)
        }
    }

    /**
     * Cancelling both timers stops tick callbacks from touching views after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer2.cancel()
        timer.cancel()
        mMediaPlayer?.release()
        mMediaRecorder?.release()
    }

    /**
     * 上传语音签名
     */
    private fun uploadListener() {
        AppUtil.trackEvent(this, "click_Save_InVoiceSignature_InEditInformation")
        BelvetiaUploadDialog.handle(this)
        // The local name is the current millisecond count plus ".mp3", even though the file was
        // recorded as AAC in an MPEG-4 container.
        val fileName = System.currentTimeMillis().toString() + ".mp3"
        BelvetiaUploadUtils.upload("voiceSign/", fileName, filepath, 2, object : BelvetiaUploadListener {

            override fun uploadSuccess(fileName3: String, duration: Int) {
                // 拼接语音签名的存储路径
                val url = "voiceSign/" + CacheData.mUserId.toString() + "_" + fileName3
                // The duration sent is playtime, the counted seconds, rather than the duration
                // value passed into this callback.
                mPresenter.getuploadVoiceSign(delHelloContentRequest(CacheData.mUserId, url, playtime))
            }

            override fun uploadFail(errMsg: String) {
                /**
                 * 隐藏进度条
                 */
                BelvetiaUploadDialog.stop(this@BelvetiaSoundSignActivity)
                showToast(this@BelvetiaSoundSignActivity, "上传失败，请稍后重试")
            }

            override fun uploadProgress(current: Long, total: Long) {

            }

        }, this, CacheData.mUserId)
    }
}
