/*
 * Wrapper whose body holds the RedTipsInfoDataV3 payload and defaults to null.
 */
package belvetia.app.data.bean

data class RedTipsBody(
    var body: RedTipsInfoDataV3? = null
)
