/*
 * Builds a gift panel with tabs for hot, optional intimate and backpack gifts. It is driven by
 * gift data that the view model loads for one user and room. Arguments set in newInstance are read
 * back in initView, which also applies a light or dark style. initData then observes the gift
 * LiveData and requests it, and each result rebuilds the tab pages and the coin total. Gift clicks
 * from any page become the single current selection, which the send button passes on with the
 * chosen count. The balance area opens recharge through a router service.
 */
package belvetia.chatroom.gift.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import belvetia.chatroom.gift.R
import belvetia.badabcfd.dbbfecad.base.BaseFragment
import belvetia.lib.common.dialog.BubbleConfigStyle
import belvetia.lib.common.dialog.BelvetiaCommonBubbleDialog
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.chatroom.gift.bean.GiftItemInfoBean as BelvetiaGiftItemInfoBean
import belvetia.chatroom.gift.bean.BelvetiaGiftListInfoBean
import com.therouter.TheRouter
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.fedcfade.eedebfdd.adapter.BelvetiaGiftNumAdapterEebecaee as BelvetiaGiftNumAdapter
import talnobex.belvetia.chatroom.gift.callback.GiftItemClickCallback as BelvetiaGiftItemClickCallback
import talnobex.belvetia.chatroom.gift.callback.BelvetiaGiftSendBtnClickCallback
import talnobex.belvetia.chatroom.gift.databinding.RoomGiftDialogGiftNumPopBinding
import talnobex.belvetia.chatroom.gift.databinding.RoomGiftFragmentGiftBasicPanelBinding
import talnobex.belvetia.chatroom.gift.viewmodel.BelvetiaGiftPinsViewModel
import belvetia.fedcfade.eedebfdd.fragment.BelvetiaGiftClassificationFragment
class BelvetiaGiftBasicGiftPanelFragment : BaseFragment() {

    private lateinit var mBinding: RoomGiftFragmentGiftBasicPanelBinding
    private var mIsDarkMode = false
    private var mUserId =0L
    private var mRoomId = 0L
    private var mSource = ""

    private var mCurrSelectGiftItem: BelvetiaGiftItemInfoBean? = null

    /**
     * One page fragment per tab, in tab order. Rebuilt on each gift data result and used to
     * broadcast selection and backpack updates to every page.
     */
    val mGiftFragmentList = arrayListOf<BelvetiaGiftClassificationFragment>()
    private val tabNameNormalColorLight by lazy { BelvetiaArmsUtils.getColor(R.color.gift_tab_name_normal_light_color) }
    private val tabNameSelectColorLight by lazy { BelvetiaArmsUtils.getColor(R.color.gift_tab_name_select_light_color) }

    private val tabNameNormalColorDark by lazy { BelvetiaArmsUtils.getColor(R.color.gift_tab_name_normal_dark_color) }
    private val tabNameSelectColorDark by lazy { BelvetiaArmsUtils.getColor(R.color.gift_tab_name_select_dark_color) }

    private val mViewModel by viewModels<BelvetiaGiftPinsViewModel>()
    private var mShowCloseGiftTab = false
    private var sendGiftClickListener: BelvetiaGiftSendBtnClickCallback? = null
    private var onGiftItemSelectListener: BelvetiaGiftItemClickCallback? = null

    /**
     * Each lookup uses the current field value as its default, so a key missing from the arguments
     * leaves the field unchanged. If arguments is null, every field keeps its initial value.
     */
    private fun initArgs() {
        arguments?.getLong("intent_room_id", mRoomId)?.let {
            mRoomId = it
        }
        arguments?.getLong("intent_user_id", mUserId)?.let {
            mUserId = it
        }
        arguments?.getString("intent_open_source", mSource)?.let {
            mSource = it
        }

        arguments?.getBoolean("intent_dark_ui", mIsDarkMode)?.let {
            mIsDarkMode = it
        }
        arguments?.getBoolean("intent_page_status", mShowCloseGiftTab)?.let {
            mShowCloseGiftTab = it
        }
    }

    override fun onCreateContentView(): Any {
        mBinding = RoomGiftFragmentGiftBasicPanelBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Arguments must be read first, because updateUIStyle chooses colours from mIsDarkMode.
        initArgs()
        updateUIStyle()
        registerViewClick()
    }

    override fun initData() {
        // The observer is registered before the request, so the loaded result is handled by
        // initTabLayout.
        observeLiveDataChange()
        mViewModel.requestGiftInfo(mUserId, mRoomId)
    }

    override fun lazyLoad() {

    }

