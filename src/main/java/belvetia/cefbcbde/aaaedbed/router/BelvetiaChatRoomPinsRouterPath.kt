/*
 * Holds the route path strings that ChatRoomPinsRouter passes to TheRouter, each built on the
 * /ChatRoom/ group prefix.
 */
package belvetia.cefbcbde.aaaedbed.router

object BelvetiaChatRoomPinsRouterPath {
    private const val ROUTER_GROUP = "/ChatRoom/"
    const val ChatRoomActivity = ROUTER_GROUP + "ChatRoomActivity"
    const val BelvetiaChatRoomRedEnvelopesDetailActivity = ROUTER_GROUP + "BelvetiaChatRoomRedEnvelopesDetailActivityDacffbbb"

}
