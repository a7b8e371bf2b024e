package belvetia.ffbebece.adcffbeb.message.bean

import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean as BelvetiaMsgCustomInfoBeanCaafabca

/**
 * Data class, so equality and hashCode follow the wrapped CustomData value.
 */
data class BelvetiaChatRoomMsgCustomBean(val CustomData: BelvetiaMsgCustomInfoBeanCaafabca)
