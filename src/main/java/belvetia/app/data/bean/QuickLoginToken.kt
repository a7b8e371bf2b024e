package belvetia.app.data.bean

/**
 * 一键登录授权结果（运营商SDK返回的JSON，Gson解析）：登录用的token。
 */
data class QuickLoginToken(
    val token: String
)
