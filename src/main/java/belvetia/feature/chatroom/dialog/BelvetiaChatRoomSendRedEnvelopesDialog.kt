/*
 * Builds a bottom-styled dialog fragment for setting up and sending a chat room red envelope paid
 * in gold coins. newInstance packs the envelope config, a room id and a source string into the
 * arguments, and initView reads them back, applies the luck-envelope input limits, preselects the
 * draw-time option and shows the coin balance. The send button checks the count and the coin
 * amount against the config, then asks the view model to send, and a send result dismisses the
 * dialog. A RefreshRedPackgeEvent from the event bus reloads the balance, which the coin observer
 * writes to the label. The chosen draw delay is kept in a companion field, so every instance
 * shares it and only newInstance resets it.
 */
package belvetia.feature.chatroom.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels

import com.google.android.material.tabs.TabLayout

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView
import belvetia.feature.chatroom.R
import belvetia.feature.chatroom.bean.BelvetiaChatRoomRecruitRedEnvelopesBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomRedEnvelopesBean
import belvetia.feature.chatroom.bean.BelvetiaChatRoomRedEnvelopesLuckBean
import belvetia.feature.chatroom.databinding.ChatroomSendRedEnvelopesViewBinding
import belvetia.chatroom.redenvelopes.viewmodel.BelvetiaChatRoomRedEnvelopesViewModel

