package talnobex.belvetia.app.common.event

import com.tencent.imsdk.v2.V2TIMMessage

//视频信息
data class EventVideoInfo(
    var info: String?,
    var msg: V2TIMMessage?
)
