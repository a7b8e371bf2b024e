/*
 * Binds each kind of row in the conversation list to its own source of data. Ordinary chats read
 * the IMConversation. The secretary row reads BelvetiaSecretaryDataHelper, and the system row
 * reads BelvetiaSystemMessageHelper and BelvetiaConversationDataHelper. The visitor and
 * online-notice rows read counters in CacheData. Rows are recycled, and toGoneView leaves a row
 * with zero height, so the binders that may follow a hidden row call show first to restore its
 * visibility and WRAP_CONTENT height. Times go through formatTime as seconds, and badges go
 * through updateUnReadState.
 */
package com.tencent.imsdk.conversation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.jaltavel.mjy.R
import com.jaltavel.mjy.page.SecretaryPage
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Fills the rows of the conversation list (BelvetiaConversationFraAdapter.VH): name,
 * avatar, last message, time and unread badge of each kind of row. The rows of the official
 * accounts (system notices, secretary) also open their pages, here and on the official accounts
 * page (BelvetiaSystemSecretaryActivity).
 */
class ConversationLoader : BelvetiaConversationLoaderImpl {

    /**
     * The name falls back to c2cUserID when the SDK gives no showName, and the avatar prefers the
     * app's faceUrl over the SDK's. A missing last message gives timestamp 0, which formatTime
     * turns into an empty time.
     */
    fun loadConversation(holder: BelvetiaConversationFraAdapter.VH, conversation: IMConversation) {
        val v2 = conversation.conversation
        show(holder)
        holder.nickName?.text = v2.showName ?: conversation.c2cUserID
        holder.msgContent?.text = conversation.content ?: ""
        holder.msgTime?.text = formatTime(v2.lastMessage?.timestamp ?: 0L)
        val face = conversation.faceUrl ?: v2.faceUrl
        holder.icon?.let { Glide.with(it as View).load(face).into(it) }
        updateUnReadState(holder, v2.unreadCount.toLong())
    }

    /** The secretary row: its last message and unread count. */
    fun loadSecretaryMsg(holder: BelvetiaConversationFraAdapter.VH, conversation: IMConversation) {
        holder.icon?.setImageResource(R.mipmap.lljytcbl_secretary_icon)
        holder.nickName?.text = "系统小秘书"
        // Takes the last entry the helper holds, using its content or else its msgContent. It
        // falls back to the conversation's own content when the helper holds nothing.
        holder.msgContent?.text = BelvetiaSecretaryDataHelper.getDataList().lastOrNull()
            ?.let { it.content ?: it.msgContent } ?: conversation.content ?: ""
        holder.msgTime?.text = formatTime(conversation.conversation.lastMessage?.timestamp ?: 0L)
        updateUnReadState(holder, conversation.unreadCount.toLong())
        // The click marks the stored secretary messages and the conversation read before it opens
        // SecretaryPage, so the badge is cleared when the user comes back.
        holder.itemView.setOnClickListener {
            BelvetiaSecretaryDataHelper.allRead()
            it.context.startActivity(Intent(it.context, SecretaryPage::class.java))
        }
    }

    /** The system notices: the newest notice, the unread count of the system account (and, in the list, of the secretary). */
    override fun loadSystemMassage(holder: BelvetiaConversationFraAdapter.VH, conversation: IMConversation?) {
        show(holder)
        holder.icon?.setImageResource(R.mipmap.system_icon)
        holder.nickName?.text = "系统消息"
        val system = BelvetiaConversationDataHelper.systemConversation
        val top = BelvetiaSystemMessageHelper.getTopSystemInfo() ?: system?.lastMessage
        holder.msgContent?.text = BelvetiaSystemMessageHelper.pushContent(top)
            ?: BelvetiaSystemMessageHelper.pushTitle(top)
        holder.msgTime?.text = formatTime(top?.timestamp ?: 0L)
        // The secretary's unread count is added to the system badge only when a conversation is
        // passed. For example, system 3 and secretary 2 give 5 with a conversation and 3 with
        // null.
        val secretary = if (conversation == null) 0 else BelvetiaSecretaryDataHelper.getConversation()?.unreadCount ?: 0
        updateUnReadState(holder, ((system?.unreadCount ?: 0) + secretary).toLong())
        holder.itemView.setOnClickListener { BelvetiaMFGT.gotoSystemNoticeActivity(it.context, "c2c_nights_service") }
    }

