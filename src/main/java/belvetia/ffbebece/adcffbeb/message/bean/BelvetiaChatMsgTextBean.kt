package belvetia.ffbebece.adcffbeb.message.bean

import belvetia.app.data.bean.BelvetiaAtUserInfoBean

/**
 * 文本消息内容bean
 */
data class BelvetiaChatMsgTextBean(
    val userId: Long,
    val content: String?,  //文本消息 内容
    val atUserList: MutableList<BelvetiaAtUserInfoBean>? = null, //@用户消息 被@用户列表
    val atSpecialMap: Map<String,String>? = null, //@指定人类型
    /**
     * 点击的userId
     */
    var clickAtUserId: Long = 0,
)
