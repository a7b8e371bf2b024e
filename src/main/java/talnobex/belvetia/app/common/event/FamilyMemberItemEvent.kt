package talnobex.belvetia.app.common.event

import belvetia.app.data.bean.FamilyMemberItem

/**
 * 家族成员操作事件
 */
data class FamilyMemberItemEvent(val memberInfo: FamilyMemberItem)
