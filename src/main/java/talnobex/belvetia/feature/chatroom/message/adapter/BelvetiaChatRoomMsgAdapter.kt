/*
 * Backs a chat-room message list as a multi-type adapter, where each message's view type is a
 * BelvetiaChatRoomMsgEnum ordinal paired with its own layout and view binding.
 * createViewBindingHolder inflates the binding for a row's type, and convertItem hands the binding
 * and the message bean to a single helper object for that type. Each helper is built on first use
 * and then reused for every row of its type. Apart from rendering, the adapter keeps a
 * thread-synchronized map from message id to a (position, message) pair. Callers fill, query and
 * clear that map through the three unOpn red-envelope methods.
 */
package talnobex.belvetia.feature.chatroom.message.adapter

import android.view.ViewGroup

import com.chad.library.adapter.base.listener.OnItemChildLongClickListener

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingHolder
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingMultiAdapter
import belvetia.feature.chatroom.R
import belvetia.chat.room.message.bean.BelvetiaChatMsgRichTextBean
import belvetia.chat.room.message.bean.BelvetiaChatMsgRoomTipsBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean

import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgChangeAdminBinding as LljytcblChatroomItemChatMsgChangeAdminBinding
import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgChangeMicBinding as LljytcblChatroomItemChatMsgChangeMicBinding
import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgClearCounterBinding as LljytcblChatroomItemChatMsgClearCounterBinding
import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgCloseRoomBinding as LljytcblChatroomItemChatMsgCloseRoomBinding
import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgEnterRoomBinding as LljytcblChatroomItemChatMsgEnterRoomBinding
import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgFollowRoomBinding as LljytcblChatroomItemChatMsgFollowRoomBinding
import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgForbiddenSpeechBinding as LljytcblChatroomItemChatMsgForbiddenSpeechBinding
import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgGiftSendBinding as LljytcblChatroomItemChatMsgGiftSendBinding
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgInviteFollowBinding
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgKickOutBinding
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgModifyRoomBinding
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRedEnvelopesBinding
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRewardBinding
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRichTextBinding
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRoomNoticeBinding
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRoomTextBinding
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRoomTipsBinding
import talnobex.belvetia.room.common.message.BelvetiaChatRoomMsgEnum
import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgChangeAdminViewHolder
import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgChangeMicViewHolder
import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgClearCountViewHolder
import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgCloseRoomViewHolder
import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgEnterRoomViewHolder
import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgFollowRoomViewHolder
import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgForbiddenSpeechViewHolder
import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgInviteFollowViewHolder
import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgKickOutViewHolder
import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgModifyRoomViewHolder
import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgRedEnvelopesViewHolder
import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgRichTextViewHolder
import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgRoomGiftViewHolder
import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgRoomNoticeViewHolder
import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgRoomOfficialNoticeViewHolder
import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgRoomRewardViewHolder
import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgRoomTipsViewHolder
import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgTextViewHolder

import java.util.Collections

/**
 * Desc    : 聊天室消息列表适配器
 */
