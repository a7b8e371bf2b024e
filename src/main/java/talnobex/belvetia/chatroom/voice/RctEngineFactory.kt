/*
 * Gives callers the voice engine as a BelvetiaIRtcEngine; create() returns whatever
 * BelvetiaTRTCEngine.getInstance() hands out.
 */
package talnobex.belvetia.chatroom.voice

import talnobex.belvetia.chatroom.voice.interfaces.BelvetiaIRtcEngine
import talnobex.belvetia.chatroom.rtc.trtc.BelvetiaTRTCEngine

/**
 * 引擎工厂，主要用来创建引擎类对象
 */
abstract class RctEngineFactory  {

    companion object {

        /**
         * 用来单例的创建引擎，后续使用同一个引擎
         */
        fun create(): BelvetiaIRtcEngine {
            return BelvetiaTRTCEngine.getInstance()
        }

    }

}
