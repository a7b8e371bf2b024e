/*
 * Wrapper whose nullable body holds the SameCityData payload.
 */
package belvetia.app.data.bean

data class SameCityInfo(
    var body: SameCityData? = null
)