    private fun updateUIStyle() {
        if (mIsDarkMode) {
            mBinding.tabLayout.setTabTextColors(tabNameNormalColorDark, tabNameSelectColorDark)

            mBinding.llSendContainer.setBackgroundResource(R.drawable.room_gift_shape_common_button_dark_bg)
            mBinding.llBalanceContainer.setBackgroundResource(R.drawable.room_gift_shape_common_button_dark_bg)

            mBinding.tvTotalCoins.setTextColor(tabNameSelectColorDark)
        } else {
            mBinding.tabLayout.setTabTextColors(tabNameNormalColorLight, tabNameSelectColorLight)

            mBinding.llSendContainer.setBackgroundResource(R.drawable.room_gift_shape_common_button_light_bg)
            mBinding.llBalanceContainer.setBackgroundResource(R.drawable.room_gift_shape_common_button_light_bg)

            mBinding.tvTotalCoins.setTextColor(tabNameSelectColorLight)
        }
    }

    private fun observeLiveDataChange() {
        mViewModel.mLiveData4GiftInfo.observe(this) {
            // A null value is treated as a failed load: only a retry toast is shown, and the tabs
            // and coin total are left as they were.
            if (null == it) {
                ToastUtil.showToast("请稍后再试~")
            } else {
                initTabLayout(it)

                updateTotalCoins(it.totalCoins)
            }
        }
    }

    private fun initTabLayout(giftListInfoBean: BelvetiaGiftListInfoBean) {
        val titleArray = arrayListOf<String>()
        // Cleared so that a repeated result does not append a second set of pages.
        mGiftFragmentList.clear()

        // 默认选中热门礼物 tab 的第一项
        giftListInfoBean.hotGiftList.getOrNull(0).let {
            it?.setCheckState(true)
            handlerCurrSelectGiftItem(1101, it)
        }

        titleArray.add("热门礼物")
        mGiftFragmentList.add(
            BelvetiaGiftClassificationFragment.newInstance(
                giftListInfoBean.hotGiftList, 1101, mIsDarkMode, titleArray[0],
                giftItemClickCallback
            )
        )

        // The page types are 1101 for hot, 1102 for intimate and 1103 for backpack. The intimate
        // page exists only when the page-status argument was true.
        if (mShowCloseGiftTab) {
            titleArray.add("亲密礼物")
            mGiftFragmentList.add(
                BelvetiaGiftClassificationFragment.newInstance(
                    giftListInfoBean.closeGiftList,
                    1102,
                    mIsDarkMode,
                    titleArray[1],
                    giftItemClickCallback
                )
            )
        }


        titleArray.add("背包")
        mGiftFragmentList.add(
            BelvetiaGiftClassificationFragment.newInstance(
                giftListInfoBean.backpackGiftList,
                1103,
                mIsDarkMode,
                titleArray[if (mShowCloseGiftTab) 2 else 1],
                giftItemClickCallback
            )
        )

        // The adapter returns the pre-built instances, and its count matches the page list because
        // a title is added with every page.
        mBinding.viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titleArray.size
            override fun createFragment(position: Int) = mGiftFragmentList[position]
        }

