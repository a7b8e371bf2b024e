package talnobex.belvetia.social.app.event

/**
 * 网络请求错误：code 错误码，errorMsg 错误信息
 */
class NetWorkErrorEvent(val code: Int, val errorMsg: String?)
