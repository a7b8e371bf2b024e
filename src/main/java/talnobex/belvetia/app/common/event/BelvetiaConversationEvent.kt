/*
 * Groups the payload types posted for the conversation screen: tab clicks, the unreplied view, the
 * official switch value, the official assistant, and unclaimed red packets.
 */
package talnobex.belvetia.app.common.event

import talnobex.belvetia.common.ui.valueclass.BelvetiaOfficialSwitchValue

class BelvetiaConversationEvent {

    /**
     * 当前选中会话列表的Fragment[true-重复点击；false-首次选中]
     *
     * @param isRepetition
     * @param isHomeClick  Home键后双击的紧凑模式通知UI对应数据更新[true-调用更新数据；false-不需要调用数据]
     */
    data class ConversationTabClick(val isRepetition: Boolean, val isHomeClick: Boolean)

    /**
     * Carries only a show-or-hide flag for the unreplied view.
     */
    data class UnReplyView(val isShowView: Boolean)

    data class OfficialSwitch(val switch: BelvetiaOfficialSwitchValue)

    /**
     * 官方小助手
     */
    data class OfficialAssistant(val isShow: Boolean)

    /**
     * 未领取的红包显示
     */
    data class UnclaimedRedPacket(private val hasUnclaimedRedPacket: Boolean)
}
