/*
 * Shows one family's home page. It reads a family id from the launching intent and asks
 * homePresenter for the family's home data and the first page of its dynamics. When
 * familyHomeSuccess delivers a FamilyHomeRepo, it renders the header, level, chest, member and
 * activity sections. handleFamilyHome stores that repo in familyHomeData and derives isJoinFamily,
 * isParch, isSignReview and signTxt from it, and the click handlers read these fields later, so
 * they follow whichever repo arrived last. Scrolling the content fades the top bar in over
 * topBarHeight pixels, while pull-to-refresh, the settings-edited event and paging reload data
 * through the same presenter calls.
 */
package com.jaltavel.mjy.ui.family

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.manager.BelvetiaDynamicVideoScrollHelper
import com.jaltavel.mjy.ui.family.dialog.BelvetiaFamilyChestRewardPreviewDialog
import belvetia.app.data.bean.FamilyActiveChestInfo
import belvetia.app.data.bean.FamilyActiveChestItemInfo
import belvetia.app.data.bean.FamilyActiveChestRewardItemInfo
import belvetia.app.data.bean.FamilyDynamicListReq
import belvetia.app.data.bean.FamilyHomeInfo
import belvetia.app.data.bean.FamilyHomeLevInfo
import belvetia.app.data.bean.FamilyHomeMemberInfo
import belvetia.app.data.bean.FamilyHomeRepo
import belvetia.app.data.bean.FamilySettingRepo
import belvetia.app.data.bean.PersonaDynamicRespond
import belvetia.app.data.bean.PersonaDynamicRespondList
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import belvetia.common.base.view.BelvetiaGaoSiImageView
import belvetia.app.common.view.BelvetiaScrollFooterView
import belvetia.app.common.view.BelvetiaScrollHeaderView
import belvetia.common.lib.web.BelvetiaCommonWebDialog
import belvetia.app.chat.widget.PlaceholderView
import belvetia.common.ui.widget.round.RoundConstraintLayout
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView
import belvetia.lib.common.utils.BelvetiaEventBusUtils
import talnobex.com.zysj.mjy.adapter.DynamicTabAdapter
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.EditFamilySettingEvent
import talnobex.com.zysj.mjy.ui.family.adapter.BelvetiaFamilyActiveChestAdapter
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.app.common.event.BelvetiaFamilyEvent
import talnobex.belvetia.base.common.extras.getColor
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.app.common.utils.decorate.BelvetiaSpaceItemDecoration
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the BelvetiaFamilyHomeView handed to homePresenter, which reports results back through
 * familyHomeSuccess and familySettingsSuccess.
 */
class BelvetiaFamilyHomeActivity : BasePage(),BelvetiaFamilyHomeView {
    private val tag = "FamilyHomeActivity_"
    /**
     * Starts as the intent extra and is replaced by the id inside familyInfo whenever the repo
     * carries a non-empty one; every presenter call, dialog and navigation on this page uses it.
     */
    private var familyId: String = ""
    /**
     * True for any repo role other than -1; gates settings, the member list, the chat, sign,
     * invite and dynamic buttons, and the chest "more" link.
     */
    private var isJoinFamily = false
    private var signTxt: String = ""
    private var isSignReview = false
    /**
     * True only for role 10; passed to the sign dialog together with isSignReview and signTxt.
     */
    private var isParch = false
    private val homePresenter: BelvetiaFamilyHomePresenter by lazy {
        BelvetiaFamilyHomePresenter(this)
    }
    /**
     * Null until the first familyHomeSuccess, so click handlers that read it fall back to empty
     * urls or skip their action before then.
     */
    var familyHomeData: FamilyHomeRepo? = null

    private val chatPresenter: BelvetiaFamilyChatPresenter by lazy {
        BelvetiaFamilyChatPresenter()
    }

