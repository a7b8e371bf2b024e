package talnobex.belvetia.chatroom.voice.interfaces

import belvetia.voice.chatroom.bean.BelvetiaVolumeInfo
import belvetia.voice.chatroom.bean.BelvetiaNetworkQuality

/**
 * 事件监听
 */
interface BelvetiaIAudioRTCEventListener : BelvetiaIRTCEventListener {

    /**
     * 指定用户音频可用状态回调
     * @param userId 用户标识
     * @param available 该用户的音频是否可用
     */
    fun onUserAudioAvailable(userId: String?, available: Boolean)

    /**
     * 网络质量回调
     * @param networkQuality 本地用户 app -> sdk 音频下行网络质量
     */
    fun onNetworkQuality(networkQuality: BelvetiaNetworkQuality?)

    /**
     * 用户音量回调
     * @param userVolumes 音量列表
     * @param totalVolume 总音量(0-100)
     */
    fun onUserVoiceVolume(userVolumes: ArrayList<BelvetiaVolumeInfo>?, totalVolume: Int)


}
