package belvetia.ffbebece.adcffbeb.message.bean

import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean
import com.google.gson.annotations.SerializedName

/**
 * A chat room message's cloudCustomData: {"CustomData": {...}}.
 * Data class, so equality and hashCode follow the wrapped CustomData value.
 */
data class BelvetiaChatRoomMsgCustomBean(@SerializedName("CustomData") val customData: BelvetiaMsgCustomInfoBean)
