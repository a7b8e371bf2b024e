package talnobex.belvetia.app.common.event

/**
 * 家族聊天页打开网页：type 网页类型，url 网页地址（为空时由家族页决定）
 */
data class JumpFamilyChatH5Event(val type: Int, val url: String?)
