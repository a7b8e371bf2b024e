package belvetia.chatroom.room.bean
import belvetia.chatroom.room.bean.BelvetiaChatRoomRankBean as BelvetiaChatRoomRankBeanDddeafbf

/**
 * myItemVo is nullable, so the list can arrive without the caller's own entry. rankRuleH5Url stays
 * reassignable.
 */
data class BelvetiaChatRoomRankListBean(
    val itemVoList: List<BelvetiaChatRoomRankBeanDddeafbf>,
    val myItemVo: BelvetiaChatRoomRankBeanDddeafbf?,
    val pageSize: Int,
    val currPage: Int,
    val totalPage: Int,
    var rankRuleH5Url: String
)
