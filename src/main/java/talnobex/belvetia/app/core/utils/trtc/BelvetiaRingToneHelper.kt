/*
 * Routes call ringtones, message tones, voice messages and fixed prompt sounds to the shared
 * BelvetiaTrtcRingTonePlayer. A single instance records the active kind of sound in ringToneType,
 * and that state decides what may play. While CALLING, voice, red bag, account and message sounds
 * are refused until stop resets the type to MESSAGE. Every play call passes the same
 * RingToneObserver, which reports completion back so that a voice clip's callback fires and the
 * state resets.
 */
package talnobex.belvetia.app.core.utils.trtc

import talnobex.belvetia.app.main.utils.trtc.BelvetiaTrtcRingTonePlayer
import belvetia.app.core.R
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

open class BelvetiaRingToneHelper {

    /**
     * Set only by the voice play methods, and reported from callbackPlayVoiceResult when playback
     * completes.
     */
    private var playVoiceCallback: CallbackInt? = null

    companion object {
        /**
         * Double-checked locking: the volatile field lets the unlocked first check see a fully
         * built instance, and the locked second check stops two threads from creating two
         * instances.
         */
        @Volatile
        private var ringTonePlayer: BelvetiaRingToneHelper? = null
        fun getInstance(): BelvetiaRingToneHelper {
            if (ringTonePlayer == null) {
                synchronized(BelvetiaRingToneHelper::class.java) {
                    if (ringTonePlayer == null) {
                        ringTonePlayer = BelvetiaRingToneHelper()
                    }
                }
            }
            return ringTonePlayer!!
        }
    }

    internal val TAG = "RingToneHelper_"

    var ringToneType = BelvetiaRingToneType.MESSAGE
        private set

    fun stop(source: String) {
        // Resetting to MESSAGE lifts the CALLING block so other sounds can play again.
        playVoiceCallback = null
        ringToneType = BelvetiaRingToneType.MESSAGE
        BelvetiaTrtcRingTonePlayer.getInstance().stopPlayRawVoice()
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d(TAG, "stop_source:$source")
        }
    }

    /**
     * 暂停
     */
    fun pause() {
        BelvetiaTrtcRingTonePlayer.getInstance().pauseVoice()
    }

    internal fun callbackPlayVoiceResult() {
        // Fires only for voice playback; once a message tone has set the type to MESSAGE, the
        // stored callback is skipped.
        if (ringToneType == BelvetiaRingToneType.VOICE) {
            playVoiceCallback?.onBack(1)
        }
    }


    /**
     * 重播
     */
    fun replay() {
        BelvetiaTrtcRingTonePlayer.getInstance().resumePlayVoice()
    }

    fun stopPlayVoice(source: String) {
        // Leaves a call ringtone or prompt sound running when only voice playback should stop.
        if (ringToneType == BelvetiaRingToneType.VOICE) {
            stop(source)
        }
    }

    fun playCalling() {
        ringToneType = BelvetiaRingToneType.CALLING
        BelvetiaTrtcRingTonePlayer.getInstance()
            .playRawVoice(R.raw.call, 9, observer)
    }

    fun playVoiceUrl(url: String?, playVoiceCallback: CallbackInt?) {
        if (ringToneType == BelvetiaRingToneType.CALLING) {
            BelvetiaLogUtil.d(TAG, "来电停止语音播放：$url")
            return
        }
        if (null != url) {
            // A value containing http is used as is; anything else is completed by
            // AppUtils.getCompletePath.
            val completePath: String = if (url.contains("http")) {
                url
            } else {
                AppUtils.getCompletePath(url)
            }
            this.playVoiceCallback = playVoiceCallback
            ringToneType = BelvetiaRingToneType.VOICE
            BelvetiaLogUtil.d(TAG, "语音播放链接：$url")
            BelvetiaTrtcRingTonePlayer.getInstance()
                .playUrlVoice(completePath, observer)
        }
    }

    fun playVoiceLocalPath(path: String?, playVoiceCallback: CallbackInt?) {
        if (ringToneType == BelvetiaRingToneType.CALLING) {
            BelvetiaLogUtil.d(TAG, "来电停止语音播放：$path")
            return
        }
        path?.let {
            this.playVoiceCallback = playVoiceCallback
            ringToneType = BelvetiaRingToneType.VOICE
            BelvetiaLogUtil.d(TAG, "语音播放链接：$path")
            BelvetiaTrtcRingTonePlayer.getInstance()
                .playUrlVoice(path, observer)
        }
    }


    fun playRedBag() {
        if (ringToneType == BelvetiaRingToneType.CALLING) {
            BelvetiaLogUtil.d(TAG, "来电停止语音播放")
            return
        }
        ringToneType = BelvetiaRingToneType.REDBAG
        BelvetiaTrtcRingTonePlayer.getInstance()
            .playRawVoice(R.raw.red_bag_pen, 0, observer)
    }

    fun playWxAccount() {
        if (ringToneType == BelvetiaRingToneType.CALLING) {
            BelvetiaLogUtil.d(TAG, "来电停止语音播放")
            return
        }
        ringToneType = BelvetiaRingToneType.WX_ACCOUNT
        BelvetiaTrtcRingTonePlayer.getInstance()
            .playRawVoice(R.raw.message_voice_wx, 0, observer)
    }

    /**
     * Created lazily because it holds this helper; the same instance is passed to every play call.
     */
    private val observer: RingToneObserver by lazy {
        RingToneObserver(this)
    }

    fun playMessage(source: String) {
        // Call ringtones and the red bag and account prompts are never interrupted. In MESSAGE or
        // VOICE state the tone plays only if message notifications are enabled, and the type then
        // becomes MESSAGE.
        when (ringToneType) {
            BelvetiaRingToneType.CALLING, BelvetiaRingToneType.REDBAG, BelvetiaRingToneType.WX_ACCOUNT -> {

            }

            else -> {
                if (AppUtils.isOpenMsgNotify()) {
                    ringToneType = BelvetiaRingToneType.MESSAGE
                    BelvetiaTrtcRingTonePlayer.getInstance()
                        .playRawVoice(R.raw.message_voice, 0, observer)
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "playMessage_source:$source")
                    }
                }
            }
        }
    }


}
