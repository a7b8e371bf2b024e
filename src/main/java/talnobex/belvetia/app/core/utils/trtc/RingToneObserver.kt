/*
 * Receives playback events for every sound started through BelvetiaRingToneHelper, logs them under
 * the helper's tag and forwards them to BelvetiaTrtcRingTonePlayer.
 */
package talnobex.belvetia.app.core.utils.trtc

import talnobex.belvetia.app.main.utils.trtc.BelvetiaTrtcRingTonePlayer
import com.tencent.liteav.audio.TXAudioEffectManager

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class RingToneObserver(private val helper: BelvetiaRingToneHelper) : TXAudioEffectManager.TXMusicPlayObserver {

    override fun onStart(musicId: Int, code: Int) {
        BelvetiaLogUtil.d(helper.TAG, "onStart")
        BelvetiaTrtcRingTonePlayer.getInstance().onStart(musicId, code)
    }

    override fun onPlayProgress(musicId: Int, progress: Long, duration: Long) {
        BelvetiaLogUtil.d(helper.TAG, "onPlayProgress:$musicId" + "_" + progress + "_" + duration)
        BelvetiaTrtcRingTonePlayer.getInstance().onPlayProgress(musicId, progress, duration)
    }

    override fun onComplete(musicId: Int, code: Int) {
        BelvetiaLogUtil.d(helper.TAG, "onComplete")
        // Order matters: the voice callback runs while the type may still be VOICE, and stop
        // afterwards resets it to MESSAGE; stopping first would suppress the callback.
        helper.callbackPlayVoiceResult()
        BelvetiaTrtcRingTonePlayer.getInstance().onComplete(musicId, code)
        helper.stop("1")
    }
}
