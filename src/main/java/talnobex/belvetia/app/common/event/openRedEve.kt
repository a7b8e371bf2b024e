package talnobex.belvetia.app.common.event

import belvetia.app.data.bean.FamilyRedBean
import com.tencent.imsdk.v2.V2TIMMessage

/** A family red packet was tapped: type 1 opens it, 2 shows it as already received. */
data class openRedEve(val data: FamilyRedBean?, val message: V2TIMMessage?, val type: Int)
