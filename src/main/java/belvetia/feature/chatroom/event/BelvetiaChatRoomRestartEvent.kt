/*
 * Wraps a reset event; toString nests the wrapped event's own text.
 */
package belvetia.feature.chatroom.event

data class BelvetiaChatRoomRestartEvent(
    var info: BelvetiaChatRoomResetEvent
) {
    override fun toString(): String =
        "BelvetiaChatRoomRestartEvent(info=$info)"
}
