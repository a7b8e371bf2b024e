/*
 * Binds a plain text chat-room message: the shared user header from the base holder, then the
 * message text, which can hold tappable @-mentions. convertItem must run first on each bind
 * because it stores the adapter and long-click listener on this holder, and the base holder's
 * onLongClick reads them later. A plain tap on the text and a tap on a matching mention both go to
 * the same child-click listener with the text view and row position. For a mention tap, the tapped
 * user's id is first written into the bean's clickAtUserId.
 */
package talnobex.belvetia.feature.chatroom.message.holder

import android.text.TextUtils
import android.text.method.LinkMovementMethod

import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingMultiAdapter
import belvetia.toolkit.common.utils.CommonUtil
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgTextBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean

import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRoomTextBinding

class BelvetiaChatMsgTextViewHolder : BelvetiaChatMsgUserInfoViewHolder() {

    private val TAG = "ChatMsgTextViewHolder_"
    fun convertItem(
        adapter: BelvetiaBaseViewBindingMultiAdapter<*>,
        viewBinding: LljytcblChatroomItemChatMsgRoomTextBinding,
        bean: BelvetiaChatRoomMsgBean,
        listener: OnItemChildClickListener?,
        onLongClickListener: OnItemChildLongClickListener?,
        position: Int
    ) {
        // Unchecked cast: bean.data must be a BelvetiaChatMsgTextBean, or Kotlin throws
        // ClassCastException before anything is bound.
        val msgContent = bean.data as BelvetiaChatMsgTextBean
        // These fields live on the holder, so every view it registered for long press uses the
        // values from its latest bind.
        mAdapter = adapter
        this.mOnLongClickListener = onLongClickListener
        // The text view is passed as contentView so a long press on the message body also reaches
        // the shared long-click handling, unless the sender is a system message.
        loadUserInfo(viewBinding.includeUserInfo, bean.userInfo, viewBinding.chatRoomMsgContent, position)
        loadMsgContent(adapter, viewBinding, msgContent, listener, position)
    }

    private fun loadMsgContent(
        adapter: BelvetiaBaseViewBindingMultiAdapter<*>,
        viewBinding: LljytcblChatroomItemChatMsgRoomTextBinding,
        msgContent: BelvetiaChatMsgTextBean,
        listener: OnItemChildClickListener?,
        position: Int
    ) {
        viewBinding.chatRoomMsgContent.text = msgContent.content
        // The tap handler captures this bind's position, so each bind replaces it. The analytics
        // call records the tap whether or not a listener is present.
        viewBinding.chatRoomMsgContent.setOnClickListener { view ->
            listener?.onItemChildClick(adapter, viewBinding.chatRoomMsgContent, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Without an at-map the text stays as the plain content set above, with no link handling.
        if (msgContent.atSpecialMap.isNullOrEmpty().not()) {
            val spannableString =
                CommonUtil.specialTextColor(viewBinding.chatRoomMsgContent.text.toString(), msgContent.atSpecialMap) { clickText ->
                    msgContent.atUserList?.let { atUserList ->
                        val clickAtUser = atUserList.firstOrNull {
                            // The tapped text must equal "@" plus the user name. For example,
                            // tapping "@Ann" matches a user named Ann. With no match, the lambda
                            // returns early and no click event fires.
                            TextUtils.equals(
                                clickText,
                                "@" + it.userName
                            )
                        } ?: return@specialTextColor
                        msgContent.clickAtUserId = AppUtils.toLong(clickAtUser.userId)
                        BelvetiaLogUtil.d(TAG, "当前的点击事件啊 llChatRoomItemParent click@")
                        listener?.onItemChildClick(adapter, viewBinding.chatRoomMsgContent, position)
                    }
                }
            viewBinding.chatRoomMsgContent.text = spannableString
            // LinkMovementMethod is what routes taps to clickable spans. Without it, mention taps
            // would not reach the callback above.
            viewBinding.chatRoomMsgContent.movementMethod = LinkMovementMethod.getInstance()
        }
    }


}
