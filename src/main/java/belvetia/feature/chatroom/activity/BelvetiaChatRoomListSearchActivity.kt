/*
 * Runs a search screen that looks up chat rooms by room number. initView sizes the status bar
 * spacer, wires the input watcher and click listeners, registers the LiveData observers and
 * attaches the browse-history adapter. initData asks the view model for saved search records and
 * browse history. Results come back through three LiveData streams, and the handlers switch which
 * of four sections is visible: records, browse history, the result card and the empty state. An
 * empty input brings back the records and history. The result card's view tag carries the found
 * bean from handleSearchResult to the card's click handler.
 */
package belvetia.feature.chatroom.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView
import androidx.activity.viewModels
import belvetia.badabcfd.dbbfecad.base.BaseActivity
import belvetia.app.data.bean.ChatRoomSearchInfo
import belvetia.bfbcdeba.deaabaab.view.LimitedFlexboxLayout
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter
import belvetia.feature.chatroom.R
import belvetia.chatroom.room.bean.BelvetiaChatRoomSearchBean
import belvetia.chatroom.room.bean.BelvetiaChatRoomSearchHistoryBean
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.feature.chatroom.adapter.BelvetiaChatRoomSearchAdapter
import talnobex.belvetia.feature.chatroom.databinding.ChatroomActivityListSearchBinding as ModuleChatroomActivityListSearchBinding
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomSearchViewModel

class BelvetiaChatRoomListSearchActivity : BaseActivity() {

    @JvmField
    var mUserId: Int = 0

    @JvmField
    var mSource: String = ""

    private lateinit var mBinding: ModuleChatroomActivityListSearchBinding

    /**
     * Obtained through viewModels(), so it is scoped to this activity and outlives configuration
     * changes.
     */
    private val searchModel: BelvetiaChatRoomSearchViewModel by viewModels()

    /**
     * Created on first access; the list binding, the item-click listener and
     * handleSearchBrowHistory all share this one instance.
     */
    private val browHistoryAdapter by lazy {
        BelvetiaChatRoomSearchAdapter()
    }


    override fun onCreateContentView(): Any {
        mBinding = ModuleChatroomActivityListSearchBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarHeight(mBinding.startBarView)

        registerViewClick()
        observeData()
        initBrowHistory()
    }


