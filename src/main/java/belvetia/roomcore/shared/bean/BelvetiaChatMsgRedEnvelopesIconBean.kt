package belvetia.roomcore.shared.bean

import belvetia.voiceroom.mic.bean.BelvetiaChatMsgRedEnvelopesBean

/**
 * The red envelopes of a room not opened yet, shown by the room's red envelope icon.
 */
data class BelvetiaChatMsgRedEnvelopesIconBean(
    val unopenList: List<BelvetiaChatMsgRedEnvelopesBean> = emptyList()
)
