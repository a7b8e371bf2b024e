package talnobex.belvetia.app.common.event

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * IM 视频消息的视频已下载完成
 */
data class EventIMVideo(val message: V2TIMMessage)
