package belvetia.app.data.bean

/** A conversation changed; a non-empty a makes the list redraw. mUserId is the user it is about. */
data class EventUpdateConversation(var a: String?) {
    var mUserId: String? = null
}
