/*
 * Shows a preview of a family chest's rewards with one action button whose label and behaviour
 * come from two flags. newInstance packs every input into the fragment arguments. initView then
 * reads those arguments back, fills the description and reward list, and wires the clicks, in that
 * order. When the chest can be received and the user has joined, a click asks the presenter to
 * draw the reward, shows the result dialog and posts a refresh event. When the chest can be
 * received but the user has not joined, a click sends a join application. In any other case the
 * button only closes the dialog.
 */
package com.jaltavel.mjy.ui.family.dialog

import android.os.Bundle
import android.view.View

import com.jaltavel.mjy.R
import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.DrawFamilyChestRewardRepo
import belvetia.app.data.bean.FamilyActiveChestRewardItemInfo

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.databinding.FamilyChestRewardPreviewDialogBinding
import talnobex.com.zysj.mjy.event.EditFamilySettingEvent
import talnobex.com.zysj.mjy.ui.family.adapter.BelvetiaFamilyActiveChestRewardAdapter
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import org.greenrobot.eventbus.EventBus

/**
 * 活跃宝箱奖励预览弹窗
 *
 * 展示宝箱奖励物品预览，并提供点击即可领取/加入家族操作：
 * - 可领取且已加入：点击领取 → 弹窗展示领取结果
 * - 可领取但未加入：点击申请加入家族
 * - 不可领取：点击仅关闭
 */
class BelvetiaFamilyChestRewardPreviewDialog : BelvetiaBaseDialogFragment() {
    /**
     * Each key is written by newInstance and read by initArgs, so both sides must use the same
     * constant.
     */
    companion object {
        // 家族是否加入
        private const val KEY_JOIN_STATUS = "join_status"

        // 是否可以领取
        private const val KEY_RECEIVE_STATUS = "receive_status"

        // family id
        private const val KEY_FAMILY_ID = "family_id"

        // chest id
        private const val KEY_CHEST_ID = "chest_id"

        // 宝箱描述
        private const val KEY_OPEN_CONTENT = "dialog_content"

        // 宝箱奖励信息列表
        private const val KEY_DIALOG_INFO = "dialog_info"

        // 来源
        private const val KEY_OPEN_SOURCE = "open_source"


        /**
         * 创建宝箱奖励预览弹窗实例
         *
         * @param groupId  家族 ID
         * @param chestId   宝箱 ID
         * @param joinStatus 用户是否已加入家族
         * @param receiveStatus 宝箱是否可领取
         * @param content   宝箱描述文案
         * @param rewardList  宝箱奖励数据列表
         * @param source    来源
         */
        fun newInstance(
            groupId: String,
            chestId: String,
            joinStatus: Boolean,
            receiveStatus: Boolean,
            content: String,
            rewardList: ArrayList<FamilyActiveChestRewardItemInfo>,
            source: String
        ): BelvetiaFamilyChestRewardPreviewDialog {
            // The inputs go into arguments rather than fields so the fragment can be rebuilt with
            // them after recreation.
            val dialog = BelvetiaFamilyChestRewardPreviewDialog()
            Bundle().apply {
                putBoolean(KEY_JOIN_STATUS, joinStatus)
                putBoolean(KEY_RECEIVE_STATUS, receiveStatus)
                putString(KEY_FAMILY_ID, groupId)
                putString(KEY_CHEST_ID, chestId)
                putString(KEY_OPEN_CONTENT, content)
                putParcelableArrayList(KEY_DIALOG_INFO, rewardList)
                putString(KEY_OPEN_SOURCE, source)
                dialog.arguments = this
            }
            // Both the back key and a tap outside close the dialog, and neither path runs the
            // button logic.
            dialog.config = ConfigStyle.CENTER.apply {
                isCancelable = true
                canceledOnTouchOutside = true
            }
            return dialog
        }
    }

    /**
     * Assigned in onCreateContentView; initView and the click handlers use it, so they need the
     * view to be created first.
     */
    private lateinit var mBinding: FamilyChestRewardPreviewDialogBinding

    // 是否可领取
    private var mCanReceive = false

    // family id
    private var mFamilyId = ""

    // chest id
    private var mChestId = ""

    // 宝箱描述
    private var mContent = ""


    private var mHasJoinFamily: Boolean = false // 是否加入家族
    private var mRewardList: ArrayList<FamilyActiveChestRewardItemInfo>? = null // 宝箱数据列表
    private var mSource: String = "" // 来源页面

