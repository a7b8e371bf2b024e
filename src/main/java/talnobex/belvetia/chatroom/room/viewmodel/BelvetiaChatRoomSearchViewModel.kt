/*
 * Keeps the chat room search page's data: a local record of searched room ids, the server's browse
 * history, and the result of one room search. The local record is stored in MMKV as Gson JSON
 * under the CHAT_ROOM_SEARCH_RECORD key, and an empty string there means no record. Each entry
 * point starts a coroutine in viewModelScope and hands its outcome to one of three
 * BelvetiaMutableResult fields the page observes, using postValue. initSearchRecord loads the
 * record and resetSearchRecord clears it. requestSearchResult rewrites the record through
 * updateSearchRecord whether the server call succeeds or fails.
 */
package talnobex.belvetia.chatroom.room.viewmodel

import android.text.TextUtils

import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.app.data.bean.ChatRoomSearchCacheInfo
import belvetia.app.data.bean.ChatRoomSearchInfo
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.chatroom.room.bean.BelvetiaChatRoomSearchBean
import belvetia.chatroom.room.bean.BelvetiaChatRoomSearchDataBean
import belvetia.chatroom.room.bean.BelvetiaChatRoomSearchHistoryBean
import belvetia.chatroom.room.bean.BelvetiaChatRoomSearchHistoryDataBean
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomSearchHistoryReq
import belvetia.app.chatroom.repository.request.BelvetiaChatRoomSearchReq