    /**
     * One-based page of dynamics; reset to 1 on refresh and overwritten by the page number the
     * server returns in getDynamicList.
     */
    private var currentPage = 1
    private var totalPage = 1
    private val dynamicList: MutableList<PersonaDynamicRespond> = mutableListOf()
    /**
     * Built lazily on first use in initDynamicList, after setContentView, so findViewById can
     * resolve the list view; it shares dynamicList with dynamicVideoHelper, so both see the same
     * items.
     */
    private val mAdapter by lazy {
        DynamicTabAdapter(this, null, findViewById(R.id.familyDynamicRv), dynamicList,4,1 )
    }

    /**
     * Scroll distance in pixels over which the top bar goes from transparent to opaque: 68dp
     * converted through AppUtils.dip2px.
     */
    private val topBarHeight by lazy {
        AppUtils.dip2px(68f)
    }

    private val dynamicVideoHelper by lazy {
        BelvetiaDynamicVideoScrollHelper(dynamicList,-50,600)
    }

    /**
     * initData only sends requests, whose results arrive later; initView wires listeners and the
     * dynamic list; initBackView runs last and sets the bar alpha to 0, so the page opens with a
     * transparent bar and white icons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_family_home)
        initData()
        initView()
        initBackView()
    }

    /**
     * Releases the video helper and both presenters so their work and callbacks are torn down with
     * the page.
     */
    override fun onDestroy() {
        super.onDestroy()
        dynamicVideoHelper.onDestroy()
        homePresenter.onDestroy()
        chatPresenter.onDestroy()
    }

    override fun familyHomeSuccess(repo: FamilyHomeRepo) {
        handleFamilyHome(repo)
    }

    override fun familySettingsSuccess(repo: FamilySettingRepo) {
        super.familySettingsSuccess(repo)
    }

    /**
     * Delivered on the main thread; after the family settings are edited, it reloads the home data
     * so the name, sign and other header fields show the new values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editFamilySettingEvent(event: EditFamilySettingEvent) {
        homePresenter.familyHomePage(familyId)
    }

     /**
      * Steps run in this order because later calls depend on earlier ones: updateJoinFamilyView
      * reads familyHomeData.hasSigned, initGaoSiBg reads the avatar from familyHomeData, and every
      * section reads isJoinFamily, all of which are assigned above.
      */
     fun handleFamilyHome(data: FamilyHomeRepo) {
        familyHomeData = data

        isJoinFamily = data.role != -1

        if (isJoinFamily){
            findViewById<RelativeLayout>((R.id.topViewRight))?.visible()
        }else{
            findViewById<RelativeLayout>((R.id.topViewRight))?.gone()
        }

        isParch = data.role == 10

        // A repo without a family id keeps the id already held, for example the one taken from the
        // intent.
        if (data.familyInfo?.familyId.isNoEmpty()) {
            familyId = data.familyInfo?.familyId!!
        }

        isSignReview = data.signReview

        initGaoSiBg()

        updateJoinFamilyView()

        familyHomeInfo(data.familyInfo)  // 家族信息
        familyHomeLev(data.levInfo)  // 家族等级

        treasureChestItem(data.chestInfo)

        familyMemberInfo(data.memberList)

        findViewById<BelvetiaFamilyHomeActiveView>(R.id.familyHomeActiveView)?.updateDataView(data.activeInfo, isJoinFamily)
    }

    /**
     * With a null intent nothing loads. A missing extra yields an empty id, and both requests are
     * still sent with it.
     */
    private fun initData() {
        if (intent != null) {
            familyId = intent.getStringExtra("familyId") ?: ""
            //家族详情
            homePresenter.familyHomePage(familyId)
            //动态列表
            getDynamicList()
        }
    }

    private fun initBackView() {
        // The container itself stays transparent; the visible bar colour comes from viewToolBarBg,
        // whose alpha updateBarAlpha sets.
        findViewById<RelativeLayout>(R.id.topViewContainer)?.setBackgroundColor(0)
        findViewById<RelativeLayout>(R.id.topViewBack)?.setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.topViewBackRightIcon)?.visible()
        // Settings open only for members; for non-members handleFamilyHome also hides this view.
        findViewById<RelativeLayout>(R.id.topViewRight)?.setOnClickListener {
            if (isJoinFamily){
                BelvetiaMFGT.gotoFamilySettingActivity(this@BelvetiaFamilyHomeActivity, familyId)
            }
        }
        updateBarAlpha(0f)
        findViewById<TextView>(R.id.topViewTitle).setTextSize(AppUtils.getFontSize(this, 16))
        findViewById<TextView>(R.id.topViewTitle).setTypeface(null, Typeface.NORMAL)

