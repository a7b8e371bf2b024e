/*
 * Pairs a read-only list of mic face beans with a single hasMore flag.
 */
package belvetia.feature.chatroom.bean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMicFaceBean
class BelvetiaChatRoomMicFaceListBean(
    val hasMore: Boolean,
    val dataList: List<BelvetiaChatRoomMicFaceBean>,
)
