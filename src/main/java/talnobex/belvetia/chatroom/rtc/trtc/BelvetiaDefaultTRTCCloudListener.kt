package talnobex.belvetia.chatroom.rtc.trtc

import com.tencent.trtc.TRTCCloudListener

/**
 * TRTC room listener whose callbacks all do nothing; subclasses override the ones they need.
 */
open class BelvetiaDefaultTRTCCloudListener : TRTCCloudListener()
