package belvetia.app.data.bean

/**
 * Background picture of a same-city conversation row.
 */
data class SameCityBgInfo(
    var bgImageUrl: String? = null,
)
