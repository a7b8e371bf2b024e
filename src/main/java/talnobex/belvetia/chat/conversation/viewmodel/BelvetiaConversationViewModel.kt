/*
 * Feeds the message tab from two sources: the IM SDK's conversation listener, registered on
 * creation, and local repositories read on the IO dispatcher. Any listener change refreshes the
 * unread count and, when conversations were added, changed or deleted, reloads the first page
 * through initConversationList. Paging keeps one counter: initConversationList resets it to 1, and
 * loadMoreConversationList rereads every page up to the next one and advances only when that page
 * has rows. Other data arrives through flows set by helper classes that receive this model, and IM
 * actions go straight to the SDK with their results ignored.
 */
package talnobex.belvetia.chat.conversation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIConversationService
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaOfficialInfoBean
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaSwitchImTabBean
import belvetia.baaecfeb.ecafbacu.bean.ConversationBean
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.im.conversation.bean.BelvetiaUserPackageBean
import com.therouter.TheRouter
import com.tencent.imsdk.message.BelvetiaIMMessageUtil
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import talnobex.belvetia.baaecfeb.ecafbacu.repository.BelvetiaConversationApiRepository
import talnobex.belvetia.baaecfeb.ecafbacu.repository.BelvetiaConversationFamilyRepository
import talnobex.belvetia.baaecfeb.ecafbacu.repository.ConversationRepository
import talnobex.belvetia.baaecfeb.ecafbacu.repository.ConversationSystemRepository
import talnobex.belvetia.dddebfed.babcdcdf.repository.BelvetiaMessageClearRepository
import talnobex.belvetia.message.conversation.viewmodel.BelvetiaConversationViewModelGetSettingInfoHttp
import talnobex.belvetia.message.conversation.viewmodel.BelvetiaConversationViewModelInitVisitorHttp
import talnobex.belvetia.message.conversation.viewmodel.BelvetiaConversationViewModelQueryOfficialConversation
import talnobex.belvetia.message.conversation.viewmodel.loadUserPackage

/**
 * App-wide model of the message tab's conversation list: pages of conversation items, the header
 * data (official messages, family, chat room, visitors), the user package, the missed calls and
 * the total unread count of the IM conversations (the home page's badge).
 */
class BelvetiaConversationViewModel : ViewModel() {

    /**
     * Each repository is built on first use; the internal ones stay reachable from the helper
     * classes in this module.
     */
    internal val apiRepository by lazy { BelvetiaConversationApiRepository() }

    internal val _conversationRepository by lazy { ConversationRepository() }

    val conversationRepository: ConversationRepository get() = _conversationRepository

    internal val systemRepository by lazy { ConversationSystemRepository() }

    internal val familyRepository by lazy { BelvetiaConversationFamilyRepository() }

    /**
     * The conversation service is looked up through TheRouter once, on first access.
     */
    internal val conversationRouter by lazy { TheRouter.get(BelvetiaIConversationService::class.java) }

    private val pageRepository by lazy { BelvetiaMessageClearRepository() }

    /**
     * Highest page already shown; starts at 1.
     */
    private var page = 1

    private var adapterListSize = 0

    /** First page of the list (a pull refresh or a reload). */
    val initLoadFlow = MutableSharedFlow<List<ConversationBean.Item>?>(extraBufferCapacity = 1)

    /** The whole list after a further page. */
    val loadMoreFlow = MutableSharedFlow<List<ConversationBean.Item>?>(extraBufferCapacity = 1)

    /** True while there are more pages. */
    val loadMoreCompleteFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /**
     * Starts as null; whoHasSeenMeFlow skips null, so visitor counts appear only once a package
     * has been loaded.
     */
    internal val _userPackageFlow = MutableStateFlow<BelvetiaUserPackageBean?>(null)

    val userPackageFlow: Flow<BelvetiaUserPackageBean?> get() = _userPackageFlow

    /** Today's visitors: all, and not seen yet. */
    val whoHasSeenMeFlow: Flow<Pair<Int, Int>> = _userPackageFlow.filterNotNull()
        .map { Pair(it.curDayQty, it.unReadCurDayQty) }

