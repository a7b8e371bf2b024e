/*
 * Binds a family plaza list with two view types. Type 1 rows show an auto-looping banner built
 * from the item's banners. Type 0 rows show a family card using layoutId, and its background
 * cycles through three two-color styles by list position. Each card puts its FamilyTabInfo in the
 * item view's tag, and the card's click listener is the adapter itself: onClick reads the clicked
 * view's tag to open the family home screen. The join button calls homePresenter.joinFamily and
 * then reports gender-specific click events.
 */
package com.jaltavel.mjy.ui.family

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.youth.banner.Banner
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaInitConfig as InitConfig

import belvetia.app.data.bean.FamilyPlazaInfo
import belvetia.app.data.bean.FamilyTabInfo
import belvetia.common.core.view.BelvetiaMyDrawableIndicator as MyDrawableIndicator
import belvetia.common.ui.widget.round.RoundConstraintLayout
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.com.zysj.mjy.adapter.BelvetiaHomeBannerAdapter as HomeBannerAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT as MFGT
import talnobex.belvetia.app.core.em.BelvetiaAppUiType as AppUiType
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader as ChatResourceLoader
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm as EventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil as ServerReportUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue as ConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum as GlideEnum
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent as KBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter as FamilyHomePresenter
import com.jaltavel.mjy.ui.family.BelvetiaFamilyPlazaFraPre as FamilyPlazaFraPre

