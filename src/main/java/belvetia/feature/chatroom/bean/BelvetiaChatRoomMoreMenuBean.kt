/*
 * Describes one entry of the more menu, with its type, icon, name and switch settings;
 * switchStatus and clickPosition can be changed later, while the other fields stay fixed.
 */
package belvetia.feature.chatroom.bean

data class BelvetiaChatRoomMoreMenuBean(
    val menuType: String,
    val menuIcon: Int,
    val menuName: String,
    var switchStatus: Boolean,
    val showSwitch: Boolean,
    var clickPosition: Int = 0
) {
    /**
     * Passes its five arguments through in the same order and sets clickPosition to 0, which
     * matches the primary constructor's default.
     */
    constructor(menuId: String, icon: Int, text: String, enable: Boolean, showSwitch: Boolean) : this(menuId, icon, text, enable, showSwitch, 0)
}