    val visitorFlow: Flow<Pair<Int, Int>> get() = whoHasSeenMeFlow

    val missedCallCountFlow = MutableStateFlow(0)

    /**
     * Null until recommendRoom succeeds; a failed request leaves the last room in place.
     */
    val recommendRoomFlow = MutableStateFlow<BelvetiaSwitchImTabBean.RoomBean?>(null)

    /** Total unread count of the IM conversations. */
    val unreadCountFlow = MutableStateFlow(0L)

    /**
     * The getter builds a new chain on each read, so every collector runs its own query.
     */
    val officialConversationFlow: Flow<BelvetiaOfficialInfoBean?> get() = queryOfficialConversation()

    private val conversationListener = object : V2TIMConversationListener() {
        override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
            // Writes the shared static count as well as the flow, so code outside this model sees
            // the same total.
            BelvetiaIMMessageUtil.chatUnReadCount = totalUnreadCount
            unreadCountFlow.value = totalUnreadCount
        }

        override fun onNewConversation(conversationList: MutableList<V2TIMConversation>?) {
            // No deleted ids: a non-empty list reloads the first page, while an empty or null one
            // only refreshes the unread count.
            updateConversationList(conversationList, null)
        }

        override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) {
            updateConversationList(conversationList, null)
        }

        override fun onConversationDeleted(conversationIDList: MutableList<String>?) {
            // Local rows are removed before the reload, so the first page is read without them; a
            // null list is passed as empty, and then only the unread count is refreshed.
            viewModelScope.launch {
                _conversationRepository.deleteConversation(conversationIDList ?: emptyList())
                updateConversationList(null, conversationIDList)
            }
        }
    }

    init {
        // The listener is added on creation, and the count is fetched once so unreadCountFlow
        // holds a value before the first change event.
        V2TIMManager.getConversationManager().addConversationListener(conversationListener)
        loadUnreadCount()
    }

    fun initConversationList() {
        // the repository maps the stored rows off the main thread only
        viewModelScope.launch(Dispatchers.IO) {
            // Reset before the query so a later load-more continues from page 1.
            page = 1
            val result = pageRepository.queryPage(page, PAGE_SIZE, null)
            initLoadFlow.emit(result.list)
            loadMoreCompleteFlow.emit(result.hasMore)
        }
    }

    fun loadMoreConversationList() {
        viewModelScope.launch(Dispatchers.IO) {
            val all = ArrayList<ConversationBean.Item>()
            // Example: with page = 2 this reads pages 1, 2 and 3 and emits them merged, so the
            // list is rebuilt, not appended.
            for (p in 1..page + 1) {
                all.addAll(pageRepository.queryPage(p, PAGE_SIZE, null).list)
            }
            // Page page + 1 is read again to decide the counter. If it is empty, page stays and
            // the next call asks for the same page again; its hasMore is what loadMoreCompleteFlow
            // gets.
            val last = pageRepository.queryPage(page + 1, PAGE_SIZE, null)
            if (last.list.isNotEmpty()) page++
            loadMoreFlow.emit(all)
            loadMoreCompleteFlow.emit(last.hasMore)
        }
    }

    /** IM conversations changed or were deleted: the list and the unread count are read again. */
    fun updateConversationList(conversationList: List<V2TIMConversation>?, deletedIds: List<String>?) {
        // The count is refreshed on every call, even when nothing else is reloaded.
        loadUnreadCount()
        if (conversationList.isNullOrEmpty() && deletedIds.isNullOrEmpty()) return
        initConversationList()
    }

    fun updateAdapterListSize(size: Int) {
        adapterListSize = size
    }

    fun updateSort(type: Int) {
        // Written to the companion, so the choice is shared by every instance.
        sortType = type
    }

    fun getSettingInfo() {
        // Launched in viewModelScope, so the request is cancelled when the model is cleared.
        viewModelScope.launch { BelvetiaConversationViewModelGetSettingInfoHttp(this@BelvetiaConversationViewModel).invoke() }
    }

    fun userPackage() {
        viewModelScope.launch { loadUserPackage() }
    }

    fun initVisitor() {
        viewModelScope.launch { BelvetiaConversationViewModelInitVisitorHttp(this@BelvetiaConversationViewModel).invoke() }
    }

    /** The chat tab's switch answer, once. */
    fun switchImTab(): Flow<BelvetiaSwitchImTabBean?> = flow {
        // Each collection calls the API again; any result other than Success emits null.
        val result = apiRepository.switchImTab()
        emit(if (result is BelvetiaHttpResult.Success) result.data else null)
    }

    /** Asks for the recommended chat room; recommendRoomFlow carries it. */
    fun recommendRoom() {
        viewModelScope.launch {
            val result = apiRepository.switchImTab()
            // A Success without data sets null; any other result leaves the current room.
            if (result is BelvetiaHttpResult.Success) recommendRoomFlow.value = result.data?.room
        }
    }

    /**
     * flatMapLatest cancels a running query when a new switch value arrives, and null values never
     * start one.
     */
    fun queryOfficialConversation(): Flow<BelvetiaOfficialInfoBean?> =
        _conversationRepository.officialSwitchFlow.filterNotNull().flatMapLatest { value ->
            flow<Any?> { BelvetiaConversationViewModelQueryOfficialConversation(this@BelvetiaConversationViewModel).invoke(this, value) }
        }.map { it as BelvetiaOfficialInfoBean? }

    fun queryFamilyConversation() = flow {
        // Each collection starts the repository's flow afresh.
        emitAll(familyRepository.queryFamilyConversation())
    }

    fun pinIMConversation(conversationId: String, isPinned: Boolean) {
        V2TIMManager.getConversationManager().pinConversation(conversationId, isPinned, ignore)
    }

    fun deleteIMConversation(conversationId: String?) {
        if (conversationId.isNullOrEmpty()) return
        V2TIMManager.getConversationManager().deleteConversation(conversationId, ignore)
    }

    fun deleteIMConversation(conversationIds: List<String>) {
        if (conversationIds.isEmpty()) return
        // No callback is passed, so neither success nor failure is seen here.
        V2TIMManager.getConversationManager().deleteConversationList(conversationIds, true, null)
    }

    fun clearIMAllUnreadMessage() {
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("", 0, 0, ignore)
    }

    /** Deletes every conversation of the list. */
    fun clearConversation() {
        // One request for the whole list, from position 0 with no practical limit. An error does
        // nothing, and an empty result makes no delete call.
        V2TIMManager.getConversationManager().getConversationList(0, Int.MAX_VALUE,
            object : V2TIMValueCallback<com.tencent.imsdk.v2.V2TIMConversationResult> {
                override fun onSuccess(t: com.tencent.imsdk.v2.V2TIMConversationResult?) {
                    deleteIMConversation(t?.conversationList?.map { it.conversationID } ?: emptyList())
                }

                override fun onError(code: Int, desc: String?) {}
            })
    }

    fun clearMissedCallCount() {
        missedCallCountFlow.value = 0
    }

    private fun loadUnreadCount() {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(object : V2TIMValueCallback<Long> {
            override fun onSuccess(t: Long?) {
                // A null result counts as 0.
                BelvetiaIMMessageUtil.chatUnReadCount = t ?: 0L
                unreadCountFlow.value = t ?: 0L
            }

            override fun onError(code: Int, desc: String?) {}
        })
    }

    /**
     * Shared no-op callback. Initializers and init blocks run top to bottom, so the init block
     * above must not reach this property; only calls made after construction use it.
     */
    private val ignore = object : V2TIMCallback {
        override fun onSuccess() {}
        override fun onError(code: Int, desc: String?) {}
    }

    companion object {
        /**
         * Rows asked for by each queryPage call.
         */
        private const val PAGE_SIZE = 20

        /** 0 chat time, 1 intimacy, 2 online, 3 waiting for my reply. */
        var sortType = 0
    }
}
