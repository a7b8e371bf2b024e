package com.tencent.imsdk.conversation

import belvetia.app.data.bean.ImTabChatRoomInfo
import belvetia.base.common.bean.switchImTabFamilyData
import com.google.gson.Gson
import com.jaltavel.mjy.ui.activity.HomePage
import com.jaltavel.mjy.ui.fragment.ConversationFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import talnobex.belvetia.base.common.extras.doOnUiThread
import talnobex.belvetia.chat.app.utils.BelvetiaSpUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.com.zysj.mjy.data.CacheData
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Data of the chat tab's conversation list (ConversationFragment): pages of IM conversations,
 * the header rows on top, the two no-reply groups (cacheData2, cacheData3), the list as shown
 * (cacheData, also kept as JSON per user) and the IM conversation events, queued while the list
 * scrolls.
 */
class BelvetiaConversationDataHelper(val fragment: ConversationFragment) {

    /** Page size of one IM request. */
    val count = 20

    /** Where the next page starts, as the IM answer gave it. */
    var nextSeq = 0L

    var loadFinish = false

    /** Pinned rows of the shown list, header rows included. */
    var topCount = 0

    private var loadedPages = 0
    private var accost = 0L
    private var accost2 = 0L
    private var listenerAdded = false
    private var released = false
    private val pendingAdd = CopyOnWriteArrayList<V2TIMConversation>()
    private val pendingUpdate = CopyOnWriteArrayList<V2TIMConversation>()
    private val listener = ConversationChangeListener(this)

    /** Unread count of the first no-reply group. */
    val accostCount: Long get() = accost

    /** Unread count of the second no-reply group. */
    val accostCount2: Long get() = accost2

    /** True while no more than the first page is loaded. */
    @get:JvmName("firstPage")
    val isFirstPage: Boolean get() = loadedPages <= 1

    val headViewCount: Int get() = headSystemList.size

    init {
        buildHeadRows()
    }

    fun isFirstPage(): Boolean = isFirstPage

    fun setAccostCount(count: Long) {
        accost = count
    }

    fun setAccostCount2(count: Long) {
        accost2 = count
    }

    fun adapter(): BelvetiaConversationFraAdapter = fragment.getAdapter()

    fun createIMConversation(conversation: V2TIMConversation): IMConversation {
        val imConversation = IMConversation()
        imConversation.conversation = conversation
        imConversation.update()
        return imConversation
    }

