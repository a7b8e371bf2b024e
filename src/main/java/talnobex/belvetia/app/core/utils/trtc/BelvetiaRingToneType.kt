package talnobex.belvetia.app.core.utils.trtc

/**
 * Kind of sound now playing; CALLING suppresses other sounds.
 */
enum class BelvetiaRingToneType {

    // 来电呼叫
    CALLING,

    // 收到消息
    MESSAGE,

    // 语音播放
    VOICE,

    // 红包提示音
    REDBAG,

    // 微信号提示音
    WX_ACCOUNT
}
