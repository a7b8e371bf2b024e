/*
 * Shows a server-wide chat room leaderboard: the top three entries in fixed podium views, entries
 * from fourth place on in a RecyclerView adapter, and the viewer's own ranking in a bottom bar.
 * Arguments read in initView pick the rank type and date period. lazyLoad passes them to the view
 * model with room id 0 and the full-server flag, then requests the first page. The view model's
 * LiveData then drive the UI: refresh results are split between podium and list, load-more pages
 * are appended to the adapter, the my-ranking item fills the bottom bar, and error-or-empty events
 * clear the podium and set the adapter's empty view. Rank types 3 and 4 count as room ranks, which
 * changes the grade views, the unit text and the online-count display, and lets taps open a live
 * room.
 */
package belvetia.feature.chatroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseListFragment
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter
import belvetia.feature.chatroom.utils.BelvetiaChatRoomUtils
import belvetia.feature.chatroom.R
import belvetia.chatroom.room.bean.BelvetiaChatRoomRankBean

import com.blankj.utilcode.util.SpanUtils
import talnobex.belvetia.app.common.helper.BelvetiaCommonPageStatusViewHelper
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.common.core.widget.loading.BelvetiaShapeLoadingDialog
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.feature.chatroom.adapter.BelvetiaChatRoomFullRankAdapter
import talnobex.belvetia.app.chatroom.databinding.ChatroomEmptyUserBinding as LljytcblChatroomEmptyUserBinding
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomFragmentChatRoomFullRankBinding
import talnobex.belvetia.feature.chatroom.viewmodel.BelvetiaChatRoomRankViewModel
import belvetia.chatroom.room.bean.BelvetiaChatRoomRankListBean

class BelvetiaChatRoomFullRankFragment : BelvetiaBaseListFragment() {
    private lateinit var mBinding: LljytcblChatroomFragmentChatRoomFullRankBinding

    private var mRankDateType: Int = 0 //日榜，周榜，月榜
    private var mRoomRankType: Int = 0 //榜单类型：1为财富榜，2：心动榜，3：房间榜，4房间等级榜
    /**
     * Stays true only until the first LOADING status arrives, so the loading dialog is shown once;
     * later loads, such as a retry, run without it.
     */
    private var isInit = true


    //打开方式
    private var mSource: String = ""

    /**
     * Scoped to this fragment, so the rank arguments set in loadPageData persist for later page
     * requests from the same view model.
     */
    private val mViewModel: BelvetiaChatRoomRankViewModel by viewModels()

    /**
     * Lazy, so mRoomRankType is read on first access and then fixed for the adapter's life;
     * initArgs must run before anything touches mAdapter.
     */
    private val mAdapter by lazy { BelvetiaChatRoomFullRankAdapter(mRoomRankType) }

    /**
     * Built only on first use, which happens on the first page status event, whether it shows or
     * hides the dialog; requireContext means the fragment must be attached by then.
     */
    private val loadingDialog: BelvetiaShapeLoadingDialog by lazy {
        BelvetiaShapeLoadingDialog.Builder(requireContext()).create()
    }
    /**
     * Inflated against the RecyclerView for layout params but not attached to it; the same root is
     * reused for both the empty state and the error state.
     */
    private val emptyViewBinding by lazy {
        LljytcblChatroomEmptyUserBinding.inflate(
            LayoutInflater.from(context),
            mBinding.recyclerView,
            false,
        )
    }

    override fun getListViewModel(): BelvetiaChatRoomRankViewModel {
        return mViewModel
    }

    override fun getRecycleView(): RecyclerView {
        return mBinding.recyclerView
    }

    /**
     * No refresh layout is supplied to the base list fragment.
     */
    override fun getRefreshLayout(): SmartRefreshLayout? {
        return null
    }

