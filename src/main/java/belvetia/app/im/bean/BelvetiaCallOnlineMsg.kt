/*
 * Holds a call-online message's text, image URLs and status; every field has a default, and only
 * status is mutable.
 */
package belvetia.app.im.bean

data class BelvetiaCallOnlineMsg(
    val title: String = "",
    val content: String = "",
    var status: Int = 0,
    val iconImgURL: String = "",
    val backgroundImgURL: String = "",
    val successImgURL: String = "",
    val failImgURL: String = "",
    val preReplyText: String = ""
)
