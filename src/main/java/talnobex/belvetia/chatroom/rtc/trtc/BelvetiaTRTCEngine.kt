/*
 * Wraps the shared TRTCCloud instance as the voice-room engine. init configures the SDK and its
 * listeners, enterRoom joins with the given role, switchRole starts or stops local audio, and
 * exitRoom leaves and drops the cloud reference. Saved mic and music volumes are re-read from MMKV
 * on init, room entry, role switch and music start, and setAudioCaptureVolume does nothing while
 * mIsCloseMic is set. Background music runs through the SDK effect manager keyed by audioFileId,
 * with playback events sent to BelvetiaMusicPlayerHelper. Lyric state from sendLrcProgress rides
 * as JSON on outgoing audio frames, and JSON on remote frames is parsed and handed back to the
 * same helper.
 */
package talnobex.belvetia.chatroom.rtc.trtc

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import belvetia.music.player.bean.BelvetiaChatRoomMusicItemBean
import belvetia.chatroom.rtc.bean.BelvetiaLrcPlayInfo
import belvetia.voice.chatroom.bean.BelvetiaNetworkQuality
import belvetia.voice.chatroom.bean.BelvetiaRoomParams
import belvetia.voice.chatroom.bean.BelvetiaVolumeInfo
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.chatroom.voice.interfaces.BelvetiaIAudioRTCEventListener
import talnobex.belvetia.chatroom.voice.interfaces.BelvetiaIEngine
import talnobex.belvetia.chatroom.voice.interfaces.BelvetiaIRtcEngine
import talnobex.belvetia.chatroom.music.utils.BelvetiaMusicPlayerHelper
import org.json.JSONException

/**
 * Normally reached through getInstance. Every use of mTRTCCloud is a safe call, so those calls do
 * nothing before init and after exitRoom.
 */
class BelvetiaTRTCEngine : BelvetiaIRtcEngine {
    /**
     * Receives room, volume, network and audio-availability callbacks from InternalListener; while
     * it is null those callbacks are dropped.
     */
    private var eventListener: BelvetiaIAudioRTCEventListener? = null

    private var mTRTCCloud: TRTCCloud? = null
    /**
     * Assigned from mTRTCCloud in init; music playback, per-track music volume and voice capture
     * volume all go through it. exitRoom does not clear it.
     */
    private var mEffectManager: TXAudioEffectManager? = null

    /**
     * Written only by switchRole and recycle; enterRoom does not set it even when params.isAnchor
     * is true.
     */
    var mIsAnchor = false
        private set

