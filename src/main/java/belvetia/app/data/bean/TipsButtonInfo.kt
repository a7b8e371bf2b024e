/*
 * Chat-tip button with a label, an icon and a JumpInfo target, all optional.
 */
package belvetia.app.data.bean

data class TipsButtonInfo(
    var name: String? = null,
    var icon: String? = null,
    var jumpConfig: JumpInfo? = null
)
