/*
 * Plays bundled tones and remote audio through the TRTC audio effect manager from one shared
 * instance, one piece at a time. Raw resources are registered by file name, given small music ids,
 * copied once into app storage and then played from that file. The current music id, raw id, path
 * and the play and pause flags are shared by every method, and each new start stops whatever was
 * playing first. A copied tone's path is remembered only when onStart runs after a first play, so
 * later plays skip the copy.
 */
package talnobex.belvetia.app.main.utils.trtc

import android.content.Context
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.trtc.TRTCCloud
import belvetia.app.main.R
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaVideoDownloadHelper
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

open class BelvetiaTrtcRingTonePlayer {

    private val TAG = "TrtcRingTonePlayer_"
    /**
     * Raw resource id to the music id handed to TRTC, numbered from 1; url playback uses id 0 and
     * -1 means nothing is playing.
     */
    private val ringToneIdMap = mutableMapOf<Int, Int>()
    private val ringToneNameMap = mutableMapOf<Int, String>()
    /**
     * Raw resource id to the copied file path; written only in onStart, so a tone counts as cached
     * only after it has started once.
     */
    private val ringTonePathMap = mutableMapOf<Int, String>()
    /**
     * True only while the current tone was just copied, telling onStart to cache its path; cached
     * and url plays set it false.
     */
    private var isFirstPlay = false
    private var playVoicePath: String? = null
    /**
     * 0 while idle or playing a url, which keeps onStart from caching anything for those plays.
     */
    private var playResId: Int = 0
    private var mTRTCCloud: TRTCCloud? = null
    private var mEffectManager: TXAudioEffectManager? = null
    private var playVoiceId: Int = -1//当前的音乐ID
    private var isPlayVoice = false//当前是否在播放
    private var isPauseVoice = false//当前是否暂停

    private val copyHelper: BelvetiaVideoDownloadHelper by lazy {
        BelvetiaVideoDownloadHelper("localRingTone")
    }

    companion object {
        @Volatile
        private var ringTonePlayer: BelvetiaTrtcRingTonePlayer? = null
        fun getInstance(): BelvetiaTrtcRingTonePlayer {
            if (ringTonePlayer == null) {
                synchronized(BelvetiaTrtcRingTonePlayer::class.java) {
                    if (ringTonePlayer == null) {
                        ringTonePlayer = BelvetiaTrtcRingTonePlayer()
                    }
                }
            }
            return ringTonePlayer!!
        }
    }

    init {
        //本地呼叫音
        ringToneNameMap[R.raw.call] = "call.mp3"

        //挂电话音
        ringToneNameMap[R.raw.end] = "end.mp3"

        //配对音乐
        ringToneNameMap[R.raw.match_musicbg] = "match_musicbg.mp3"

        //消息声音
        ringToneNameMap[R.raw.message_voice] = "message_voice.mp3"

        //消息声音-无线
        ringToneNameMap[R.raw.message_voice_wx] = "message_voice_wx.mp3"

        //红包语音
        ringToneNameMap[R.raw.red_bag_pen] = "red_bag_pen.mp3"

        var voiceMessageKey = 0
        // mutableMapOf keeps insertion order, so the six tones get ids 1 to 6 in the order above:
        // call is 1 and red_bag_pen is 6.
        for ((key, _) in ringToneNameMap) {//用id进行标记防止冲突
            voiceMessageKey++
            ringToneIdMap[key] = voiceMessageKey
        }
    }


    /**
     * Binds to the shared TRTC instance. Each play method calls this on demand when either
     * reference is still null.
     */
    private fun init(context: Context) {
        mTRTCCloud = TRTCCloud.sharedInstance(context)
        mEffectManager = mTRTCCloud?.audioEffectManager
        mTRTCCloud?.setAudioRoute(0)//0: 扬声器
    }

    /**
     * 播放本地音乐
     */
    fun playRawVoice(
        rawId: Int,
        loopCount: Int,
        observer: TXAudioEffectManager.TXMusicPlayObserver
    ) {
        if (mTRTCCloud == null || mEffectManager == null) {
            init(BelvetiaKBaseAgent.context)
        }
        // A raw id not in the name map has neither a music id nor a name, so the call returns
        // without touching the observer.
        val voiceId: Int? = ringToneIdMap[rawId]//音乐id
        val voicePath = ringTonePathMap[rawId]//音频的路径
        // Cached tone: play the stored file directly with no copy.
        if (voicePath != null && voiceId != null) {//如果当前声音数据已经存在了
            isFirstPlay = false
            startPlayVoice(voicePath, voiceId, rawId, loopCount, observer)
        } else {
            val voiceName = ringToneNameMap[rawId]
            if (voiceName != null) {
                // The copy reuses an existing file of the same name, so a tone copied in an
                // earlier session is not written again.
                val newVoicePath =
                    copyRawToInternalStorage(context = BelvetiaKBaseAgent.context, rawId, voiceName)//新加入的声音数据
                // Raw ids not registered in the init block have no music id and play nothing.
                // A tone that could not be copied plays nothing and completes with an error.
                if (voiceId != null && newVoicePath.isNotEmpty()) {
                    isFirstPlay = true
                    startPlayVoice(newVoicePath, voiceId, rawId, loopCount, observer)
                } else if (voiceId != null) {
                    observer.onComplete(voiceId, -1)
                }
            }
        }
    }