    /** The user's family (switchImTab): its name and cover, the last message and unread count of its IM group. */
    override fun loadFamily(holder: BelvetiaConversationFraAdapter.VH, conversation: IMConversation?) {
        val family = conversation?.familyData
        // A family without a group id (f) hides the row, because the group conversation is looked
        // up by that id.
        if (family == null || family.f.isNullOrEmpty()) {
            toGoneView(holder)
            return
        }
        show(holder)
        holder.nickName?.text = family.b ?: ""
        holder.icon?.let { Glide.with(it as View).load(family.d).placeholder(R.mipmap.chatroom_function_family_icon).into(it) }
        val group = BelvetiaConversationDataHelper.groupConversations[family.f]
        // Until the group conversation is known, the row shows 家族群聊 with no time and no badge.
        holder.msgContent?.text = group?.let { BelvetiaConversationUtil.getConversationLastContent(it, 1) } ?: "家族群聊"
        holder.msgTime?.text = formatTime(group?.lastMessage?.timestamp ?: 0L)
        updateUnReadState(holder, (group?.unreadCount ?: 0).toLong())
    }

    override fun onlineState(holder: BelvetiaConversationFraAdapter.VH, conversation: IMConversation?) {
        holder.msgContent?.visibility = View.VISIBLE
    }

    override fun loadNewcomer(holder: BelvetiaConversationFraAdapter.VH, conversation: IMConversation?) =
        loadHead(holder, conversation)

    /** Who looked at my profile: the count of new visitors (core/initVisitor clears it). */
    override fun loadVisitor(holder: BelvetiaConversationFraAdapter.VH, conversation: IMConversation?) {
        val count = CacheData.whoLookMeNum
        // A count of 0 or less hides the badge and shows the invitation text. A count of 3 shows
        // "3位新访客看过你" with badge 3.
        loadFixed(holder, R.mipmap.common_chat_ic, "谁看过我", if (count > 0) "${count}位新访客看过你" else "看看谁对你感兴趣", count)
    }

    /** Online notice: men see the women online now, women the men who came online (CacheData.accost_num batches). */
    override fun loadOnlineNotify(holder: BelvetiaConversationFraAdapter.VH, conversation: IMConversation?) {
        // With mSex 1 the count is forced to 0, so that row never shows a badge. Otherwise
        // accost_num drives both the text and the badge.
        val count = if (CacheData.mSex == 1) 0 else CacheData.accost_num
        val content = if (CacheData.mSex == 1) "看看谁在线，和她打个招呼" else if (count > 0) "有${count}批男士上线了" else "上线的男士会在这里提醒你"
        loadFixed(holder, R.mipmap.fate_ic_online_notice, "上线提醒", content, count)
    }

    /** Hides the row and takes its height away, so that the list shows no gap. */
    override fun toGoneView(holder: BelvetiaConversationFraAdapter.VH) {
        holder.itemView.visibility = View.GONE
        // The height is zeroed as well as the view being GONE. When layoutParams is null, only the
        // visibility changes.
        holder.itemView.layoutParams?.height = 0
    }

    private fun show(holder: BelvetiaConversationFraAdapter.VH) {
        holder.itemView.visibility = View.VISIBLE
        holder.itemView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun loadNoReplyMassage(holder: BelvetiaConversationFraAdapter.VH, conversation: IMConversation?) =
        loadHead(holder, conversation)

    override fun loadNoReplyMassage2(holder: BelvetiaConversationFraAdapter.VH, conversation: IMConversation?) =
        loadHead(holder, conversation)

    override fun loadOfficialMessage(holder: BelvetiaConversationFraAdapter.VH, conversation: IMConversation?) =
        loadHead(holder, conversation)

    override fun loadHeadConversation(holder: BelvetiaConversationFraAdapter.VH, conversation: IMConversation?) =
        loadHead(holder, conversation)

    override fun loadVideoShowTag(holder: BelvetiaConversationFraAdapter.VH, conversation: IMConversation?) {
    }

    override fun updateUnReadState(holder: BelvetiaConversationFraAdapter.VH, unRead: Long) {
        holder.unReadView?.visibility = if (unRead > 0) View.VISIBLE else View.GONE
        // Examples: 0 hides the badge, 5 shows "5", and 150 shows "99+".
        holder.unReadCount?.text = if (unRead > 99) "99+" else unRead.toString()
    }

    private fun loadFixed(holder: BelvetiaConversationFraAdapter.VH, icon: Int, name: String, content: String, unRead: Int) {
        show(holder)
        holder.icon?.setImageResource(icon)
        holder.nickName?.text = name
        holder.msgContent?.text = content
        // Fixed rows carry no time, so the field is cleared; otherwise a recycled row could keep
        // an old time.
        holder.msgTime?.text = ""
        updateUnReadState(holder, unRead.toLong())
    }

    private fun loadHead(holder: BelvetiaConversationFraAdapter.VH, conversation: IMConversation?) {
        // A null conversation means the slot has nothing to show, so the row collapses instead of
        // keeping a recycled row's content.
        if (conversation == null) {
            toGoneView(holder)
            return
        }
        loadConversation(holder, conversation)
    }

    /**
     * The value is multiplied by 1000 because Date takes milliseconds; 0 or less gives an empty
     * string. The pattern has no year and uses the device's default locale.
     */
    private fun formatTime(seconds: Long): String =
        if (seconds <= 0) "" else SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(seconds * 1000))
}
