package talnobex.belvetia.app.common.event

/**
 * 请求弹出“上传头像”提示，data 为来源页面。
 */
data class EventUploadIconDialog(val data: String)
