/*
 * Opens three chat room screens through TheRouter: each function builds a route path, attaches the
 * caller's source string as an extra, then navigates; the object holds no state.
 */
package talnobex.belvetia.ffbebece.adcffbeb.router

import com.therouter.router.navigation

import com.therouter.TheRouter

object ChatRoomRouter {
    fun launchChatRoomNoticeActivity(source: String, roomId: Long, content: String) {
        // The notice screen also receives the room id and the content string as extras alongside
        // the source.
        TheRouter.build("/chatroom/BelvetiaChatRoomRoomNoticeActivityBdbdaacc").withLong("intent_room_id", roomId).withString("intent_open_source", source).withString("intent_page_data", content).navigation()
    }

    fun launchChatRoomFullServerRankActivity(source: String) {
        TheRouter.build("/chatroom/BelvetiaChatRoomFullServerRankActivityCaeaffca").withString("intent_open_source", source).navigation()
    }

    fun launchChatRoomSearchActivity(source: String) {
        TheRouter.build("/chatroom/BelvetiaChatRoomListSearchActivityDaddffcc").withString("intent_open_source", source).navigation()
    }
}
