package belvetia.ffbebece.adcffbeb.message.bean

/**
 * 引导关注消息
 */
data class BelvetiaChatMsgInviteFollowBean(
    val mainDesc: String,
    val buttonDesc: String,
    val userName: String,
    val avatarUrl: String,
    val triggerType: Int //1=用户进房 2=用户送礼
)