    /**
     * The presenter is created on the first button click that needs it, either to draw the reward
     * or to apply to join.
     */
    private val homePresenter: BelvetiaFamilyHomePresenter by lazy {
        BelvetiaFamilyHomePresenter()
    }

    override fun onCreateContentView(): Any {
        mBinding = FamilyChestRewardPreviewDialogBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initData() {
    }

    override fun lazyLoad() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // initArgs must come first because initRewardInfo and the click handler read the fields it
        // fills.
        initArgs()
        initRewardInfo()
        initClick()
    }

    /**
     * 解析 Fragment Arguments 参数
     */
    private fun initArgs() {
        arguments?.let {
            // Each string default is the field's current empty value. A missing boolean reads as
            // false, which leads to the close-only branch.
            mFamilyId = it.getString(KEY_FAMILY_ID, mFamilyId)
            mChestId = it.getString(KEY_CHEST_ID, mChestId)
            mContent = it.getString(KEY_OPEN_CONTENT, mContent)
            mHasJoinFamily = it.getBoolean(KEY_JOIN_STATUS, false)
            mCanReceive = it.getBoolean(KEY_RECEIVE_STATUS, false)
            // This can be null when the key is absent; initRewardInfo falls back to an empty list.
            mRewardList = it.getParcelableArrayList(KEY_DIALOG_INFO)
            mSource = it.getString(KEY_OPEN_SOURCE, mSource)
        }
    }

    /**
     * 设置点击事件
     */
    private fun initClick() {
        mBinding.ivClose.setOnClickListener { dismiss() }
        mBinding.btnKnow.setOnClickListener { handleKnowButClick() }
    }

    /**
     * 初始化宝箱奖励信息 UI
     * - 设置描述文案和奖励列表
     * - 根据领取/加入状态设置按钮文案
     */
    private fun initRewardInfo() {
        mBinding.tvContent.text = mContent
        // A null reward list shows an empty list rather than failing.
        mBinding.rvActiveChest.adapter = BelvetiaFamilyActiveChestRewardAdapter(mRewardList ?: arrayListOf())

        // 按钮文案：可领取 → 领取(已加入) / "立即申请加入家族"(未加入)；不可领取 → 知道了
        mBinding.btnKnow.text = if (mCanReceive) {
            if (mHasJoinFamily) AppUtils.getString(R.string.register_get) else "立即申请加入家族"
        } else {
            AppUtils.getString(R.string.i_know)
        }
    }


    /**
     * "知道了" / "领取" 按钮的统一点击处理
     *
     * 三种业务分支：
     * 1. 可领取 + 已加入 → 调用领取接口，成功后弹出奖励结果弹窗
     * 2. 可领取 + 未加入 → 直接发起加入家族申请
     * 3. 不可领取         → 仅关闭弹窗
     */
    private fun handleKnowButClick() {
        // This branch order must match the label chosen in initRewardInfo so the button does what
        // it says.
        if (mCanReceive) {
            if (mHasJoinFamily) {
                homePresenter.drawActiveReward(mFamilyId, mChestId, object : BelvetiaCallBackAny {
                    override fun onBack(code: Int, msg: String?, data: Any?) {
                        // Only code 0 counts as a successful draw.
                        if (code == 0) {
                            // 领取成功，弹出奖励结果展示弹窗
                            activity?.supportFragmentManager?.run {
                                // The safe cast means that data of any other type skips the result
                                // dialog instead of throwing.
                                val result = data as? DrawFamilyChestRewardRepo
                                result?.let {
                                    BelvetiaFamilyChestRewardResultDialog.newInstance(
                                        ArrayList(it.a),
                                        ""
                                    ).show(this, "BelvetiaFamilyChestRewardResultDialog")
                                }
                            }

                            // 通知刷新家族信息
                            EventBus.getDefault().post(EditFamilySettingEvent(0))
                            // The result dialog is shown on the activity's manager before this
                            // dismiss, so it stays up after this one closes.
                            dismiss()
                        } else {
                            // 领取失败，根据错误码显示对应提示
                            BelvetiaSettingUtil.errorCode(code, activity, msg)
                        }
                    }
                })
            } else {
                // 未加入家族，发起加入申请
                homePresenter.applyJoinFamily(mFamilyId, 0, 0L)
                // The dialog closes right after the application is sent, without waiting for its
                // outcome.
                dismiss()
            }
        } else {
            // 不可领取，直接关闭
            dismiss()
        }
    }
}
