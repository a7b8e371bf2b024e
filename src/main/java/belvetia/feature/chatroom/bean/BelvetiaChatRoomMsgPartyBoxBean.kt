/*
 * Carries one party box message: its type, a Long time field that can be changed later, a rule URL
 * and the list of party boxes.
 */
package belvetia.feature.chatroom.bean

import belvetia.chatroom.room.bean.BelvetiaChatRoomPartyBoxBean
data class BelvetiaChatRoomMsgPartyBoxBean(
    val msgType:String,
    var currentTimeMillis:Long,
    val ruleUrl:String,
    val partyBoxList:List<BelvetiaChatRoomPartyBoxBean>
)
