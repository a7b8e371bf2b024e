/*
 * Gives message reminders as vibrations through one shared instance that caches the system
 * Vibrator. Each vibrate call does nothing while vibration is off. On first use it fetches and
 * caches the Vibrator, and it returns silently if the service is not a Vibrator. release cancels
 * any running vibration and drops the cache, so the next call fetches the service again.
 */
package talnobex.belvetia.app.common.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent

/**
 * Message reminders: a short vibration pattern when vibration is on. One shared instance; the
 * flags of the latest getInstance call apply.
 */
class BelvetiaSoundPoolUtils private constructor() {

    private var isSound = false
    private var isVibrate = false
    private var vibrator: Vibrator? = null

    companion object {
        private var instance: BelvetiaSoundPoolUtils? = null

        @JvmStatic
        fun getInstance(isSound: Boolean, isVibrate: Boolean): BelvetiaSoundPoolUtils {
            val utils = instance ?: BelvetiaSoundPoolUtils().also { instance = it }
            utils.isSound = isSound
            utils.isVibrate = isVibrate
            return utils
        }
    }

    fun startVibratorWave() {
        if (!isVibrate) return
        val v = vibrator ?: (BelvetiaKBaseAgent.context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
            ?.also { vibrator = it } ?: return
        // Pattern: start at once, buzz 200 ms, pause 100 ms, then buzz 200 ms; repeat index -1
        // plays it only once.
        v.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 200, 100, 200), -1))
    }

    fun startVibrator(ms: Long) {
        if (!isVibrate) return
        val v = vibrator ?: (BelvetiaKBaseAgent.context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
            ?.also { vibrator = it } ?: return
        v.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    fun release() {
        vibrator?.cancel()
        vibrator = null
    }
}
