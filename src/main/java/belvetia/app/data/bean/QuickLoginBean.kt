package belvetia.app.data.bean

/**
 * 一键登录取号结果（运营商SDK返回的JSON，Gson解析）：脱敏手机号和运营商协议。
 */
data class QuickLoginBean(
    val code: Int,
    val number: String,
    val telecom: String,
    val protocolName: String,
    val protocolUrl: String,
    val message: String,
    val innerDesc: String
)
