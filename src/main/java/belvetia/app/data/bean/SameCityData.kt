/*
 * Same-city payload of one text, a background image URL and two head image URLs, all optional.
 */
package belvetia.app.data.bean

data class SameCityData(
    var content: String? = null,
    var bgImageUrl: String? = null,
    var manHeadImage: String? = null,
    var womanHeadImage: String? = null
)
