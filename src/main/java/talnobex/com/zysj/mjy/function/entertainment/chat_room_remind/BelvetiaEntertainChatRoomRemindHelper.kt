/*
 * Shows a timed bubble on the home page's chat-room remind view and reports tab switches through a
 * lazily created view model. showChatRoomTipBubble cancels any pending auto-hide and fills in the
 * text. It animates the parent in after layout and sets a click that jumps to the configured page
 * and then hides the bubble. Finally it schedules hideFamilyTipBubble on the shared handler after
 * showTime seconds. hideRunnable is the only state kept between calls, and because each show
 * cancels the old one first, at most one hide is pending at a time.
 */
package talnobex.com.zysj.mjy.function.entertainment.chat_room_remind

import android.text.TextUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import com.jaltavel.mjy.R

import belvetia.app.data.bean.ChatRoomRemindInfo

import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class BelvetiaEntertainChatRoomRemindHelper {

    /**
     * Null when no auto-hide is pending; hide and show both clear it before acting.
     */
    private var hideRunnable: Runnable? = null

    private val viewModel by lazy {
        BelvetiaEntertainChatRoomRemindViewModel()
    }

    fun reportHomeTabClick(tabIndex: Int) {
        viewModel.switchTab(tabIndex)
    }

    fun showChatRoomTipBubble(chatRoomRemindInfo: ChatRoomRemindInfo) {
        // Cancelling first stops an earlier bubble's timer from hiding this new bubble early.
        hideRunnable?.let {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(it)
            hideRunnable = null
        }
        val toSubActivity = ActivityUtils.getTopActivity()
        if (AppUtils.isPageFinish(toSubActivity)) return
        if (!TextUtils.equals(AppUtils.getPageName(toSubActivity), "HomePage")) return
        toSubActivity?.apply {
            val chatRoomRemindHomeTabParent =
                this.findViewById<FrameLayout>(R.id.chatRoomRemindHomeTabParent)
            val chatRoomRemindHomeTabContent =
                this.findViewById<TextView>(R.id.chatRoomRemindHomeTabContent)
            chatRoomRemindHomeTabContent?.apply {
                text = chatRoomRemindInfo.content
            }
            // post runs after layout, so the height is measured: with a height of 200 px the view
            // starts 100 px lower, at half size and fully transparent, then rises into place over
            // 500 ms.
            chatRoomRemindHomeTabParent.post {
                chatRoomRemindHomeTabParent.let { view ->
                    view.translationY = view.height.toFloat() / 2
                    view.alpha = 0f
                    view.scaleX = 0.5f
                    view.scaleY = 0.5f
                    view.animate()
                        .translationY(0f)
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(500)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                    // Alpha is already 0 here, so making the view visible does not flash it at
                    // full size.
                    view.visible()
                }
            }
            chatRoomRemindHomeTabParent.setOnClickListener {
                val jumpConfig = chatRoomRemindInfo.jumpConfig
                BelvetiaGuideDialogPre().jumpPage(
                    jumpConfig.page,
                    jumpConfig.url,
                    null,
                    null,
                    jumpConfig,
                    16,
                    "首页娱乐标签头部气泡提示"
                )
                // Hiding right after the jump also cancels the pending timer.
                hideFamilyTipBubble()
            }
        }
        // Reached only if the page checks above passed, so no timer is posted when HomePage is not
        // on top. showTime is in seconds: a value of 5 posts the hide 5000 ms later.
        hideRunnable = Runnable {
            hideFamilyTipBubble()
        }
        BelvetiaZyBaseAgent.HANDLER.postDelayed(hideRunnable!!, chatRoomRemindInfo.showTime * 1000L)
    }

    fun hideFamilyTipBubble() {
        hideRunnable?.let {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(it)
            hideRunnable = null
        }
        val toSubActivity = ActivityUtils.getTopActivity()
        // If HomePage is no longer on top, the view is left as it is, although the timer has
        // already been cleared.
        if (AppUtils.isPageFinish(toSubActivity)) return
        if (!TextUtils.equals(AppUtils.getPageName(toSubActivity), "HomePage")) return
        toSubActivity?.apply {
            val chatRoomRemindHomeTabParent =
                this.findViewById<FrameLayout>(R.id.chatRoomRemindHomeTabParent)
            chatRoomRemindHomeTabParent?.apply {
                gone()
            }
        }
    }

}
