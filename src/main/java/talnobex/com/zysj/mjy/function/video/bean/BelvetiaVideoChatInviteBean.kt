package talnobex.com.zysj.mjy.function.video.bean

/**
 * inviter is private, yet it still takes part in equals, hashCode and toString.
 */
data class BelvetiaVideoChatInviteBean(
    val inviteID: String, // 邀请id
    private val inviter: String,  // 邀请者
    val groupID: String,  // 群id 点对点群id
    val inviteeList: List<*>, // 被邀请列表
    val data: String // 自定义数据  attachment
)