class BelvetiaChatRoomMsgAdapter :
    BelvetiaBaseViewBindingMultiAdapter<BelvetiaChatRoomMsgBean>() {

    /**
     * Long-click listener forwarded only to the TEXT_MSG and RED_ENVELOPES_MSG helpers; it stays
     * null until setLongClickListener is called, and the helpers receive whatever value is current
     * at bind time.
     */
    private var longClickListener: OnItemChildLongClickListener? = null

    private val TAG = "ChatRoomMsgAdapter_"

    /**
     * Uses the default synchronized lazy and also wraps the HashMap in
     * Collections.synchronizedMap, so both creating the map and each single get, put or remove are
     * safe across threads; compound check-then-act sequences by callers are not made atomic by
     * this.
     */
    private val unOpnRedEnvelopesMapLazy = lazy {
        Collections.synchronizedMap(HashMap<String, Pair<Int, BelvetiaChatRoomMsgBean>>())
    }
    /**
     * The helper lazies use LazyThreadSafetyMode.NONE, so creation is unsynchronized and relies on
     * first access happening on one thread; they are read only from convertItem through the
     * delegated properties declared at the bottom of the class.
     */
    private val chatMsgEnterRoomViewHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgEnterRoomViewHolder() }
    private val chatMsgOfficialNoticeViewHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgRoomOfficialNoticeViewHolder() }
    private val chatMsgRoomNoticeViewHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgRoomNoticeViewHolder() }
    private val chatMsgGiftSendHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgRoomGiftViewHolder() }
    private val chatMsgGiftActiveHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgRoomRewardViewHolder() }
    private val chatMsgRoomTipsViewHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgRoomTipsViewHolder() }
    private val chatMsgTextViewHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgTextViewHolder() }
    private val modifyRoomViewHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgModifyRoomViewHolder() }
    private val closeRoomViewHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgCloseRoomViewHolder() }
    private val changeMicViewHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgChangeMicViewHolder() }
    private val changeAdminViewHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgChangeAdminViewHolder() }
    private val forbiddenSpeechViewHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgForbiddenSpeechViewHolder() }
    private val kickOutViewHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgKickOutViewHolder() }
    private val clearCountViewHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgClearCountViewHolder() }
    private val followStateViewHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgFollowRoomViewHolder() }
    private val richTextViewHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgRichTextViewHolder() }
    private val inviteFollowViewHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgInviteFollowViewHolder() }
    private val redEnvelopesViewHolderLazy = lazy(LazyThreadSafetyMode.NONE) { BelvetiaChatMsgRedEnvelopesViewHolder() }

    /**
     * Each addItemType pairs an enum ordinal with a layout. Every type registered here also needs
     * a matching branch in createViewBindingHolder, which throws otherwise, and in convertItem,
     * which otherwise leaves the row unbound. The child-click ids registered after the types route
     * taps on those views in any row to the adapter's item-child click listener.
     */
    init {
        //注册item type和对应的解析布局
        addItemType(
            BelvetiaChatRoomMsgEnum.ENTER_ROOM_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_enter_room
        )
        // OFFICIAL_NOTICE_MSG and ROOM_NOTICE_MSG share one layout and one binding class but are
        // bound by different helper objects, so they keep separate view types.
        addItemType(
            BelvetiaChatRoomMsgEnum.OFFICIAL_NOTICE_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_room_notice
        )
        addItemType(
            BelvetiaChatRoomMsgEnum.ROOM_NOTICE_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_room_notice
        )
        addItemType(
            BelvetiaChatRoomMsgEnum.GIFT_SEND_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_gift_send
        )
        addItemType(
            BelvetiaChatRoomMsgEnum.REWARDS_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_reward
        )
        addItemType(
            BelvetiaChatRoomMsgEnum.TIPS_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_room_tips
        )
        addItemType(
            BelvetiaChatRoomMsgEnum.TEXT_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_room_text
        )
        addItemType(
            BelvetiaChatRoomMsgEnum.MODIFY_ROOM_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_modify_room
        )
        addItemType(
            BelvetiaChatRoomMsgEnum.CLOSE_ROOM_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_close_room
        )
        addItemType(
            BelvetiaChatRoomMsgEnum.CHANGE_MIC_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_change_mic
        )
        addItemType(
            BelvetiaChatRoomMsgEnum.CHANGE_ADMIN_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_change_admin
        )
        addItemType(
            BelvetiaChatRoomMsgEnum.FORBIDDEN_SPEECH_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_forbidden_speech
        )
        addItemType(
            BelvetiaChatRoomMsgEnum.KICK_OUT_USER_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_kick_out
        )
        addItemType(
            BelvetiaChatRoomMsgEnum.CLEAR_COUNTER_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_clear_counter
        )
        addItemType(
            BelvetiaChatRoomMsgEnum.FOLLOW_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_follow_room
        )
        addItemType(
            BelvetiaChatRoomMsgEnum.RICH_TEXT_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_rich_text
        )
        addItemType(
            BelvetiaChatRoomMsgEnum.INVITE_FOLLOW_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_invite_follow
        )
        addItemType(
            BelvetiaChatRoomMsgEnum.RED_ENVELOPES_MSG.ordinal,
            R.layout.lljytcbl_chatroom_item_chat_msg_red_envelopes
        )
        //模块内，绑定的点击事件
        addChildClickViewIds(
            R.id.ivChatRoomMsgAvatar,
            R.id.llChatRoomMsgTop,
            R.id.chatRoomMsgContent,
            R.id.chatRoomUserName,
            R.id.giftSender,
            R.id.giftReceiver,
            R.id.tvInviteFollowBtn
        )
    }

    /**
     * Stores the listener for later binds; rows already on screen keep the listener they were
     * bound with until they are rebound, and passing null stops forwarding to newly bound rows.
     */
    fun setLongClickListener(longClickListener: OnItemChildLongClickListener?) {
        this.longClickListener = longClickListener
    }

    /**
     * Picks the binding class by comparing viewType with each registered ordinal in turn. For
     * example, a row whose viewType equals KICK_OUT_USER_MSG.ordinal skips every earlier branch
     * and inflates LljytcblChatroomItemChatMsgKickOutBinding into parent.
     */
    override fun createViewBindingHolder(parent: ViewGroup, viewType: Int): BelvetiaBaseViewBindingHolder {
        return if (viewType == BelvetiaChatRoomMsgEnum.ENTER_ROOM_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgEnterRoomBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.OFFICIAL_NOTICE_MSG.ordinal) {
            // Same binding as the ROOM_NOTICE_MSG branch below, matching the shared layout
            // registered in init.
            inflaterViewBinding(LljytcblChatroomItemChatMsgRoomNoticeBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.ROOM_NOTICE_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgRoomNoticeBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.GIFT_SEND_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgGiftSendBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.REWARDS_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgRewardBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.TIPS_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgRoomTipsBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.TEXT_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgRoomTextBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.MODIFY_ROOM_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgModifyRoomBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.CLOSE_ROOM_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgCloseRoomBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.CHANGE_MIC_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgChangeMicBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.CHANGE_ADMIN_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgChangeAdminBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.FORBIDDEN_SPEECH_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgForbiddenSpeechBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.KICK_OUT_USER_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgKickOutBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.CLEAR_COUNTER_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgClearCounterBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.FOLLOW_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgFollowRoomBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.RICH_TEXT_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgRichTextBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.INVITE_FOLLOW_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgInviteFollowBinding::inflate, parent)
        } else if (viewType == BelvetiaChatRoomMsgEnum.RED_ENVELOPES_MSG.ordinal) {
            inflaterViewBinding(LljytcblChatroomItemChatMsgRedEnvelopesBinding::inflate, parent)
        } else {
            // Reached for any viewType that has no branch above, so a type added in init without a
            // branch here fails when its first row is created rather than showing an empty row.
            throw IllegalStateException("createViewBindingHolder error viewType Undefined ")
        }
    }

    /**
     * Binding entry point for each row. The view type selects both the binding class to read from
     * the holder and the helper that fills it. The binding class here must match the one inflated
     * in createViewBindingHolder for the same type, or getViewBinding is asked for the wrong
     * class.
     */
    override fun convertItem(
        viewType: Int,
        viewBindingHolder: BelvetiaBaseViewBindingHolder,
        item: BelvetiaChatRoomMsgBean
    ) {
        // There is no final else branch, so an unmatched viewType leaves the row as it is; in
        // practice createViewBindingHolder has already thrown for such types.
        if (viewType == BelvetiaChatRoomMsgEnum.ENTER_ROOM_MSG.ordinal) {
            // Touching the delegated property creates the helper on the first ENTER_ROOM_MSG bind,
            // and later binds reuse that instance.
            chatMsgEnterRoomViewHolder.convertItem(viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgEnterRoomBinding>(), item)
        } else if (viewType == BelvetiaChatRoomMsgEnum.OFFICIAL_NOTICE_MSG.ordinal) {
            chatMsgOfficialNoticeViewHolder.convertItem(viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgRoomNoticeBinding>(), item)
        } else if (viewType == BelvetiaChatRoomMsgEnum.ROOM_NOTICE_MSG.ordinal) {
            chatMsgRoomNoticeViewHolder.convertItem(viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgRoomNoticeBinding>(), item)
        } else if (viewType == BelvetiaChatRoomMsgEnum.GIFT_SEND_MSG.ordinal) {
            chatMsgGiftSendHolder.convertItem(viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgGiftSendBinding>(), item)
        } else if (viewType == BelvetiaChatRoomMsgEnum.REWARDS_MSG.ordinal) {
            chatMsgGiftActiveHolder.convertItem(viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgRewardBinding>(), item)
        } else if (viewType == BelvetiaChatRoomMsgEnum.TIPS_MSG.ordinal) {
            // The item is not passed here. Every TIPS_MSG row is bound from a new
            // BelvetiaChatMsgRoomTipsBean built from the fixed string literal, so all such rows
            // show the same text whatever the message holds.
            chatMsgRoomTipsViewHolder.convertItem(
                viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgRoomTipsBinding>(),
                BelvetiaChatMsgRoomTipsBean("暂不支持消息类型")
            )
        } else if (viewType == BelvetiaChatRoomMsgEnum.TEXT_MSG.ordinal) {
            // Only this branch also receives the adapter itself, the item-child click listener and
            // the long-click listener. It also gets absoluteAdapterPosition, which RecyclerView
            // reports as NO_POSITION (-1) when the holder is not attached to an adapter position
            // at bind time.
            chatMsgTextViewHolder.convertItem(
                this,
                viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgRoomTextBinding>(),
                item,
                getOnItemChildClickListener(),
                longClickListener,
                viewBindingHolder.absoluteAdapterPosition
            )
        } else if (viewType == BelvetiaChatRoomMsgEnum.MODIFY_ROOM_MSG.ordinal) {
            modifyRoomViewHolder.convertItem(viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgModifyRoomBinding>(), item)
        } else if (viewType == BelvetiaChatRoomMsgEnum.CLOSE_ROOM_MSG.ordinal) {
            closeRoomViewHolder.convertItem(viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgCloseRoomBinding>(), item)
        } else if (viewType == BelvetiaChatRoomMsgEnum.CHANGE_MIC_MSG.ordinal) {
            changeMicViewHolder.convertItem(viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgChangeMicBinding>(), item)
        } else if (viewType == BelvetiaChatRoomMsgEnum.CHANGE_ADMIN_MSG.ordinal) {
            changeAdminViewHolder.convertItem(viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgChangeAdminBinding>(), item)
        } else if (viewType == BelvetiaChatRoomMsgEnum.FORBIDDEN_SPEECH_MSG.ordinal) {
            forbiddenSpeechViewHolder.convertItem(viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgForbiddenSpeechBinding>(), item)
        } else if (viewType == BelvetiaChatRoomMsgEnum.KICK_OUT_USER_MSG.ordinal) {
            kickOutViewHolder.convertItem(viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgKickOutBinding>(), item)
        } else if (viewType == BelvetiaChatRoomMsgEnum.CLEAR_COUNTER_MSG.ordinal) {
            clearCountViewHolder.convertItem(viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgClearCounterBinding>(), item)
        } else if (viewType == BelvetiaChatRoomMsgEnum.FOLLOW_MSG.ordinal) {
            followStateViewHolder.convertItem(viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgFollowRoomBinding>(), item)
        } else if (viewType == BelvetiaChatRoomMsgEnum.RICH_TEXT_MSG.ordinal) {
            // If item.data is not a BelvetiaChatMsgRichTextBean, the function returns without
            // binding, so the row's views are not updated for this item.
            richTextViewHolder.convertItem(
                viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgRichTextBinding>(),
                item.data as? BelvetiaChatMsgRichTextBean ?: return
            )
        } else if (viewType == BelvetiaChatRoomMsgEnum.INVITE_FOLLOW_MSG.ordinal) {
            inviteFollowViewHolder.convertItem(viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgInviteFollowBinding>(), item)
        } else if (viewType == BelvetiaChatRoomMsgEnum.RED_ENVELOPES_MSG.ordinal) {
            // Receives the adapter, the long-click listener and the row's absolute position, but
            // not the item-child click listener; the position can be used with
            // cacheUnOpnRedEnvelopes, whose require rejects -1.
            redEnvelopesViewHolder.convertItem(
                this,
                viewBindingHolder.getViewBinding<LljytcblChatroomItemChatMsgRedEnvelopesBinding>(),
                item,
                longClickListener,
                viewBindingHolder.absoluteAdapterPosition
            )
        }
    }


    /**
     * Delegates to the lazy declared near the top of the class, so the synchronized map is created
     * only when one of the three methods below first runs.
     */
    private val unOpnRedEnvelopesMap: MutableMap<String, Pair<Int, BelvetiaChatRoomMsgBean>> by unOpnRedEnvelopesMapLazy

    //缓存未解开的红包消息数据：ChatMessage.msgId, Pair(ChatMessage.pos, ChatMessage)
    fun cacheUnOpnRedEnvelopes(message: BelvetiaChatRoomMsgBean, msgId: String?, position: Int) {
        // A null or empty msgId throws IllegalArgumentException instead of being stored.
        // Smart-casting after require lets msgId be used as a non-null key below.
        require(!msgId.isNullOrEmpty()) { "Message ID cannot be null or empty" }
        // Negative positions, including RecyclerView's NO_POSITION of -1, throw
        // IllegalArgumentException, so only real adapter positions are cached.
        require(position >= 0) { "Position must be non-negative: $position" }
        // A second call with the same msgId replaces the earlier pair. For example, caching id "a"
        // at 3 and then at 7 leaves ("a" -> (7, message)). The stored position is the value passed
        // in and is not adjusted here when rows are later inserted or removed.
        unOpnRedEnvelopesMap[msgId] = Pair(position, message)
    }

    //获取未解开红包及pos
    fun getUnOpnRedEnvelopes(msgId: String?): Pair<Int, BelvetiaChatRoomMsgBean>? {
        // A null or empty id returns null without touching the map, so it never creates the map;
        // an unknown id also gives null through the map lookup below.
        if (msgId.isNullOrEmpty()) {
            return null
        }
        // Returns the stored pair itself, with the position from when it was cached, as the map
        // holds it.
        return unOpnRedEnvelopesMap[msgId]
    }

    //移除/撤销未解开的红包
    fun revokeUnOpnRedEnvelopes(msgId: String?) {
        // Null or empty ids are a silent no-op, unlike cacheUnOpnRedEnvelopes, which throws on
        // them.
        if (msgId.isNullOrEmpty()) {
            return
        }
        // Removing an id that was never cached, or was already removed, leaves the map unchanged.
        unOpnRedEnvelopesMap.remove(msgId)
    }

    /**
     * Delegated accessors for the helper lazies above. Reading one in convertItem constructs its
     * helper on first use, and that single instance then binds every later row of the same type.
     */
    private val chatMsgEnterRoomViewHolder: BelvetiaChatMsgEnterRoomViewHolder by chatMsgEnterRoomViewHolderLazy

    private val chatMsgOfficialNoticeViewHolder: BelvetiaChatMsgRoomOfficialNoticeViewHolder by chatMsgOfficialNoticeViewHolderLazy

    private val chatMsgRoomNoticeViewHolder: BelvetiaChatMsgRoomNoticeViewHolder by chatMsgRoomNoticeViewHolderLazy

    private val chatMsgGiftSendHolder: BelvetiaChatMsgRoomGiftViewHolder by chatMsgGiftSendHolderLazy

    private val chatMsgGiftActiveHolder: BelvetiaChatMsgRoomRewardViewHolder by chatMsgGiftActiveHolderLazy

    private val chatMsgRoomTipsViewHolder: BelvetiaChatMsgRoomTipsViewHolder by chatMsgRoomTipsViewHolderLazy

    private val chatMsgTextViewHolder: BelvetiaChatMsgTextViewHolder by chatMsgTextViewHolderLazy

    private val modifyRoomViewHolder: BelvetiaChatMsgModifyRoomViewHolder by modifyRoomViewHolderLazy

    private val closeRoomViewHolder: BelvetiaChatMsgCloseRoomViewHolder by closeRoomViewHolderLazy

    private val changeMicViewHolder: BelvetiaChatMsgChangeMicViewHolder by changeMicViewHolderLazy

    private val changeAdminViewHolder: BelvetiaChatMsgChangeAdminViewHolder by changeAdminViewHolderLazy

    private val forbiddenSpeechViewHolder: BelvetiaChatMsgForbiddenSpeechViewHolder by forbiddenSpeechViewHolderLazy

    private val kickOutViewHolder: BelvetiaChatMsgKickOutViewHolder by kickOutViewHolderLazy

    private val clearCountViewHolder: BelvetiaChatMsgClearCountViewHolder by clearCountViewHolderLazy

    private val followStateViewHolder: BelvetiaChatMsgFollowRoomViewHolder by followStateViewHolderLazy

    private val richTextViewHolder: BelvetiaChatMsgRichTextViewHolder by richTextViewHolderLazy

    private val inviteFollowViewHolder: BelvetiaChatMsgInviteFollowViewHolder by inviteFollowViewHolderLazy

    /**
     * Only RED_ENVELOPES_MSG rows read this helper, so it is constructed only after the first such
     * row is bound.
     */
    private val redEnvelopesViewHolder: BelvetiaChatMsgRedEnvelopesViewHolder by redEnvelopesViewHolderLazy
}
