package com.fish.beauty.helper

import android.app.Activity
import android.content.Context
import com.tencent.trtc.TRTCCloudDef

/**
 * Drives the beauty engines (HuoShan, YingKe). Those engines are device SDKs that are not here, so
 * every call is a plain no-op over nothing: frames pass through unprocessed and no effect
 * resources are ever ready.
 */
class BelvetiaBeautyHelper {

    /** Names of the reshape nodes, in the order of the beauty panel rows. */
    val reshape: Array<String> = arrayOf()

    fun createHuoShan(activity: Activity) {}
    fun checkPermissionHuoShan() {}
    fun initHuoShan() {}
    fun startHuoShan(activity: Activity) {}
    fun isResourceReadyHuoShan(): Boolean = false
    fun setComposeNodesHuoShan() {}
    fun resetHuoShan() {}
    fun withTrickHuoShan(type: Int) {}
    fun processEffectUpdateEventHuoShan() {}
    fun setFrontCameraHuoShan(src: TRTCCloudDef.TRTCVideoFrame, dst: TRTCCloudDef.TRTCVideoFrame, frontCamera: Boolean) {}
    fun setBackCameraHuoShan(src: TRTCCloudDef.TRTCVideoFrame, dst: TRTCCloudDef.TRTCVideoFrame, frontCamera: Boolean) {}
    fun updateComposerNodeIntensityHuoShan(path: String, key: String, value: Float) {}
    fun setFilterHuoShan(name: String) {}
    fun updateFilterIntensityHuoShan(value: Float) {}
    fun onDestroyHuoShan() {}

    fun yingKeStart() {}
    fun yingkeHalt() {}
    fun yingKeInterrupt() {}
    fun yingKeCreateGLResource(context: Context, width: Int, height: Int) {}
    fun yingKeDestroyGLResource() {}

    /** Returns the input texture unchanged. */
    fun yingkeProcessTexture1(width: Int, height: Int, textureId: Int, rotation: Int): Int = textureId

    /** Runs the work at once, there being no render thread of an engine. */
    fun yingKeRunOnRenderThread(run: Runnable) = run.run()
    fun yingkeApplyParams(type: Int, enable: Boolean, params: String) {}
    fun recycleRes() {}

    companion object {
        private var instance: BelvetiaBeautyHelper? = null

        @JvmStatic
        fun getInstance(context: Context): BelvetiaBeautyHelper =
            instance ?: BelvetiaBeautyHelper().also { instance = it }
    }
}
