package talnobex.belvetia.chatroom.voice.interfaces

/**
 * RTC 引擎接口
 */
interface BelvetiaIRtcEngine : BelvetiaIEngine {

    /**
     * 设置事件回调，直播间TRTC事件监听
     */
    fun setRtcEventListener(rtcEventListener: BelvetiaIAudioRTCEventListener)

    /**
     * 切换直播间角色，主播为true，观众为false
     * @{role} true主播 false观众
     */
    fun switchRole(role: Boolean)

    /**
     * 是否静音所有人
     * @{mute} true代表静音所有人，false代表开麦所有人
     */
    fun muteAllRemoteAudio(mute: Boolean)

    /**
     * 更改麦克风模式
     * @{open} true代表打开麦克风，false代表关闭麦克风
     */
    fun updateMicSwitch(open: Boolean)

}