class FamilyPlazaAdapter(
    private val lineCount: Int,
    private val layoutId: Int,
    private val tabId: Int,
    private val mFamilyPlazaFraPre: FamilyPlazaFraPre,
    private val homePresenter: FamilyHomePresenter,
) : BaseMultiItemQuickAdapter<FamilyPlazaInfo, BaseViewHolder>(),
    View.OnClickListener {
    /**
     * Includes tabId, so each tab's adapter instance gets its own label.
     */
    private val tag = "家族广场列表适配器_$tabId"
    /**
     * Set to the banner view each time a banner row is bound, and stays null until the first one
     * is bound.
     */
    var bannerView: Banner<Any?, HomeBannerAdapter>? = null

    /**
     * The item's own type picks the layout: 1 is the shared banner layout and 0 is the card layout
     * passed in.
     */
    init {
        addItemType(1, R.layout.lljytcbl_home_banner_xml)
        addItemType(0, layoutId)
    }

    /**
     * Each style is a two-color array assigned to the card's backgroundColors, parsed once on
     * first use.
     */
    private val oneItemBgStyle by lazy {
        intArrayOf(
            Color.parseColor("#FAE1E1"),
            Color.parseColor("#FEF6F6")
        )
    }

    private val twoItemBgStyle by lazy {
        intArrayOf(
            Color.parseColor("#FCF5E3"),
            Color.parseColor("#FEFCF6")
        )
    }

    private val threeItemBgStyle by lazy {
        intArrayOf(
            Color.parseColor("#E2EEFB"),
            Color.parseColor("#F6FAFE")
        )
    }

    /**
     * View types other than 0 and 1 bind nothing. The position is the item's index in the whole
     * data list, banner row included, so a card after a banner at index 0 starts at 1.
     */
    override fun convert(holder: BaseViewHolder, item: FamilyPlazaInfo) {
        when (holder.itemViewType) {
            1 -> loadBanner(holder, item)
            0 -> loadFamilyPlazaItem(holder, item, getItemPosition(item))
        }
    }

    private fun loadFamilyPlazaItem(holder: BaseViewHolder, item: FamilyPlazaInfo, position: Int) {
        // Only lineCount 1 binds card content. With any other value, or a null tab, the recycled
        // row keeps whatever it showed before.
        when (lineCount) {
            1 -> {
                item.tab?.let {
                    loadFamilyPlazaOne(holder, it, position)
                }
            }
        }
    }

    private fun loadFamilyPlazaOne(holder: BaseViewHolder, item: FamilyTabInfo, position: Int) {
        initUiView(holder)
        holder.setGone(R.id.familyPlazaDescTv, false)
        holder.getView<View>(R.id.familyPlazaJoin).setOnClickListener {
            // The id is force-unwrapped when tapped, so a card with a null id throws here. mSex 0
            // reports the female events, and every other value reports the male ones, both pv and
            // uv.
            val clubId = item.id!!
            homePresenter.joinFamily(clubId)
            when(CacheData.mSex){
                0 -> {
                    ServerReportUtil.instance.setReportEvent(
                        EventReportEm.click_jzgcPage_joinBT_female_pv.eventID)
                    ServerReportUtil.instance.setReportEvent(
                        EventReportEm.click_jzgcPage_joinBT_female_uv.eventID)
                }
                else -> {
                    ServerReportUtil.instance.setReportEvent(
                        EventReportEm.click_jzgcPage_joinBT_male_pv.eventID)
                    ServerReportUtil.instance.setReportEvent(
                        EventReportEm.click_jzgcPage_joinBT_male_uv.eventID)
                }
            }
        }

        // Registers the adapter as the listener and applies the position-based background in one
        // step.
        holder.getView<RoundConstraintLayout>(R.id.familyPlazaItem).apply {
            setOnClickListener(this@FamilyPlazaAdapter)
            updateItemBg(this, position)
        }
        holder.itemView.tag = item
        // The corner radius for the family icon is 12 under UI16 and 6 otherwise.
        val levelImgWh = when (InitConfig.UI_TYPE) {
            AppUiType.UI16 -> {
                12
            }
            else -> 6
        }
        GlideUtilNew.loadRound(
            holder.getView(R.id.familyPlazaImg),
            item.icon,
            GlideEnum.ALL,
            levelImgWh
        )
        // Empty fields skip setText, so the view keeps the text it already had from an earlier
        // binding.
        if (item.name.isNoEmpty()) {
            holder.setText(R.id.familyPlazaGroupNameTv, item.name)
        }
        if (item.level.isNoEmpty()) {
            holder.setText(R.id.familyPlazaLevelTv, "Lv." + item.level)
        }

        if (item.levelIcon.isNoEmpty()) {
            // The icon key is mapped to a local resource path, which is loaded only when both the
            // key and the resolved path are non-empty.
            val sysPath = ChatResourceLoader.getFamilyPlazaLevel(item.levelIcon)
            if (sysPath.isNoEmpty()) {
                GlideUtilNew.loadNoBg(holder.getView(R.id.familyPlazaLevelIv), sysPath)
            }
        }
        if (item.memberCount.isNoEmpty()) {
            holder.setText(R.id.familyPlazaActiveTv, item.memberCount + "人")
        }
        if (item.prestige.isNoEmpty()) {
            holder.setText(
                R.id.familyPlazaPrestigeTv,
                AppUtils.getString(R.string.family_prestige) + item.prestige
            )
        }
        // Unlike the other fields, an empty sign falls back to a default string rather than
        // leaving old text.
        if (item.sign.isNoEmpty()) {
            holder.setText(R.id.familyPlazaDescTv, item.sign)
        } else {
            holder.setText(R.id.familyPlazaDescTv, R.string.family_default_sign2)
        }
        // Tags are positional. Index 0 fills the man-proportion view and 1 the age view. Index 2
        // overwrites the member count set above on familyPlazaActiveTv, and if there is no third
        // tag that view is hidden.
        val labs = item.tags ?: listOf()
        handleLabs(holder.getView(R.id.familyPlazaManProportion), labs.getOrNull(0))
        handleLabs(holder.getView(R.id.familyPlazaAgeRatio), labs.getOrNull(1))
        handleLabs(holder.getView(R.id.familyPlazaActiveTv), labs.getOrNull(2))
        holder.getView<ImageView>(R.id.familyPlazaIvHot).apply {
            // Both null and empty hide the hot badge, so a recycled row never shows a stale badge.
            if (item.hotIcon.isNullOrEmpty().not()) {
                GlideUtilNew.loadNoBg(this, item.hotIcon)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * A null or empty label hides the view, and otherwise the text is set and the view made
     * visible.
     */
    private fun handleLabs(labView: TextView, labEntity: String?) {
        if (labEntity.isNullOrEmpty()) {
            labView.visibility = View.GONE
        } else {
            labEntity.let {
                labView.text = labEntity
                labView.visibility = View.VISIBLE
            }
        }
    }

    private fun loadBanner(holder: BaseViewHolder, item: FamilyPlazaInfo) {
        // With null banners the row binds nothing and bannerView is not updated.
        val banners = item.banners ?: return
        val cBanner = holder.getView<Banner<Any?, HomeBannerAdapter>>(R.id.home_banner)
        bannerView = cBanner
        // The cast requires the banner's parent to be a LinearLayout and throws otherwise. The
        // 16dp top margin is applied through the copied params.
        val cBannerLp = (cBanner?.layoutParams as LinearLayout.LayoutParams).apply {
            topMargin = AppUtils.dip2px(16f)
        }
        bannerView?.layoutParams = cBannerLp
        val myDrawable = MyDrawableIndicator(
            KBaseAgent.application.getApplicationContext(),
            R.mipmap.lljytcbl_banner_normal,
            R.mipmap.lljytcbl_banner_selected
        )
        // Each bind creates a new indicator and a new adapter for this banner.
        val myBannerAdapter = HomeBannerAdapter(banners, 5)
        // Configuration happens before start(), so looping begins on page 0 with the indicator,
        // 6dp rounding and adapter already attached.
        bannerView?.apply {
            setIndicator(myDrawable)
            isAutoLoop(true)
            setCurrentItem(0)
            setBannerRound(AppUtils.dip2px(6f).toFloat())
            setIndicatorGravity(2)
            setAdapter(myBannerAdapter)
            start()
        }
    }

    /**
     * Ignores null views, views whose tag is missing or not a FamilyTabInfo, and any id other than
     * the card. The family home screen opens from the current top activity.
     */
    override fun onClick(v: View?) {
        v?.let {
            val tag = it.tag ?: return
            if (tag !is FamilyTabInfo) return
            when (it.id) {
                R.id.familyPlazaItem -> {
                    MFGT.gotoFamilyHomeActivity(
                        ActivityUtils.getTopActivity(),
                        tag.id
                    )
                }
            }
        }
    }

    private fun initUiView(holder: BaseViewHolder) {
        // Outside the Ui5TljyVivo configuration the layout's own corner radii are kept. Inside it,
        // the card gets 9 and the join button 13.
        if (!ConfigValue.isUi5TljyVivo()) return
        holder.getView<RoundConstraintLayout>(R.id.familyPlazaItem).apply {
            delegate.cornerRadius = 9
        }
        holder.getView<RoundTextView>(R.id.familyPlazaJoin).apply {
            delegate.cornerRadius = 13
        }
    }

    // Cycles the item background through three gradients by position
    private fun updateItemBg(layout: RoundConstraintLayout, position: Int) {
        // UI16 and UI9 keep the background defined by the layout.
        if (InitConfig.UI_TYPE == AppUiType.UI16 ||
            InitConfig.UI_TYPE == AppUiType.UI9){
            return
        }
        // For example, position 4 gives 4 % 3 = 1, so the second style is used, and positions 0, 3
        // and 6 all get the first.
        val bgItem = when (position % 3) {
            0 -> oneItemBgStyle
            1 -> twoItemBgStyle
            else -> threeItemBgStyle
        }
        // In the Ui5TljyVivo configuration the chosen style is ignored and the card is set to
        // plain white.
        val ui5TljyVivo = ConfigValue.isUi5TljyVivo()
        when {
            ui5TljyVivo -> {
                layout.delegate.backgroundColors = intArrayOf(Color.WHITE, Color.WHITE)
            }
            !ui5TljyVivo -> {
                layout.delegate.backgroundColors = bgItem
            }
        }
    }
}
