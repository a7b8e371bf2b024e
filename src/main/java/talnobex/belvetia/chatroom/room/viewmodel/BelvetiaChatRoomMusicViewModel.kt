/*
 * Runs the chat room's music panel: it loads paged song lists from the server, downloads and
 * reports songs that are picked, removes finished or deleted songs, and passes events from the
 * app-wide music player to the page through observable results. The page calls initMusicAction to
 * hook this view model's listeners into the player singleton. After that, every player event is
 * posted on mActionTypeResult, and a single song finishing also starts its removal on the server.
 * List loads run only for the anchor, and only after setShowIngMusicDialog(true). Successful
 * removals and choices both reload the first page of tab 0, and each tab's page counter is shared
 * between refresh and load-more calls.
 */
package talnobex.belvetia.chatroom.room.viewmodel

import androidx.lifecycle.viewModelScope

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import belvetia.bfbcdeba.deaabaab.callback.CallbackString
import belvetia.cacdbada.bcfbbcda.livedata.BelvetiaMutableResult
import belvetia.feature.chatroom.bean.BelvetiaChatRoomEnterDetailsBean
import belvetia.music.player.bean.BelvetiaChatRoomMusicItemBean
import belvetia.voice.chatroom.repository.request.BelvetiaChatRoomRemoveMusicReq
import belvetia.chatroom.room.bean.ChatRoomMusicActionBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMoreMenuBean
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomChooseMusicReq
import belvetia.ffbebece.adcffbeb.repository.request.BelvetiaChatRoomMusicReq

import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaIDownloadListener
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaVideoDownloadHelper
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.chatroom.voice.interfaces.BelvetiaIMusicActionListener
import talnobex.belvetia.chatroom.voice.interfaces.BelvetiaILrcListener
import talnobex.belvetia.chatroom.voice.interfaces.BelvetiaMusicActionType
import talnobex.belvetia.chatroom.rtc.trtc.BelvetiaTRTCEngine
import talnobex.belvetia.chatroom.music.utils.BelvetiaMusicPlayerHelper
import talnobex.belvetia.chatroom.data.repository.BelvetiaChatRoomMusicRepository

