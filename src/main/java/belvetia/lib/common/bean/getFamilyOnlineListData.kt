package belvetia.lib.common.bean

import belvetia.base.common.bean.getFamilyOnlineListBean

/**
 * Who of a family is online.
 */
data class getFamilyOnlineListData(
    var a: MutableList<getFamilyOnlineListBean> = mutableListOf(),
    var b: Int = 0
)
