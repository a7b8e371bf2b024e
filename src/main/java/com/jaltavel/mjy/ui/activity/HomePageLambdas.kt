package com.jaltavel.mjy.ui.activity

import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus
import talnobex.belvetia.app.common.event.BelvetiaEventFraChange
import talnobex.belvetia.app.common.event.BelvetiaTotalUnreadCountEvent
import talnobex.belvetia.page.nav.utils.BelvetiaFragTag
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.function.entertainment.BelvetiaEntertainmentHelper

/**
 * Pieces of HomePage run from its coroutines and pager: the remaining tags of a page path go on to
 * the inner pages once the outer page shows, a notification of a group message opens the family
 * chat, the pager reports the selected tab, and the unread total goes out as an event.
 */
suspend fun HomePage.receiverFragmentChangEvent2(fraTagList: MutableList<BelvetiaFragTag>) {
    // The inner pages are created with the outer page: give them a moment to register.
    delay(300)
    EventBus.getDefault().post(BelvetiaEventFraChange(fraTagList))
}

suspend fun HomePage.startChatPageByNotifyCoroutine(chatGroupId: String) {
    delay(300)
    BelvetiaMFGT.gotoFamilyChatActivityCheck(this, chatGroupId, 0)
}

fun HomePage.homePageInitView1(): ViewPager2.OnPageChangeCallback =
    object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            BelvetiaEntertainmentHelper.reportHomeTabClick(position)
        }
    }

fun observeUnReadCountCollector(page: HomePage): FlowCollector<Long> = FlowCollector { count ->
    if (!page.isFinishing) {
        EventBus.getDefault().post(BelvetiaTotalUnreadCountEvent(count))
    }
}