import com.therouter.TheRouter
import talnobex.belvetia.app.common.event.RefreshRedPackgeEvent
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.library.common.widget.filter.BelvetiaRangeInputFilter
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class BelvetiaChatRoomSendRedEnvelopesDialog : BelvetiaBaseDialogFragment() {
    override fun getDialogWidth() = dialogWidth

    /**
     * MATCH_PARENT is returned through getDialogWidth, so the dialog spans the full screen width.
     */
    private val dialogWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
    private lateinit var mBinding: ChatroomSendRedEnvelopesViewBinding
    /**
     * Stays null when the arguments lack a config of this type, and then initView and the send
     * handler skip all config-driven work.
     */
    private var mSendRedPackageConfig: BelvetiaChatRoomRedEnvelopesBean? = null
    private var mSource: String = ""
    private var mFamilyId: String = ""
    /**
     * Switched only by changeRedType, and handleSendRedPackets reads it to choose the branch that
     * builds the request.
     */
    private var mRedType = RED_TYPE_LUCK
    /**
     * The fragment-scoped view model carries both the balance and the send result, and observeData
     * subscribes to them.
     */
    private val sendRedEnvelopesViewModel: BelvetiaChatRoomRedEnvelopesViewModel by viewModels()

    override fun onCreateContentView(): Any {
        mBinding = ChatroomSendRedEnvelopesViewBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * Observers are registered here, so the balance label and the dismiss-on-send behaviour work
     * only once initData has run.
     */
    override fun initData() {
        observeData()
    }

    /**
     * initArgs must run before the config block below, because that block reads the config it
     * stores; without a luck config neither the input limits nor the default check option are set
     * up.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initClick()
        mSendRedPackageConfig?.let { config ->
            config.luckRedPacketCfg?.let {
                initLuckConfig(it)
                initRedEnvelopesCheckView()
            }
            setMyGoldCoin(config.payGoldBalance)
        }
    }

    /**
     * 默认选择：可立即领取
     */
    private fun initRedEnvelopesCheckView() {
        // Both option containers include the same layout, so each lookup by R.id.tvCheckTitle is
        // scoped to its own parent to get the matching title.
        val llLeftParent = mBinding.llRedEnvelopesCheckLeftParent
        val llRightParent = mBinding.llRedEnvelopesCheckRightParent
        val tvLeftCheckTitle = llLeftParent.findViewById<TextView>(R.id.tvCheckTitle)
        val tvRightCheckTitle = llRightParent.findViewById<TextView>(R.id.tvCheckTitle)
        // The left option reads "can be claimed immediately" and the right one "draw after 5
        // minutes", matching the 0 and 5 that initCheckViewClick stores.
        tvLeftCheckTitle.text = "可立即领取"
        tvRightCheckTitle.text = "5分钟后开奖"
        // Only the left highlight is made visible here, which matches the default delay of 0 held
        // in mCheckTime.
        visible(llLeftParent.findViewById<RoundTextView>(R.id.rtvCheckBg))
    }

    private fun observeData() {
        sendRedEnvelopesViewModel.userCoinResult.observe(this) {
            setMyGoldCoin(it)
        }
        // Any value emitted here counts as success, and the dialog closes without reading the
        // payload.
        sendRedEnvelopesViewModel.sendRedEnvelopesResult.observe(this) {
            BelvetiaLogUtil.d(TAG, "发送红包成功数据信息：接收回调结果")
            dismiss()
        }
    }

    private fun initArgs() {
        arguments?.let {
            // The safe cast leaves the config null instead of throwing when the stored object has
            // another type.
            mSendRedPackageConfig = it.getSerializable(KEY_DIALOG_INFO) as? BelvetiaChatRoomRedEnvelopesBean
            mSource = it.getString(KEY_OPEN_SOURCE, mSource)
            mFamilyId = it.getString(KEY_FAMILY_ID, mFamilyId)
        }
    }

    /**
     * Adds the luck tab first and the recruit tab only when showRecruitRed is true, so tab
     * position 0 is always the luck type.
     */
    private fun initTabTitle(showRecruitRed: Boolean) {
        val list = mutableListOf(AppUtils.getString(belvetia.library.base.R.string.family_red_packet_luck))
        if (showRecruitRed) {//家族开启了招新红包才添加
            list.add(AppUtils.getString(belvetia.library.base.R.string.family_red_packet_recruit))
        }
        // With a single tab, the tab row is pinned to both edges of the container to centre it,
        // and the indicator is made transparent so no underline appears.
        if (list.size == 1) {
            ConstraintSet()
                .apply {
                    clone(mBinding.clRedPacketContainer)
                    connect(mBinding.tabRedType.id, ConstraintSet.START, mBinding.clRedPacketContainer.id, ConstraintSet.START)
                    connect(mBinding.tabRedType.id, ConstraintSet.END, mBinding.clRedPacketContainer.id, ConstraintSet.END)
                }.applyTo(mBinding.clRedPacketContainer)
            mBinding.tabRedType.setSelectedTabIndicator(ColorDrawable(Color.TRANSPARENT))
        }
        list.forEach {
            mBinding.tabRedType.addTab(mBinding.tabRedType.newTab().setText(it))
        }
        mBinding.tabRedType.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 maps to the luck layout; any other position maps to the recruit
                // layout.
                changeRedType(tab.position == 0)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        // Selecting the first tab runs the listener, so the luck layout and RED_TYPE_LUCK are set
        // before any user input.
        mBinding.tabRedType.getTabAt(0)?.select()
    }

    /**
     * The icon, the visible input block and mRedType change together, so the block shown always
     * matches the type the send handler will use.
     */
    private fun changeRedType(showLuckRed: Boolean) {
        if (showLuckRed) {
            mBinding.ivRedIcon.setImageResource(R.mipmap.bag_icon_fa)
            mBinding.llLuckRed.visibility = View.VISIBLE
            mBinding.llRecruitRed.visibility = View.GONE
            mRedType = RED_TYPE_LUCK
        } else {
            mBinding.ivRedIcon.setImageResource(R.mipmap.bag_icon_zhao)
            mBinding.llLuckRed.visibility = View.GONE
            mBinding.llRecruitRed.visibility = View.VISIBLE
            mRedType = RED_TYPE_RECRUIT
        }
    }

    /**
     * Each luck field gets its range filter from the config minimum and maximum, and the title
     * field is capped at maxTitleLength characters.
     */
    private fun initLuckConfig(luckRedConfig: BelvetiaChatRoomRedEnvelopesLuckBean) {
        mBinding.edLuckNum.filters = arrayOf(BelvetiaRangeInputFilter(luckRedConfig.minNum, luckRedConfig.maxNum))
        mBinding.edLuckSum.filters = arrayOf(BelvetiaRangeInputFilter(luckRedConfig.minGold, luckRedConfig.maxGold))
        mBinding.edLuckContent.filters = arrayOf(InputFilter.LengthFilter(luckRedConfig.maxTitleLength))
    }

    private fun initRecruitConfig(recruitRedConfig: BelvetiaChatRoomRecruitRedEnvelopesBean) {
        mBinding.edRecruitNum.filters = arrayOf(BelvetiaRangeInputFilter(recruitRedConfig.minNum, recruitRedConfig.maxNum))
        mBinding.edRecruitSum.filters = arrayOf(BelvetiaRangeInputFilter(recruitRedConfig.minGold, recruitRedConfig.maxGold))
        mBinding.edRecruitContent.filters = arrayOf(InputFilter.LengthFilter(recruitRedConfig.maxTitleLength))
        //红包个数输入框内容改变
        mBinding.edRecruitNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Recalculates only when the count is non-empty; the amount may still be empty and is
            // passed on as an empty string.
            override fun afterTextChanged(s: Editable) {
                val redNum = s.toString().trim()
                if (isNoEmpty(redNum)) {
                    val redAmount = mBinding.edRecruitSum.text?.toString()?.trim() ?: ""
                    updateRecruitRedTotalAmount(redNum, redAmount)
                }
            }
        })
        //每个红包价值输入框内容改变
        mBinding.edRecruitSum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Mirrors the count watcher, so editing either field refreshes the total from both
            // current values.
            override fun afterTextChanged(s: Editable) {
                val redAmount = s.toString().trim()
                if (isNoEmpty(redAmount)) {
                    val redNum = mBinding.edRecruitNum.text?.toString()?.trim() ?: ""
                    updateRecruitRedTotalAmount(redNum, redAmount)
                }
            }
        })
    }

    /**
     * Used both for the config balance at start-up and for refreshed balances from the view model.
     */
    private fun setMyGoldCoin(myGoldCoin: Long) {
        mBinding.tvMyGold.text = "我的金币：" + myGoldCoin
    }

    /**
     * The total is the count times the per-envelope value; for example, if toInt yields 3 and 20,
     * the label reads 共60金币.
     */
    private fun updateRecruitRedTotalAmount(redNum: String, redAmount: String) {
        val totalAmount = AppUtils.toInt(redNum) * AppUtils.toInt(redAmount)
        mBinding.tvTotalAmount.text = "共" + totalAmount + "金币"
    }

    private fun initClick() {
        mBinding.ivRedClose.setOnClickListener {
            dismiss();
        }
        mBinding.tvRiches.setOnClickListener {
            // The recharge screen is opened through the router service, with a fixed source label
            // for the chat room send dialog.
            appModuleRouter?.startRechargeActivity("语聊房发送红包")
        }

        mBinding.tvSend.setOnClickListener {
            handleSendRedPackets()
        }
        initCheckViewClick()
    }

    /**
     * The two options work as a radio pair: a tap shows its own highlight, hides the other, and
     * stores the delay that goes to the send request.
     */
    private fun initCheckViewClick() {
        val llLeftParent = mBinding.llRedEnvelopesCheckLeftParent
        val llRightParent = mBinding.llRedEnvelopesCheckRightParent
        val flCheckLeftBg = llLeftParent.findViewById<View>(R.id.flCheckParent)
        val flCheckRightBg = llRightParent.findViewById<View>(R.id.flCheckParent)
        val rtvLeftCheckedBg = llLeftParent.findViewById<RoundTextView>(R.id.rtvCheckBg)
        val rtvRightCheckedBg = llRightParent.findViewById<RoundTextView>(R.id.rtvCheckBg)
        flCheckLeftBg.setOnClickListener {
            visible(rtvLeftCheckedBg)
            gone(rtvRightCheckedBg)
            // 0 stands for an envelope that can be claimed at once.
            mCheckTime = 0
        }
        flCheckRightBg.setOnClickListener {
            gone(rtvLeftCheckedBg)
            visible(rtvRightCheckedBg)
            // 5 matches the "draw after 5 minutes" label set in initRedEnvelopesCheckView.
            mCheckTime = 5
        }
    }

    /**
     * Only the RED_TYPE_LUCK branch builds a request, and it needs both the config and its luck
     * section to be present.
     */
    private fun handleSendRedPackets() {
        when (mRedType) {
            RED_TYPE_LUCK -> {
                mSendRedPackageConfig?.let { config ->
                    config.luckRedPacketCfg?.let { luckRedPacketCfg ->
                        val luckRedNumStr = mBinding.edLuckNum.text?.toString()?.trim() ?: ""
                        val luckRedGoldStr = mBinding.edLuckSum.text?.toString()?.trim() ?: ""
                        val luckRedContent = mBinding.edLuckContent.text?.toString()?.trim() ?: ""
                        // An empty greeting falls back to a fixed good-fortune phrase, so the
                        // request never carries an empty title.
                        val luckTitle = when (TextUtils.isEmpty(luckRedContent)) {
                            true -> "恭喜发财，大吉大利！"
                            false -> luckRedContent
                        }
                        // The && short-circuits, so the coin amount is checked and toasted only
                        // after the count has passed.
                        if (checkRedNumParams("个数", luckRedNumStr, luckRedPacketCfg.minNum, luckRedPacketCfg.maxNum)
                            && checkRedNumParams("金币数量", luckRedGoldStr, luckRedPacketCfg.minGold, luckRedPacketCfg.maxGold)
                        ) {
                            // The switch type 3 is passed exactly as written, with the amount as
                            // price, the count, the title and the shared draw delay.
                            submitSendRedPackets(
                                3,
                                AppUtils.toInt(luckRedGoldStr),
                                AppUtils.toInt(luckRedNumStr),
                                luckTitle,
                                mCheckTime
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false after an empty-input toast, or when the parsed value falls outside the range;
     * a toast is shown for the out-of-range case only when the value is below min.
     */
    private fun checkRedNumParams(str: String, it: String, min: Int, max: Int): Boolean {
        if (it.isEmpty()) {
            ToastUtil.showToast("红包" + str + "不能为空哦~")
            return false
        }
        val num = AppUtils.toInt(it)
        if (!isInRange(min, max, num)) {
            if (num < min) ToastUtil.showToast("红包" + str + "不能低于" + min + "哦~")
            return false
        }
        return true
    }

    /**
     * value 是否在 minValue 与 maxValue 之间（含两端）
     */
    private fun isInRange(minValue: Int, maxValue: Int, value: Int): Boolean {
        // The bounds may come in either order: isInRange(10, 1, 5) fails the first test, then
        // checks 1 <= 5 <= 10 and returns true. Equal bounds take the else branch and accept only
        // that single value.
        return if (maxValue > minValue) {
            minValue <= value && value <= maxValue
        } else {
            maxValue <= value && value <= minValue
        }
    }

    //发送红包
    @SuppressLint("CheckResult")
    private fun submitSendRedPackets(switchType: Int, price: Int, numPacket: Int, title: String, countdown: Int) {
        // The room id is read again from the arguments rather than from mFamilyId and is converted
        // to a Long for the request.
        arguments?.let {
            sendRedEnvelopesViewModel.sendRedEnvelopes(
                AppUtils.toLong(it.getString(KEY_FAMILY_ID, "")),
                BelvetiaAppAccountHelper.userId,
                switchType,
                price,
                numPacket,
                title,
                countdown
            )
        }
    }

    /**
     * Delivered on the main thread once event bus registration is enabled by useEventBus returning
     * true, and the refreshed balance arrives through the userCoinResult observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun RefreshRedPackgeEvent(event: RefreshRedPackgeEvent) {
        //刷新红包金币
        sendRedEnvelopesViewModel.getUserCoin()
    }

    override fun lazyLoad() {
    }

    /**
     * Returning true lets the base class register this fragment with the event bus, so the refresh
     * handler above can receive events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    companion object {
        private const val KEY_DIALOG_INFO = "dialog_info"
        private const val KEY_OPEN_SOURCE = "open_source"
        private const val KEY_FAMILY_ID = "family_id"
        private const val TAB_POS_LUCK = 0
        private const val TAB_POS_RECRUIT = 1//招新红包
        private const val RED_TYPE_LUCK = 1
        private const val RED_TYPE_RECRUIT = 2//招新红包
        private const val TAG = "SendRedEnvelopesDialog"

        //开奖倒计时，默认为0
        private var mCheckTime = 0

        /**
         * Resolved lazily on first use and shared by all instances, because it sits in the
         * companion object.
         */
        private val appModuleRouter by lazy {
            TheRouter.get(BelvetiaIAppService::class.java)
        }

        /**
         * The roomId is stored under KEY_FAMILY_ID, and it is this value that submitSendRedPackets
         * sends as the room id.
         */
        fun newInstance(
            sendRedPackageConfig: BelvetiaChatRoomRedEnvelopesBean,
            roomId: String,
            source: String = ""
        ): BelvetiaChatRoomSendRedEnvelopesDialog {
            val dialog = BelvetiaChatRoomSendRedEnvelopesDialog()
            val bundle = Bundle()
            // Resetting the shared delay here keeps a new dialog from inheriting the option chosen
            // in an earlier one.
            mCheckTime = 0
            bundle.putSerializable(KEY_DIALOG_INFO, sendRedPackageConfig)
            bundle.putString(KEY_OPEN_SOURCE, source)
            bundle.putString(KEY_FAMILY_ID, roomId)
            dialog.arguments = bundle
            // apply changes the ConfigStyle.BOTTOM value itself, making it cancelable by the back
            // key and by a tap outside the dialog.
            val style = ConfigStyle.BOTTOM.apply {
                this.isCancelable = true
                this.isCanceledOnTouchOutside = true
            }
            dialog.setConfig(style)
            return dialog
        }
    }
}
