/*
 * Shows a room ranking list. It reads the room id, rank type and date type from its arguments,
 * then asks the view model for the first page when lazyLoad runs. A refresh result is split: the
 * first three entries fill a header view and the rest become adapter rows. Load-more results are
 * appended as rows. A separate stream fills the user's own ranking panel with their place and the
 * gap to the next target. Page status drives a loading dialog that appears only for the first
 * load, and error or empty codes swap in an empty or error view whose retry reloads page one.
 */
package belvetia.feature.chatroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseListFragment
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
import talnobex.belvetia.feature.chatroom.adapter.BelvetiaChatRoomRankAdapter
import talnobex.belvetia.feature.chatroom.databinding.ChatroomFragmentChatRoomRankBinding
import talnobex.belvetia.module.chatroom.databinding.FeatureChatroomHeaderViewRoomRankBinding as ChatroomHeaderViewRoomRankBinding
import talnobex.belvetia.feature.chatroom.viewmodel.BelvetiaChatRoomRankViewModel

/**
 * 说明：房间榜单 Fragment
 */
class BelvetiaChatRoomRankFragment : BelvetiaBaseListFragment() {

    companion object {
        /**
         * Argument key for the date type; the other three keys are string literals, and each key
         * written in newInstance must match the one read in initArgs.
         */
        const val RANK_DATE_TYPE = "rank_date_type"
        fun newInstance(
            source: String,
            mRoomId: Long,
            mRoomRankType: Int,
            mRankDateType: Int
        ): BelvetiaChatRoomRankFragment {
            val fragment =
                BelvetiaChatRoomRankFragment()
            val args = Bundle()
            args.putString(
                "intent_open_source",
                source
            )
            args.putLong(
                "intent_room_id",
                mRoomId
            )
            args.putInt(
                "intent_tab_type",
                mRoomRankType
            )
            args.putInt(
                RANK_DATE_TYPE, mRankDateType
            )
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Exposed to the base list fragment through getListViewModel, so the base class and this
     * fragment observe the same instance.
     */
    private val mViewModel: BelvetiaChatRoomRankViewModel by viewModels()

    override fun getListViewModel(): BelvetiaChatRoomRankViewModel {
        return mViewModel
    }

    /**
     * The rank type is passed once, when the adapter is built, so the adapter must first be
     * touched after initArgs has run; initRecycle meets this because initView calls it after
     * initArgs.
     */
    private val mAdapter by lazy {
        BelvetiaChatRoomRankAdapter(mRoomRankType)
    }
    private lateinit var mBinding: ChatroomFragmentChatRoomRankBinding
    private var mSource: String = ""
    private var mRoomId: Long = 0
    private var mRoomRankType = 0
    private var mRankDateType = 0
    /**
     * Stays true until the first LOADING state shows the dialog, so later refresh or load-more
     * requests do not pop it up again.
     */
    private var isInit: Boolean = true

    // 加载加载中弹窗
    private val loadingDialog by lazy {
        BelvetiaShapeLoadingDialog.Builder(requireContext()).create()
    }
    /**
     * Inflated against the recycler view for layout params but not attached; handleRankData adds
     * it to the adapter as a header.
     */
    private val rankHeaderViewBinding by lazy {
        ChatroomHeaderViewRoomRankBinding.inflate(
            LayoutInflater.from(getRecycleView().context),
            getRecycleView(),
            false
        )
    }


    override fun onCreateContentView(): Any {
        mBinding = ChatroomFragmentChatRoomRankBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * Order matters: the arguments must be parsed before initRecycle creates the adapter, which
     * reads mRoomRankType.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        initArgs()
        initPageState()
        initRecycle()
        registerViewClick()
    }

    private fun initArgs() {
        // Each read falls back to the field's current value, so a missing key leaves the default
        // ("" or 0).
        arguments?.let { args ->
            mSource =
                args.getString("intent_open_source", mSource)
            mRoomId = args.getLong(
                "intent_room_id",
                mRoomId
            )
            mRoomRankType =
                args.getInt(
                    "intent_tab_type",
                    mRoomRankType
                )
            mRankDateType = args.getInt(RANK_DATE_TYPE, mRankDateType)
        }
    }

    private fun initRecycle() {
        mBinding.recyclerView.adapter = mAdapter
    }

    override fun getRecycleView(): RecyclerView {
        return mBinding.recyclerView
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return mBinding.refreshLayout
    }

    override fun initData() {
        observePageListChange()
        observeLiveDataChange()
    }

    override fun lazyLoad() {
        loadPageData(true)
    }

    /**
     * 请求页面数据
     */
    private fun loadPageData(isRefresh: Boolean) {
        // The rank arguments are pushed before every request, so a retry or refresh always asks
        // for the same room, rank type and date type.
        mViewModel.initRankArgs(
            mRoomId, mRoomRankType, mRankDateType, false
        )
        mViewModel.requestPageData(isRefresh)
    }

    /**
     * 监听初始化页面请求状态变化
     */
    private fun initPageState() {
        // Every state other than LOADING calls hideLoading, even if the dialog was never shown.
        mViewModel.mLiveData4PageStatus.observe(this) { state ->
            // 根据页面请求状态，显示或隐藏加载弹窗
            when (state) {
                BelvetiaPageStatusEnum.LOADING -> {
                    if (isInit) {
                        loadingDialog.showLoading()
                        isInit = false
                    }
                }

                else -> {
                    loadingDialog.hideLoading()
                }
            }
        }
    }

    /**
     * 监听我的排名变化
     */
    private fun observeLiveDataChange() {
        mViewModel.mLiveDataMyRanking.observe(this) {
            handleMyRankData(it)
        }
    }

    /**
     * 监听当前页面列表变化
     */
    private fun observePageListChange() {
        mViewModel.mLiveData4Refresh.observe(this) {
            // A refresh replaces both the top-three header and the rows below it.
            handleRankData(it as List<BelvetiaChatRoomRankBean>)
        }
        mViewModel.mLiveData4LoadMore.observe(this) {
            // Load-more pages are appended below the existing rows; the header is left untouched.
            mAdapter.addData(it as List<BelvetiaChatRoomRankBean>)
        }
        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) {
            // The pair carries the status code first and the message second.
            handleErrorOrEmptyView(it.first, it.second)
        }
    }

    private fun getRankUnitText(): String {
        // Only type 6 uses 心动值; type 5 and every other value fall back to 贡献值.
        return when (mRoomRankType) {
            5 -> {
                "贡献值"
            }

            6 -> {
                "心动值"
            }

            else -> {
                "贡献值"
            }
        }
    }

    /**
     * Fills the user's own panel through handleRankItem, then sets the place and the gap text. For
     * example, rank 4, needValue 120 and type 6 give "4" and "比上一名差120心动值". Rank 0 or below gives
     * "--" and the "距上榜差" wording instead.
     */
    private fun handleMyRankData(myRankItem: BelvetiaChatRoomRankBean) {
        val tvMyName = mBinding.tvMyName
        val ivMyAvatar = mBinding.ivMyAvatar
        val tvMyTotal = mBinding.tvMyTotal
        val cosMyRanking = mBinding.cosMyRanking
        val ivUserGrade = mBinding.cosUserGrade.findViewById<ImageView>(R.id.ivLevelIcon)
        val tvUserGrade = mBinding.cosUserGrade.findViewById<TextView>(R.id.tvLevelNum)
        handleRankItem(
            myRankItem, tvMyName, ivMyAvatar, tvMyTotal,
            cosMyRanking, ivUserGrade, tvUserGrade
        )
        mBinding.tvMyIndex.text = if (myRankItem.rank > 0) {
            "${myRankItem.rank}"
        } else {
            "--"
        }
        mBinding.tvMyDifference.text = if (myRankItem.rank > 0) {
            "比上一名差${myRankItem.needValue}${getRankUnitText()}"
        } else {
            "距上榜差${myRankItem.needValue}${getRankUnitText()}"
        }
        // First place has nobody above it, so the gap line is hidden only when rank is 1.
        mBinding.tvMyDifference.visibility =
            if (myRankItem.rank == 1) View.GONE else View.VISIBLE
        // Set after handleRankItem, so the badge shows here even when a negative level made
        // handleRankItem set it INVISIBLE.
        mBinding.cosUserGrade.visibility = View.VISIBLE
    }

    /**
     * Draws one ranking slot. A null bean gets the "虚位以待" placeholder, an empty avatar and no
     * contribution text. A null bean's level counts as 0, so its badge still shows "0". Only a
     * negative level hides the badge, with INVISIBLE, so the slot keeps its layout space.
     */
    private fun handleRankItem(
        rankBean: BelvetiaChatRoomRankBean?,
        tvName: TextView,
        ivAvatar: ImageView,
        tvContribution: TextView,
        cosUserGrade: View,
        ivUserGrade: ImageView,
        tvUserGrade: TextView
    ) {
        rankBean?.let {
            tvName.text = it.name
            BelvetiaImageLoaderUtils.loadAvatarCircle(ivAvatar, it.img, it.sex)
            // SpanUtils applies colour and size to the most recent append, so only the unit text
            // is dimmed and shrunk to 10dp; the number keeps the view's own style.
            tvContribution.text = SpanUtils()
                .append(BelvetiaChatRoomUtils.formatNumber(rankBean.value))
                .append(" ${getRankUnitText()}")
                .setForegroundColor(BelvetiaArmsUtils.getColor(R.color.transparent_30_white))
                .setFontSize(AppUtils.dip2px(10f))
                .create()
        } ?: kotlin.run {
            tvName.text = "虚位以待"
            BelvetiaImageLoaderUtils.loadCircleIcon(ivAvatar, "", Int.MIN_VALUE)
            tvContribution.text = ""
        }
        val rankLevel = rankBean?.levelId ?: 0
        if (rankLevel >= 0) {
            BelvetiaImageLoaderUtils.loadRoundIcon(
                ivUserGrade,
                rankLevel.run {
                    BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(rankLevel)
                },
                placeholder = R.mipmap.mine_grade_default_bg
            )
            tvUserGrade.text = rankLevel.toString()
            cosUserGrade.visibility = View.VISIBLE
        } else {
            cosUserGrade.visibility = View.INVISIBLE
        }
    }

    /**
     * The header is added only when the adapter has none, so repeated refreshes reuse the same
     * header view. With 10 entries, indices 0–2 go to the header and 3–9 become 7 adapter rows.
     * With 3 or fewer, all go to the header and the adapter gets an empty list.
     */
    private fun handleRankData(rankList: List<BelvetiaChatRoomRankBean>) {
        if (mAdapter.headerLayoutCount == 0) {
            mAdapter.addHeaderView(rankHeaderViewBinding.root)
        }
        val moreRankList = arrayListOf<BelvetiaChatRoomRankBean>()
        val topRankList = if (rankList.size > 3) {
            // The tail is copied into a new list, so the adapter does not hold a view backed by
            // the incoming list.
            moreRankList.addAll(rankList.subList(3, rankList.size))
            rankList.subList(0, 3)
        } else {
            rankList
        }
        updateTopThreeView(topRankList)
        mAdapter.setNewInstance(moreRankList)
    }


    /**
     * getOrNull gives null for missing places, and let is called without a safe call, so each
     * block still runs. handleRankItem then draws the placeholder, so with 2 entries the third
     * slot shows "虚位以待".
     */
    private fun updateTopThreeView(topRankList: List<BelvetiaChatRoomRankBean>) {
        topRankList.getOrNull(0).let {
            val tvNameChampion = rankHeaderViewBinding.tvNameChampion
            val ivAvatarChampion = rankHeaderViewBinding.ivAvatarChampion
            val tvContributionChampion = rankHeaderViewBinding.tvContributionChampion
            val cosUserGradeChampion = rankHeaderViewBinding.cosUserGradeChampion
            val ivUserGradeChampion =
                cosUserGradeChampion.findViewById<ImageView>(R.id.ivLevelIcon)
            val tvUserGradeChampion = cosUserGradeChampion.findViewById<TextView>(
                R.id.tvLevelNum
            )
            handleRankItem(
                it, tvNameChampion, ivAvatarChampion, tvContributionChampion, cosUserGradeChampion,
                ivUserGradeChampion, tvUserGradeChampion
            )
        }
        topRankList.getOrNull(1).let {
            val tvNameSecond = rankHeaderViewBinding.tvNameSecond
            val ivAvatarSecond = rankHeaderViewBinding.ivAvatarSecond
            val tvContributionSecond = rankHeaderViewBinding.tvContributionSecond
            val cosUserGradeSecond = rankHeaderViewBinding.cosUserGradeSecond
            val ivUserGradeSecond = cosUserGradeSecond.findViewById<ImageView>(R.id.ivLevelIcon)
            val tvUserGradeSecond = cosUserGradeSecond.findViewById<TextView>(R.id.tvLevelNum)
            handleRankItem(
                it, tvNameSecond, ivAvatarSecond, tvContributionSecond, cosUserGradeSecond,
                ivUserGradeSecond, tvUserGradeSecond
            )
        }
        topRankList.getOrNull(2).let {
            val tvNameThird = rankHeaderViewBinding.tvNameThird
            val ivAvatarThird = rankHeaderViewBinding.ivAvatarThird
            val tvContributionThird = rankHeaderViewBinding.tvContributionThird
            val cosUserGradeThird = rankHeaderViewBinding.cosUserGradeThird
            val ivUserGradeThird = cosUserGradeThird.findViewById<ImageView>(R.id.ivLevelIcon)
            val tvUserGradeThird = cosUserGradeThird.findViewById<TextView>(R.id.tvLevelNum)
            handleRankItem(
                it, tvNameThird, ivAvatarThird, tvContributionThird, cosUserGradeThird,
                ivUserGradeThird, tvUserGradeThird
            )
        }
    }

    /**
     * 处理列表请求异常或空数据展示视图
     */
    private fun handleErrorOrEmptyView(code: Int, msg: String) {
        val errView: ConstraintLayout
        // Code 1001 is treated as empty data and shows the rank-specific icon and "暂无人上榜". Any
        // other code shows the error view with that code, the message and a retry callback. Both
        // use white text and become the adapter's empty view.
        if (1001 == code) {
            errView = getCommonEmptyView()
            BelvetiaCommonPageStatusViewHelper.setCommonEmptyViewDetails(
                errView,
                getEmptyViewIconResId(),
                getEmptyViewTipsMsg(),
                emptyTipsColor = BelvetiaArmsUtils.getColor(
                    R.color.color_white
                )
            )
        } else {
            errView = getCommonErrorView()
            BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(
                errView,
                code,
                msg,
                onRetry = {
                    onRetryButtonClick(it)
                },
                errorTipsColor = BelvetiaArmsUtils.getColor(R.color.color_white)
            )
        }
        mAdapter.setEmptyView(errView)
    }

    private fun getEmptyViewIconResId(): Int {
        return R.mipmap.chatroom_empty_rank_ic
    }

    private fun getEmptyViewTipsMsg(): String = "暂无人上榜"

    /**
     * 当出现空，异常视图后，重试按钮时间回调
     */
    private fun onRetryButtonClick(errorCode: Int) {
        // The error code is not used; any retry reloads from the first page.
        loadPageData(true)
    }

    /**
     * After the base handling, the refresh layout's autoRefresh is triggered as well.
     */
    override fun executeAutoRefresh() {
        super.executeAutoRefresh()
        mBinding.refreshLayout.autoRefresh()
    }

    private fun registerViewClick() {
    }


}
