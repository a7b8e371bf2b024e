/*
 * Wraps the tips body of a family tips message; body may be null.
 */
package belvetia.app.data.bean

data class FamilyTipsMsgData(
    var body: TipsInfoDataV3? = null
)
