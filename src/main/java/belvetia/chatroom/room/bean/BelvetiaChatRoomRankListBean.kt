/*
 * One page of a ranking: the rows, the current user's row if any, page numbers and the rule page
 * link.
 */
package belvetia.chatroom.room.bean
import belvetia.chatroom.room.bean.BelvetiaChatRoomRankBean
data class BelvetiaChatRoomRankListBean(
    val itemVoList: List<BelvetiaChatRoomRankBean>,
    val myItemVo: BelvetiaChatRoomRankBean?,
    val pageSize: Int,
    val currPage: Int,
    val totalPage: Int,
    var rankRuleH5Url: String
)
