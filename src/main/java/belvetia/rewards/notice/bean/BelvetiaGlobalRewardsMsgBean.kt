package belvetia.rewards.notice.bean

import belvetia.app.data.bean.JumpInfo

/**
 * A server-wide rewards notice shown in the room message list: html text, its colour and where a
 * tap goes.
 */
data class BelvetiaGlobalRewardsMsgBean(
    val html: String? = null,
    val fontColor: String? = null,
    val globalJumpConfig: JumpInfo? = null
)