        // Swiping is turned off, so pages change only through the tabs.
        mBinding.viewPager2.isUserInputEnabled = false
        // The limit equals the page count (2 or 3), so every page is kept alive rather than only
        // neighbours of the current one.
        mBinding.viewPager2.offscreenPageLimit = mGiftFragmentList.size
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager2) { tab, position ->
            tab.text = titleArray[position]
        }.attach()
    }

    /**
     * One shared callback is handed to every page, so a click on any page comes back here with
     * that page's type.
     */
    private val giftItemClickCallback by lazy {
        object : BelvetiaGiftItemClickCallback {

            override fun onGiftItemClick(
                giftType: Int,
                giftInfo: BelvetiaGiftItemInfoBean
            ) {
                // 因为礼物面板的其中一个 Tab 被选中，另外一个就需要取消选中
                mGiftFragmentList.forEach {
                    it.uncheckGiftPageSelection(giftType)
                }
                handlerCurrSelectGiftItem(giftType, giftInfo)
            }
        }
    }

    private fun handlerCurrSelectGiftItem(
        giftType: Int,
        giftInfo: BelvetiaGiftItemInfoBean?
    ) {
        // Stored even when null, so a null item clears the previous selection that sendGift would
        // use.
        mCurrSelectGiftItem = giftInfo
        if (null != giftInfo) {
            onGiftItemSelectListener?.onGiftItemClick(giftType, giftInfo)
        }
    }

    /**
     * Public, and may be called before the view is created. In that case the lateinit binding is
     * not yet set, and the call does nothing.
     */
    fun updateTotalCoins(totalCoins: Long) {
        if (!this::mBinding.isInitialized) {
            return
        }

        mBinding.tvTotalCoins.text = totalCoins.toString()
    }

    /**
     * 刷新背包列表数据
     */
    fun updateGiftItem(sendGiftId: Int, giftInfo: BelvetiaGiftItemInfoBean?) {
        // Works on the most recent loaded data. If nothing has loaded, or no backpack item has
        // sendGiftId, no page is updated.
        val allGiftInfo = mViewModel.mLiveData4GiftInfo.value

        allGiftInfo?.backpackGiftList?.firstOrNull { it.giftId == sendGiftId }?.let { itemInfo ->
            mGiftFragmentList.forEach {
                // Each page receives both the cached backpack item and the new info, so the page
                // can refresh the entry it shows.
                it.updateSendGiftItem(itemInfo, giftInfo)
            }
        }
    }

    private val appModuleRouter by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    private val sendGiftNumAdapter by lazy { BelvetiaGiftNumAdapter() }
    private var giftNumDialog: BelvetiaCommonBubbleDialog? = null
    private fun registerViewClick() {
        mBinding.llSendContainer.setOnClickListener {
            // The count picker opens only when the loaded data has at least one multiOption entry.
            // Otherwise tapping the send container does nothing.
            val multiOptionList = mViewModel.mLiveData4GiftInfo.value?.multiOption
            if (null != multiOptionList && multiOptionList.isNotEmpty()) {
                showGiftNumPop(multiOptionList)
            }
        }
        mBinding.btnSendGift.setOnClickListener {
            sendGift()
        }

        // Picking a count writes it to tvSendNum, which is where sendGift reads it, and closes the
        // picker opened last.
        sendGiftNumAdapter.setOnItemClickListener { adapter, view, position ->
            updateSendGiftNum(sendGiftNumAdapter.getItem(position))
            giftNumDialog?.dismiss()
        }

        mBinding.llBalanceContainer.click {
            // The string is a source label passed to the app service's recharge dialog. Nothing
            // happens if the router returns no service.
            appModuleRouter?.showRechargeDialog("语聊房礼物面板充值")
        }
    }

    private fun updateSendGiftNum(sendGiftNum: String?) {
        mBinding.tvSendNum.text = sendGiftNum
    }

    private fun sendGift() {
        mCurrSelectGiftItem?.let {
            // The count is the integer parsed from the text shown in tvSendNum, which the picker
            // fills from a multiOption entry.
            val sendGiftNum = mBinding.tvSendNum.text.toString()
            sendGiftClickListener?.onSendGiftClick(sendGiftNum.toInt(), it)
        } ?: run {
            // Shown when no gift is selected, for example when the hot list was empty at load.
            ToastUtil.showToast("请先选择礼物~")
        }
    }

    private fun showGiftNumPop(multiOptionList: ArrayList<String>) {
        val bubbleCfg = BubbleConfigStyle()
        val inflater = LayoutInflater.from(requireContext())
        // A fresh popup layout is inflated on every open, while the one adapter instance is reused
        // across popups.
        val giftNumPopViewBinding = RoomGiftDialogGiftNumPopBinding.inflate(inflater, null, false)

        initGiftNum(giftNumPopViewBinding, multiOptionList)
        bubbleCfg.contentView = giftNumPopViewBinding.root
        // The bubble is anchored to the send container and opens above it, with white fill and
        // border.
        bubbleCfg.clickedView = mBinding.llSendContainer
        bubbleCfg.showPosition = Gravity.TOP
        bubbleCfg.bubbleBackgroundColor = BelvetiaArmsUtils.getColor(R.color.white)
        bubbleCfg.bubbleBorderColor = BelvetiaArmsUtils.getColor(R.color.white)

        giftNumDialog = BelvetiaCommonBubbleDialog.newInstance(bubbleCfg, "礼物面板")
        // The dialog is kept in giftNumDialog so the adapter's item click can dismiss it.
        giftNumDialog?.show(childFragmentManager, "GiftNumBubbleDialog")
    }

    private fun initGiftNum(
        giftNumPopViewBinding: RoomGiftDialogGiftNumPopBinding,
        multiOptionList: ArrayList<String>
    ) {
        giftNumPopViewBinding.rvGiftNum.adapter = sendGiftNumAdapter
        // Replaces the adapter's items with this list, so each popup shows the options from the
        // latest data.
        sendGiftNumAdapter.setNewInstance(multiOptionList)
    }

    companion object {
        fun newInstance(
            roomId: Long,
            userId: Long,
            showCloseGiftTab: Boolean,
            isDarkMode: Boolean,
            source: String,
            sendGiftClickCallback: BelvetiaGiftSendBtnClickCallback,
            onGiftItemSelectListener: BelvetiaGiftItemClickCallback?
        ): BelvetiaGiftBasicGiftPanelFragment {
            return BelvetiaGiftBasicGiftPanelFragment().apply {
                // The keys must match those read in initArgs.
                arguments = Bundle().apply {
                    putLong("intent_room_id", roomId)
                    putLong("intent_user_id", userId)
                    putBoolean("intent_dark_ui", isDarkMode)
                    putBoolean("intent_page_status", showCloseGiftTab)
                    putString("intent_open_source", source)
                }

                // The callbacks are kept only in fields, not in the arguments Bundle, so an
                // instance created without this factory has none, and send clicks are not
                // reported.
                this.sendGiftClickListener = sendGiftClickCallback
                this.onGiftItemSelectListener = onGiftItemSelectListener
            }
        }
    }
}
