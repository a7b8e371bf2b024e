package talnobex.com.zysj.mjy.event

/**
 * 备注名修改成功，name 为新备注。
 */
data class DongcheremarkEvent(val name: String)
