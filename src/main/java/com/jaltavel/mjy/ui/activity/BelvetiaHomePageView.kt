/*
 * Declares the callbacks a home page screen implements: taking a gift-list page event, showing or
 * hiding the chat tab icon, and showing floating-screen info.
 */
package com.jaltavel.mjy.ui.activity

import belvetia.app.data.bean.FloatScreenInfo
import com.tencent.imsdk.conversation.IMConversation
import talnobex.belvetia.app.common.event.PageEvent

/**
 *
 * @ClassName BelvetiaHomePageView
 * @Description 主页view接口类
 *
 */
interface BelvetiaHomePageView {
    fun requestGiftList(pageEvent: PageEvent)
    fun showChatTabIcon(conversation: IMConversation)
    fun hideChatTabIcon()
    fun showFloatScreen(floatInfo: FloatScreenInfo)
}
