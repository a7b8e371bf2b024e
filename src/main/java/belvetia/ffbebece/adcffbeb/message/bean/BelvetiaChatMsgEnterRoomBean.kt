/*
 * Enter-room message holding the user's id, sex, and charm and wealth levels, plus prefix and
 * suffix text, two ride URLs and an optional tag.
 */
package belvetia.ffbebece.adcffbeb.message.bean

data class BelvetiaChatMsgEnterRoomBean(val msgType: String, val rideShowUrl: String?, val rideOtherShowUrl: String?,
                                               val charmLevel: Int,
                                               val sex: Int,
                                               val textSuffix: String,
                                               val wealthLevel: Int, val userId: Long,
                                               val textPrefix: String,
                                               var senderNewTagV2: String? = null
)
