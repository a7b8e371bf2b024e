/*
 * Mutable holder of four nullable strings, all null unless set.
 */
package belvetia.app.data.bean

data class CustomMsgContent(
    var senderContent: String? = null,
    var receiverContent: String? = null,
    var senderShort: String? = null,
    var receiverShort: String? = null
)
