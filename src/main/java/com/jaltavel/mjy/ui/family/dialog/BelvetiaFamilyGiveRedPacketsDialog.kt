/*
 * Shows a bottom dialog where the user sends a family red packet of one of two kinds, lucky or
 * recruit, to the family given in the arguments. initView first reads the arguments. It then
 * builds the type tabs and fits each input field with limits taken from the config. Picking a tab
 * sets mRedType and shows the matching panel. The send button checks the active panel's fields
 * against the config bounds and posts the request through ApiService. On code 0 it posts two
 * EventBus events and dismisses. A RefreshRedPackgeEvent reloads the coin balance shown at the
 * bottom.
 */
package com.jaltavel.mjy.ui.family.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.google.android.material.tabs.TabLayout
import com.jaltavel.mjy.R

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.FamilyRecruitRedPackageConfigBean
import belvetia.app.data.bean.PackageRes
import belvetia.app.data.bean.UserMoney
import belvetia.library.common.bean.sendFamilyRedPackagePageData
import belvetia.library.common.bean.sendFamilyRedPackageReq
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.databinding.LljytcblFamilyRedAdapterBinding
import talnobex.com.zysj.mjy.event.BelvetiaRedpackgeHistoryEvent
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.app.common.event.FamilyScollBottomEvent
import talnobex.belvetia.app.common.event.RefreshRedPackgeEvent
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.library.common.widget.filter.BelvetiaRangeInputFilter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

/**
 * 家族发红包弹窗
 * */
class BelvetiaFamilyGiveRedPacketsDialog : BelvetiaBaseDialogFragment() {

