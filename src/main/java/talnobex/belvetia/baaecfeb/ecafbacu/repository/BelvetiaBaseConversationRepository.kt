/*
 * Turns stored conversation rows into list items and deletes rows for the logged-in user.
 * toConversationItems parses each entity's two JSON fields with the shared Gson and drops any row
 * where either parse fails. It hands the rest to buildConversationItem, which picks the
 * last-message text, icon, tips and colour by the kind of message. Most branches pass their text
 * through loadNormalContent, which adds read receipts for members and the unread colour.
 * Conversion must run off the main thread, and the lazy fields are shared by every conversion done
 * by one repository.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.repository

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Looper

import androidx.core.content.ContextCompat

import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory

import belvetia.baaecfeb.ecafbacu.R
import belvetia.baaecfeb.ecafbacu.bean.ConversationBean
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaMessageCustomInfoBean
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaMessageFateAngelBean
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseRepository
import belvetia.badabcfd.dbbfecad.bean.BelvetiaIMConversationBean

import talnobex.belvetia.baaecfeb.ecafbacu.db.BelvetiaConversationEntity
import talnobex.belvetia.baaecfeb.ecafbacu.helper.BelvetiaConversationParseHelper
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.formatAsDisplayTime
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import talnobex.belvetia.data.storage.repository.BelvetiaConversationDaoRepository
/**
 * 会话基类仓库
 */
abstract class BelvetiaBaseConversationRepository : BelvetiaBaseRepository() {

    /**
     * Created on first use and reused for every item this repository converts.
     */
    private val parseHelper by lazy {
        BelvetiaConversationParseHelper()
    }

    /**
     * loadNormalContent compares these tags by whole-text equality to decide on the unread colour.
     */
    private val updateTagList by lazy {
        listOf("[图片]", "[语音]", "[视频]", "[语音通话]", "[视频通话]", "[恭喜解锁]")
    }

    /**
     * The default last-message colour, read from resources once on first use.
     */
    private val lastMsgDefaultColor by lazy {
        BelvetiaArmsUtils.getColor(R.color.main_color_default)
    }

    /**
     * 删除会话
     */
    suspend fun deleteConversation(list: List<BelvetiaConversationEntity>?) {
        // A null or empty list returns without touching the database.
        if (list.isNullOrEmpty()) return
        // Deletion is scoped to the current user id, read when the call is made.
        BelvetiaConversationDaoRepository.instance.delete(list, BelvetiaAppAccountHelper.userId)
    }

