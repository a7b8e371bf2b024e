package belvetia.app.data.bean

/**
 * 一键登录配置（初始化数据 oneKeyLoginConfig）：appId 运营商一键登录的应用id
 */
data class QuickLoginRespond(
    val appId: String = "",
)
