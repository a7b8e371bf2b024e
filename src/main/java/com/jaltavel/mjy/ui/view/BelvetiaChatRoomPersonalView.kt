/*
 * Shows a profile page's chat-room entry. updateDataView stores the room info and fills in the
 * name, level badge and icon. It adjusts spacing depending on whether a sibling live view is
 * showing. A tap on the entry opens that room from the current top activity, using the room id
 * stored by the last updateDataView call.
 */
package com.jaltavel.mjy.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.jaltavel.mjy.R

import belvetia.app.data.bean.PersonChatRoomInfo
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class BelvetiaChatRoomPersonalView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val TAG = "BelvetiaChatRoomPersonalView"
    /**
     * Last info passed to updateDataView; onClick reads its roomId.
     */
    private var chatRoomInfo: PersonChatRoomInfo? = null
    private var isMe: Boolean = false
    private var userId: Long = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.lljytcbl_persona_chatroom_view, this, true)
        // Only the item container gets the listener, and onClick dispatches on the clicked view's
        // id.
        findViewById<LinearLayout>(R.id.personalChatRoomItem)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.personalChatRoomItem -> {
                // If the top activity is missing or is not a FragmentActivity, the click is
                // ignored.
                val activity: FragmentActivity =
                    ActivityUtils.getTopActivity() as? FragmentActivity ?: return
                // Passes the stored room id, the constant 8 and a fixed source label to the
                // router.
                ChatRoomPinsRouter.launchChatRoomActivity(
                    activity,
                    chatRoomInfo?.roomId!!,
                    8,
                    "个人主页入口"
                )
            }
        }
    }

    fun updateDataView(
        chatRoomInfo: PersonChatRoomInfo?,
        userId: Long,
        isMe: Boolean,
        liveView: View
    ) {
        this.chatRoomInfo = chatRoomInfo
        this.isMe = isMe
        this.userId = userId
        // A null info hides the whole item instead of filling it.
        if (chatRoomInfo != null) {
            val liveViewVisibility = liveView.visibility
            // A visible live view above means no divider and no top padding; otherwise the divider
            // shows and the item gets 25dp of top padding.
            if (liveViewVisibility == View.VISIBLE) {
                findViewById<View>(R.id.divideLine).visibility = View.GONE
                findViewById<LinearLayout>(R.id.personalChatRoomItem).setPadding(0, 0, 0, 0)
            } else {
                findViewById<View>(R.id.divideLine).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.personalChatRoomItem)
                    .setPadding(0, AppUtils.dip2px(25f), 0, 0)
            }
            // The item is shown again on every non-null update because an earlier null update may
            // have hidden it.
            findViewById<LinearLayout>(R.id.personalChatRoomItem).visible()
            findViewById<TextView>(R.id.personalChatRoomNameTv).text =
                chatRoomInfo.name.let { if (it.isEmpty()) "聊天室" else it }
            val mLevel = chatRoomInfo.level
            // isNotBlank also hides the badge for a level made only of whitespace.
            if (mLevel.isNotBlank()) {
                findViewById<TextView>(R.id.personalChatRoomLevelBadge).text = mLevel
                findViewById<FrameLayout>(R.id.personalChatRoomLevelContainer).visible()
                val levelBadgeIconView: ImageView =
                    findViewById(R.id.personalChatRoomLevelIcon)
                // The badge icon comes from the room's icon, with 0f and the default grade
                // drawable passed as the other arguments.
                BelvetiaImageLoaderUtils.loadRoundIcon(
                    levelBadgeIconView,
                    chatRoomInfo.icon,
                    0f,
                    R.mipmap.lljytcbl_chatroom_grade_default_bg
                )
            } else {
                findViewById<FrameLayout>(R.id.personalChatRoomLevelContainer).gone()
            }
        } else {
            findViewById<LinearLayout>(R.id.personalChatRoomItem)?.gone()
        }
    }
}
