package belvetia.app.data.bean

/**
 * 魅力等级信息（我的页魅力入口，UserInfo.charmInfo）：enabled 是否显示，showLabel 是否显示标签，
 * title 标题，levelName / levelValue 等级名与数值，hintText 没有等级时的提示。
 */
data class CharmInfo(
    val enabled: Boolean = false,
    val levelName: String = "",
    val showLabel: Boolean = false,
    val title: String = "",
    val levelValue: String = "",
    val hintText: String = ""
) : java.io.Serializable
