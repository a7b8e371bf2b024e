package belvetia.base.common.bean

import com.tencent.imsdk.v2.V2TIMGroupAtInfo

/**
 * The @ mentions of a family conversation, handed to the chat page as JSON.
 */
data class atInfo(
    var list: List<V2TIMGroupAtInfo>?
)
