package com.tencent.imsdk.conversation

import android.view.View
import com.bumptech.glide.Glide
import com.jaltavel.mjy.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Fills the rows of the conversation list (BelvetiaConversationFraAdapterAbbbfcfc.VH): name,
 * avatar, last message, time and unread badge of each kind of row.
 */
class ConversationLoader : BelvetiaConversationLoaderImplFdbbccbd {

    fun loadConversation(holder: BelvetiaConversationFraAdapterAbbbfcfc.VH, conversation: IMConversation) {
        val v2 = conversation.conversation
        holder.itemView.visibility = View.VISIBLE
        holder.nickName?.text = v2.showName ?: conversation.c2cUserID
        holder.msgContent?.text = conversation.content ?: ""
        holder.msgTime?.text = formatTime(v2.lastMessage?.timestamp ?: 0L)
        val face = conversation.faceUrl ?: v2.faceUrl
        holder.icon?.let { Glide.with(it as View).load(face).into(it) }
        updateUnReadState(holder, v2.unreadCount.toLong())
    }

    /** The secretary row: its last message and unread count. */
    fun loadSecretaryMsg(holder: BelvetiaConversationFraAdapterAbbbfcfc.VH, conversation: IMConversation) {
        holder.icon?.setImageResource(R.mipmap.system_icon)
        holder.nickName?.text = "系统小秘书"
        holder.msgContent?.text = conversation.content ?: ""
        holder.msgTime?.text = formatTime(conversation.conversation.lastMessage?.timestamp ?: 0L)
        updateUnReadState(holder, conversation.unreadCount.toLong())
    }

    override fun loadSystemMassage(holder: BelvetiaConversationFraAdapterAbbbfcfc.VH, conversation: IMConversation?) {
        holder.icon?.setImageResource(R.mipmap.system_icon)
        holder.nickName?.text = "系统消息"
        val top = BelvetiaSystemMessageHelperCedabaef.getTopSystemInfo()
        holder.msgContent?.text = BelvetiaSystemMessageHelperCedabaef.pushContent(top)
            ?: BelvetiaSystemMessageHelperCedabaef.pushTitle(top)
        holder.msgTime?.text = formatTime(top?.timestamp ?: 0L)
        updateUnReadState(holder, (conversation?.unreadCount ?: 0).toLong())
    }

    override fun loadFamily(holder: BelvetiaConversationFraAdapterAbbbfcfc.VH, conversation: IMConversation?) =
        loadHead(holder, conversation)

    override fun onlineState(holder: BelvetiaConversationFraAdapterAbbbfcfc.VH, conversation: IMConversation?) {
        holder.msgContent?.visibility = View.VISIBLE
    }

    override fun loadNewcomer(holder: BelvetiaConversationFraAdapterAbbbfcfc.VH, conversation: IMConversation?) =
        loadHead(holder, conversation)

    override fun loadVisitor(holder: BelvetiaConversationFraAdapterAbbbfcfc.VH, conversation: IMConversation?) =
        loadHead(holder, conversation)

    override fun loadOnlineNotify(holder: BelvetiaConversationFraAdapterAbbbfcfc.VH, conversation: IMConversation?) =
        loadHead(holder, conversation)

    override fun toGoneView(holder: BelvetiaConversationFraAdapterAbbbfcfc.VH) {
        holder.itemView.visibility = View.GONE
    }

    override fun loadNoReplyMassage(holder: BelvetiaConversationFraAdapterAbbbfcfc.VH, conversation: IMConversation?) =
        loadHead(holder, conversation)

    override fun loadNoReplyMassage2(holder: BelvetiaConversationFraAdapterAbbbfcfc.VH, conversation: IMConversation?) =
        loadHead(holder, conversation)

    override fun loadOfficialMessage(holder: BelvetiaConversationFraAdapterAbbbfcfc.VH, conversation: IMConversation?) =
        loadHead(holder, conversation)

    override fun loadHeadConversation(holder: BelvetiaConversationFraAdapterAbbbfcfc.VH, conversation: IMConversation?) =
        loadHead(holder, conversation)

    override fun loadVideoShowTag(holder: BelvetiaConversationFraAdapterAbbbfcfc.VH, conversation: IMConversation?) {
    }

    override fun updateUnReadState(holder: BelvetiaConversationFraAdapterAbbbfcfc.VH, unRead: Long) {
        holder.unReadView?.visibility = if (unRead > 0) View.VISIBLE else View.GONE
        holder.unReadCount?.text = if (unRead > 99) "99+" else unRead.toString()
    }

    private fun loadHead(holder: BelvetiaConversationFraAdapterAbbbfcfc.VH, conversation: IMConversation?) {
        if (conversation == null) {
            toGoneView(holder)
            return
        }
        loadConversation(holder, conversation)
    }

    private fun formatTime(seconds: Long): String =
        if (seconds <= 0) "" else SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(seconds * 1000))
}