        // Copies the displayed family number (familyNo), not familyId; the tap does nothing until
        // a repo with a non-empty number has arrived.
        findViewById<TextView>(R.id.familyHomeID)?.setOnClickListener {
            val id:String? = familyHomeData?.familyInfo?.familyNo
            if (id.isNoEmpty()){
                AppUtil.copyData(this,id,"已复制成功")
            }
        }
        // Alpha is scrollY / topBarHeight. For example, with topBarHeight at 204 px, scrollY 102
        // gives 0.5 and keeps the light style, while 204 gives 1.0 and a fully opaque bar.
        findViewById<NestedScrollView>(R.id.svContent).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            var disTanceY = scrollY

            var baseHeight: Int = topBarHeight

            var distanceP = disTanceY / baseHeight.toFloat()
            updateBarAlpha(distanceP)
        })
    }

    private fun initView() {

        //家族签名更多按钮
        val localDrawable: Drawable? =
            AppUtils.getLocalDrawable(R.mipmap.lljytcbl_family_sign_more_icon)
        // The tint is applied only when the drawable loads; otherwise the icon keeps whatever the
        // layout sets.
        if (localDrawable != null) {
            DrawableCompat.setTint(localDrawable, getColor(R.color.white))
            findViewById<ImageView>(R.id.familyHomeSignMore)?.setImageDrawable(localDrawable)
        }
        findViewById<ImageView>(R.id.familyHomeSignMore).setOnClickListener {
            AppUtils.setViewClickableTime(findViewById<ImageView>(R.id.familyHomeSignMore), 1000)
            // The dialog receives isParch, isSignReview and signTxt as set by the most recent
            // repo, so their values reflect the last reload.
            FamilyDialog().familySignDialog(
                this@BelvetiaFamilyHomeActivity,
                isParch,
                isSignReview,
                signTxt,
                familyId
            );
        }

        findViewById<LinearLayout>(R.id.familyHomeLevLl)?.setOnClickListener {
            // Before the first repo arrives, or when levUrl is null, an empty string is passed as
            // the page url; the rank and prestige handlers below follow the same pattern.
            val uri : String = if (familyHomeData != null) {
                familyHomeData?.levUrl ?: "";
            } else {
                ""
            }
            AppUtil.jumpToMyWebPage(this,uri,"家族等级",false)
        }
        findViewById<LinearLayout>(R.id.familyHomeRankLl)?.setOnClickListener {
            val uri : String = if (familyHomeData != null) {
                familyHomeData?.rankUrl ?: "";
            } else {
                ""
            }
            AppUtil.jumpToMyWebPage(this,uri,"家族总排名",false)
        }
        findViewById<LinearLayout>(R.id.familyHomePrestigeLayout)?.setOnClickListener {
            val uri : String = if (familyHomeData != null) {
                familyHomeData?.prestigeUrl ?: "";
            } else {
                ""
            }
            AppUtil.jumpToMyWebPage(this,uri,"家族荣誉值",false)
        }

        findViewById<LinearLayout>(R.id.familyMemberMore)?.setOnClickListener {
            // Non-members' taps are ignored; familyMemberInfo also hides this view for them.
            if (isJoinFamily){//已加入家族
                BelvetiaMFGT.gotoFamilyMemberListAt(this@BelvetiaFamilyHomeActivity, familyId, 0)
            }
        }

        //签到按钮
        findViewById<TextView>(R.id.toSignBtn)?.setOnClickListener{
            // Returns early once signed, either from the repo or after a successful sign below; a
            // null hasSigned still proceeds to sign.
            if (familyHomeData?.hasSigned == true){
                return@setOnClickListener
            }
            chatPresenter.executeFamilySign(familyId,object:BelvetiaCallBackAny{
                override fun onBack(code: Int, message: String?, any: Any?) {
                    // Only code 0 counts as success. It changes the button text, sets the local
                    // flag so further taps return early, and posts SignSuccess; any other code
                    // leaves everything as it was.
                    if (code==0){
                        findViewById<TextView>(R.id.toSignBtn)?.setText("已签到")
                        familyHomeData?.hasSigned = true
                        BelvetiaEventBusUtils.postEvent(BelvetiaFamilyEvent.SignSuccess())
                    }
                }
            })
        }

        //去聊天按钮
        findViewById<RoundTextView>(R.id.toChatBtn)?.setOnClickListener {
            BelvetiaMFGT.gotoFamilyChatActivity(this@BelvetiaFamilyHomeActivity, familyId,"家族主页")
            BelvetiaShenCeTrackHelper.jumpToFamilyChat("家族主页")
        }
        //加入家族
        findViewById<RoundTextView>(R.id.applyJoinBtn)?.setOnClickListener {
            // The join request is sent before reporting. A CacheData.mSex of 0 reports the female
            // event ids and any other value reports the male ones; the page itself is not reloaded
            // here.
            homePresenter.joinFamily(familyId)
            if(0 == CacheData.mSex){
                //点击加入家族按钮次数
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzzyPage_joinBT_female_pv.eventID)
                //点击加入家族按钮人数
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzzyPage_joinBT_female_uv.eventID)
            }else{
                //点击加入家族按钮次数
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzzyPage_joinBT_male_pv.eventID)
                //点击加入家族按钮人数
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzzyPage_joinBT_male_uv.eventID)
            }
        }


        //邀请按钮
        findViewById<TextView>(R.id.toInviteBtn)?.setOnClickListener {
            // invitePanelListFirst is called only when AppUtils.updateViewTime2(1500) returns
            // true.
            if (AppUtils.updateViewTime2(1500)) {
                homePresenter.invitePanelListFirst(null)
            }
        }

        //动态按钮
        findViewById<TextView>(R.id.toDynamicBtn)?.setOnClickListener {
            BelvetiaMFGT.gotoSendDynamicActivityCheck(this@BelvetiaFamilyHomeActivity)
            BelvetiaShenCeTrackHelper.publishDynamic("家族主页")
        }

        initDynamicList()
    }

    /**
     * An alpha strictly above 0.5 switches to black icons and a dark, visible title; 0.5 or below
     * keeps white icons and hides the title. For example, the initial call with 0f gives white
     * icons and no title.
     */
    private fun updateBarAlpha(alpha: Float) {
        findViewById<View>(R.id.viewToolBarBg).alpha = alpha
        if (alpha>0.5f){
            findViewById<ImageView>(R.id.topViewBackImg)?.setImageResource(R.mipmap.lljytcbl_persona_home_back_black)
            findViewById<ImageView>(R.id.topViewBackRightIcon)?.setImageResource(R.mipmap.lljytcbl_persona_home_more_black)
            findViewById<TextView>(R.id.topViewTitle).setTextColor(getColor(R.color.black_font_color))
            findViewById<TextView>(R.id.topViewTitle).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.topViewBackImg)?.setImageResource(R.mipmap.lljytcbl_persona_home_back)
            findViewById<ImageView>(R.id.topViewBackRightIcon)?.setImageResource(R.mipmap.lljytcbl_persona_home_more)
            findViewById<TextView>(R.id.topViewTitle).setTextColor(getColor(R.color.white))
            findViewById<TextView>(R.id.topViewTitle).visibility = View.GONE
        }
    }

    //根据是否加入家族更新按钮状态
    private fun updateJoinFamilyView(){
        // The sign text is set only when hasSigned is non-null; a null value leaves the button
        // text as it was.
        if (isJoinFamily){//已加入
            findViewById<RoundTextView>(R.id.toChatBtn)?.visible()
            findViewById<TextView>(R.id.toSignBtn)?.visible()
            findViewById<TextView>(R.id.toInviteBtn)?.visible()
            findViewById<TextView>(R.id.toDynamicBtn)?.visible()
            findViewById<RoundTextView>(R.id.applyJoinBtn)?.gone()

            familyHomeData?.let { familyHomeRepo ->
                if (familyHomeRepo.hasSigned!=null){
                    if (familyHomeRepo.hasSigned == true){
                        findViewById<TextView>(R.id.toSignBtn)?.text = "已签到"
                    }else{
                        findViewById<TextView>(R.id.toSignBtn)?.text = "签到"
                    }
                }
            }

        }else{//未加入
            findViewById<RoundTextView>(R.id.toChatBtn)?.gone()
            findViewById<TextView>(R.id.toSignBtn)?.gone()
            findViewById<TextView>(R.id.toInviteBtn)?.gone()
            findViewById<TextView>(R.id.toDynamicBtn)?.gone()
            findViewById<RoundTextView>(R.id.applyJoinBtn)?.visible()
        }
    }



    /**
     * Builds the blurred header background on a new thread. A remote avatar is processed with
     * radius 20f; an empty url, or an exception from getBitmap, falls back to the default local
     * bitmap with radius 25f. A non-null result is posted to the UI thread, and a null result
     * leaves the background unchanged. The outer try only wraps creating and starting the thread.
     */
    private fun initGaoSiBg() {
        val url = familyHomeData?.familyInfo?.avatar
        try {
            Thread {
                var gaussBp: Bitmap? = null
                if (!TextUtils.isEmpty(url)) {
                    try {
                        gaussBp = findViewById<BelvetiaGaoSiImageView>(R.id.headGaoSiBg)?.getBitmap(url, 20f)
                    } catch (e: Exception) {
                        val localBp = resources.openRawResource(R.mipmap.lljytcbl_iv_bg_rect_default).use { BitmapFactory.decodeStream(it) }
                        gaussBp = findViewById<BelvetiaGaoSiImageView>(R.id.headGaoSiBg)?.setGaussblur(localBp, 25f)
                    }
                } else {
                    val localBp = resources.openRawResource(R.mipmap.lljytcbl_iv_bg_rect_default).use { BitmapFactory.decodeStream(it) }
                    gaussBp = findViewById<BelvetiaGaoSiImageView>(R.id.headGaoSiBg)?.setGaussblur(localBp, 25f)
                }
                if (gaussBp != null) {
                    runOnUiThread {
                        findViewById<ImageView>(R.id.headGaoSiBg)?.setImageBitmap(gaussBp)
                    }
                }
            }.start()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * 家族头部信息
     */
    private fun familyHomeInfo(familyInfo: FamilyHomeInfo?) {
        // The number and title read familyHomeData while the other fields read the parameter; both
        // are the same object when called from handleFamilyHome. signTxt is assigned before
        // familySignView, which displays it.
        if (familyInfo==null) return
        //家族ID
        familyHomeData?.familyInfo?.familyNo?.let {
            findViewById<TextView>(R.id.familyHomeID)?.text = it
        }
        //家族名字
        familyHomeData?.familyInfo?.familyName?.let {
            findViewById<TextView>(R.id.topViewTitle)?.text = it
        }
        findViewById<TextView>(R.id.familyHomeName)?.text = familyInfo.familyName
        //家族头像
        GlideUtilNew.loadRound(
            findViewById<ImageView>(R.id.familyHomeImg),
            familyInfo.avatar,
            BelvetiaGlideEnum.ALL,
            12
        )
        //家族签名
        signTxt = familyInfo.sign ?: ""
        //声望
        findViewById<TextView>(R.id.familyHomePrestigeNum)?.text = familyInfo.prestige
        //家族排名
        findViewById<TextView>(R.id.familyHomeRankNum)?.text = familyInfo.rank
        //家族成员数
        findViewById<TextView>(R.id.familyMemberNum)?.text = "家族成员（${familyInfo.memberNum}）"

        familySignView()
    }

    //家族签名View
    private fun familySignView() {
        // An empty sign shows the default string resource instead of blank text.
        if (isEmpty(signTxt)) {
            findViewById<TextView>(R.id.familyHomeSignTv).text = AppUtils.getString(R.string.family_sign_default)
        } else {
            findViewById<TextView>(R.id.familyHomeSignTv).text = signTxt
        }
    }

    private fun familyHomeLev(levInfo: FamilyHomeLevInfo?) {
        // Each label gets an "LV." prefix: lev 3 and nextLev 4 show "LV.3" on the left and in
        // familyHomeLevNum, and "LV.4" on the right.
        if(levInfo== null) return
        //家族等级图片
        if (levInfo.levIcon.isNoEmpty()) {
            GlideUtilNew.loadNoBg(findViewById<ImageView>(R.id.familyHomeLevImg), levInfo.levIcon)
        }
        findViewById<TextView>(R.id.familyHomeLevLeftTv)?.text = "LV." + levInfo.lev
        findViewById<TextView>(R.id.familyHomeLevDesTv)?.text = levInfo.levDes
        findViewById<TextView>(R.id.familyHomeLevRightTv)?.text = "LV." + levInfo.nextLev
        findViewById<TextView>(R.id.familyHomeLevNum)?.text = "LV." + levInfo.lev
        //进度条展示
        findViewById<ProgressBar>(R.id.familyHomeLevPb)?.progress = levInfo.progress?.toInt()!!
    }

    //家族成员
    private fun familyMemberInfo(memberList: MutableList<FamilyHomeMemberInfo>?) {
        if (memberList== null) return
        // A new adapter replaces the old one on every reload, but the spacing decoration is added
        // only when the list has none, so repeated reloads don't stack extra spacing.
        val memberAdapter = BelvetiaFamilyMemberAdapter((memberList), isJoinFamily)
        findViewById<RecyclerView>(R.id.familyMemberRv)?.let {
            it.adapter = memberAdapter
            it.setHasFixedSize(true)
            it.layoutManager = BelvetiaLayoutManagerUtil.getHorizontalLinearLayoutManager(this)
            if (it.itemDecorationCount == 0) {
                it.addItemDecoration(
                    BelvetiaSpaceItemDecoration(
                        AppUtil.dip2px(this, 4f),
                        0
                    )
                )
            }
        }

        // Taps act only for members: the viewer's own userId opens the own home page, any other id
        // opens user info, and a null id does nothing.
        memberAdapter.setOnItemClickListener { adapter, view, position ->
            if (isJoinFamily) {
                val data = adapter.getItem(position) as FamilyHomeMemberInfo
                if(data.userId!=null && ( data.userId.equals(CacheData.mUserId))){
                    BelvetiaMFGT.goToPersonaHomePage3Own(this@BelvetiaFamilyHomeActivity, data.userId!!)
                }else if (data.userId != null){
                    BelvetiaMFGT.gotoUserInfoActivity(this@BelvetiaFamilyHomeActivity, data.userId!!,"家族主页",true)
                }
            }
        }

        if (isJoinFamily) {
            findViewById<LinearLayout>(R.id.familyMemberMore)?.visible()
            // Taps anywhere on the list container are forwarded to familyMemberMore through
            // performClick, so they reuse its membership check.
            findViewById<FrameLayout>(R.id.flListContainer).setOnClickListener {
                findViewById<LinearLayout>(R.id.familyMemberMore).performClick()
            }
        } else {
            findViewById<LinearLayout>(R.id.familyMemberMore)?.gone()
        }
    }

    //宝箱奖励item
    private fun treasureChestItem(treasureChest: FamilyActiveChestInfo?) {
        treasureChest?.let {
            // The week's active value is both shown as text and passed to the chest adapter along
            // with membership.
            val lv = it.activeValue
            findViewById<TextView>(R.id.tvWeeklyActivityValue).text = "$lv"

            val chestList: MutableList<FamilyActiveChestItemInfo> = it.chestList ?: arrayListOf()
            val adapter = BelvetiaFamilyActiveChestAdapter(lv, isJoinFamily)
            adapter.setOnItemClickListener { adapter, view, position ->
                val data = adapter.getItem(position) as FamilyActiveChestItemInfo
                // Status 1 opens the preview with canReceive true whether or not the user is a
                // member; any other status opens it with canReceive false.
                if (data.status == 1) {//可领取
                    if (isJoinFamily) {
                        showChestRewardPreviewDialog(
                            isJoinFamily,
                            true,
                            data.chestId,
                            data.rewardList,
                            treasureChest.title
                        )
                    } else {
                        showChestRewardPreviewDialog(
                            isJoinFamily,
                            true,
                            data.chestId,
                            data.rewardList,
                            treasureChest.title
                        )
                    }
                } else {
                    showChestRewardPreviewDialog(
                        isJoinFamily,
                        false,
                        data.chestId,
                        data.rewardList,
                        treasureChest.title
                    )
                }
            }
            findViewById<RecyclerView>(R.id.rvActiveChest).adapter = adapter
            // A null chestList shows an empty list rather than keeping the old items.
            adapter.setNewInstance(chestList)
        }

        // Runs even when treasureChest is null, in which case the chest container is hidden.
        findViewById<TextView>(R.id.tvChestMore).visibility = if (isJoinFamily) View.VISIBLE else View.GONE
        findViewById<RoundConstraintLayout>(R.id.clChestContainer).visibility =  if (treasureChest!=null) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvChestMore).setOnClickListener {
            // The url is read at tap time from familyHomeData; an empty url makes
            // showCommonWebDialog do nothing.
            showCommonWebDialog(familyHomeData?.chestMoreUrl ?: "")
        }
    }

    private fun showChestRewardPreviewDialog(hasJoinFamily:Boolean, canReceive: Boolean, chestId: Int, rewardList:List<FamilyActiveChestRewardItemInfo>, title: String?) {
        // Skipped while the page is finishing; the rewards are copied into an ArrayList, chestId
        // is sent as a string, and a null title becomes empty.
        if (AppUtils.isPageFinish(this)) return
        val list = ArrayList(rewardList)
        val reviewDialog =  BelvetiaFamilyChestRewardPreviewDialog.newInstance(familyId, chestId.toString(),hasJoinFamily, canReceive, title ?: "", list, "家族主页")
        reviewDialog.show(supportFragmentManager, "BelvetiaFamilyChestRewardPreviewDialog")
    }

    private fun showCommonWebDialog(url: String) {
        if (AppUtils.isPageFinish(this)) return
        if (url.isNoEmpty()) {
            val reviewDialog = BelvetiaCommonWebDialog.newInstance(url, "家族主页")
            reviewDialog.show(supportFragmentManager, "BelvetiaCommonWebDialog")
        }
    }

    //动态列表
    private fun initDynamicList() {
        val headerView = BelvetiaScrollHeaderView(this)
        val footerView = BelvetiaScrollFooterView(this)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.setRefreshHeader(headerView, -1, 150)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.setRefreshFooter(footerView, -1, 150)
        footerView.setNoMore(false)
        //下拉刷新
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.setOnRefreshListener {
            currentPage = 1
            getDynamicList()
            homePresenter.familyHomePage(familyId)
            it.finishRefresh(2000)
        }
        //加载更多
        findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.setOnLoadMoreListener {
            it.finishLoadMore(2000)
            // The next page is requested only while currentPage < totalPage. For example, at 2 of
            // 3 page 3 is requested; at 3 of 3 the footer shows no more. The server's page number
            // replaces the incremented value on return.
            if (currentPage < totalPage) {
                currentPage++
                getDynamicList()
                footerView.setNoMore(false)
            } else {
                footerView.setNoMore(true)
            }
        }
        findViewById<RecyclerView>(R.id.familyDynamicRv)?.let {
            it.adapter = mAdapter
            it.layoutManager = BelvetiaLayoutManagerUtil.getVerticalLinearLayoutManager(it.context)
            it.setHasFixedSize(true)
            it.isNestedScrollingEnabled = true
        }
        // Shows the loading placeholder while the list is empty; showNullView replaces it after
        // the first response.
        showNullView2()
        dynamicVideoHelper.playVideo(findViewById<RecyclerView>(R.id.familyDynamicRv))
    }

    private fun getDynamicList() {
        // Requests the page held in currentPage for the current user and this family.
        homePresenter.familyDynamic(FamilyDynamicListReq(CacheData.mUserId, currentPage, familyId), object : BelvetiaCallBackAny {
            override fun onBack(code: Int, message: String?, any: Any?) {
                // On a null result the list is left untouched, but the placeholder and adapter are
                // still refreshed. Page 1 clears the list first, so a refresh replaces the items,
                // while later pages append.
                if (any != null) {
                    val respondList = any as PersonaDynamicRespondList
                    currentPage = respondList.currentPage
                    totalPage = respondList.totalPage
                    if (currentPage == 1) {
                        dynamicList.clear()
                    }
                    val list = respondList.list
                    if (list != null && list.size > 0) {
                        dynamicList.addAll(list)
                    }
                }
                showNullView()
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    //动态为空时的占位
    private fun showNullView() {
        // An empty list shows the placeholder with the empty-state image and message; otherwise
        // the placeholder is hidden.
        if (dynamicList.size <= 0) {
            findViewById<PlaceholderView>(R.id.mPlaceholderView)?.visible()
            findViewById<PlaceholderView>(R.id.mPlaceholderView).showEmpty(
                R.mipmap.lljytcbl_common_empty_records_ic,
                AppUtils.getString(R.string.dynamic_energy_null)
            )
        } else {
            findViewById<PlaceholderView>(R.id.mPlaceholderView)?.gone()
        }
    }

    //加载中的占位
    private fun showNullView2() {
        if (dynamicList.size <= 0) {
            findViewById<PlaceholderView>(R.id.mPlaceholderView)?.visible()
            findViewById<PlaceholderView>(R.id.mPlaceholderView).showEmpty(
                R.mipmap.lljytcbl_common_empty_records_ic,
                "努力加载中..."
            )
        } else {
            findViewById<PlaceholderView>(R.id.mPlaceholderView)?.gone()
        }
    }

    class BelvetiaFamilyMemberAdapter(data: MutableList<FamilyHomeMemberInfo>, isJoinFamily: Boolean) :
        BaseQuickAdapter<FamilyHomeMemberInfo, BaseViewHolder>(
            R.layout.lljytcbl_item_family_home_man_view,
            data
        ) {

        private val isJoinFamily = isJoinFamily

        override fun convert(holder: BaseViewHolder, item: FamilyHomeMemberInfo) {
            GlideUtilNew.loadCircle(holder.getView<ImageView>(R.id.memberHead), item.avatar)
            // Roles 10, 20 and 30 get a title badge, shown only when the title is non-empty; its
            // colour is FFABBA for 10, FFE2AA for 20 and ABB8FF for 30. For example, role 20 with
            // an empty title hides the badge, though its colour is still set. Other roles always
            // hide it.
            if (item.role==10||item.role==20||item.role==30) {
                if (item.title.isNoEmpty()) {
                    holder.setText(R.id.memberTitle, item.title)
                    holder.setGone(R.id.memberTitle, false)
                } else {
                    holder.setGone(R.id.memberTitle, true)
                }
                val roundTv = holder.getView<RoundTextView>(R.id.memberTitle)
                val colorId = when (item.role) {
                    10 -> R.color.color_FFABBA
                    20 -> R.color.color_FFE2AA
                    else -> R.color.color_ABB8FF
                }
                // The adapter is a nested class, not a Context, so this getColor is the imported
                // extension function.
                roundTv.delegate.setBackgroundColor(getColor(colorId))
            }else{
                holder.setGone(R.id.memberTitle, true)
            }
        }

    }
}
