package talnobex.belvetia.app.common.event

/**
 * 新人弹窗发起的微信授权成功，携带微信返回的 code。
 */
data class WxAuthSuccessNewDialog(val wxCode: String?)
