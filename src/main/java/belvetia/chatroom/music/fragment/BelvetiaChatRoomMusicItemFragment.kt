/*
 * Shows one tab of a chat room's music panel, picked by a tab type read from the arguments: tab 0
 * is the now-playing queue with a play board, tab 1 the list of songs that can be ordered, tab 2
 * search results. initView reads the arguments before the list and board are built, and initData
 * then registers LiveData observers on an activity-scoped music view model, so sibling tabs share
 * its results and events and must filter them by tab type. User actions such as pause, resume,
 * next, remove, top, order and report go to that view model or to the player helper singleton.
 * Action events flowing back update the adapter, the board text and a rotating cover animation,
 * while the board button's tag records whether the board shows the playing state (1) or the paused
 * state (0).
 */
package belvetia.chatroom.music.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout

import belvetia.chatroom.music.R
import belvetia.chatroom.room.bean.ChatRoomMusicActionBean
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseListFragment
import belvetia.chatroom.roomlist.base.BelvetiaConvertListViewModel
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.music.player.bean.BelvetiaChatRoomMusicItemBean
import belvetia.feature.chatroom.viewmodel.BelvetiaGlobalChatRoomViewModel

import com.therouter.TheRouter
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.module.chatroom.adapter.BelvetiaChatRoomMusicAdapter
import talnobex.belvetia.module.chatroom.databinding.FeatureChatroomFragmentMusicItemBinding as ChatroomFragmentMusicItemBinding
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomMusicViewModel
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.chatroom.voice.interfaces.BelvetiaMusicActionType
import talnobex.belvetia.chatroom.music.utils.BelvetiaMusicPlayerHelper

class BelvetiaChatRoomMusicItemFragment : BelvetiaBaseListFragment() {

    /**
     * Scoped to the host activity, so every tab fragment in it observes the same LiveData; that is
     * why handlers such as observeMusicChooseSuccess and handleDownload compare the event's
     * tabType with mTabType before touching this adapter.
     */
    private val lrcViewModel by activityViewModels<BelvetiaChatRoomMusicViewModel>()