    /**
     * Tab positions and red types are separate numbering schemes: tab 0 is the lucky panel. Only
     * RED_TYPE_LUCK or RED_TYPE_RECRUIT, 1 or 2, goes into the request.
     */
    companion object {
        private const val KEY_DIALOG_INFO = "dialog_info"
        private const val KEY_OPEN_SOURCE = "open_source"
        private const val KEY_FAMILY_ID = "family_id"

        private const val TAG = "BelvetiaFamilyGiveRedPacketsDialog"

        /**
         * 幸运红包Tab
         * */
        private const val TAB_POS_LUCK = 0

        /**
         * 招募红包Tab
         * */
        private const val TAB_POS_RECRUIT = 1

        /**
         * 红包类型：幸运红包
         * */
        private const val RED_TYPE_LUCK = 1
        /**
         * 红包类型：招募红包
         * */
        private const val RED_TYPE_RECRUIT = 2

        /**
         * Puts the page config (as a Serializable), the source and the group id into the fragment
         * arguments, which initArgs reads back in initView.
         */
        fun newInstance(
            sendRedPackageConfig: sendFamilyRedPackagePageData,
            groupId: String,
            source: String
        ): BelvetiaFamilyGiveRedPacketsDialog {
            val dialog = BelvetiaFamilyGiveRedPacketsDialog()
            val bundle = Bundle()
            bundle.putSerializable(KEY_DIALOG_INFO, sendRedPackageConfig)
            bundle.putString(KEY_OPEN_SOURCE, source)
            bundle.putString(KEY_FAMILY_ID, groupId)
            // Sets the cancel flags on the BOTTOM style, so both the back key and an outside touch
            // close the dialog, and makes that style this dialog's config.
            with(ConfigStyle.BOTTOM) {
                cancelable = true
                canceledOnTouchOutside = true
                dialog.config = this
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Assigned in onCreateContentView; every other method touches it, so none of them may run
     * before the content view is created.
     */
    private lateinit var mBinding: LljytcblFamilyRedAdapterBinding
    /**
     * Stays null when the argument is missing or of another type; initView then skips all setup,
     * and a lucky send does nothing.
     */
    private var mSendRedPackageConfig: sendFamilyRedPackagePageData? = null //家族发红包参数
    private var mSource: String = ""
    /**
     * Sent as the family id in every send request.
     */
    private var mFamilyId: String = ""

    //默认为幸运红包
    private var mRedType: Int = RED_TYPE_LUCK
    /**
     * Built on first use, which is the first send or balance refresh.
     */
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }
    /**
     * Makes the dialog span the full screen width.
     */
    override fun getDialogWidth(): Int = ConstraintLayout.LayoutParams.MATCH_PARENT
    override fun onCreateContentView(): Any {
        mBinding = LljytcblFamilyRedAdapterBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * initArgs must run first, because the config block below reads mSendRedPackageConfig, which
     * it fills.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initClick()
        //初始化配置信息
        mSendRedPackageConfig?.let { config ->
            //初始化红包类型
            initTabTitle(config.recruitConfig != null)
            //初始化幸运红包输入框限制
            initLuckConfig(config)

            //初始化招募红包输入框限制
            config.recruitConfig?.let { recruitConfig ->
                initRecruitConfig(recruitConfig)
            }
            // A null goldCoin shows as 0.
            setMyGoldCoin(config.goldCoin ?: 0)
        }
    }


    override fun initData() {

    }

    override fun lazyLoad() {

    }

    /**
     * 获取传入的参数
     * */
    private fun initArgs() {
        // The two getString calls fall back to the current field values, so a missing key leaves
        // an empty string.
        arguments?.apply {
            mSendRedPackageConfig =
                getSerializable(KEY_DIALOG_INFO) as? sendFamilyRedPackagePageData
            mSource = getString(KEY_OPEN_SOURCE, mSource)
            mFamilyId = getString(KEY_FAMILY_ID, mFamilyId)
        }
    }

    /**
     * 初始化红包类型切换
     * @param isShowRecruit 是否显示招募红包 也就是个参数是否为空
     * */
    private fun initTabTitle(isShowRecruit: Boolean) {
        // The lucky title is always first, so it sits at TAB_POS_LUCK. The recruit title is added
        // only when recruitConfig is non-null, and so lands at position 1.
        val list = mutableListOf(
            AppUtils.getString(R.string.family_red_packet_luck)
        )
        if (isShowRecruit) {
            list.add(AppUtils.getString(R.string.family_red_packet_recruit))
        }

        // With a single tab, the tab row is pinned to both container edges to centre it, and the
        // indicator is made transparent.
        if (list.size == 1) {
            //重置约束，让Tab居中（默认是居左）
            with(ConstraintSet()) {
                clone(mBinding.clRedPacketContainer)
                connect(mBinding.tabRedType.id, ConstraintSet.START, mBinding.clRedPacketContainer.id, ConstraintSet.START)
                connect(mBinding.tabRedType.id, ConstraintSet.END, mBinding.clRedPacketContainer.id, ConstraintSet.END)
                applyTo(mBinding.clRedPacketContainer)
            }

            //去掉下滑条
            mBinding.tabRedType.setSelectedTabIndicator(ColorDrawable(Color.TRANSPARENT))
        }

        // Tabs are added before the listener below is attached.
        list.forEach { title ->
            mBinding.tabRedType.let { tabLayout ->
                tabLayout.addTab(mBinding.tabRedType.newTab().apply {
                    text = title
                })
            }
        }

        //红包分类切换监听
        mBinding.tabRedType.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Any position other than 0 counts as recruit; with only one tab that case cannot
            // occur.
            override fun onTabSelected(tab: TabLayout.Tab) {
                //切换红包样式
                changeRedType(tab.position == TAB_POS_LUCK)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
        //默认选中幸运红包
        mBinding.tabRedType.getTabAt(TAB_POS_LUCK)?.select()
    }

    /**
     * 切换不同类型的红包
     * @param isLuck 是否为幸运红包
     * */
    private fun changeRedType(isLuck: Boolean) {
        // Icon, panel visibility and mRedType change together. handleSendRedPackets reads mRedType
        // alone to decide which fields to send, so the visible panel and the sent type stay in
        // step.
        if (isLuck) {
            //切换为幸运红包
            mBinding.ivRedIcon.setImageResource(R.mipmap.lljytcbl_bag_icon_fa)
            mBinding.llLuckRed.visibility = View.VISIBLE
            mBinding.llRecruitRed.visibility = View.GONE
            mRedType = RED_TYPE_LUCK
        } else {
            //招募红包
            mBinding.ivRedIcon.setImageResource(R.mipmap.lljytcbl_bag_icon_zhao)
            mBinding.llRecruitRed.visibility = View.VISIBLE
            mBinding.llLuckRed.visibility = View.GONE
            mRedType = RED_TYPE_RECRUIT
        }
    }

    /**
     * 初始化幸运红包配置信息
     * @param redPackageConfig 幸运红包配置
     * */
    private fun initLuckConfig(redPackageConfig: sendFamilyRedPackagePageData) {
        //设置幸运红包过滤规则
        mBinding.tvLuckRedNumTips.text = String.format(
            AppUtils.getString(R.string.family_red_packet_luck_tips),
            (redPackageConfig.luckTipsNum ?: 1L).toString()
        )
        // Count and amount fields are limited by BelvetiaRangeInputFilter using the server-provided
        // bounds. The same bounds are checked again on send.
        mBinding.edLuckNum.filters = arrayOf(
            BelvetiaRangeInputFilter(
                redPackageConfig.minRedNum,
                redPackageConfig.maxRedNum
            )
        )
        // The amount bounds come from the same lucky-packet config as the count bounds above.
        mBinding.edLuckSum.filters = arrayOf(
            BelvetiaRangeInputFilter(
                redPackageConfig.minRedAmount,
                redPackageConfig.maxRedAmount
            )
        )
        // Caps the message at maxContentLength characters.
        mBinding.edLuckContent.filters = arrayOf(
            InputFilter.LengthFilter(redPackageConfig.maxContentLength)
        )
    }

    /**
     * 初始化招募红包配置信息
     * @param redPackageConfig 招募红包配置
     * */
    private fun initRecruitConfig(redPackageConfig: FamilyRecruitRedPackageConfigBean) {
        //设置招募红包过滤规则
        mBinding.edRecruitNum.filters = arrayOf(
            BelvetiaRangeInputFilter(
                redPackageConfig.minRedNum,
                redPackageConfig.maxRedNum
            )
        )
        // The recruit bounds come from recruitConfig, not from the lucky config.
        mBinding.edRecruitSum.filters = arrayOf(
            BelvetiaRangeInputFilter(
                redPackageConfig.minRedAmount,
                redPackageConfig.maxRedAmount
            )
        )
        // Caps the recruit message at its own maxContentLength.
        mBinding.edRecruitContent.filters = arrayOf(
            InputFilter.LengthFilter(redPackageConfig.maxContentLength)
        )

        //初始化招募红包数据变化
        mBinding.edRecruitNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after each edit of the count. For example, count "5" with amount "20" shows
            // "共100金币". If the count is cleared, the total reads 0 even though the amount field
            // still holds 20.
            override fun afterTextChanged(s: Editable) {
                val num = s.toString().trim()
                // The total is recomputed while this field is non-empty. Clearing it resets the
                // total to 0.
                if (num.isNoEmpty()) {
                    updateRecruitRedTotalAmount(
                        num,
                        mBinding.edRecruitSum.text?.toString()?.trim() ?: ""
                    )
                } else {
                    updateRecruitRedTotalAmount("0", "0")
                }
            }
        })
        // Mirrors the count watcher. The amount just typed is multiplied by the current count
        // text.
        mBinding.edRecruitSum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val amount = s.toString().trim()
                // The same rule applies here. An empty amount field resets the total to 0.
                if (amount.isNoEmpty()) {
                    updateRecruitRedTotalAmount(
                        mBinding.edRecruitNum.text?.toString()?.trim() ?: "",
                        amount
                    )
                } else {
                    updateRecruitRedTotalAmount("0", "0")
                }
            }
        })

    }

    /**
     * 设置我的金币
     * @param coin 金币数
     * */
    private fun setMyGoldCoin(coin: Long) {
        // Shows the raw number with a fixed prefix and no grouping.
        mBinding.tvMyGold.text = "我的金币：${coin}"
    }

    /**
     * 更新招募红包总金额
     * @param redNum 红包个数
     * @param redAmount 单个红包金币数
     * */
    private fun updateRecruitRedTotalAmount(redNum: String, redAmount: String) {
        // Parses both strings with AppUtils.toInt and multiplies them as Int. For example, "3" and
        // "50" show "共150金币".
        mBinding.tvTotalAmount.text =
            "共${AppUtils.toInt(redNum) * AppUtils.toInt(redAmount)}金币"
    }

    private fun initClick() {
        //关闭按钮
        mBinding.ivRedClose.setOnClickListener {
            dismiss()
        }
        // Opens another screen, passing this dialog's label as the source.
        mBinding.tvRiches.setOnClickListener {
            BelvetiaMFGT.gotoEtcActivity("家族发红包弹窗")
        }
        //发红包按钮
        mBinding.tvSend.setOnClickListener {
            handleSendRedPackets()
        }
    }

    /**
     * 处理发红包逻辑
     * */
    private fun handleSendRedPackets() {
        // mRedType picks the branch. The recruit branch also needs recruitConfig to be non-null;
        // otherwise a tap does nothing.
        if (mRedType == RED_TYPE_LUCK) {
            //发幸运红包
            mSendRedPackageConfig?.apply {
                // Count, amount and message are trimmed. The count is checked before the amount,
                // so only the first failing field produces a toast.
                val luckRedNum = mBinding.edLuckNum.text?.toString()?.trim() ?: ""
                val luckAmount = mBinding.edLuckSum.text?.toString()?.trim() ?: ""
                var content = mBinding.edLuckContent.text?.toString()?.trim() ?: ""
                //校验红包数量参数是否合格
                if (checkRedNumParams("个数", luckRedNum, minRedNum, maxRedNum).not()) return@apply
                //校验金币数参数是否合格
                if (checkRedNumParams("金币数量", luckAmount, minRedAmount, maxRedAmount).not()) return@apply
                // Only reached when both checks pass; the values are parsed again here for the
                // request.
                submitSendRedPackets(
                    mRedType,
                    AppUtils.toInt(luckRedNum),
                    AppUtils.toInt(luckAmount),
                    content
                )
            }
        } else if (mRedType == RED_TYPE_RECRUIT) {
            //发招募红包
            mSendRedPackageConfig?.recruitConfig?.let {
                // Reads the recruit panel's fields and checks them against recruitConfig's bounds
                // rather than the lucky ones.
                val recruitRedNum = mBinding.edRecruitNum.text?.toString()?.trim() ?: ""
                val recruitAmount = mBinding.edRecruitSum.text?.toString()?.trim() ?: ""
                val content = mBinding.edRecruitContent.text?.toString()?.trim() ?: ""
                //校验红包数量参数是否合格
                if (checkRedNumParams("个数", recruitRedNum, it.minRedNum, it.maxRedNum).not()) return@let
                //校验金币数参数是否合格
                if (checkRedNumParams("金币数量", recruitAmount, it.minRedAmount, it.maxRedAmount).not()) return@let
                // Sends RED_TYPE_RECRUIT, because mRedType was set by the recruit tab.
                submitSendRedPackets(
                    mRedType,
                    AppUtils.toInt(recruitRedNum),
                    AppUtils.toInt(recruitAmount),
                    content
                )
            }
        }
    }

    /**
     * 校验红包参数
     * @param type 输入框标题
     * @param inputVal 输入的数据
     * @param minVal 允许的最小值
     * @param maxVal 允许的最大值
     * @return true 校验通过 false未通过
     * */
    private fun checkRedNumParams(
        type: String, inputVal: String, minVal: Int, maxVal: Int
    ): Boolean {
        // An empty string fails before parsing, and the toast names the field from type.
        if (inputVal.isEmpty()) {
            ToastUtil.showToast("红包${type}不能为空哦~")
            return false
        }
        // Parses the input; the result is compared against the bounds below.
        val luckRedNum = AppUtils.toInt(inputVal)
        // A value outside the range returns false, but the toast appears only when it is below
        // minVal. With bounds 1..100, "0" shows "红包个数不能低于1哦~", while "150" returns false with no
        // message.
        if (isInRange(minVal, maxVal, luckRedNum).not()) {
            if (luckRedNum < minVal)
                ToastUtil.showToast("红包${type}不能低于${minVal}哦~")
            return false
        }
        return true
    }

    /**
     * 提交发红包请求
     * @param redType 发送的红包类型
     * @param redNum 发送个数
     * @param redAmount 发送金币数量
     * @param redContent 发送留言
     * */
    @SuppressLint("CheckResult")
    private fun submitSendRedPackets(
        redType: Int, redNum: Int, redAmount: Int, redContent: String
    ) {
        // The request carries the cached user id, the family id, the message, the count, the
        // amount and the type. It runs through ioToMain, and errors first pass through
        // BelvetiaRetryWithDelay's retryWhen.
        apiService.sendFamilyRedPackage(
            sendFamilyRedPackageReq(
                CacheData.mUserId, mFamilyId, redContent, redNum, redAmount, redType
            )
        ).compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                // On code 0, the two events tell the latest-message list and the red-packet
                // history to update. The server message is shown only when it is non-null, and the
                // dialog closes. Any other code is passed to errorCode and the dialog stays open.
                if (it.code == 0) {
                    //发送成功 事件通知到最新消息和红包历史
                    EventBus.getDefault().post(FamilyScollBottomEvent(""))
                    EventBus.getDefault().post(BelvetiaRedpackgeHistoryEvent(""))
                    it.msg?.let { msg ->
                        BelvetiaSettingUtil.successCode(activity, msg)
                    }
                    dismiss()
                } else {
                    BelvetiaSettingUtil.errorCode(it.code, activity, it.msg)
                }
            }, {
                // Reached only when the stream ends in an error after retryWhen. The inputs are
                // kept, so the user can tap send again.
                ToastUtil.showToast("红包发送失败，请稍后重试~")
            })
    }

    /**
     * Handles RefreshRedPackgeEvent on the main thread. It loads the user's package with 0 as the
     * second argument, casts data to UserMoney and updates the balance line. Non-zero codes and
     * stream errors are ignored, so the old balance stays.
     */
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun RefreshRedPackgeEvent(event: RefreshRedPackgeEvent) {
        apiService
            .getUserPackage(PackageRes(talnobex.com.zysj.mjy.data.CacheData.mUserId, 0))
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay()).subscribe({
                if (it.code == 0) {
                    val resp = it.data as UserMoney
                    setMyGoldCoin(resp.goldCoin.toLong())
                }
            }, {})
    }

    /**
     * 判断输入参数范围是否合法
     * @param min 开始范围
     * @param max 结束范围
     * @param value 判断的值
     * */
    private fun isInRange(min: Int, max: Int, value: Int): Boolean {
        // Accepts bounds in either order. For example, min 10 and max 1 with value 5 gives true.
        // When the bounds are equal, only that exact value passes.
        if (max > min) {
            return min <= value && value <= max
        } else {
            return max <= value && value <= min
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

}
