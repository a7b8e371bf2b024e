package belvetia.feature.chatroom.bean

import belvetia.service.room.bean.BelvetiaChatRoomRedEnvelopesDetailItemBean

/**
 * The details of one red envelope: texts, what the user got and who received it.
 */
data class BelvetiaChatRoomRedEnvelopesDetailBean(
    val mainTitle: String = "",
    val mainDesc: String = "",
    val subTitle: String = "",
    val ownerHeadImgURL: String = "",
    val rewardNum: String? = null,
    val rewardUnit: String = "",
    val rewardDesc: String = "",
    val expireDesc: String = "",
    val expireTime: String = "",
    val list: MutableList<BelvetiaChatRoomRedEnvelopesDetailItemBean> = ArrayList()
)
