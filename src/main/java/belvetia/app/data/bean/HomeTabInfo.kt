package belvetia.app.data.bean

/**
 * 首页底部 tab 配置（初始化数据 e1）：a 选中图标，b 未选中图标，c 名称，d 选中文字颜色，
 * e 未选中文字颜色，f tab 栏背景图
 */
data class HomeTabInfo(
    val a: String = "",
    val b: String = "",
    val c: String = "",
    val d: String = "",
    val e: String = "",
    val f: String = "",
)
