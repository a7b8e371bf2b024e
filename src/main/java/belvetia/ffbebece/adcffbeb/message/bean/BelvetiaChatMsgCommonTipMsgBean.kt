/*
 * Tip message for one room, with separate text for the sender and for others, and optional
 * JumpInfo maps keyed by string.
 */
package belvetia.ffbebece.adcffbeb.message.bean

import belvetia.app.data.bean.JumpInfo

data class BelvetiaChatMsgCommonTipMsgBean (val msgType: String, val roomId: Long, val senderUserId: Long,
                                                val senderTip: String,
                                                val otherTip: String,
                                                var senderTipJumpMap: HashMap<String, JumpInfo>?,
                                                var otherTipJumpMap: HashMap<String, JumpInfo>?)
