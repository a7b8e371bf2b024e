package belvetia.ffbebece.adcffbeb.message.bean

/**
 * 聊天消息 - 用户信息
 */
data class BelvetiaChatMsgUserInfoBean(
    val userId: Long,
    val avatarUrl: String?,
    val name: String?,
    /**
     * 未默认值
     * 用户身份
     */
    val identity: Int,
    /**
     * 未默认值
     * 财富等级
     */
    val wealthLevel: Int,
    /**
     * 未默认值
     * 魅力等级
     */
    val charmLevel: Int,
    /**
     * 用户头衔
     */
    val senderTitle: String? = null,
    /**
     * 新版头衔列表
     */
    val senderTitleList: List<String?>? = null,
    /**
     * 新版用户标签
     */
    val senderNewTagV2: String? = null,
    /**
     * 是否系统消息
     */
    val isSystemMsg: Boolean = false,
    val altLabel: String? = null
)