    /**
     * Taken from the app-wide provider and used here only for the owner and manager checks in
     * checkOperationPermission.
     */
    private val globalRoomViewModel: BelvetiaGlobalChatRoomViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider().get(
            BelvetiaGlobalChatRoomViewModel::class.java
        )
    }

    /**
     * May be null; the empty view's customer-service button calls it with a safe call, so a
     * missing service makes that button do nothing.
     */
    private val appModuleRouter: BelvetiaIAppService? by lazy {
        TheRouter.get(
            BelvetiaIAppService::class.java
        )
    }
    private var mSource: String = ""
    /**
     * Stays 0, and mTabType stays 0 (the now-playing tab), when the fragment is created without
     * arguments.
     */
    private var mRoomId: Long = 0
    private lateinit var mBinding: ChatroomFragmentMusicItemBinding
    private var mTabType = 0
    /**
     * Built on first access with whatever mTabType holds at that moment; initView runs initArgs
     * before initRecycle, so the adapter sees the argument value as long as nothing reads mAdapter
     * earlier.
     */
    private val mAdapter by lazy { BelvetiaChatRoomMusicAdapter(mTabType) }
    private var playMusicInfo: BelvetiaChatRoomMusicItemBean? = null

    //当前正在播放的音乐动画
    private val musicIconAnimation: ObjectAnimator by lazy {
        // Reads mBinding on first access, so it must not be touched before onCreateContentView
        // assigns the lateinit binding, or that access throws.
        ObjectAnimator.ofFloat(
            mBinding.musicIcon,
            "rotation",
            0f,
            360f
        ).apply {
            // One full 360-degree turn per 10000 ms, which is 36 degrees per second.
            duration = 10000
            //类型为线性运动
            interpolator = LinearInterpolator()
            //无限循环
            repeatCount = ValueAnimator.INFINITE
        }
    }

    companion object {

        /**
         * The bundle keys written here must match the ones initArgs reads back, or the defaults
         * (room 0, tab 0, empty source) are used.
         */
        fun newInstance(roomId: Long, tabType: Int, source: String): BelvetiaChatRoomMusicItemFragment {
            val fragment = BelvetiaChatRoomMusicItemFragment()
            val bundle = Bundle()
            bundle.putString("intent_open_source", source)
            bundle.putLong("intent_room_id", roomId)
            bundle.putInt("intent_tab_type", tabType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getListViewModel(): BelvetiaConvertListViewModel<*> {
        TODO("Not yet implemented")
    }

    override fun getRecycleView(): RecyclerView {
        return mBinding.recyclerView
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return mBinding.refreshLayout
    }

    override fun onCreateContentView(): Any {
        mBinding = ChatroomFragmentMusicItemBinding.inflate(layoutInflater)
        // Touching the animator here creates it, and setTarget points it at the icon of this
        // freshly inflated binding; the lazy animator lives as long as the fragment, so after the
        // view is recreated it would otherwise keep turning the old view.
        musicIconAnimation.setTarget(mBinding.musicIcon)
        return mBinding.root
    }

    /**
     * The order matters: initArgs must set mTabType before initRecycle picks the refresh
     * behaviour, the adapter is built, and the board is shown or hidden.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initTitleBar()
        registerViewClick()
        initRecycle()
        initMusicPlayBoard()
    }

    private fun initTitleBar() {
    }

    private fun initArgs() {
        arguments?.let {
            mSource = it.getString("intent_open_source", mSource)
            mRoomId = it.getLong("intent_room_id", mRoomId)
            mTabType = it.getInt("intent_tab_type", mTabType)
        }
        // Marks the music dialog as showing; onDestroyView sets it back to false.
        lrcViewModel.setShowIngMusicDialog(true)
    }

    /**
     * Observers are chosen per tab type; observePlayMusicTimeChange returns at once for any tab
     * other than 0.
     */
    override fun initData() {
        observePageListChange()
        observePlayMusicTimeChange()
    }

    override fun lazyLoad() {
        // The first page is always requested as a refresh, so it replaces the list rather than
        // appending to it.
        loadPageData(true)
    }

    private fun registerViewClick() {
        addClickMusicPlayBt()
        addClickMusicNextBt()
        addMusicListClickListener()
    }

    private fun initRecycle() {
        mBinding.recyclerView.apply {
            animation = null
            setAdapter(mAdapter)
        }

        // Search results arrive in one batch through mMusicSearchResult, so tab 2 turns off both
        // pull-to-refresh and load-more; the other tabs map refresh to a first page and load-more
        // to the next one.
        if (mTabType == 2) {
            mBinding.refreshLayout.setEnableLoadMore(false)
            mBinding.refreshLayout.setEnableRefresh(false)
        } else {
            mBinding.refreshLayout.setOnRefreshListener {
                loadPageData(true)
            }
            mBinding.refreshLayout.setOnLoadMoreListener {
                loadPageData(false)
            }
        }
    }

    private fun initMusicPlayBoard() {
        // Only the now-playing tab shows the play board.
        if (mTabType == 0) {
            mBinding.musicPlayBoard.visible()
        } else {
            mBinding.musicPlayBoard.gone()
        }
    }

    /**
     * 加载数据
     */
    private fun loadPageData(refresh: Boolean) {
        // The view model is asked for the page; results come back through the LiveData observed in
        // observePageListChange rather than as a return value.
        lrcViewModel.getMusicInfoList(mRoomId, refresh, mTabType, "")
    }


    /**
     * 根据对应的列表类型，初始化不同的监听
     */
    private fun observePageListChange() {
        // A tab type other than 0, 1 or 2 registers no list or action observers, so its list never
        // fills.
        when (mTabType) {
            0 -> {
                observeMusicPlay()
                observeMusicActionEvent()
            }
            1 -> {
                observeMusicChoose()
                observeMusicChooseSuccess()
                observeMusicActionEvent()
            }
            2 -> {
                observeMusicSearch()
                observeMusicChooseSuccess()
                observeMusicActionEvent()
            }
        }
    }

    /**
     * 正在播放列表数据
     */
    private fun observeMusicPlay() {
        // On each refreshed now-playing page the helper is cleared, the adapter data is replaced,
        // and only then is handleRestartMusic called, because it reads mAdapter.data and restarts
        // from its first item.
        lrcViewModel.mMusicPlayRefreshResult.observe(this, Observer {
            //播放音乐前需要清除音乐信息
            BelvetiaMusicPlayerHelper.getInstance().clear()

            if (mTabType != 2) {
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMore()
                // Load-more stays available only while the view model reports more now-playing
                // pages.
                mBinding.refreshLayout.setEnableLoadMore(lrcViewModel.hasMoreMusicPlay)
            }
            mAdapter.setNewInstance(it)
            handleRestartMusic()
            if (it.isNullOrEmpty()) {
                handleEmptyView(true)
                mBinding.musicPlayBoard.gone()
                //发送停止通知
                BelvetiaMusicPlayerHelper.getInstance().playFinish()
            } else {
                handleEmptyView(false)
                mBinding.musicPlayBoard.visible()
            }

            //第一次初始化的歌曲，添加到组件本地缓存
            if (it.size > 0) {
                // Only a non-empty first page is handed to the view model's local music cache.
                lrcViewModel.addMusicList(it)
            }
        })

        lrcViewModel.mMusicPlayMoreResult.observe(this, Observer {
            // The empty view is hidden when a later page arrives for a list that had no items and
            // that page is non-null; the page is then appended.
            if (mAdapter.data.size == 0 && it != null) {
                handleEmptyView(false)
            }
            mAdapter.addData(it)
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
            mBinding.refreshLayout.setEnableLoadMore(lrcViewModel.hasMoreMusicPlay)
        })
    }

    /**
     * 监听音乐可点歌列表的数据
     */
    private fun observeMusicChoose() {
        // Ordering-list refresh: replaces the adapter data and shows the empty view when the page
        // is null or empty, with load-more following hasMoreMusicOrder.
        lrcViewModel.mMusicOrderRefreshResult.observe(this, Observer {
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
            mBinding.refreshLayout.setEnableLoadMore(lrcViewModel.hasMoreMusicOrder)
            mAdapter.setNewInstance(it)
            if (it.isNullOrEmpty()) {
                handleEmptyView(true)
            } else {
                handleEmptyView(false)
            }
        })
        lrcViewModel.mMusicOrderMoreResult.observe(this, Observer {
            mAdapter.addData(it)
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
            mBinding.refreshLayout.setEnableLoadMore(lrcViewModel.hasMoreMusicOrder)
        })
    }

    /**
     * 监听点歌成功
     */
    private fun observeMusicChooseSuccess() {
        // Tabs 1 and 2 both observe this result, so an event whose tabType is another tab is
        // ignored; clickPosition is the row index stored when the order menu item was tapped.
        lrcViewModel.mChoseMusicResult.observe(this, Observer {
            if (it == null || mTabType != it.tabType) {
                return@Observer
            }
            // getOrNull returns null when the list has since become shorter than the stored
            // position, so no row is changed in that case.
            val clickInfo = mAdapter.data.getOrNull(it.clickPosition)
            if (clickInfo != null) {
                clickInfo.choose = true
                mAdapter.notifyItemChanged(it.clickPosition)
            }
        })
    }


    /**
     * 监听歌曲搜索
     */
    private fun observeMusicSearch() {
        lrcViewModel.mMusicSearchResult.observe(this, Observer { musicInfo ->
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
            mBinding.refreshLayout.setEnableLoadMore(false)
            // Each search result replaces the whole list, and load-more is always switched off for
            // it.
            mAdapter.setNewInstance(musicInfo)
            if (musicInfo.isNullOrEmpty()) {
                handleEmptyView(true)
            } else {
                handleEmptyView(false)
            }
        })
    }

    /**
     * 处理播放完成
     */
    private fun handleMusicPlayFinishSingle(info: ChatRoomMusicActionBean) {
    }

    /**
     * 监听音乐操作事件
     */
    private fun observeMusicActionEvent() {
        lrcViewModel.mActionTypeResult.observe(this, Observer {
            // The event is logged only when logging is switched on in the config value.
            if (BelvetiaConfigValue.isOpenLog) {
                BelvetiaLogUtil.d(TAG, "当前的音乐操作事件回调：$it")
            }
            // Action types not listed below fall to the else branch and change nothing here.
            when (it.actionType) {
                BelvetiaMusicActionType.PLAY_SINGLE_FINISH -> {//播放完成
                    handleMusicPlayFinishSingle(it)
                }
                BelvetiaMusicActionType.PLAY_LIST_FINISH -> {//播放列表播放完成
                    handleMusicPlayListFinish()//这里等同与空列表
                }
                BelvetiaMusicActionType.REMOVER -> {
                    handleMusicRemove(it)
                }
                BelvetiaMusicActionType.TOPPING -> {
                    handleMusicTopping(it)
                }
                BelvetiaMusicActionType.START -> {//开始播放
                    handleMusicPlayStart(it.musicInfo)
                }
                BelvetiaMusicActionType.DOWN_SUCCESS -> {//下载成功
                    // Download events map to row states 0 (success), 1 (in progress) and 2
                    // (failed), written by handleDownload into the clicked row.
                    handleDownload(it.musicInfo, 0)
                }
                BelvetiaMusicActionType.DOWNLOADING -> {//下载中
                    handleDownload(it.musicInfo, 1)
                }
                BelvetiaMusicActionType.DOWN_FAIL -> {//下载失败
                    handleDownload(it.musicInfo, 2)
                }
                BelvetiaMusicActionType.CLICK_MUSIC_BOARD_PAUSE -> {//播放面板暂停
                    // Pausing only when running, and resuming only when paused, keeps a
                    // never-started animator from being started by a board event. resume()
                    // continues the turn from where it was paused.
                    if (musicIconAnimation.isRunning) {
                        musicIconAnimation.pause()
                    }
                    //暂停背景
                    mBinding.chatRoomMusicBoardBtLeft.setBackgroundResource(R.mipmap.chatroom_music_icon_stop)
                }
                BelvetiaMusicActionType.CLICK_MUSIC_BOARD_PLAY -> {//播放面板开始播放
                    // Resuming only a paused animator continues the turn from its paused angle
                    // instead of starting a new one.
                    if (musicIconAnimation.isPaused) {
                        musicIconAnimation.resume()
                    }
                    //开始背景
                    mBinding.chatRoomMusicBoardBtLeft.setBackgroundResource(R.mipmap.chatroom_music_icon_play)
                }
                else -> {
                    //不需要处理
                }
            }
        })
    }

    /**
     * 处理下载中的状态
     */
    private fun handleDownload(data: BelvetiaChatRoomMusicItemBean?, state: Int) {
        // Download progress is shown only on the ordering and search tabs.
        if (mTabType == 0) {
            //下载歌曲这里不处理在“正在播放”的Table
            return
        }
        if (data != null && mTabType == data.tabType) {
            val mList = mAdapter.data
            // A stored clickPosition at or beyond the list size is ignored; for example, position
            // 5 with 3 items leaves the list untouched.
            if (mList == null || data.clickPosition >= mList.size) {
                return
            }
            mList[data.clickPosition].downloadState = state
            mAdapter.notifyItemChanged(data.clickPosition)
        }
    }

    /**
     * 处理开始播放的状态
     */
    private fun handleMusicPlayStart(data: BelvetiaChatRoomMusicItemBean?) {
        if (data != null) {
            // The START event's info is kept, and the board is reloaded with its cover, name and
            // singer.
            playMusicInfo = data
            //刷新播放面板
            loadMusicPlayBoard(data.imgUrl, data.name, data.singer)
        }
    }


    /**
     * 刷新音乐播放面板
     */
    private fun loadMusicPlayBoard(icon: String?, name: String?, singer: String?) {
        // The board exists only on tab 0, so other tabs skip the reload.
        if (mTabType != 0) {
            return
        }
        // A null or blank cover URL keeps whatever cover was loaded before.
        if (!icon.isNullOrBlank()) {
            BelvetiaImageLoaderUtils.loadCircleIcon(mBinding.musicCover, icon)
        }
        mBinding.musicName.text = "$name-$singer"
        // Tag 1 records that the board now shows the playing state, so the next tap on this button
        // pauses.
        mBinding.chatRoomMusicBoardBtLeft.tag = 1 //证明显示的背景是开始按钮
        mBinding.chatRoomMusicBoardBtLeft.setBackgroundResource(R.mipmap.chatroom_music_icon_play)
        // Pausing a running turn before start() means every newly loaded song begins the rotation
        // again from 0 degrees.
        if (musicIconAnimation.isRunning) {
            musicIconAnimation.pause()
        }
        musicIconAnimation.start()
        mBinding.musicPlayBoard.visible()
    }

    /**
     * 处理播放列表播放完成，只在“正在播放”的Table处理
     */
    private fun handleMusicPlayListFinish() {
        // The end of the whole play list is handled like an empty now-playing list: the adapter is
        // cleared, the board hidden and the cover rotation paused.
        if (mTabType == 0) {
            handleEmptyView(true)
            mAdapter.setNewInstance(null)
            mBinding.musicPlayBoard.gone()
            if (musicIconAnimation.isRunning) {
                musicIconAnimation.pause()
            }
        }
    }

    /**
     * 处理顶歌
     */
    private fun handleMusicTopping(result: ChatRoomMusicActionBean) {
        if (mTabType != 0) {
            return
        }

        //获取点击顶歌的音乐
        val topMusic = result.musicInfo
        if (topMusic != null) {
            // The topped song is moved rather than copied: it is removed, then re-inserted at
            // index 1 while a song is playing locally, so the playing song keeps index 0, or at
            // index 0 otherwise. For example, with [A playing, B, C] and C topped, the list
            // becomes [A, C, B].
            mAdapter.remove(topMusic)
            if (lrcViewModel.getLocalPlayMusic() != null) {
                mAdapter.addData(1, topMusic)
            } else {
                mAdapter.addData(0, topMusic)
            }
        }
    }

    /**
     * 处理移除歌曲
     */
    private fun handleMusicRemove(result: ChatRoomMusicActionBean) {
        //只有在“正在播放”的Table才处理
        if (mTabType != 0) {
            return
        }
        val musicInfo = result.musicInfo
        if (musicInfo != null) {
            mAdapter.remove(musicInfo)
        }
        // playMusic is requested after every remove event on tab 0, even when the event carries no
        // music info.
        lrcViewModel.playMusic()
    }

    /**
     * 正在播放->播放面板-播放
     *
     * 权限：房主、管理、点歌的人
     */
    private fun addClickMusicPlayBt() {
        // The button starts with tag 0, the paused look, until a song loads on the board.
        mBinding.chatRoomMusicBoardBtLeft.tag = 0
        mBinding.chatRoomMusicBoardBtLeft.setOnClickListener {
            //0 暂停 1 开始 权限，房主，管理，正在播放的发起人
            val tag = it.tag
            // A null or 0 tag means the board looks paused, so the click resumes through
            // handleClickPauseMusic; tag 1 means it looks playing, so the click pauses through
            // handleClickPlayMusic.
            if (tag == null || tag == 0) {// 暂停
                handleClickPauseMusic(it)
            } else if (tag == 1) {// 播放
                handleClickPlayMusic(it)
            }
        }
    }

    /**
     * 检验操作权限
     */
    private fun checkOperationPermission(): Boolean {
        //权限，房主，管理，正在播放的发起人
        if (globalRoomViewModel.isRoomOwner()) {
            // The checks run in order (room owner, then room manager, then the user who ordered
            // the song now playing), and the first match grants the action.
            return true
        }
        if (globalRoomViewModel.isRoomManager(10)) {
            return true
        }

        val local = BelvetiaMusicPlayerHelper.getInstance().localPlayingMusicInfo
        if (local != null) {
            // The locally playing song counts only when its userId equals the signed-in account's
            // userId; with nothing playing locally, this path never grants the action.
            if (local.userId == BelvetiaAppAccountHelper.userId) {
                //当前的正在播放音乐是自己点的
                return true
            }
        }
        return false
    }


    /**
     * Runs when the board shows the playing state: after the permission check, it notifies the
     * player helper only if a song is playing locally, then pauses through the view model and
     * switches the button to tag 0 with the stop background.
     */
    private fun handleClickPlayMusic(view: View) {
        if (!checkOperationPermission()) {
            ToastUtil.showToast("权限不足")
            return
        }
        if (BelvetiaMusicPlayerHelper.getInstance().localPlayingMusicInfo != null) {
            BelvetiaMusicPlayerHelper.getInstance().sendMusicPlayBoardAction(1)
        }

        //1. 暂停操作
        view.setTag(0)
        lrcViewModel.pauseMusic()

        //暂停动画
        if (musicIconAnimation.isRunning) {
            musicIconAnimation.pause()
        }
        //更换背景
        mBinding.chatRoomMusicBoardBtLeft.setBackgroundResource(R.mipmap.chatroom_music_icon_stop)
    }

    /**
     * 暂停->开始播放
     */
    private fun handleClickPauseMusic(view: View) {
        // Runs when the board shows the paused state: after the permission check, it notifies the
        // helper only if a song is playing locally, asks the view model to replay, and switches
        // the button to tag 1, resuming the rotation.
        if (!checkOperationPermission()) {
            ToastUtil.showToast("权限不足")
            return
        }

        //通过组件发送播放事件
        if (BelvetiaMusicPlayerHelper.getInstance().localPlayingMusicInfo != null) {
            BelvetiaMusicPlayerHelper.getInstance().sendMusicPlayBoardAction(2)
        }

        //1. 播放操作
        lrcViewModel.roomInfo
        lrcViewModel.replayMusic()

        view.setTag(1)
        //更换动画
        if (musicIconAnimation.isPaused) {
            musicIconAnimation.resume()
        }
        //更换背景
        mBinding.chatRoomMusicBoardBtLeft.setBackgroundResource(R.mipmap.chatroom_music_icon_play)
    }

    /**
     * 列表数据刷新后，从第一首重新播放
     */
    private fun handleRestartMusic() {
        // With an empty list nothing is restarted; otherwise the helper restarts from item 0.
        val firstMusic = mAdapter.data
        if (firstMusic != null && firstMusic.size > 0) {
            BelvetiaMusicPlayerHelper.getInstance().reStart(firstMusic[0])
        }
    }

    /**
     * 正在播放->播放面板-下一首
     * 权限：房主、管理、点歌的人
     */
    private fun addClickMusicNextBt() {
        // The next button stops the helper first; localPlayingMusicInfo is read after stop(), and
        // the current song is removed with NEXT_MUSIC_ON_BOARD only when that info is non-null and
        // this is tab 0.
        mBinding.chatRoomMusicBoardBtRight.click {
            if (!checkOperationPermission()) {
                ToastUtil.showToast("权限不足")
                return@click
            }
            //1. 暂停播放
            BelvetiaMusicPlayerHelper.getInstance().stop()

            val playIngMusicInfo = BelvetiaMusicPlayerHelper.getInstance().localPlayingMusicInfo
            if (playIngMusicInfo != null) {
                if (mTabType == 0) { //正在播放
                    //先修改默认，不依赖服务器
                    //暂停开始按钮
                    mBinding.chatRoomMusicBoardBtLeft.tag = 0
                    //暂停动画
                    if (musicIconAnimation.isRunning) {
                        musicIconAnimation.pause()
                    }
                    // 让其继续播放下一首
                    removeMusic(playIngMusicInfo, BelvetiaMusicActionType.NEXT_MUSIC_ON_BOARD)
                }
            }
        }
    }

    /**
     * 列表添加点击
     */
    private fun addMusicListClickListener() {
        // Menu types come from the adapter: 6 next song, 5 top, 4 order, 3 delete, 7 report.
        mAdapter.setOnItemMenuClickLister { data, position, type ->
            when (type) {
                6 -> { //下一首，只针对“播放歌曲”
                    // Unlike the board's next button, this path also calls changeMusic on the
                    // helper after asking the view model to remove the tapped song with
                    // NEXT_MUSIC_ON_LIST.
                    if (checkOperationPermission()) {
                        mBinding.chatRoomMusicBoardBtLeft.tag = 0
                        //暂停动画
                        if (musicIconAnimation.isRunning) {
                            musicIconAnimation.pause()
                        }

                        //1. 暂停播放
                        BelvetiaMusicPlayerHelper.getInstance().stop()
                        // 让其继续播放下一首
                        removeMusic(data, BelvetiaMusicActionType.NEXT_MUSIC_ON_LIST)
                        BelvetiaMusicPlayerHelper.getInstance().changeMusic()
                    } else {
                        ToastUtil.showToast("权限不足")
                    }
                }
                5 -> { //置顶
                    // Topping and deleting call the view model with no local permission check.
                    lrcViewModel.toppingMusic(data)
                }
                4 -> { //添加音乐
                    // The row index is stored on the item so that the later choose-success and
                    // download events can find and refresh this row.
                    data.clickPosition = position
                    lrcViewModel.chooseMusic(mRoomId, data, mTabType)
                }
                3 -> { //删除音乐
                    removeMusic(data, BelvetiaMusicActionType.REMOVER)
                }
                7 -> { //唱歌举报
                    // Nothing opens when the song has no report URL.
                    data.reportURL?.let { AppUtils.jumpToMyWebPage(requireActivity(), it, "", false) }
                }
            }
        }
    }

    /**
     * 移除音乐
     */
    private fun removeMusic(info: BelvetiaChatRoomMusicItemBean, actionType: BelvetiaMusicActionType) =
        kotlin.run {
            if (BelvetiaConfigValue.isOpenLog) {
                BelvetiaLogUtil.d(TAG, "移除音乐 3:$info")
            }
            lrcViewModel.removeMusic(mRoomId, info, actionType)
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // The flag is cleared and the animator cancelled here, but the animator object stays alive
        // for the fragment; onCreateContentView retargets it when the view is created again.
        if (musicIconAnimation.isRunning) {
            musicIconAnimation.pause()
        }
        lrcViewModel.setShowIngMusicDialog(false)
        musicIconAnimation.cancel()
    }

    /**
     * 处理列表的异常
     */
    private fun handleEmptyView(show: Boolean) {
        // The retry button's listener is set again on every call, so it always matches the current
        // tab: tab 0 posts GO_CHOOSE_MUSIC_BUTTON to the view model, and tabs 1 and 2 open the
        // customer-service page through the router service.
        mBinding.musicEmptyParent.let {
            if (!show) {
                it.musicEmptyContainer.gone()
            } else {
                it.musicEmptyContainer.visible()

                if (mTabType == 0) {//正在播放
                    it.tvErrorContent.text = "还没有歌曲哦~"
                    it.tvErrorRetry.text = "去点歌"
                    it.tvErrorRetry.setOnClickListener { view ->
                        //跳转点歌
                        lrcViewModel.postEvent(BelvetiaMusicActionType.GO_CHOOSE_MUSIC_BUTTON, null)
                    }
                } else if (mTabType == 1 || mTabType == 2) {//列表无内容
                    it.tvErrorContent.text = "还没有人分享歌曲，请联系客服反馈"
                    it.tvErrorRetry.text = "联系客服"
                    it.tvErrorRetry.setOnClickListener { view ->
                        //跳转客服
                        appModuleRouter?.startCustomerWebActivity()
                    }
                }
            }
        }
    }

    /**
     * False until the first play-time event, which then rebuilds the board from the helper's
     * locally playing song.
     */
    private var hasInitMusicBoard = false

    /**
     * 监听歌曲换取中时长的进度变化,该方法只处理“正在播放”列表的面板
     */
    private fun observePlayMusicTimeChange() {
        // Only tab 0 registers this observer; the check inside the observer repeats the same rule.
        if (mTabType != 0) {
            return
        }
        lrcViewModel.mMusicPlayTimeResult.observe(this, Observer {
            if (mTabType != 0) {
                return@Observer
            }
            // On the first event, or whenever the view model has no playing song, the helper's
            // local song is copied into the view model; if it exists, the board is loaded with tag
            // 1 and the event ends there.
            if (lrcViewModel.playingMusic == null
                || !hasInitMusicBoard
            ) {
                hasInitMusicBoard = true
                lrcViewModel.playingMusic = BelvetiaMusicPlayerHelper.getInstance().localPlayingMusicInfo
                lrcViewModel.playingMusic?.let {
                    mBinding.chatRoomMusicBoardBtLeft.tag = 1//证明显示的背景是开始按钮
                    loadMusicPlayBoard(it.imgUrl, it.name, it.singer)
                    return@Observer
                }
            }
            //如果当前的播放为空，或是播放结束
            if (lrcViewModel.playingMusic == null || TextUtils.equals(it, "00:00")) {
                lrcViewModel.playingMusic = null
                //暂停开始按钮
                mBinding.chatRoomMusicBoardBtLeft.tag = 0
                //暂停动画
                if (musicIconAnimation.isRunning) {
                    musicIconAnimation.pause()
                }
            }
        })
    }
}
