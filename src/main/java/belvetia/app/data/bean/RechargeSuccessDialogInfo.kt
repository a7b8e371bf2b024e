package belvetia.app.data.bean

/** What a recharge credited: the dialog background and the items (at most two are shown). */
data class RechargeSuccessDialogInfo(
    var backgroundImage: String = "",
    var items: List<Item> = emptyList()
) {
    data class Item(
        var mainImgURL: String = "",
        var text: String? = null,
        var cornerMarkImgURL: String = ""
    )
}
