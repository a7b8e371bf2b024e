package belvetia.app.data.bean

/** A floating banner message (e.g. a WeChat transfer notice): title text, description and icon. */
data class FloatBannerInfoMsg(
    var body: Body? = null
) {
    data class Body(
        var text: String? = null,
        var desc: String? = null,
        var icon: String? = null
    )
}