    /**
     * Resets music and lyric bookkeeping so the singleton can be reused. It does not stop playback
     * or touch the SDK objects, mIsCloseMic, isFromOtherRoom or lrcPlayInfo.flag. With audioFileId
     * back at 0, setMusicPlayoutVolume falls back to the helper's local item id.
     */
    fun recycle() {
        mIsAnchor = false
        playProgress = 0
        audioFileId = 0
        isPauseMusic = false
        isPlayMusic = false
        lrcPlayInfo.lyric = ""
        lrcPlayInfo.index = 0
        lrcPlayInfo.progress = 0
        lrcPlayInfo.text1 = ""
        lrcPlayInfo.text2 = ""
        lrcPlayInfo.text3 = ""
    }
    /**
     * Must run before enterRoom, since almost every other method goes through mTRTCCloud. It
     * registers InternalListener, sets QoS to prefer smoothness, asks for volume reports every 800
     * ms, and ties volume to the media stream. It then applies the capture volumes and installs
     * the frame hooks. Returns this so calls can be chained.
     */
    override fun init(context: Context): BelvetiaIEngine {
        BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 init 1")
        mTRTCCloud = TRTCCloud.sharedInstance(context)
        mTRTCCloud?.setListener(InternalListener())
        val qosParam = TRTCCloudDef.TRTCNetworkQosParam()
        qosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH
        qosParam.controlMode = 1
        mTRTCCloud?.setNetworkQosParam(qosParam)
        mTRTCCloud?.enableAudioVolumeEvaluation(800, true)
        // Fetched only after the cloud exists; if it is null, every music and voice-capture call
        // below is skipped.
        mEffectManager = mTRTCCloud?.audioEffectManager
        mTRTCCloud?.setAudioRoute(0)
        mTRTCCloud?.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeMedia)
        // Capture starts from the saved music volume, or 0 while the mic is closed; the next call
        // replaces it with the saved mic volume unless the mic is closed.
        mTRTCCloud?.setAudioCaptureVolume(
            if (mIsCloseMic) 0 else BelvetiaMMKVCommonUtils.getInt(
                BelvetiaMMKVCommonKey.CHAT_ROOM_MUSIC_VOLUME, 100
            )
        )
        // Must come after mEffectManager is assigned, because it also sets the effect manager's
        // voice capture volume.
        setAudioCaptureVolume(
            BelvetiaMMKVCommonUtils.getInt(
                BelvetiaMMKVCommonKey.CHAT_ROOM_MIC_VOLUME, 100
            )
        )
        // Needs mTRTCCloud to be set, so it stays at the end of init.
        initAudioFrameListener()
        return this
    }

    /**
     * Joins with the string room id, credentials and a role taken from params.isAnchor, then
     * reapplies the saved music and mic volumes. It returns 0 whatever happens. The real outcome
     * arrives later through InternalListener.onEnterRoom.
     */
    override fun enterRoom(params: BelvetiaRoomParams): Int {
        params.also {
            val param = TRTCCloudDef.TRTCParams()
            param.strRoomId = it.roomIdStr
            param.userId = it.userId
            param.role = if (it.isAnchor) TRTCCloudDef.TRTCRoleAnchor else TRTCCloudDef.TRTCRoleAudience
            param.sdkAppId = it.sdkAppId
            param.userSig = it.userSig
            param.privateMapKey = it.privateMapKey
            mTRTCCloud?.enterRoom(param, 1)

            //默认调节回来
            setMusicPlayoutVolume(
                BelvetiaMMKVCommonUtils.getInt(
                    BelvetiaMMKVCommonKey.CHAT_ROOM_MUSIC_VOLUME,
                    100
                )
            )
            // Skipped while the mic is closed, so rejoining with the mic off leaves capture at the
            // 0 set by updateMicSwitch.
            setAudioCaptureVolume(
                BelvetiaMMKVCommonUtils.getInt(
                    BelvetiaMMKVCommonKey.CHAT_ROOM_MIC_VOLUME,
                    100
                )
            )
        }

        return 0
    }

    /**
     * Only stores the value; recycle does not reset it.
     */
    fun setFromOtherRoom(isFromOtherRoom: Boolean) {
        this.isFromOtherRoom = isFromOtherRoom
    }

    /**
     * Local capture is stopped before leaving. The cloud reference is then dropped, so calls
     * through mTRTCCloud do nothing until init runs again.
     */
    override fun exitRoom() {
        mTRTCCloud?.let {
            it.stopLocalAudio()
            it.exitRoom()
        }
        mTRTCCloud = null

    }

    /**
     * True while the user has closed the mic. It makes setAudioCaptureVolume return early, and
     * init reads it to pick the starting capture volume.
     */
    private var mIsCloseMic = false
    /**
     * Closing sets capture volume to 0 instead of stopping local audio. Opening restores the saved
     * mic volume directly on mTRTCCloud rather than through setAudioCaptureVolume, so the effect
     * manager's voice capture volume is not changed here.
     */
    override fun updateMicSwitch(isCloseMic: Boolean) {
        mIsCloseMic = isCloseMic
        mTRTCCloud?.let {
            if (isCloseMic) {
                BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 当前的麦克风状态啊 trtc麦克风 关闭")
                it.setAudioCaptureVolume(0)
            } else {
                BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 当前的麦克风状态啊 trtc麦克风 打开")
                it.setAudioCaptureVolume(
                    BelvetiaMMKVCommonUtils.getInt(
                        BelvetiaMMKVCommonKey.CHAT_ROOM_MIC_VOLUME,
                        100
                    )
                )
            }
        }
    }

    /**
     * Anchor: switch the SDK role, send the low-latency JSON command to the experimental API, then
     * start local audio. Audience: switch the role and stop local audio. Both paths then reapply
     * the saved mic volume, which is skipped while the mic is closed. Nothing happens when
     * mTRTCCloud is null.
     */
    override fun switchRole(anchor: Boolean) {
        BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 switchRole 1")
        mTRTCCloud?.also {
            if (anchor) {
                BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 switchRole 2")
                mIsAnchor = true
                it.switchRole(TRTCCloudDef.TRTCRoleAnchor)
                it.callExperimentalAPI("{\"api\":\"setLowLatencyModeEnabled\",\"params\":{\"enable\":true}}")
                it.startLocalAudio(3)
            } else {
                BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 switchRole 3")
                mIsAnchor = false
                it.switchRole(TRTCCloudDef.TRTCRoleAudience)
                mTRTCCloud?.stopLocalAudio()
            }
            setAudioCaptureVolume(
                BelvetiaMMKVCommonUtils.getInt(
                    BelvetiaMMKVCommonKey.CHAT_ROOM_MIC_VOLUME,
                    100
                )
            )
        }
    }

    /**
     * Id of the current music track. It stays 0 until a track is started after init or recycle,
     * and while it is 0 setMusicPlayoutVolume uses the helper's local item id instead.
     */
    private var audioFileId = 0
    private var isPlayMusic = false
    /**
     * Stops a track still marked as playing, then starts the new one with publish = true so it is
     * mixed into the room stream. The saved music volume is applied to the new id before start.
     * Observer callbacks send start (with this info bean), progress and completion to
     * BelvetiaMusicPlayerHelper. Nothing runs when mEffectManager is null.
     */
    fun startPlayMusic(audioFileId: Int, filePath: String, info: BelvetiaChatRoomMusicItemBean, isLoop: Boolean) {
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d(TAG, "当前的音乐播放啊 $audioFileId" + "_" + filePath)
        }
        mEffectManager?.let {
            if (isPlayMusic) {
                // Stops the previous id, so it has to run before audioFileId is replaced below.
                stopPlayMusic()
            }
            this.audioFileId = audioFileId
            val param = TXAudioEffectManager.AudioMusicParam(this.audioFileId, filePath)
            param.publish = true
            // audioFileId already holds the new id here, so the track volume targets the new
            // track. This call also sets the SDK playout volume.
            setMusicPlayoutVolume(
                BelvetiaMMKVCommonUtils.getInt(
                    BelvetiaMMKVCommonKey.CHAT_ROOM_MUSIC_VOLUME,
                    100
                )
            )
            it.startPlayMusic(param)
            isPlayMusic = true
            it.setMusicObserver(this.audioFileId, object : TXAudioEffectManager.TXMusicPlayObserver {
                override fun onStart(id: Int, errCode: Int) {
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "当前的音乐播放啊 onStart")
                    }
                    BelvetiaMusicPlayerHelper.getInstance()
                        .onPrepared(info)
                }

                override fun onPlayProgress(id: Int, curPtsMs: Long, durationMs: Long) {
                    // Last reported position in milliseconds; recycle sets it back to 0.
                    playProgress = curPtsMs
                    BelvetiaMusicPlayerHelper.getInstance()
                        .onProgress(durationMs, curPtsMs)
                }

                override fun onComplete(id: Int, errCode: Int) {
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "当前的音乐播放啊 onComplete")
                    }
                    BelvetiaMusicPlayerHelper.getInstance()
                        .onCompletion()
                }

            })
        }

    }

    private var isFromOtherRoom: Boolean = false

    private var playProgress: Long = 0

    private var isPauseMusic: Boolean = false

    /**
     * Stops the id held in audioFileId but keeps that id, so later volume calls still target it.
     */
    fun stopPlayMusic() {
        mEffectManager?.let {
            it.stopPlayMusic(audioFileId)
            isPlayMusic = false
        }
    }

    /**
     * Acts on the current audioFileId; only isPauseMusic changes, and isPlayMusic stays true.
     */
    fun pausePlayMusic() {
        mEffectManager?.let {
            it.pausePlayMusic(audioFileId)
            isPauseMusic = true
        }
    }

    fun resumePlayMusic() {
        mEffectManager?.let {
            it.resumePlayMusic(audioFileId)
            isPauseMusic = false
        }
    }

    /**
     * Sets the SDK capture volume and then the effect manager's voice capture volume to the same
     * value. While the mic is closed it returns before either call, so the 0 from updateMicSwitch
     * stays in place. Example: mic closed and saved value 80 means capture stays 0; after
     * updateMicSwitch(false), the SDK capture volume becomes 80.
     */
    fun setAudioCaptureVolume(volume: Int) {
        if (mIsCloseMic) {
            if (BelvetiaConfigValue.isOpenLog) {
                BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 当前的麦克风状态啊 设置当前的麦克风的音量收音,麦克风已关闭：$volume")
            }

            return
        }
        mTRTCCloud?.setAudioCaptureVolume(volume)
        mEffectManager?.let{
            if (BelvetiaConfigValue.isOpenLog) {
                BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 当前的麦克风状态啊 设置当前的麦克风的音量收音：$volume")
            }
            it.setVoiceCaptureVolume(volume)
        }
    }

    /**
     * Sets the track volume, then the SDK playout volume, to the same value. The track is
     * audioFileId when it is non-zero, otherwise the id of the helper's localPlayingMusicInfo. If
     * there is neither, only the SDK playout volume changes. Example: audioFileId 0 and local item
     * id 12 give setMusicPlayoutVolume(12, volume).
     */
    fun setMusicPlayoutVolume(volume: Int) {
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d(TAG, "当前设置的音乐播放器的音量大小1 setMusicPlayoutVolume 1：$volume")
        }
        if (audioFileId != 0) {
            mEffectManager?.let {
                if (BelvetiaConfigValue.isOpenLog) {
                    BelvetiaLogUtil.d(TAG, "当前设置的音乐播放器的音量大小1 setMusicPlayoutVolume 2：$volume")
                }
                it.setMusicPlayoutVolume(audioFileId, volume)
            }
        } else {
            BelvetiaMusicPlayerHelper.getInstance()
                .localPlayingMusicInfo?.let {
                    mEffectManager?.let { effectManager ->
                        if (BelvetiaConfigValue.isOpenLog) {
                            BelvetiaLogUtil.d(TAG, "当前设置的音乐播放器的音量大小1 setMusicPlayoutVolume 2：$volume")
                        }
                        effectManager.setMusicPlayoutVolume(it.id.toInt(), volume)
                    }

                }
        }

        mTRTCCloud?.let {
            if (BelvetiaConfigValue.isOpenLog) {
                BelvetiaLogUtil.d(TAG, "当前设置的音乐播放器的音量大小1 setMusicPlayoutVolume 3：$volume")
            }
            it.setAudioPlayoutVolume(volume)
        }

    }

    /**
     * Mutes or unmutes playback of every remote user; the state is not stored here.
     */
    override fun muteAllRemoteAudio(mute: Boolean) {
        BelvetiaLogUtil.d(TAG, "当前的上下麦的状态 muteAllRemoteAudio:${mute}")
        mTRTCCloud?.muteAllRemoteAudio(mute)

    }

    // Lyric progress travels as JSON in the extra data of the audio frames
    private fun initAudioFrameListener() {
        mTRTCCloud?.setAudioFrameListener(object : TRTCCloudListener.TRTCAudioFrameListener {
            override fun onCapturedAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {}

            // Runs for each outgoing frame. The lock shared with sendLrcProgress keeps a frame
            // from serializing fields that are half updated. A non-zero flag is sent once on its
            // own; otherwise progress 0 clears the frame's extra data, and any other progress
            // sends the full snapshot on every frame. Example: sendLrcProgress(..., flag = 2)
            // makes the next frame carry only flag 2, and later frames carry full info while
            // progress is non-zero.
            override fun onLocalProcessedAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {
                try { synchronized(lrcPlayInfo) {
                    if (lrcPlayInfo.flag != 0) {
                        val info = BelvetiaLrcPlayInfo(flag = lrcPlayInfo.flag)
                        // Clearing here makes the flag one-shot: only one frame carries it.
                        lrcPlayInfo.flag = 0
                        frame?.extraData = gson.toJson(info).toString().toByteArray()
                        return
                    }
                    if (lrcPlayInfo.progress == 0) {
                        frame?.extraData = null
                        return
                    }
                    frame?.extraData =
                        gson.toJson(lrcPlayInfo).toString().toByteArray()
                } } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // Any non-empty payload from a remote user is decoded as UTF-8 and parsed as lyric
            // info. Both sides use Kotlin's UTF-8 default. Malformed JSON is caught and logged, a
            // null result is ignored, and the sender's userId is not passed on.
            override fun onRemoteUserAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?, userId: String?) {
                frame?.let {
                    // Frames without extra data carry no lyric info; only non-empty payloads are
                    // parsed as BelvetiaLrcPlayInfo JSON.
                    if (it.extraData == null || it.extraData.isEmpty()) {

                        return
                    }
                    val flagInfoString = String(it.extraData)
                    try {
                        val info = gson.fromJson(flagInfoString, BelvetiaLrcPlayInfo::class.java)
                        if (BelvetiaConfigValue.isOpenLog) {
                            BelvetiaLogUtil.d(TAG, "当前接收到的歌词进度信息 onRemoteUserAudioFrame:时间计时${info}")
                        }
                        info?.let {
                            BelvetiaMusicPlayerHelper.getInstance().handleRemoteLrcProgress(it)
                        }
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                        e.printStackTrace().also { BelvetiaLogUtil.d(TAG, "当前接收到的歌词进度信息 崩溃了：$it") }
                    }
                }

            }

            // These frame hooks are left empty, so those frames pass through unchanged.
            override fun onMixedAllAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {}

            override fun onMixedPlayAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {}

            override fun onVoiceEarMonitorAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {}

        })
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    override fun setRtcEventListener(listener: BelvetiaIAudioRTCEventListener) {
        eventListener = listener
    }

    /**
     * One mutable lyric snapshot, created on first use. It is shared by sendLrcProgress and the
     * outgoing frame hook and also serves as their lock.
     */
    private val lrcPlayInfo: BelvetiaLrcPlayInfo by lazy {
        BelvetiaLrcPlayInfo("", 0, 0, "", "", "")
    }
    private val gson: Gson by lazy {
        Gson()
    }
    /**
     * Overwrites the whole snapshot under the lock. The default flag 0 lets frames carry full
     * info, while any other flag makes the next frame carry only that flag. Calling it with
     * progress 0 and flag 0 stops lyric data on outgoing frames.
     */
    fun sendLrcProgress(progress: Int, index: Int, lrc: String?, text1: String?, text2: String?, text3: String?, flag: Int = 0) { synchronized(lrcPlayInfo) {
        lrcPlayInfo.progress = progress
        lrcPlayInfo.index = index
        lrcPlayInfo.lyric = lrc
        lrcPlayInfo.text1 = text1
        lrcPlayInfo.text2 = text2
        lrcPlayInfo.text3 = text3
        lrcPlayInfo.flag = flag
    } }

    private val TAG: String = "BelvetiaTRTCEngine"
    /**
     * Each override calls the base listener first, then forwards the event to eventListener where
     * one exists; the extra logging happens only when isOpenLog is true.
     */
    inner class InternalListener : BelvetiaDefaultTRTCCloudListener() {

        /**
         * Every error goes to eventListener before the code-specific logging. The when block only
         * logs, so codes not listed are still delivered.
         */
        override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            super.onError(errCode, errMsg, extraInfo)

            eventListener?.onRoomError(errCode, errMsg, extraInfo)
            when (errCode) {
                -3301 -> if (BelvetiaConfigValue.isOpenLog) {
                    Log.e(TAG, "-----进房失败")
                    BelvetiaLogUtil.d(TAG, "当前的上下麦的状态-----进房失败")
                }
                -1301, -1314, -1315, -1316 -> if (BelvetiaConfigValue.isOpenLog) {
                    Log.e(TAG, "-----摄像头 error")
                    BelvetiaLogUtil.d(TAG, "当前的上下麦的状态-----摄像头 error")
                }
                -3320 -> if (BelvetiaConfigValue.isOpenLog) {
                    Log.e(TAG, "-----sig error")
                    BelvetiaLogUtil.d(TAG, "当前的上下麦的状态-----ERR_USER_SIG_INVALID")
                }
            }
        }

        override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {
            super.onWarning(warningCode, warningMsg, extraInfo)
            checkMicStatus(warningCode)
        }

        /**
         * Only logs for the three listed codes; warnings are never forwarded to eventListener.
         */
        private fun checkMicStatus(warningCode: Int) {
            when (warningCode) {
                1203, 1204, 1205 -> if (BelvetiaConfigValue.isOpenLog) {
                    Log.d(TAG, "------麦克风未授权")
                }
            }
        }

        /**
         * A negative result is sent to onRoomError with that value as the code, and a positive
         * result to enterRoomSuc. A result of exactly 0 reaches neither.
         */
        override fun onEnterRoom(result: Long) {
            super.onEnterRoom(result)
            if (BelvetiaConfigValue.isOpenLog) {
                Log.d(TAG, "EnterRoom---$result")
            }
            if (BelvetiaConfigValue.isOpenLog) {
                Log.e(TAG, "-----摄像头 error")
                BelvetiaLogUtil.d(TAG, "当前的上下麦的状态-----onEnterRoom:code:$result")
            }
            if (result < 0) {
                eventListener?.let {
                    if (result < 0) {
                        it.onRoomError(result.toInt(), "onEnterRoom Result < 0", null)
                    }
                }
            } else {
                eventListener?.let {
                    if (result > 0) {
                        it.enterRoomSuc()
                    }
                }
            }
        }

        /**
         * Only logs; eventListener is not told about the exit.
         */
        override fun onExitRoom(result: Int) {
            super.onExitRoom(result)
            if (BelvetiaConfigValue.isOpenLog) {
                Log.d(TAG, "当前的上下麦的状态 ExitRoom---$result")
            }

        }

        /**
         * A user id equal to the string "0" is filtered out here and in onRemoteUserLeaveRoom;
         * every other id is forwarded.
         */
        override fun onRemoteUserEnterRoom(s: String?){
            super.onRemoteUserEnterRoom(s)
            if(!TextUtils.equals(s, "0")){
                if (BelvetiaConfigValue.isOpenLog) {
                    Log.d(TAG, "onRemoteUserEnterRoom---$s")
                }
                eventListener?.onRemoteUserEnterRoom(s)
            }

        }


        override fun onRemoteUserLeaveRoom(s: String?, reason: Int){
            super.onRemoteUserLeaveRoom(s, reason)
            if(!TextUtils.equals(s, "0")){
                if (BelvetiaConfigValue.isOpenLog) {
                    Log.d(TAG, "onRemoteUserLeaveRoom---$s===${reason}")
                }
                eventListener?.onRemoteUserLeaveRoom(s, reason)
            }
        }


        /**
         * A null or empty list returns before the listener is called, so it never gets an empty
         * list from here. Entries are copied as userId and volume pairs, and totalVolume is passed
         * through unchanged.
         */
        override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
            super.onUserVoiceVolume(userVolumes, totalVolume)

            if(BelvetiaConfigValue.isOpenLog){
                if(eventListener == null){
                    Log.d(TAG, "当前的上下麦的状态 onUserVoiceVolume---eventListener==null")
                }
            }
            if (null == userVolumes || userVolumes.isEmpty()) {
                return
            }
            // SDK entries are copied into BelvetiaVolumeInfo with the same size and order.
            val newVolumeInfos: ArrayList<BelvetiaVolumeInfo> = ArrayList(userVolumes.size)

            userVolumes.forEach {
                newVolumeInfos.add(BelvetiaVolumeInfo(it.userId, it.volume))
            }
            eventListener?.onUserVoiceVolume(newVolumeInfos, totalVolume)
        }

        override fun onConnectionLost() {
            super.onConnectionLost()
            eventListener?.onConnectionLost()
        }

        /**
         * Only local quality is forwarded, as its userId and quality; remoteQuality is ignored,
         * and a null localQuality sends nothing.
         */
        override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality?, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality?>?) {
            super.onNetworkQuality(localQuality, remoteQuality)

            localQuality?.apply {
                eventListener?.onNetworkQuality(BelvetiaNetworkQuality(userId, quality))
            }

        }

        override fun onUserAudioAvailable(userId: String?, available: Boolean) {
            super.onUserAudioAvailable(userId, available)

            if (BelvetiaConfigValue.isOpenLog) {
                Log.d(TAG, "当前的上下麦的状态 onUserAudioAvailable---")
                if(eventListener == null){
                    Log.d(TAG, "当前的上下麦的状态 onUserAudioAvailable---eventListener==null")
                }
            }
            eventListener?.onUserAudioAvailable(userId, available)
        }
    }

    companion object {
        private var mTRTCEngine: BelvetiaTRTCEngine? = null

        /**
         * Creates the engine on the first call under a class lock and returns that same instance
         * afterwards. It does not call init, so callers must do that before using the SDK.
         */
        fun getInstance(): BelvetiaTRTCEngine {
            if (null == mTRTCEngine) {
                synchronized(BelvetiaTRTCEngine::class.java) {
                    if (null == mTRTCEngine) {
                        mTRTCEngine = BelvetiaTRTCEngine()
                    }
                }
            }
            return mTRTCEngine!!
        }
    }


}