import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.ffbebece.adcffbeb.repository.BelvetiaChatRoomSearchRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BelvetiaChatRoomSearchViewModel : BelvetiaBaseViewModel() {
    /**
     * The repository is created on first use, so a ViewModel that only touches the local record
     * never builds it.
     */
    private val repository by lazy { BelvetiaChatRoomSearchRepository() }
    /**
     * Holds the server browse history; on Failure, or when the server sends no entries, it
     * receives an empty list rather than nothing.
     */
    val mLiveData4SearchBrowHistoryResult = BelvetiaMutableResult<List<BelvetiaChatRoomSearchHistoryBean>>()
    /**
     * Holds the room found by requestSearchResult, or a placeholder bean with a zero id and empty
     * texts when the request fails.
     */
    val mLiveData4SearchRoomInfoResult = BelvetiaMutableResult<BelvetiaChatRoomSearchBean>()

    /**
     * Holds the local search record, newest first, as stored under CHAT_ROOM_SEARCH_RECORD; it
     * receives an empty list when nothing is stored.
     */
    val mLiveData4SearchRoomInfoList = BelvetiaMutableResult<List<ChatRoomSearchInfo>>()


    /**
     * Moves info to the front of the stored record, writes the list back and posts it. Older
     * entries with the same roomId are dropped, and at most tagMaxCount older entries are kept.
     * Example: stored [A, B, C] and a search for B give [B, A, C]. With eight distinct older ids
     * stored and a new id, all eight stay and the record grows to nine.
     */
    private fun updateSearchRecord(info:ChatRoomSearchInfo) {
        val searchRoomInfoList = mutableListOf<ChatRoomSearchInfo>()
        val key = BelvetiaMMKVCommonKey.CHAT_ROOM_SEARCH_RECORD
        val value = BelvetiaMMKVCommonUtils.getString(key, "")
        if (TextUtils.isEmpty(value)) {//首次
            searchRoomInfoList.add(0, info)
            val cacheInfo = ChatRoomSearchCacheInfo(searchRoomInfoList)
            val record = Gson().toJson(cacheInfo)
            BelvetiaMMKVCommonUtils.putString(key, record)
            mLiveData4SearchRoomInfoList.postValue(searchRoomInfoList)
            return
        }
        // The stored JSON is parsed into a cache object, and that same object is reused to write
        // the new list back.
        val cacheInfo = Gson().fromJson(value, ChatRoomSearchCacheInfo::class.java)
        val dataList = cacheInfo.dataList
        if (null != dataList && dataList.size > 0) {
            val size = dataList.size
            for (i in 0 until size) {
                // The cap counts only the entries kept, so a skipped duplicate does not use up a
                // slot.
                if(searchRoomInfoList.size < tagMaxCount) {
                    if(dataList[i].roomId != info.roomId) {
                        searchRoomInfoList.add(dataList[i])
                    }
                }
            }
        }

        // The new entry is inserted after the loop, so it comes first and is never counted against
        // the cap.
        searchRoomInfoList.add(0, info)
        cacheInfo.dataList = searchRoomInfoList
        val record = Gson().toJson(cacheInfo)
        BelvetiaMMKVCommonUtils.putString(
            key,
            record
        )
        mLiveData4SearchRoomInfoList.postValue(searchRoomInfoList)
    }
    /**
     * Reads the stored record on the IO dispatcher and posts it. It posts an empty list when the
     * key holds nothing or the parsed list is null or empty, so the page gets a value in each of
     * these cases.
     */
    fun initSearchRecord() {
        viewModelScope.launch (Dispatchers.IO) {
            val searchRoomInfoList = mutableListOf<ChatRoomSearchInfo>()
            val key = BelvetiaMMKVCommonKey.CHAT_ROOM_SEARCH_RECORD
            val json = BelvetiaMMKVCommonUtils.getString(key, "")
            if (TextUtils.isEmpty(json)) {
                mLiveData4SearchRoomInfoList.postValue(searchRoomInfoList)
            }else {
                val dataList = Gson().fromJson(json, ChatRoomSearchCacheInfo::class.java).dataList
                if(null != dataList && dataList.size > 0) {
                    searchRoomInfoList.addAll(dataList)
                }
                mLiveData4SearchRoomInfoList.postValue(searchRoomInfoList)
            }
        }
    }

    /**
     * Writes an empty string, which initSearchRecord and updateSearchRecord both read as no
     * record. It then posts an empty list so the page clears at once.
     */
    fun resetSearchRecord() {
        viewModelScope.launch (Dispatchers.IO) {
            val key = BelvetiaMMKVCommonKey.CHAT_ROOM_SEARCH_RECORD
            BelvetiaMMKVCommonUtils.putString(key, "")
            val searchRoomInfoList = mutableListOf<ChatRoomSearchInfo>()
            mLiveData4SearchRoomInfoList.postValue(searchRoomInfoList)
        }
    }

    /**
     * Asks the server for the current user's browse history and posts it. A Failure also shows its
     * error message as a toast. Result kinds other than Success and Failure post nothing.
     */
    fun requestSearchHistory() {
        viewModelScope.launch {
            val reqBean = BelvetiaChatRoomSearchHistoryReq(BelvetiaAppAccountHelper.getUserId())
            when(val result = repository.requestSearchHistory(reqBean)) {
                is BelvetiaHttpResult.Success<*>-> {
                    val dataBean = result.data as BelvetiaChatRoomSearchHistoryDataBean?
                    val browseList = dataBean?.browseList
                    if(browseList != null && browseList.size > 0) {
                        mLiveData4SearchBrowHistoryResult.postValue(browseList)
                    }else {
                        mLiveData4SearchBrowHistoryResult.postValue(mutableListOf())
                    }
                }

                is BelvetiaHttpResult.Failure-> {
                    ToastUtil.showToast(result.errorMsg)
                    mLiveData4SearchBrowHistoryResult.postValue(mutableListOf())
                }
                else -> {
                }
            }
        }
    }

    /**
     * Searches one room by id for the current user. On Success the room id is recorded with the
     * current time before the room info is posted. A null data bean posts nothing, but the search
     * is still recorded.
     */
    fun requestSearchResult(roomId:Long){
        viewModelScope.launch {
            val reqBean = BelvetiaChatRoomSearchReq(BelvetiaAppAccountHelper.getUserId(), roomId)
            when(val result = repository.requestSearchResult(reqBean)) {
                is BelvetiaHttpResult.Success<*>-> {
                    val chatRoomSearchInfo = ChatRoomSearchInfo(roomId, System.currentTimeMillis())
                    updateSearchRecord(chatRoomSearchInfo)
                    val dataBean = result.data as BelvetiaChatRoomSearchDataBean?
                    dataBean?.let {
                        mLiveData4SearchRoomInfoResult.postValue(it.voiceRoomInfo)
                    }
                }

                is BelvetiaHttpResult.Failure-> {
                    // The searched room is still recorded; an empty result bean is posted
                    val chatRoomSearchInfo = ChatRoomSearchInfo(roomId, System.currentTimeMillis())
                    updateSearchRecord(chatRoomSearchInfo)
                    val searchBean = BelvetiaChatRoomSearchBean(0L, "", "", 0)
                    mLiveData4SearchRoomInfoResult.postValue(searchBean)
                }
                else -> {
                }
            }
        }
    }
    /**
     * Caps how many earlier searches updateSearchRecord carries over. The new entry is added on
     * top, so a record it writes holds at most this number plus one.
     */
    val tagMaxCount = 8
}
