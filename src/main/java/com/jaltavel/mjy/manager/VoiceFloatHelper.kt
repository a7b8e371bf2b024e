package com.jaltavel.mjy.manager

/**
 * Call-page side of the voice float window; the state lives in BelvetiaVoiceFloatManager.
 */
object VoiceFloatHelper {
    fun remove() = BelvetiaVoiceFloatManager.remove()

    fun updateTime(seconds: Int) = BelvetiaVoiceFloatManager.updateTime(seconds)
}