    /**
     * 监听输入内容，房间号长度满足时自动搜索
     */
    private fun registerInputLengthChange() {
        // Focuses the input as soon as the listener is registered, so the screen opens ready for
        // typing.
        mBinding.edInput.requestFocus()
        mBinding.edInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // An empty input restores the records and history sections and hides the result and
            // empty ones. Otherwise a search fires only at fixed lengths. With SERVER_TYPE 0,
            // typing "123456" requests at "1234" and at "123456" but not at "12345". With any
            // other SERVER_TYPE, a request fires only at eight characters.
            override fun afterTextChanged(s: Editable?) {
                val searchContent = AppUtils.getEditText(mBinding.edInput)
                if (TextUtils.isEmpty(searchContent)) {
                    gone(mBinding.llEmptyParent)
                    visible(mBinding.llSearchRecordParent)
                    visible(mBinding.llBrowsingHistoryParent)
                    gone(mBinding.llChatRoomSearchResultParent)
                } else {
                    val searchLength = searchContent.length
                    BelvetiaLogUtil.printLuYuJian(TAG, "当前的数据长度是${searchLength}")
                    // Keeps the cursor at the end of the text, including after setText puts a
                    // record's room id into the field.
                    mBinding.edInput.setSelection(searchLength)
                    if (BelvetiaConfigValue.SERVER_TYPE == 0) {
                        if (searchLength == 4 || searchLength == 6) {
                            searchModel.requestSearchResult(searchContent.toLong())
                        }
                    } else {
                        if (searchLength == 8) {
                            searchModel.requestSearchResult(searchContent.toLong())
                        }
                    }
                }
            }
        })

    }


    private fun initBrowHistory() {
        mBinding.rvChatRoomSearchHistory.adapter = browHistoryAdapter
    }


    override fun initData() {
        searchModel.initSearchRecord()
        searchModel.requestSearchHistory()
    }

    private fun registerViewClick() {
        registerInputLengthChange()
        addDeleteSearchRecordTagListener()
        addDeleteSearchRecordListener()
        addClickSearchBrowHistoryListener()

        mBinding.tvChatRoomSearchCancel.click {
            finish()
        }

        // Reads the tag that handleSearchResult sets. After an empty result the tag is null, so a
        // click does nothing.
        mBinding.llChatRoomSearchResultParent.click {
            val tagResult = mBinding.llChatRoomSearchResultParent.tag
            if (tagResult != null && tagResult is BelvetiaChatRoomSearchBean) {
                ChatRoomPinsRouter.launchChatRoomActivity(this, tagResult.roomId, 14,"语聊房搜索页面")
            }
        }


        // Unlike the watcher, the search button sends a request for input of any non-empty length.
        mBinding.tvChatRoomSearchBt.click {
            val content = AppUtils.getEditText(mBinding.edInput)
            if (!TextUtils.isEmpty(content)) {
                searchModel.requestSearchResult(content.toLong())
            }
        }

    }


    /**
     * 清除当前的搜索记录
     */
    private fun addDeleteSearchRecordTagListener() {
        mBinding.ivDeleteSearchRecord.click {
            searchModel.resetSearchRecord()
        }
    }

    /**
     * 清除搜索内容
     */
    private fun addDeleteSearchRecordListener() {
        // setText("") fires the watcher's empty branch, which also hides the empty-state layout.
        // The visibility calls below then set the same three sections again.
        mBinding.ivChatRoomSearchClear.click {
            mBinding.edInput.setText("")
            visible(mBinding.llSearchRecordParent)
            visible(mBinding.llBrowsingHistoryParent)
            gone(mBinding.llChatRoomSearchResultParent)
        }
    }


    /**
     * 点击浏览历史进入语聊房
     */
    private fun addClickSearchBrowHistoryListener() {
        browHistoryAdapter.setOnItemClickListener { adapter, view, position ->
            val data = browHistoryAdapter.getItem(position) as BelvetiaChatRoomSearchHistoryBean
            ChatRoomPinsRouter.launchChatRoomActivity(this, data.roomId.toLong(), 14,"语聊房搜索页面")
        }

    }


    private fun observeData() {
        // Each emission is copied into a new mutable list before the record tags are rebuilt.
        searchModel.mLiveData4SearchRoomInfoList.observe(this) { it ->
            handleLoadSearchRecord(it.toMutableList())
        }


        searchModel.mLiveData4SearchRoomInfoResult.observe(this) { it ->
            handleSearchResult(it)
        }

        searchModel.mLiveData4SearchBrowHistoryResult.observe(this) {
            handleSearchBrowHistory(it)
        }

    }


    private fun handleSearchBrowHistory(dataList: List<BelvetiaChatRoomSearchHistoryBean>?) {
        // A null or empty list clears the adapter through setNewInstance(null) rather than keeping
        // stale items.
        if (dataList.isNullOrEmpty()) {
            browHistoryAdapter.setNewInstance(null)
        } else {
            browHistoryAdapter.setNewInstance(dataList.toMutableList())
        }
    }


    /**
     * 处理搜索历史
     */
    private fun handleLoadSearchRecord(dataList: MutableList<ChatRoomSearchInfo>) {
        val searchRecordParent: LimitedFlexboxLayout = mBinding.flexLSearchRecordContainer
        // Clears the old tags first, so each emission rebuilds the container instead of adding
        // onto earlier tags.
        searchRecordParent.removeAllViews()
        if (dataList.isNotEmpty()) {
            visible(mBinding.llSearchRecordParent)
            val mInflater = layoutInflater
            dataList.forEach { tag ->
                val tagView = mInflater.inflate(R.layout.module_chatroom_search_record_tag_view, null)
                val tv = tagView.findViewById<TextView>(R.id.tvSearchRecord)
                // Each tag shows one record's room id as text.
                tv.text = tag.roomId.toString()
                val maxCount = searchRecordParent.maxCount
                if (maxCount != 0) {
                    val tagMaxCount = searchModel.tagMaxCount
                }

                // A tagged record fills the input and requests a search directly by its room id,
                // whatever its length.
                tagView.click() {
                    mBinding.edInput.setText(tag.roomId.toString())
                    searchModel.requestSearchResult(tag.roomId)
                }
                BelvetiaLogUtil.d(TAG, "当前的视图的加载行数是${searchRecordParent.childCount}")
                // addTagView on the LimitedFlexboxLayout adds the view; the childCount logged
                // above is the count before this tag is added.
                searchRecordParent.addTagView(tagView)
            }
        } else {
            // Without records the whole record section is hidden, not only its tags.
            gone(mBinding.llSearchRecordParent)
        }
    }


    private fun handleSearchResult(data: BelvetiaChatRoomSearchBean?) {
        // The keyboard closes on every result, found or not.
        AppUtils.closeKeyBord(this, mBinding.edInput)
        // A roomId of 0 is handled like a null result. The empty layout is shown, every other
        // section is hidden, and the card's tag is cleared so a later click cannot open a stale
        // room.
        if (data == null || data.roomId == 0L) {
            visible(mBinding.llEmptyParent)
            mBinding.llChatRoomSearchResultParent.tag = null
            gone(mBinding.llSearchRecordParent)
            gone(mBinding.llChatRoomSearchResultParent)
            gone(mBinding.llBrowsingHistoryParent)
        } else {
            // roomStatus 0 shows the three indicator views on the card; any other value hides
            // them.
            if (data.roomStatus == 0) {
                visible(mBinding.includedSearchResultParent.tvChatRoomSearchAni)
                visible(mBinding.includedSearchResultParent.rlChatRoomSearchOnlineBg)
                visible(mBinding.includedSearchResultParent.rlChatRoomSearchOnlineStroke)
            } else {
                gone(mBinding.includedSearchResultParent.tvChatRoomSearchAni)
                gone(mBinding.includedSearchResultParent.rlChatRoomSearchOnlineBg)
                gone(mBinding.includedSearchResultParent.rlChatRoomSearchOnlineStroke)
            }
            gone(mBinding.llEmptyParent)
            gone(mBinding.llSearchRecordParent)
            gone(mBinding.llBrowsingHistoryParent)
            // The tag carries the bean to the result card's click handler, which opens only when
            // it holds a BelvetiaChatRoomSearchBean.
            mBinding.llChatRoomSearchResultParent.tag = data
            visible(mBinding.llChatRoomSearchResultParent)
            // Loads the room cover into the icon view as a circle through the app's image loader.
            BelvetiaImageLoaderUtils.loadCircleIcon(
                mBinding.includedSearchResultParent.tvChatRoomSearchUserIcon, data.roomCover
            )

            mBinding.includedSearchResultParent.tvChatRoomSearchName.text = data.roomName
            // The room id is shown as plain decimal text, the same form used for the record tags.
            mBinding.includedSearchResultParent.tvChatRoomSearchId.text = data.roomId.toString()
        }
    }
}