    /** Loads the next page of IM conversations (the first one after reset()). */
    fun loadData() {
        released = false
        if (!listenerAdded) {
            V2TIMManager.getConversationManager().addConversationListener(listener)
            listenerAdded = true
        }
        V2TIMManager.getConversationManager().getConversationList(nextSeq, count,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(result: V2TIMConversationResult?) {
                    if (result == null || released) return
                    loadedPages++
                    conversationIdData.clear()
                    result.conversationList.forEach {
                        if (it.groupID?.contains("voice_room_") == true) return@forEach
                        if (place(it) && !it.userID.isNullOrEmpty()) conversationIdData.add(it.userID)
                    }
                    doOnUiThread(ConversationPageLoadAction(this@BelvetiaConversationDataHelper, result))
                    notifyDataChanged()
                }

                override fun onError(code: Int, desc: String?) {
                    fragment.getRefreshLayout()?.finishRefresh()
                    fragment.getRefreshLayout()?.finishLoadMore()
                    fragment.showError()
                }
            })
    }

    /** Shows the list kept by the last run for this user until the IM answer arrives. */
    fun loadCacheData() {
        try {
            val json = BelvetiaSpUtils.getString("key_cache_conversation_list_json_" + CacheData.mUserId)
            if (json.isEmpty()) return
            val list: List<IMConversation> = Gson().fromJson(json, ConversationListTypeToken().type) ?: return
            cacheData.clear()
            cacheData.addAll(list)
            adapter().setList(ArrayList(list))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Asks the backend for the base info (intimacy and so on) of these users. */
    fun loadServiceData(userIds: List<String>) {
        if (userIds.isEmpty()) return
        BelvetiaConversationInitHelper.init()
        BelvetiaConversationInitHelper.update(ArrayList(userIds))
    }

    /** Rebuilds the shown list from the loaded data (NotifyDataChangedTask). */
    fun notifyDataChanged() {
        if (released) return
        NotifyDataChangedTask(this).invoke()
    }

    fun notifyDataSetChanged() {
        doOnUiThread { adapter().notifyDataSetChanged() }
    }

    /** Takes the unread counts of the shown rows from IM again. */
    fun loadMessageCount() {
        var changed = false
        adapter().data.forEach {
            if (it.isHeadConversation) return@forEach
            val unread = it.unreadMessageCount
            if (it.unreadCount != unread) {
                it.unreadCount = unread
                changed = true
            }
        }
        if (changed) adapter().notifyDataSetChanged()
    }

    /** True for rows that are not shown in the main list. */
    fun filter(conversation: IMConversation): Boolean {
        val v2 = conversation.conversation
        if (v2.groupID?.contains("voice_room_") == true) return true
        if (conversation.isHide == 1) return true
        if (conversation.c2cUserID.isEmpty() && v2.groupID.isNullOrEmpty()) return true
        val id = v2.conversationID
        return cacheData2.any { it.conversation.conversationID == id } ||
                cacheData3.any { it.conversation.conversationID == id }
    }

    /** Removes these conversations (IMConversation items; anything else is skipped). */
    fun removeItem(list: List<*>) {
        val ids = list.filterIsInstance<IMConversation>().map { it.conversation.conversationID }.toSet()
        conversationData.removeAll { it.conversation.conversationID in ids }
        cacheData2.removeAll { it.conversation.conversationID in ids }
        cacheData3.removeAll { it.conversation.conversationID in ids }
        notifyDataChanged()
    }

    fun removeOfficial() {
        headSystemList.removeAll { it.headType == BelvetiaConversationHeadType.OFFICIAL_MESSAGE }
        notifyDataChanged()
    }

    /** Back to the first page: the next loadData() starts over. */
    fun reset() {
        nextSeq = 0L
        loadFinish = false
        loadedPages = 0
        conversationData.clear()
    }

    fun release() {
        released = true
        if (listenerAdded) {
            V2TIMManager.getConversationManager().removeConversationListener(listener)
            listenerAdded = false
        }
        pendingAdd.clear()
        pendingUpdate.clear()
    }

    fun notifyMsgEve() {
        doOnUiThread(NotifyMsgEveAction)
    }

    fun onNewConversationFilterGroup(list: List<V2TIMConversation>) {
        if (released) return
        IMConversationManager.parseSex(list)
        pendingAdd.addAll(list)
        doOnUiThread(ShowPushInAppTask(ArrayList(list), this))
        executeConversationAdd(false)
    }

    fun onConversationChangedFilterGroup(list: List<V2TIMConversation>) {
        if (released) return
        IMConversationManager.parseSex(list)
        pendingUpdate.addAll(list)
        doOnUiThread(ShowPushInAppTask(ArrayList(list), this))
        executeConversationUpdate(false)
    }

    /** Applies the queued new conversations, unless the list scrolls and [force] is false. */
    fun executeConversationAdd(force: Boolean) {
        if (!force && fragment.sliding) return
        if (pendingAdd.isEmpty()) return
        val list = ArrayList(pendingAdd)
        pendingAdd.clear()
        apply(list)
    }

    /** Applies the queued changed conversations, unless the list scrolls and [force] is false. */
    fun executeConversationUpdate(force: Boolean) {
        if (!force && fragment.sliding) return
        if (pendingUpdate.isEmpty()) return
        val list = ArrayList(pendingUpdate)
        pendingUpdate.clear()
        apply(list)
    }

    /** The intimacy sort changes with time: the list is sorted again. */
    fun checkConversationRefresh() {
        notifyDataChanged()
    }

    /** The in-app banner of a new message, while the chat tab is not in front. */
    fun startShowPushInApp(conversation: V2TIMConversation) {
        if (!Constants.showAppPush) return
        val activity = fragment.activity as? HomePage ?: return
        // banner type: 0 system notices, 2 the secretary, 1 a user's message (opens the chat)
        val type = when (conversation.userID) {
            "nights_service" -> 0
            "system_secretary" -> 2
            else -> 1
        }
        activity.floatMessageHelper.show(conversation.lastMessage, true, type)
    }

    private fun apply(list: List<V2TIMConversation>) {
        val users = list.filter { place(it) }.mapNotNull { it.userID }
        notifyDataChanged()
        loadServiceData(users)
    }

    /**
     * Sorts one IM conversation by IMConversationManager.isConversation: a private chat (1) goes to
     * the main list (or its no-reply group), the system account (2) to the system header row, the
     * secretary (3) to its helper (it took the conversation there); a group is kept for the family
     * header row; anything else is not shown. True for a private chat.
     */
    private fun place(v2: V2TIMConversation): Boolean {
        when (IMConversationManager.isConversation(v2, v2.userID ?: "")) {
            1 -> {
                val imConversation = createIMConversation(v2)
                if (!putInGroup(v2, imConversation)) addData(imConversation)
                return true
            }
            2 -> system = v2
            else -> if (!v2.groupID.isNullOrEmpty()) groups[v2.groupID] = v2
        }
        return false
    }

    /** A conversation of a no-reply group goes to its group list instead of the main list. */
    private fun putInGroup(v2: V2TIMConversation, conversation: IMConversation): Boolean {
        cacheData2.removeAll { it.conversation.conversationID == v2.conversationID }
        cacheData3.removeAll { it.conversation.conversationID == v2.conversationID }
        val groups = v2.conversationGroupList ?: return false
        val target = when {
            groups.any { it.contains("c2c_1") } -> cacheData2
            groups.any { it.contains("c2c_2") } -> cacheData3
            else -> return false
        }
        target.removeAll { it.conversation.conversationID == v2.conversationID }
        target.add(0, conversation)
        conversationData.removeAll { it.conversation.conversationID == v2.conversationID }
        return true
    }

    /** The header rows of the active UI type, in the order of their positions. */
    private fun buildHeadRows() {
        if (headSystemList.isNotEmpty()) return
        BelvetiaConversationHeadType.values()
            .map { it to BelvetiaConversationHeadConfig.getShowPosition(it) }
            .filter { it.second >= 0 }
            .sortedBy { it.second }
            .forEach { (type, position) ->
                val row = IMConversation()
                row.isHeadConversation = true
                row.headType = type
                row.headConversationPosition = position
                headSystemList.add(row)
            }
    }

    companion object {
        /** The list as shown, header rows included. */
        @get:JvmName("cacheDataList")
        val cacheData = CopyOnWriteArrayList<IMConversation>()

        /** Conversations of the first no-reply group. */
        val cacheData2 = CopyOnWriteArrayList<IMConversation>()

        /** Conversations of the second no-reply group. */
        val cacheData3 = CopyOnWriteArrayList<IMConversation>()

        /** The loaded conversations of the main list, unsorted. */
        val conversationData = CopyOnWriteArrayList<IMConversation>()

        /** User ids of the last loaded page. */
        val conversationIdData = ArrayList<String>()

        @get:JvmName("headSystemListValue")
        val headSystemList = CopyOnWriteArrayList<IMConversation>()

        private var system: V2TIMConversation? = null
        private val groups = java.util.concurrent.ConcurrentHashMap<String, V2TIMConversation>()

        /** The conversation of the system account ("nights_service"), for the system header row. */
        val systemConversation: V2TIMConversation? get() = system

        /** The group conversations by group id, for the family header row. */
        val groupConversations: Map<String, V2TIMConversation> get() = groups

        private var family: switchImTabFamilyData? = null
        private var room: ImTabChatRoomInfo? = null

        val familydata: switchImTabFamilyData? get() = family

        @get:JvmName("chatRoomInfoValue")
        val chatRoomInfo: ImTabChatRoomInfo? get() = room

        /** Sign-out (BelvetiaLoginOutManager.clearData): the rows of this account go, the next one builds its own. */
        @JvmStatic
        fun quit() {
            cacheData.clear()
            cacheData2.clear()
            cacheData3.clear()
            conversationData.clear()
            conversationIdData.clear()
            headSystemList.clear()
            system = null
            groups.clear()
            family = null
            room = null
        }

        fun getCacheData(): MutableList<IMConversation> = cacheData

        fun getHeadSystemList(): MutableList<IMConversation> = headSystemList

        fun setFamilydata(data: switchImTabFamilyData?) {
            family = data
        }

        fun getChatRoomInfo(): ImTabChatRoomInfo? = room

        fun setChatRoomInfo(info: ImTabChatRoomInfo?) {
            room = info
        }

        /** Adds the conversation to the main list, in place of an older copy of it. */
        fun addData(conversation: IMConversation) {
            val id = conversation.conversation.conversationID
            val index = conversationData.indexOfFirst { it.conversation.conversationID == id }
            if (index >= 0) {
                conversationData[index] = conversation
            } else {
                conversationData.add(conversation)
            }
        }
    }
}

/** The fragment's refresh layout, for the page actions of this package. */
internal val ConversationFragment.refreshLayout: SmartRefreshLayout?
    get() = getRefreshLayout()