import java.io.File

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BelvetiaChatRoomMusicViewModel : BelvetiaBaseViewModel() {
    /**
     * Created on first use; every server call in this class (list, remove, choose) goes through
     * this one repository.
     */
    private val repository by lazy { BelvetiaChatRoomMusicRepository() }
    /**
     * Used only to look up an already cached file for a song url in chooseMusic; actual downloads
     * run on the per-song helpers below.
     */
    private val musicDownloadHelper by lazy {
        BelvetiaVideoDownloadHelper(
            "chatRoomSongDir"
        )
    }
    /**
     * Download helpers keyed by song url. getOrPut reuses the same helper when a url is chosen
     * again, so the later listener replaces the earlier one for that url.
     */
    private val songDownloadHelpers = HashMap<String?, BelvetiaVideoDownloadHelper>()

    /*0点播  1播放列表  2搜索*/
    private var pageMusicPlay = 0
    /**
     * Last page number sent for tab 1; kept in step with pageMusicPlay by the same rules in
     * getMusicInfoList.
     */
    private var pageMusicOrder = 0
    /**
     * Set from the server's hasMore flag after each tab 0 load. A search (tab 2) leaves both flags
     * untouched.
     */
    var hasMoreMusicPlay = false
    var hasMoreMusicOrder = false

    /**
     * Must be set before a single song finishes, or handleRemoveMusic skips the server removal.
     */
    var roomInfo: BelvetiaChatRoomEnterDetailsBean? = null
    var playingMusic: BelvetiaChatRoomMusicItemBean? = null

    val mLrcDataListResult by lazy { BelvetiaMutableResult<Any>() }
    val mLrcCurrentPositionResult by lazy { BelvetiaMutableResult<Any>() }

    //播放音乐时间
    val mMusicPlayTimeResult by lazy { BelvetiaMutableResult<String?>() }

    //刷新顺序播放
    val mMusicOrderRefreshResult by lazy { BelvetiaMutableResult<MutableList<BelvetiaChatRoomMusicItemBean>>() }

    //加载更多顺序播放
    val mMusicOrderMoreResult by lazy { BelvetiaMutableResult<MutableList<BelvetiaChatRoomMusicItemBean>>() }

    //搜索数据
    val mMusicSearchResult by lazy { BelvetiaMutableResult<MutableList<BelvetiaChatRoomMusicItemBean>>() }

    //刷新本地点播
    val mMusicPlayRefreshResult by lazy { BelvetiaMutableResult<MutableList<BelvetiaChatRoomMusicItemBean>>() }

    //加载更多本地点播
    val mMusicPlayMoreResult by lazy { BelvetiaMutableResult<MutableList<BelvetiaChatRoomMusicItemBean>>() }

    //点播结果
    val mChoseMusicResult by lazy { BelvetiaMutableResult<BelvetiaChatRoomMusicItemBean>() }

    //切换
    private val musicSwitchResult by lazy { BelvetiaMutableResult<Any>() }

    //音乐相关的回调
    val mActionTypeResult by lazy { BelvetiaMutableResult<ChatRoomMusicActionBean>() }

    //退出房间
    val mCloseRoomResult by lazy { BelvetiaMutableResult<Any>() }

    /**
     * Together with the anchor check, gates getMusicInfoList: while false, every list load returns
     * before any request, including the reloads triggered after remove and choose.
     */
    private var showIngMusicDialog = false
    private var hasShowMoreDialog = false

    var musicSwitchInfo: BelvetiaChatRoomMoreMenuBean? = null

    fun setShowIngMusicDialog(showIngMusicDialog: Boolean) {
        this.showIngMusicDialog = showIngMusicDialog
    }

    fun setHasShowMoreDialog(hasShowMoreDialog: Boolean) {
        this.hasShowMoreDialog = hasShowMoreDialog
    }

    /**
     * Lyric list from the player is posted as is on mLrcDataListResult; a null list is forwarded
     * too.
     */
    private val lrcListener by lazy {
        object : BelvetiaILrcListener {
            override fun callback(lrcList: List<Any?>?) {
                mLrcDataListResult.postValue(lrcList)
            }
        }
    }

    /**
     * Forwards the current lyric line position reported by the player to
     * mLrcCurrentPositionResult.
     */
    private val lrcPositionListener by lazy {
        object : CallbackInt {
            override fun onBack(bean: Int) {
                mLrcCurrentPositionResult.postValue(bean)
            }
        }
    }

    /**
     * Forwards the play time text from the player to mMusicPlayTimeResult; the log line is written
     * only when logging is on.
     */
    private val playMusicTimeProgressListener by lazy {
        object : CallbackString {
            override fun onBack(bean: String?) {
                if (BelvetiaConfigValue.isOpenLog) {
                    BelvetiaLogUtil.d(TAG, "正在倒计时的时间时长 回调")
                }
                mMusicPlayTimeResult.postValue(bean)
            }
        }
    }
    /**
     * One listener for every registered action type: each event is wrapped with its song and
     * posted. PLAY_SINGLE_FINISH also starts removing that song from the room's list on the
     * server.
     */
    private val actionListener by lazy {
        object : BelvetiaIMusicActionListener {
            override fun callback(
                actionType: BelvetiaMusicActionType,
                bean: BelvetiaChatRoomMusicItemBean?
            ) {
                val actionInfo = ChatRoomMusicActionBean(actionType, bean)
                if (BelvetiaConfigValue.isOpenLog) {
                    BelvetiaLogUtil.d(TAG, "播放列表结束 receive send:$actionType")
                }
                mActionTypeResult.postValue(actionInfo)
                when (actionType) {
                    BelvetiaMusicActionType.PLAY_SINGLE_FINISH -> {
                        handleRemoveMusic(bean)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Action types registered in initMusicAction. TOPPING is not among them; toppingMusic
     * registers it when it is needed.
     */
    private val musicActionList = mutableListOf(
        BelvetiaMusicActionType.PLAY_LIST_FINISH,
        BelvetiaMusicActionType.PLAY_SINGLE_FINISH,
        BelvetiaMusicActionType.START,
        BelvetiaMusicActionType.REFRESH_MUSIC_PLAY,
        BelvetiaMusicActionType.DOWN_SUCCESS,
        BelvetiaMusicActionType.DOWNLOADING,
        BelvetiaMusicActionType.DOWN_FAIL,
        BelvetiaMusicActionType.CLICK_MUSIC_BOARD_PLAY,
        BelvetiaMusicActionType.CLICK_MUSIC_BOARD_PAUSE,
        BelvetiaMusicActionType.PLAY_MUSIC_COMPLETE,
        BelvetiaMusicActionType.REMOVER,
    )

    fun closeRoom() {
        mCloseRoomResult.postValue(true)
    }

    /**
     * Does nothing unless both the finished song and roomInfo are non-null. It passes
     * PLAY_SINGLE_FINISH, so removeMusic posts no follow-up next-song event.
     */
    private fun handleRemoveMusic(bean: BelvetiaChatRoomMusicItemBean?) {
        bean?.let {
            roomInfo?.let { it1 ->
                removeMusic(
                    it1.roomId, it,
                    BelvetiaMusicActionType.PLAY_SINGLE_FINISH
                )
            }
        }
    }

    /**
     * Call once the page is ready to observe. The three lyric and time listeners sit in single
     * slots on the player, so this replaces whatever another page had set there.
     */
    fun initMusicAction() {
        musicActionList.forEach {
            BelvetiaMusicPlayerHelper.getInstance().addActionListener(it, actionListener)
        }
        BelvetiaMusicPlayerHelper.getInstance().lrcListener = lrcListener
        BelvetiaMusicPlayerHelper.getInstance()
            .lrcCurrentPositionListener = lrcPositionListener
        BelvetiaMusicPlayerHelper.getInstance()
            .listenerMusicPlayTime = playMusicTimeProgressListener

        // If the player is already playing when the page opens, a START event is replayed so
        // observers show the current song at once.
        BelvetiaMusicPlayerHelper.getInstance().localPlayingMusicInfo
            ?.let { actionListener.callback(BelvetiaMusicActionType.START, it) }
    }

    /**
     * The player is app-wide and outlives the room page: on leaving the room this view model's
     * listeners are taken off it, unless a newer room page has put its own there already.
     */
    override fun onCleared() {
        super.onCleared()
        val helper = BelvetiaMusicPlayerHelper.getInstance()
        helper.removeActionListener(actionListener)
        if (helper.lrcListener === lrcListener) helper.lrcListener = null
        if (helper.lrcCurrentPositionListener === lrcPositionListener) helper.lrcCurrentPositionListener = null
        if (helper.listenerMusicPlayTime === playMusicTimeProgressListener) helper.listenerMusicPlayTime = null
    }

    /**
     * Routes a page or download event through the same path as player events, so it is posted on
     * mActionTypeResult and PLAY_SINGLE_FINISH still triggers removal.
     */
    fun postEvent(
        actionType: BelvetiaMusicActionType,
        bean: BelvetiaChatRoomMusicItemBean?
    ) {
        actionListener.callback(actionType, bean)
    }

    /**
     * Hands the list to the player singleton; this view model keeps no copy.
     */
    fun addMusicList(list: MutableList<BelvetiaChatRoomMusicItemBean>) {
        BelvetiaMusicPlayerHelper.getInstance().addMusicList(list)
    }

    /**
     * TOPPING is registered just before the call so the player's outcome of the topping reaches
     * actionListener.
     */
    fun toppingMusic(music: BelvetiaChatRoomMusicItemBean) {
        BelvetiaMusicPlayerHelper.getInstance().addActionListener(
            BelvetiaMusicActionType.TOPPING,
            actionListener
        )
        BelvetiaMusicPlayerHelper.getInstance().topping(music)
    }

    /**
     * Removes the song on the server first; the player's local list changes only after the server
     * succeeds, so on failure only a toast is shown and nothing local changes.
     */
    fun removeMusic(
        roomId: Long, music: BelvetiaChatRoomMusicItemBean,
        actionType: BelvetiaMusicActionType
    ) {
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d(TAG, "移除音乐 actionType:${actionType}_$music")
        }
        viewModelScope.launch {
            val request =
                BelvetiaChatRoomRemoveMusicReq(
                    BelvetiaAppAccountHelper.getUserId(),
                    roomId, music.uuid
                )
            when (val result = repository.removeMusic(request)) {
                is BelvetiaHttpResult.Success -> {
                    // Local removal, board update and a reload of tab 0 page 1 follow the server's
                    // success. The reload is skipped silently when the dialog flag is off.
                    BelvetiaMusicPlayerHelper.getInstance().remove(music)
                    BelvetiaMusicPlayerHelper.getInstance()
                        .sendMusicPlayBoardAction(3)
                    getMusicInfoList(roomId, true, 0, "")
                    // Only the two next-song types are posted again, with a null song, so
                    // observers move on; any other type ends here.
                    when (actionType) {
                        BelvetiaMusicActionType.NEXT_MUSIC_ON_LIST -> {
                            postEvent(BelvetiaMusicActionType.NEXT_MUSIC_ON_LIST, null)
                        }

                        BelvetiaMusicActionType.NEXT_MUSIC_ON_BOARD -> {
                            postEvent(BelvetiaMusicActionType.NEXT_MUSIC_ON_BOARD, null)
                        }

                        else -> {}
                    }
                }

                is BelvetiaHttpResult.Failure -> {
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }

    fun playMusic() {}

    fun replayMusic() {
        BelvetiaMusicPlayerHelper.getInstance().rePlay()
    }

    fun pauseMusic() {
        BelvetiaMusicPlayerHelper.getInstance().pause()
    }

    fun getLocalPlayMusic(): BelvetiaChatRoomMusicItemBean? {
        return BelvetiaMusicPlayerHelper.getInstance().localPlayingMusicInfo
    }

    /**
     * The tab type is stored on the song before anything else, so it travels with the bean through
     * the download events and the choose result.
     */
    fun chooseMusic(roomId: Long, info: BelvetiaChatRoomMusicItemBean, tabType: Int) {
        val url = info.songUrl

        info.setTabType(tabType)

        val file = musicDownloadHelper.getCacheFile(url)
        // A cached file lets the server report go out at once. Otherwise DOWNLOADING is posted,
        // the download is queued, and the report waits for success.
        if (file != null && file.exists()) {
            reportChooseMusic(roomId, info, tabType)
        } else {
            // Each song gets its own helper so its listener reports this song only.
            val downloadHelper = songDownloadHelpers.getOrPut(url) { BelvetiaVideoDownloadHelper("chatRoomSongDir") }
            downloadHelper.setOnDownloadListener(object :
                BelvetiaIDownloadListener {
                override fun onDownloadSuccess(resource: File) {
                    // Only a downloaded file that exists leads to DOWN_SUCCESS and the server
                    // report; otherwise, and on onDownloadFail, DOWN_FAIL is posted and nothing is
                    // reported.
                    if (resource != null && resource.exists()) {
                        postEvent(BelvetiaMusicActionType.DOWN_SUCCESS, info)
                        reportChooseMusic(roomId, info, tabType)
                    } else {
                        postEvent(
                            BelvetiaMusicActionType.DOWN_FAIL,
                            info
                        )
                    }
                }

                override fun onDownloadFail() {
                    postEvent(BelvetiaMusicActionType.DOWN_FAIL, info)
                }

            })
            postEvent(BelvetiaMusicActionType.DOWNLOADING, info)
            downloadHelper.addTask(url)
        }
    }

    @JvmOverloads
    fun getMusicInfoList(
        roomId: Long,
        isRefresh: Boolean,
        tabType: Int,
        keyword: String,
        showToast: Boolean = true
    ) {
        var pageValue = 1
        var requestTabType = tabType
        // Returns before touching any page counter, so a load that is skipped does not shift the
        // paging.
        if (!BelvetiaTRTCEngine.getInstance().mIsAnchor
            || !showIngMusicDialog
        ) {
            return
        }
        // Page rule for tabs 0 and 1: refresh always sends page 1 and resets the counter to 1,
        // while load-more increments it. For example, after a refresh the counter is 1, two
        // load-mores send pages 2 and 3, and the next refresh sends 1 again.
        when (tabType) {
            0 -> {
                pageMusicPlay++
                if (!isRefresh) {
                    pageValue = pageMusicPlay
                }
                pageMusicPlay = pageValue
            }

            1 -> {
                pageMusicOrder++
                if (!isRefresh) {
                    pageValue = pageMusicOrder
                }
                pageMusicOrder = pageValue
            }

            // Search always asks for page 1 and sends tab type 1. Its results still go to
            // mMusicSearchResult, because the branches below switch on the caller's tabType, not
            // on requestTabType.
            2 -> {
                pageValue = 1
                // search is requested with tab type 1
                requestTabType = 1
            }
        }
        // Page size is fixed at 20 items per request.
        val request =
            BelvetiaChatRoomMusicReq(
                pageValue, 20,
                BelvetiaAppAccountHelper.getUserId(),
                roomId, requestTabType, keyword
            )
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d(TAG, "搜索当前的歌曲 3：$request")
            BelvetiaLogUtil.d(TAG, "搜索当前的歌曲 pp:${pageMusicOrder}_${pageMusicPlay}")
        }
        viewModelScope.launch {
            // The request goes out 200 ms after launch, inside the coroutine, so a call made just
            // before the view model is cleared is cancelled with its scope.
            delay(200)
            when (val result = repository.getMusicInfoList(request)) {
                is BelvetiaHttpResult.Success -> {
                    val messageList =
                        mutableListOf<BelvetiaChatRoomMusicItemBean>()
                    var hasMore = false
                    // A missing body or an empty list still posts an empty list, and hasMore then
                    // stays false.
                    result.data?.let {
                        val musicList = it.list
                        hasMore = it.hasMore
                        if (musicList != null && musicList.size > 0) {
                            if (BelvetiaConfigValue.isOpenLog) {
                                BelvetiaLogUtil.d(TAG, "当前歌单结果信息：${musicList.size}")
                            }
                            messageList.addAll(musicList)
                        }
                    }
                    // Refresh and load-more results go to separate streams, so observers can
                    // replace or append the list.
                    when (tabType) {
                        0 -> {
                            hasMoreMusicPlay = hasMore
                            if (isRefresh) {
                                mMusicPlayRefreshResult.postValue(messageList)
                            } else {
                                mMusicPlayMoreResult.postValue(messageList)
                            }
                        }

                        1 -> {
                            hasMoreMusicOrder = hasMore
                            if (isRefresh) {
                                mMusicOrderRefreshResult.postValue(messageList)
                            } else {
                                mMusicOrderMoreResult.postValue(messageList)
                            }
                        }

                        2 -> {
                            mMusicSearchResult.postValue(messageList)
                        }
                    }
                }

                is BelvetiaHttpResult.Failure -> {
                    // The toast can be turned off by the caller, but the empty-list post below
                    // does not depend on it.
                    if (showToast) {
                        ToastUtil.showToast(result.errorMsg)
                    }
                    // Only a failed tab 0 refresh posts an empty list, so the play list is
                    // cleared. Other failed loads post nothing, and the page keeps what it shows.
                    if (tabType == 0 && isRefresh) {
                        val email =
                            mutableListOf<BelvetiaChatRoomMusicItemBean>()
                        if (BelvetiaConfigValue.isOpenLog) {
                            BelvetiaLogUtil.d(
                                TAG,
                                "刷新当前的的播放接口啊 1"
                            )
                        }
                        mMusicPlayRefreshResult.postValue(email)
                    }
                }
            }
        }
    }

    /**
     * Called only after the song file is on the device, either cached or just downloaded. It
     * reports the song's id, not its url.
     */
    private fun reportChooseMusic(
        roomId: Long,
        info: BelvetiaChatRoomMusicItemBean,
        tabType: Int
    ) {
        viewModelScope.launch {
            val request =
                BelvetiaChatRoomChooseMusicReq(
                    BelvetiaAppAccountHelper.getUserId(),
                    roomId,
                    info.id
                )
            when (val result = repository.chooseMusic(request)) {
                is BelvetiaHttpResult.Success -> {
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "点歌成功")
                    }
                    // The tab type is set again before posting, so observers of mChoseMusicResult
                    // see the tab the choice came from.
                    info.setTabType(tabType)
                    mChoseMusicResult.postValue(info)
                    BelvetiaMusicPlayerHelper.getInstance()
                        .sendMusicPlayBoardAction(3)
                    // After a successful choice, tab 0 is reloaded from page 1 so the newly added
                    // song shows up; this is skipped when the dialog flag is off.
                    getMusicInfoList(roomId, true, 0, "")
                }

                is BelvetiaHttpResult.Failure -> {
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }
}
