package belvetia.ffbebece.adcffbeb.message.bean

import belvetia.app.data.bean.BelvetiaMsgCustomInfoBeanCaafabca

/**
 * Data class, so equality and hashCode follow the wrapped CustomData value.
 */
data class BelvetiaChatRoomMsgCustomBeanCceefacf(val CustomData: BelvetiaMsgCustomInfoBeanCaafabca)
