package talnobex.belvetia.message.tab.viewmodel

import androidx.lifecycle.viewModelScope

import belvetia.baaecfeb.ecafbacu.bean.ConversationBean
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.im.conversation.BelvetiaQimConversationClient
import talnobex.belvetia.dcbafdac.bcaacbaf.listener.IMConversationListener
import talnobex.belvetia.dddebfed.babcdcdf.repository.BelvetiaMessageClearRepository
import kotlinx.coroutines.channels.BufferOverflow

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class BelvetiaMessageClearViewModel : BelvetiaBaseViewModel() {

    var isSelectAll = false
        private set
    val adapterList = CopyOnWriteArrayList<ConversationBean.Item>()

    private var clearType = "全部对话"
    private val _initLoadFlow by lazy {
        // One-slot buffer dropping the oldest means emit never suspends; a slow collector sees
        // only the latest first page.
        MutableSharedFlow<List<ConversationBean.Item>>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    }
    val initLoadFlow: SharedFlow<List<ConversationBean.Item>>
        get() = _initLoadFlow

    private val _loadMoreFlow by lazy {
        // No buffer, so emit waits until active collectors take each page; with no collector the
        // page is dropped.
        MutableSharedFlow<List<ConversationBean.Item>>()
    }
    val loadMoreFlow: SharedFlow<List<ConversationBean.Item>>
        get() = _loadMoreFlow

    private val _loadMoreCompleteFlow by lazy {
        MutableSharedFlow<Boolean>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    }
    val loadMoreCompleteFlow: SharedFlow<Boolean>
        get() = _loadMoreCompleteFlow

    private val _conversationDeletedFlow by lazy { MutableSharedFlow<List<String?>>() }
    val conversationDeletedFlow: SharedFlow<List<String?>>
        get() = _conversationDeletedFlow

    private val conversationListener = object : IMConversationListener {
        override fun onConversationDeleted(conversationIDList: List<String?>?) {
            // Null or empty lists are ignored; null entries inside a non-empty list are passed on.
            if (conversationIDList.isNullOrEmpty()) return
            viewModelScope.launch {
                _conversationDeletedFlow.emit(conversationIDList)
            }
        }
    }

    init {
        BelvetiaQimConversationClient.register(
            "清理消息",
            this,
            conversationListener,
        )
    }

    private val repository by lazy {
        BelvetiaMessageClearRepository()
    }

    fun initConversationList() {
        viewModelScope.launch(Dispatchers.Default) {
            val result = repository.queryPage(
                0,
                50,
                clearType,
            )
            // in select-all mode every loaded item is marked as selected
            val list = if (isSelectAll) {
                result.list.map { it.copy(isSelect = true) }
            } else result.list
            _initLoadFlow.emit(list)
            _loadMoreCompleteFlow.emit(result.hasMore)
        }
    }

    fun loadMoreConversationList() {
        viewModelScope.launch(Dispatchers.Default) {
            // The next page starts after the items already shown: with 50 items in adapterList,
            // the query starts at offset 50.
            val offset = adapterList.size
            val result = repository.queryPage(
                offset,
                50,
                clearType,
            )
            // Only pages fetched from now on are marked; items already in adapterList keep their
            // state.
            val list = if (isSelectAll) {
                result.list.map { it.copy(isSelect = true) }
            } else result.list
            _loadMoreFlow.emit(list)
            _loadMoreCompleteFlow.emit(result.hasMore)
        }
    }

    fun updateClearType(type: String) {
        this.clearType = type
        // A new type always reloads from offset 0.
        initConversationList()
    }

    fun updateSelectAll(isSelectAll: Boolean) {
        // Affects only pages loaded after this call.
        this.isSelectAll = isSelectAll
    }

}
