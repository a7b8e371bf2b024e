/*
 * Singleton factory returning a new, empty, insertion-ordered map on each call.
 */
package belvetia.feature.chatroom.fragment

private object ChatRoomFragmentWaitMessageMap : () -> LinkedHashMap<Any, Any> {

    override fun invoke(): LinkedHashMap<Any, Any> {
        return LinkedHashMap()
    }

}
