/*
 * Wraps one nullable ItemCardPopupWindowBody, null by default so that an empty instance can be
 * built.
 */
package belvetia.app.data.bean

data class ItemCardPopupWindow(
    var body: ItemCardPopupWindowBody? = null
)
