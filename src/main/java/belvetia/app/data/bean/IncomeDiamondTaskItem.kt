/*
 * Task step usable as a multi-type list item; itemType is always 0, so every step shares one
 * layout.
 */
package belvetia.app.data.bean

data class IncomeDiamondTaskItem(
    var index: Int = 0,
    var target: Int = 0,
    var content: String? = null,
    var countText: String? = null
) : com.chad.library.adapter.base.entity.MultiItemEntity {
    override val itemType: Int get() = 0
}
