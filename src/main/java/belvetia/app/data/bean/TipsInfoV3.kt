/*
 * Wraps one optional TipsInfoDataV3 body, which stays null until assigned.
 */
package belvetia.app.data.bean

data class TipsInfoV3(
    var body: TipsInfoDataV3? = null
)