    /**
     * Every other method reads mBinding, so it has to be assigned here before initView or any
     * observer runs.
     */
    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomFragmentChatRoomFullRankBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Must precede initRecycle, because the first access to mAdapter captures mRoomRankType.
        initArgs()
        initPageState()
        initRecycle()  // 初始化 RecyclerView
        registerViewClick()
    }

    private fun initArgs() {
        arguments?.let {
            mSource = it.getString(INTENT_OPEN_SOURCE, mSource)
            mRoomRankType = it.getInt(INTENT_TAB_TYPE, mRoomRankType)
            mRankDateType = it.getInt(RANK_DATE_TYPE, mRankDateType)
        }
    }

    private fun initRecycle() {
        mBinding.recyclerView.adapter = mAdapter
        // Taps only navigate for room ranks whose room is open; the cast assumes every adapter
        // item is a rank bean.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position) as BelvetiaChatRoomRankBean
            if (isRoomRank() && item.roomOpen) {
                enterChatRoomAct(item.id)
            }
        }
    }

    override fun initData() {
        observePageListChange()
        observeLiveDataChange()
    }

    override fun lazyLoad() {
        loadPageData(true)
    }

    /**
     * Rank arguments are reapplied on every load with room id 0 and the full-server flag; both
     * callers pass true, so each load here restarts from the first page.
     */
    private fun loadPageData(isRefresh: Boolean) {
        mViewModel.initRankArgs(
            mRoomId = 0L,
            mRoomRankType,
            mRankDateType,
            isFullServerRank = true
        )
        mViewModel.requestPageData(isRefresh)
    }

    /**
     * 页面状态监听， 处理 loading 加载逻辑
     */
    private fun initPageState() {
        // The first LOADING shows the dialog, and any other status hides it. Example: LOADING
        // shows it, then a data status hides it; a retry's LOADING is ignored because isInit is
        // already false.
        mViewModel.mLiveData4PageStatus.observe(this) {
            when (it) {
                BelvetiaPageStatusEnum.LOADING -> {
                    if (isInit) {
                        loadingDialog.showLoading()
                        isInit = false
                    }
                }

                else -> loadingDialog.hideLoading()
            }
        }
    }

    /**
     * 我的排名LiveData观察
     */
    private fun observeLiveDataChange() {
        mViewModel.mLiveDataMyRanking.observe(this) {
            handleMyRankData(it)
        }
    }

    /**
     * 列表数据变化LiveData观察
     */
    private fun observePageListChange() {
        mViewModel.mLiveData4Refresh.observe(this) {
            // A refresh result replaces both the podium and the list through handleRankData.
            handleRankData(it as List<BelvetiaChatRoomRankBean>)
        }

        mViewModel.mLiveData4LoadMore.observe(this) {
            // Load-more pages go straight to the adapter and leave the podium untouched, since
            // only the first page holds the top three.
            mAdapter.addData(it as List<BelvetiaChatRoomRankBean>)
        }

        // pair.first is the error code and pair.second the message; passing an empty list makes
        // all three podium slots show the placeholder.
        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) { pair ->
            updateTopThreeView(emptyList())
            handleErrorOrEmptyView(pair.first, pair.second)
        }
    }

    private fun handleMyRankData(myRankItem: BelvetiaChatRoomRankBean) {
        val cosUserGrade: ConstraintLayout
        val ivUserGrade: ImageView
        val tvUserGrade: TextView
        // Room ranks show the room grade block; other ranks reuse the level icon and number found
        // inside cosUserGrade.
        if (mRoomRankType == 3 || mRoomRankType == 4) {
            cosUserGrade = mBinding.cosRoomGrade
            ivUserGrade = mBinding.ivRoomGrade
            tvUserGrade = mBinding.tvRoomGrade
        } else {
            cosUserGrade = mBinding.cosUserGrade
            ivUserGrade = mBinding.cosUserGrade.findViewById(R.id.ivLevelIcon)
            tvUserGrade = mBinding.cosUserGrade.findViewById(R.id.tvLevelNum)
        }

        // Hides the grade views that the current rank type does not use.
        showIdView()

        // 处理名字, 头像贡献值
        val tvName: TextView = mBinding.tvMyName
        val ivAvatar: ImageView = mBinding.ivMyAvatar
        val tvContribution: TextView = mBinding.tvMyTotal
        val svgaRoomLive = mBinding.svgaRoomLiveMy

        // isBottomItem selects the darker contribution colour used on the bar's light background.
        handleRankItem(
            myRankItem, tvName, ivAvatar, tvContribution,
            cosUserGrade, ivUserGrade, tvUserGrade, svgaRoomLive, isBottomItem = true,
        )

        // 我的排名
        val text =
            if (myRankItem.rank > 0) myRankItem.rank.toString() else "--"

        mBinding.tvMyIndex.text = text

        // 我的距离上一名差值
        val rankUnitText = getRankUnitText()
        // Example: rank 5, needValue 120, type 3 gives "比上一名差120星光值"; rank 0 with the same values
        // gives "距上榜差120星光值".
        val finalText =
            if (myRankItem.rank > 0) "比上一名差" + myRankItem.needValue + rankUnitText
            else "距上榜差" + myRankItem.needValue + rankUnitText
        mBinding.tvMyDifference.text = finalText
        // First place has no one above it, so the gap text is hidden.
        mBinding.tvMyDifference.visibility = if (myRankItem.rank == 1) View.GONE else View.VISIBLE

        handleOnlineCountVisibility(myRankItem)
    }

    /**
     * 房间等级榜和房间榜显示在线人数
     */
    private fun handleOnlineCountVisibility(myRankItem: BelvetiaChatRoomRankBean) {
        // Only room ranks carry an online count; other types hide the view.
        if (mRoomRankType == 3 || mRoomRankType == 4) {
            mBinding.tvMyOnlineCount.visibility = View.VISIBLE
            val onlineNum = myRankItem.onlineNum
            mBinding.tvMyOnlineCount.text = "在线人数: $onlineNum"
        } else {
            mBinding.tvMyOnlineCount.visibility = View.GONE
        }
    }

    /**
     * Restarts the live animation when the view is reattached to the window and stops it on
     * detach, so an off-screen indicator does not keep animating.
     */
    private val mLiveAttachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            (v as SVGAImageView).startAnimation()
        }

        override fun onViewDetachedFromWindow(v: View) {
            (v as SVGAImageView).stopAnimation()
        }
    }

    // 房间直播
    private fun handleRankLive(
        svgaRoomLive: SVGAImageView,
        roomOpen: Boolean,
        roomId: Long,
    ) {
        // The indicator animates and opens the room only when this is a room rank and the room is
        // open.
        if (isRoomRank() && roomOpen) {
            svgaRoomLive.startAnimation()
            svgaRoomLive.visibility = View.VISIBLE
            svgaRoomLive.click {
                enterChatRoomAct(roomId)
            }

            // Removing before adding keeps exactly one registration when the same view is bound
            // again by a later refresh.
            svgaRoomLive.removeOnAttachStateChangeListener(mLiveAttachListener)
            svgaRoomLive.addOnAttachStateChangeListener(mLiveAttachListener)
        } else {
            // Drops the listener so a later reattach cannot restart the animation on a hidden
            // view.
            svgaRoomLive.removeOnAttachStateChangeListener(mLiveAttachListener)
            svgaRoomLive.stopAnimation()
            svgaRoomLive.visibility = View.GONE
        }
    }

    /**
     * 显示等级信息
     */
    private fun showLevelInfo(
        rankBean: BelvetiaChatRoomRankBean,
        cosGrade: View,
        ivGrade: ImageView,
        tvGrade: TextView
    ) {
        // A level of zero or less hides the whole grade block and skips the icon and text.
        val levelId = rankBean.levelId
        if (levelId <= 0) {
            cosGrade.visibility = View.GONE
            return
        }

        cosGrade.visibility = View.VISIBLE

        // 统一处理 URL 获取
        val url = getLevelIconPath(rankBean, levelId)

        val gradeDefaultBg = R.mipmap.lljytcbl_mine_grade_default_bg

        // A null path, returned for types outside 1–4, leaves the icon as it was.
        url?.let {
            BelvetiaImageLoaderUtils.loadRoundIcon(ivGrade, it, placeholder = gradeDefaultBg)
        }

        // An empty name falls back to the number, so levelId 12 shows "12".
        if (rankBean.levelName.isEmpty()) {
            tvGrade.text = levelId.toString()
        } else {
            tvGrade.text = rankBean.levelName
        }
    }

    /**
     * Fills the three podium slots from the first three entries; getOrNull lets a shorter list
     * leave later slots as placeholders. Example: two entries fill first and second, and third
     * shows "虚位以待".
     */
    private fun updateTopThreeView(rankList: List<BelvetiaChatRoomRankBean>) {

        val ivGradeChampion: ImageView
        val tvGradeChampion: TextView
        val ivGradeSecond: ImageView
        val tvGradeSecond: TextView
        val ivGradeThird: ImageView
        val tvGradeThird: TextView

        // Room ranks show the plain grade views and hide the wealth-style ones; other ranks hide
        // the plain ones as INVISIBLE so they still take up space.
        if (mRoomRankType == 3 || mRoomRankType == 4) {
            mBinding.cosUserGradeChampion.visibility = View.VISIBLE
            mBinding.cosUserRichGradeChampion.visibility = View.GONE
            ivGradeChampion = mBinding.ivUserGradeChampion
            tvGradeChampion = mBinding.tvUserGradeChampion
            mBinding.cosUserGradeSecond.visibility = View.VISIBLE
            mBinding.cosUserRichGradeSecond.visibility = View.GONE
            ivGradeSecond = mBinding.ivUserGradeSecond
            tvGradeSecond = mBinding.tvUserGradeSecond
            mBinding.cosUserGradeThird.visibility = View.VISIBLE
            mBinding.cosUserRichGradeThird.visibility = View.GONE
            ivGradeThird = mBinding.ivUserGradeThird
            tvGradeThird = mBinding.tvUserGradeThird
        } else {
            mBinding.cosUserGradeChampion.visibility = View.INVISIBLE
            mBinding.cosUserRichGradeChampion.visibility = View.VISIBLE
            ivGradeChampion = mBinding.cosUserRichGradeChampion.findViewById(R.id.ivLevelIcon)
            tvGradeChampion = mBinding.cosUserRichGradeChampion.findViewById(R.id.tvLevelNum)
            mBinding.cosUserGradeSecond.visibility = View.INVISIBLE
            mBinding.cosUserRichGradeSecond.visibility = View.VISIBLE
            ivGradeSecond = mBinding.cosUserRichGradeSecond.findViewById(R.id.ivLevelIcon)
            tvGradeSecond = mBinding.cosUserRichGradeSecond.findViewById(R.id.tvLevelNum)
            mBinding.cosUserGradeThird.visibility = View.INVISIBLE
            mBinding.cosUserRichGradeThird.visibility = View.VISIBLE
            ivGradeThird = mBinding.cosUserRichGradeThird.findViewById(R.id.ivLevelIcon)
            tvGradeThird = mBinding.cosUserRichGradeThird.findViewById(R.id.tvLevelNum)
        }
        // 处理冠军位名字, 头像, 等级，贡献值
        handleRankItem(
            rankList.getOrNull(0),
            mBinding.tvNameChampion,
            mBinding.ivAvatarChampion,
            mBinding.tvContributionChampion,
            if (isRoomRank()) mBinding.cosUserGradeChampion else mBinding.cosUserRichGradeChampion,
            ivGradeChampion,
            tvGradeChampion,
            mBinding.svgaRoomLiveChampion
        )

        // 处理亚军位名字, 头像, 等级，贡献值
        handleRankItem(
            rankList.getOrNull(1),
            mBinding.tvNameSecond,
            mBinding.ivAvatarSecond,
            mBinding.tvContributionSecond,
            if (isRoomRank()) mBinding.cosUserGradeSecond else mBinding.cosUserRichGradeSecond,
            ivGradeSecond,
            tvGradeSecond,
            mBinding.svgaRoomLiveSecond
        )

        // 处理季军位名字, 头像, 等级，贡献值
        handleRankItem(
            rankList.getOrNull(2),
            mBinding.tvNameThird,
            mBinding.ivAvatarThird,
            mBinding.tvContributionThird,
            if (isRoomRank()) mBinding.cosUserGradeThird else mBinding.cosUserRichGradeThird,
            ivGradeThird,
            tvGradeThird,
            mBinding.svgaRoomLiveThird
        )
    }

    /**
     * Example: ten entries put three on the podium and seven in the adapter; three or fewer put
     * everything on the podium and give the adapter an empty list.
     */
    private fun handleRankData(rankList: List<BelvetiaChatRoomRankBean>) {
        val remainingList = mutableListOf<BelvetiaChatRoomRankBean>()

        // 剩余数据（从第4项开始），前三名单独展示
        var itemList = rankList
        if (rankList.size > 3) {
            // Copied into a new list so the adapter holds its own list rather than a view over
            // rankList.
            remainingList.addAll(rankList.subList(3, rankList.size))
            itemList = rankList.subList(0, 3)
        }

        // 更新前三名
        updateTopThreeView(itemList)

        // Replaces the adapter data entirely, dropping any pages loaded earlier.
        mAdapter.setNewInstance(remainingList)
    }

    /**
     * 处理空榜单
     */
    private fun showEmptyRankItem(
        tvName: TextView,
        ivAvatar: ImageView,
        tvContribution: TextView,
        cosUserGrade: View
    ) {
        // Placeholder for a podium slot with no entry.
        tvName.text = "虚位以待"
        // 加载空头像
        BelvetiaImageLoaderUtils.loadCircleIcon(
            ivAvatar,
            "",
            Int.MIN_VALUE
        )
        tvContribution.text = ""
        // INVISIBLE rather than GONE, so the slot keeps its layout.
        cosUserGrade.visibility = View.INVISIBLE
    }

    private fun handleRankItem(
        rankBean: BelvetiaChatRoomRankBean?,
        tvName: TextView,
        ivAvatar: ImageView,
        tvContribution: TextView,
        cosUserGrade: View,
        ivUserGrade: ImageView,
        tvUserGrade: TextView,
        svgaRoomLive: SVGAImageView,
        isBottomItem: Boolean = false,
    ) {
        // A missing entry shows the placeholder and skips every other step.
        rankBean ?: run {
            showEmptyRankItem(tvName, ivAvatar, tvContribution, cosUserGrade)
            return
        }

        showUserInfo(rankBean, tvName, ivAvatar)
        showContribution(rankBean, tvContribution, isBottomItem)
        showLevelInfo(rankBean, cosUserGrade, ivUserGrade, tvUserGrade)
        // Depends only on the rank type, so the bottom bar background is set again on every bound
        // entry.
        updateRankingBackground()
        handleRankLive(
            svgaRoomLive,
            rankBean.roomOpen,
            rankBean.id,
        )
    }

    private fun showUserInfo(
        rankBean: BelvetiaChatRoomRankBean,
        tvName: TextView,
        ivAvatar: ImageView
    ) {
        tvName.text = rankBean.name

        BelvetiaImageLoaderUtils.loadAvatarCircle(
            imageView = ivAvatar,
            path = rankBean.img,
            sex = rankBean.sex,
        )
    }

    /**
     * Shows the formatted value followed by the unit; SpanUtils styles the last appended segment,
     * so the colour and 10dp size apply to the unit text.
     */
    private fun showContribution(
        rankBean: BelvetiaChatRoomRankBean,
        tvContribution: TextView,
        isBottomItem: Boolean
    ) {
        val rankUnitText = getRankUnitText()

        tvContribution.text =
            SpanUtils()
                .append(BelvetiaChatRoomUtils.formatNumber(rankBean.value))
                .append(rankUnitText)
                .setForegroundColor(
                    BelvetiaArmsUtils.getColor(
                        if (isBottomItem) R.color.transparent_60_black else R.color.transparent_30_white,
                    )
                )
                .setFontSize(AppUtils.dip2px(10f)).create()
    }

    /**
     * Room ranks hide the user grade and identity views; other ranks hide the room grade and the
     * online count.
     */
    private fun showIdView() {
        if (mRoomRankType == 3 || mRoomRankType == 4) {
            mBinding.cosUserGrade.visibility = View.GONE
            mBinding.ivUserIdentity.visibility = View.GONE
        } else {
            mBinding.cosRoomGrade.visibility = View.GONE
            mBinding.tvMyOnlineCount.visibility = View.GONE
        }
    }

    /**
     * 进入聊天室
     */
    private fun enterChatRoomAct(roomId: Long) {
        // Opens the room activity with a fixed enter type and source label, whichever entry was
        // tapped.
        ChatRoomPinsRouter.launchChatRoomActivity(
            requireActivity(),
            roomID = roomId,
            enterType = 1,
            source = "房间榜单"
        )
    }

    private fun isRoomRank(): Boolean {
        return mRoomRankType == 3 || mRoomRankType == 4
    }

    /**
     * Types 1, 2 and any unknown value share the same unit.
     */
    private fun getRankUnitText(): String {
        return when (mRoomRankType) {
            3 -> "星光值" // 房间榜
            4 -> "经验值" // 房间等级榜
            else -> "心动值" // 财富榜，心动榜默认
        }
    }

    /**
     * 获取等级图标路径
     */
    private fun getLevelIconPath(rankBean: BelvetiaChatRoomRankBean, levelId: Int): String? {
        // Wealth and heart ranks look up an icon by level id, room ranks use the icon carried on
        // the entry, and any other type gets no icon.
        return when {
            mRoomRankType == 1 || mRoomRankType == 2 -> {
                // 统一使用 BelvetiaChatResourceLoader 获取等级背景
                BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(levelId)
            }

            mRoomRankType == 3 || mRoomRankType == 4 -> {
                // 使用 bean 中的 tag icon
                rankBean.levelTagIcon
            }

            else -> null
        }
    }

    /**
     * 更新排名背景
     */
    private fun updateRankingBackground() {
        // Unknown types fall back to the room background.
        val backgroundRes = when (mRoomRankType) { //榜单类型：1为财富榜，2：心动榜，3：房间榜，4房间等级榜
            1 -> R.drawable.lljytcbl_chatroom_full_rank_my_item_famous_bg
            2 -> R.drawable.lljytcbl_chatroom_full_rank_my_item_heart_bg
            3 -> R.drawable.lljytcbl_chatroom_full_rank_my_item_room_bg
            4 -> R.drawable.lljytcbl_chatroom_full_rank_my_item_roomlevel_bg
            else -> R.drawable.lljytcbl_chatroom_full_rank_my_item_room_bg
        }
        mBinding.cosMyRanking.setBackgroundResource(backgroundRes)
    }

    /**
     * Code 1001 means an empty list and shows the empty tips; any other code shows the error view
     * with a retry action. Both cases configure the same reused root before handing it to the
     * adapter.
     */
    private fun handleErrorOrEmptyView(errorCode: Int, errorMsg: String) {
        val layout: LinearLayout
        // 1001: 数据为空
        if (1001 == errorCode) {
            layout = emptyViewBinding.root
            BelvetiaCommonPageStatusViewHelper.setCommonEmptyViewDetails(
                errorView = layout,
                emptyIconRes = getEmptyViewIconResId(),
                emptyTipsText = getEmptyViewTipsMsg(),
                emptyTipsColor = BelvetiaArmsUtils.getColor(R.color.transparent_60_black),
            )
        } else {
            layout = emptyViewBinding.root
            BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(
                errorView = layout,
                errorCode = errorCode,
                errorMsg = errorMsg,
                errorTipsColor = BelvetiaArmsUtils.getColor(R.color.transparent_60_black),
                onRetry = {
                    onRetryButtonClick(it)
                }
            )
        }
        mAdapter.setEmptyView(layout)
    }

    private fun getEmptyViewIconResId(): Int {
        // Drawable for the empty leaderboard state.
        return R.mipmap.lljytcbl_chatroom_empty_rank_light_ic
    }

    private fun getEmptyViewTipsMsg(): String {
        // Tip text shown when no one is on the list.
        return "暂无人上榜"
    }

    private fun onRetryButtonClick(errCode: Int) {
        // The error code is not used; a retry always reloads as a fresh refresh.
        loadPageData(true)
    }

    /**
     * 注册 View 点击事件监听
     */
    private fun registerViewClick() {
    }

    /**
     * 获取榜单规则H5 URL
     */
    fun getRuleWebUrl(): String {
        // Reads the view model's last HTTP result; returns an empty string before any result
        // arrives or if the result is not a rank list bean.
        return (mViewModel.mLiveData4HttpResult.value as? BelvetiaChatRoomRankListBean)?.rankRuleH5Url ?: ""
    }

    companion object {
        const val INTENT_OPEN_SOURCE = "intent_open_source"
        const val INTENT_TAB_TYPE = "intent_tab_type"
        const val RANK_DATE_TYPE = "rank_date_type"

        /**
         * Stores the arguments under the same keys that initArgs reads back.
         */
        fun newInstance(
            source: String,
            tabType: Int,
            rankDateType: Int
        ): BelvetiaChatRoomFullRankFragment {
            val fragment = BelvetiaChatRoomFullRankFragment()
            // 将参数传递给 Fragment
            val bundle = Bundle().apply {
                putString(INTENT_OPEN_SOURCE, source)
                putInt(INTENT_TAB_TYPE, tabType)
                putInt(RANK_DATE_TYPE, rankDateType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