    /**
     * Takes effect only while something is playing and the effect manager exists; the playing flag
     * stays set so resume can find the id.
     */
    fun pauseVoice() {
        if (isPlayVoice) {
            mEffectManager?.let {
                it.pausePlayMusic(playVoiceId)
                isPauseVoice = true
            }
        }
    }

    fun resumePlayVoice() {
        if (isPauseVoice) {
            mEffectManager?.let {
                it.resumePlayMusic(playVoiceId)
                isPauseVoice = false
            }
        }
    }

    /**
     * 播放远程路径资源音乐
     */
    fun playUrlVoice(url: String, observer: TXAudioEffectManager.TXMusicPlayObserver) {
        if (mTRTCCloud == null || mEffectManager == null) {
            init(BelvetiaKBaseAgent.context)
        }

        isFirstPlay = false
        // Music id 0 with raw id 0 means onStart never caches the url, and a loop count of 0 is
        // passed straight to the engine.
        startPlayVoice(url, 0, 0, 0, observer)
    }

    /**
     * The engine is told to stop only for a valid id, but the shared state is cleared on every
     * call, including when nothing was playing.
     */
    fun stopPlayRawVoice() {
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d(TAG, "RingToneHelper_停止声音播放：${isPlayVoice}_$playVoiceId")
        }
        if (isPlayVoice) {
            mEffectManager?.let {
                if (playVoiceId != -1) {
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "RingToneHelper_停止声音播放")
                    }
                    it.stopPlayMusic(playVoiceId)
                }
            }
        }
        playResId = 0
        playVoiceId = -1
        isPlayVoice = false
        playVoicePath = null
    }

    private fun startPlayVoice(
        voicePath: String,
        voiceId: Int,
        rawId: Int,
        loopCount: Int,
        callBack: TXAudioEffectManager.TXMusicPlayObserver
    ) {
        // Without an effect manager nothing plays and the observer is never registered or called.
        mEffectManager?.let {
            // Stopping first keeps a single track playing and resets state before the new values
            // are set.
            stopPlayRawVoice()
            isPlayVoice = true
            playResId = rawId
            playVoiceId = voiceId
            playVoicePath = voicePath
            val params = TXAudioEffectManager.AudioMusicParam(voiceId, voicePath)
            params.publish = false //是否让远端听到
            params.loopCount = loopCount

            it.startPlayMusic(params)
            // Must follow the assignment of playVoiceId above, because the volume is applied to
            // that id.
            setVoiceVolume()
            it.setMusicObserver(voiceId, callBack)//设置监听器
        }
    }


    private fun setVoiceVolume() {
        // The tone's own playout volume comes from the stored chat room music setting, 100 when
        // unset.
        mEffectManager?.setMusicPlayoutVolume(
            playVoiceId,
            BelvetiaMMKVCommonUtils.getInt(BelvetiaMMKVCommonKey.CHAT_ROOM_MUSIC_VOLUME, 100)
        )
    }

    /**
     * Caches only a first play with a valid id, path and raw id. For example, the first play of
     * R.raw.call copies the file, this stores its path, and the next play of the same id takes the
     * cached branch.
     */
    fun onStart(cur: Int, count: Int) {//开始播放
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d(TAG, "当前的音乐播放啊 onStart")
        }
        if (isFirstPlay && playVoiceId != -1 && playVoicePath != null && playResId != 0 && playVoicePath != null) {//第一次存储
            ringTonePathMap[playResId] = playVoicePath!!
        }
    }

    /**
     * Logs only; progress values are not stored.
     */
    fun onPlayProgress(cur: Int, duration: Long, position: Long) {//播放进度
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d(TAG, "当前的音乐播放啊 onPlayProgress:$cur" + "_" + duration + "_" + position)
        }
    }

    /**
     * Logs only; state is left as is and is reset by the next stop or start.
     */
    fun onComplete(cur: Int, errCode: Int) {//播放完成
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d(TAG, "当前的音乐播放啊 onComplete")
        }
    }


    /**
     * 复制raw资源音频到内部存储
     * @param context
     * @param rawResId R.raw资源ID
     * @param fileName 资源文件名
     */
    private fun copyRawToInternalStorage(context: Context, rawResId: Int, fileName: String): String {
        try {
            val resources = context.resources
            val fileNameNew = copyHelper.createFileName(fileName)
            val targetFile = File(copyHelper.getFileDirPath(), fileNameNew)
            if (targetFile.exists()) {
                return copyHelper.getCacheVideoPath(fileName)
            }
            // The data goes to a .tmp file first and is renamed afterwards, so an interrupted copy
            // never leaves a partial file under the final name for the exists check to accept.
            val tempFile = File(targetFile.path + ".tmp")
            resources.openRawResource(rawResId).use { inputStream ->
                FileOutputStream(tempFile).use { outputStream ->
                    // Kotlin的IO扩展函数
                    inputStream.copyTo(outputStream)
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "copy data")
                    }
                }
            }
            // A failed rename is thrown into the catch below, so it also yields an empty string.
            if (!tempFile.renameTo(targetFile)) {
                throw IOException("rename failed: ${targetFile.path}")
            }
            return copyHelper.getCacheVideoPath(fileName)
        } catch (e: Exception) {
            BelvetiaLogUtil.d(TAG, "copy raw failed: $fileName, ${e.message}")
            return ""
        }
    }
}
