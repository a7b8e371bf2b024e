package talnobex.belvetia.app.common.event

import belvetia.app.data.bean.JumpInfo

/**
 * 按系统跳转信息打开对应页面
 */
data class SystemJumpToPageEvent(val jumpInfo: JumpInfo?)