    /**
     * 转换成会话列表实体对象
     */
    protected fun List<BelvetiaConversationEntity>.toConversationItems(): List<ConversationBean.Item> {
        // Throws IllegalStateException on the main thread, so callers must run this on a
        // background thread because every row is parsed from JSON here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            error("请在子线程调用")
        }
        val items = mutableListOf<ConversationBean.Item>()
        for (entity in this) {
            val extra = entity.extra
            // extra holds the list item as JSON. A null, empty or malformed value gives null, and
            // the row is then skipped.
            val item: ConversationBean.Item? = if (extra.isNullOrEmpty()) null else {
                try {
                    val type = object : TypeToken<ConversationBean.Item>() {}.type
                    GsonFactory.getSingletonGson().fromJson(extra, type)
                } catch (e: Exception) {
                    null
                }
            }
            val extraIM = entity.extraIM
            // extraIM holds the IM conversation JSON. Only its conversation part is used, and any
            // parse failure also skips the row.
            val conversation =
                (if (extraIM.isNullOrEmpty()) null else {
                    try {
                        val type = object : TypeToken<BelvetiaIMConversationBean>() {}.type
                        GsonFactory.getSingletonGson().fromJson<BelvetiaIMConversationBean>(extraIM, type)
                    } catch (e: Exception) {
                        null
                    }
                })?.conversation
            // A row yields an item only when both parses succeed, so the result can be shorter
            // than the input while keeping its order.
            val targetItem = if (item != null && conversation != null) {
                // The unread count shown comes from the stored row, while the colour checks later
                // use conversation.unreadCount() from the IM data.
                buildConversationItem(item, conversation, entity.unreadCount)
            } else {
                null
            }
            if (targetItem != null) {
                items.add(targetItem)
            }
        }
        return items
    }

    private fun buildConversationItem(
        item: ConversationBean.Item,
        conversation: BelvetiaIMConversationBean.Conversation,
        unreadCount: Int
    ): ConversationBean.Item {
        val lastMessage = conversation.lastMessage
        // Starts from the icon already stored in the item's adapter data; the branches below may
        // replace it.
        var lastMsgIcon: Any? = item.adapterData?.lastMsgIcon
        var lastMsgContent: String? = parseHelper.parseConversation(conversation)
        var tipsText: CharSequence? = null
        var tipsColor = 0
        var itemColor = lastMsgDefaultColor
        // Branches are tried in order. The timeout marker is tested first because that text also
        // contains "FateAngel" and would otherwise reach the JSON branch.
        when {
            lastMsgContent?.contains("#FateAngelReplyTimeout") == true -> {
                lastMsgIcon = R.mipmap.lljytcbl_conversation_ic_bag2
                lastMsgContent = "回复消息得钻石奖励"
            }

            lastMsgContent?.contains("FateAngel") == true -> {
                // The last-message text itself is parsed as the FateAngel bean. If parsing fails
                // or the body is null, the raw text stays as the content with no receipts or
                // colour change.
                val fateAngelMessageBean =
                    if (lastMsgContent.isNullOrEmpty()) null else {
                        try {
                            val type = object : TypeToken<BelvetiaMessageFateAngelBean>() {}.type
                            GsonFactory.getSingletonGson().fromJson<BelvetiaMessageFateAngelBean>(lastMsgContent, type)
                        } catch (e: Exception) {
                            null
                        }
                    }
                val fateAngelMessageBody = fateAngelMessageBean?.body
                if (fateAngelMessageBody != null) {
                    lastMsgContent = fateAngelMessageBody.shortTips
                    // Type 2 shows the short tips with the normal receipts and colour, and no icon
                    // change or timer check.
                    if (fateAngelMessageBody.type == 2) {
                        val pair = loadNormalContent(conversation, lastMsgContent, lastMessage, itemColor)
                        lastMsgContent = pair.first
                        itemColor = pair.second
                    } else {
                        // Elapsed whole seconds since startTime, which is read as milliseconds.
                        // For example, a start 30 000 ms ago gives 30, which keeps the active icon
                        // while 30 is below expireTime.
                        val ttl = (System.currentTimeMillis() - fateAngelMessageBody.startTime) / 1000
                        if (ttl < fateAngelMessageBody.expireTime) {
                            lastMsgIcon = fateAngelMessageBody.icon
                            val pair = loadNormalContent(conversation, lastMsgContent, lastMessage, itemColor)
                            lastMsgContent = pair.first
                            itemColor = pair.second
                            // While the message is active and unread, the unread colour is forced
                            // even when loadNormalContent kept the default.
                            if (conversation.unreadCount() > 0) {
                                itemColor = Color.parseColor("#ff0000")
                            }
                        } else {
                            // After expiry the ttlIcon replaces the icon, and the colour follows
                            // loadNormalContent alone.
                            lastMsgIcon = fateAngelMessageBody.ttlIcon
                            val pair = loadNormalContent(conversation, lastMsgContent, lastMessage, itemColor)
                            lastMsgContent = pair.first
                            itemColor = pair.second
                        }
                    }
                }
            }

            // 状态 6：消息已撤回
            lastMessage != null && lastMessage.status() == 6 -> {
                lastMsgContent = if (lastMessage.isSelf) "您撤回了一条消息" else "对方撤回了一条消息"
            }

            else -> {
                // A message with no cloud custom data falls to the normal-message path at the end.
                val cloudCustomData = lastMessage?.cloudCustomData()
                if (lastMessage != null && !cloudCustomData.isNullOrEmpty()) {
                    // Malformed data gives null, which leaves the parsed text as it is, without
                    // receipts, tips or colour change.
                    val customInfoBean = try {
                        val type = object : TypeToken<BelvetiaMessageCustomInfoBean>() {}.type
                        GsonFactory.getSingletonGson().fromJson<BelvetiaMessageCustomInfoBean>(cloudCustomData, type)
                    } catch (e: Exception) {
                        null
                    }
                    if (customInfoBean != null) {
                        val shortPrefix: String?
                        val shortText: String?
                        if (lastMessage.isSelf) {
                            shortPrefix = customInfoBean.senderShortPrefix
                            shortText = customInfoBean.senderShortText
                        } else {
                            shortPrefix = customInfoBean.receiverShortPrefix
                            shortText = customInfoBean.receiverShortText
                        }
                        // With neither field set, the message is shown like a normal one.
                        if (shortPrefix.isNullOrEmpty() && shortText.isNullOrEmpty()) {
                            val pair = loadNormalContent(conversation, lastMsgContent, lastMessage, itemColor)
                            lastMsgContent = pair.first
                            itemColor = pair.second
                        } else {
                            // An empty shortText keeps the parsed message text; otherwise
                            // shortText replaces it.
                            lastMsgContent = if (shortText.isNullOrEmpty()) {
                                lastMsgContent
                            } else {
                                shortText
                            }
                            val pair = loadNormalContent(conversation, lastMsgContent, lastMessage, itemColor)
                            lastMsgContent = pair.first
                            itemColor = pair.second
                            val tmep = customInfoBean.expireTime
                            // expireTime is compared as a millisecond timestamp; a null or
                            // non-positive value never expires.
                            val isExpired = tmep != null && tmep > 0 && System.currentTimeMillis() > tmep
                            // 消息最后展示的文案
                            if (shortPrefix.isNullOrEmpty()) {
                                tipsText = null
                            } else {
                                // 特殊icon id
                                val iconType = when (customInfoBean.iconType) {
                                    1 -> if (isExpired) R.mipmap.lljytcbl_conversation_ic_diamond2 else R.mipmap.lljytcbl_conversation_ic_diamond
                                    2 -> if (isExpired) R.mipmap.lljytcbl_conversation_ic_time2 else R.mipmap.lljytcbl_conversation_ic_time
                                    3 -> if (isExpired) R.mipmap.lljytcbl_conversation_ic_gift2 else R.mipmap.lljytcbl_conversation_ic_gift
                                    4 -> if (isExpired) R.mipmap.lljytcbl_conversation_ic_bag2 else R.mipmap.lljytcbl_conversation_ic_bag
                                    else -> 0
                                }
                                // A missing resource gives a tip without an icon instead of a
                                // crash.
                                val drawable: Drawable? = try {
                                    if (iconType != 0) ContextCompat.getDrawable(BelvetiaArmsUtils.context, iconType) else null
                                } catch (e: Resources.NotFoundException) {
                                    null
                                }
                                // The icon is set to 16 dp converted to px and placed before the
                                // prefix text.
                                tipsText =
                                    parseHelper.buildTipsText(shortPrefix, drawable, BelvetiaArmsUtils.dp2px(16))
                                // 特殊颜色
                                tipsColor = if (isExpired) {
                                    Color.parseColor("#8E8E93")
                                } else {
                                    Color.parseColor("#FF3B30")
                                }
                            }
                        }
                    }
                } else {
                    // 普通消息
                    val pair = loadNormalContent(conversation, lastMsgContent, lastMessage, itemColor)
                    lastMsgContent = pair.first
                    itemColor = pair.second
                }
            }
        }
        // Returns a copy of the stored item with only its adapter data rebuilt. The title is empty
        // when the name is null. The timestamp is in seconds and is converted to milliseconds for
        // display, so 1 700 000 000 becomes 1 700 000 000 000. lastMsgTimeValue keeps the raw
        // seconds, or 0 when there is no last message.
        return item.copy(
            adapterData = ConversationBean.AdapterData(
                id = conversation.conversationID(),
                title = conversation.showName() ?: "",
                unReadCount = unreadCount,
                topVal = conversation.isPinned(),
                lastMsg = lastMsgContent,
                lastMsgColor = itemColor,
                lastMsgTime = lastMessage?.timestamp()
                    ?.let { formatAsDisplayTime(it.toDuration(DurationUnit.SECONDS).inWholeMilliseconds) },
                lastMsgTimeValue = lastMessage?.timestamp() ?: 0L,
                isSendFailed = parseHelper.isSendFailedMsg(lastMessage),
                lastMsgIcon = lastMsgIcon,
                tipsText = tipsText,
                tipsTextColor = tipsColor
            )
        )
    }

    /**
     * Applies read receipts and the unread colour to already-chosen text, and returns the text and
     * colour as a pair.
     */
    private fun loadNormalContent(
        conversation: BelvetiaIMConversationBean.Conversation,
        content: String?,
        lastMessage: BelvetiaIMConversationBean.Conversation.LastMessage?,
        color: Int
    ): Pair<String?, Int> {
        var lastMsgContent1 = content
        // 增加已送达、已读功能
        if (lastMessage != null && lastMessage.isSelf && (lastMessage.elemType() == 1 ||
                    lastMsgContent1 == "[动画表情]" || lastMsgContent1 == "[语音]" || lastMsgContent1 == "[图片]")
        ) {
            if (CacheData.isVip || CacheData.isSVip) {
                // For example, a sent image the peer has read becomes "[已读][图片]", and one not yet
                // read becomes "[已送达][图片]".
                lastMsgContent1 =
                    (if (lastMessage.isPeerRead) "[已读]" else "[已送达]") + lastMsgContent1
            }
        }
        // The check uses the text after any receipt prefix. The colour changes only when the text
        // equals a tag, or the message is custom, and the IM unread count is above 0; otherwise
        // the passed colour is kept.
        var itemColor =
            if ((lastMsgContent1 in updateTagList || parseHelper.specialTextColor(lastMessage)) && conversation.unreadCount() > 0) {
                Color.parseColor("#ff0000")
            } else {
                color
            }
        return Pair(lastMsgContent1, itemColor)
    }
}
