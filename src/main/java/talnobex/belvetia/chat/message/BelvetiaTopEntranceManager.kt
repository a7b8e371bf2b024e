/*
 * Declares hooks for the message screen's top entrance area; each member has a do-nothing default,
 * so an implementer overrides only what it supports.
 */
package talnobex.belvetia.chat.message

import android.content.Context
import android.view.View

interface BelvetiaTopEntranceManager {

    fun createTopEntranceLayout(context: Context?): View? = null


    /**
     * 浏览谁看我的页面展示未读数图标
     */
    fun updateSeenMeUnreadCount(count: Int) {}

    fun updateCallHistoryTag(count: Int) {}

    /**
     * Each click setter returns false unless overridden, so callers can check the result to see
     * whether the handler was taken.
     */
    fun setOnSeenMeClick(onClick: () -> Unit): Boolean { return false }

    fun setOnOnlineServiceClick(onClick: () -> Unit): Boolean { return false }

    fun setOnAccostClick(onClick: () -> Unit): Boolean { return false }

    fun setOnCallHistoryClick(onClick: () -> Unit): Boolean { return false }
}
