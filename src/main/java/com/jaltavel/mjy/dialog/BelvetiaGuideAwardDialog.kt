/*
 * Shows a centred, non-cancelable reward dialog built from a WindowInfoRepo and a scene type
 * passed in through the fragment arguments. initView first restores those arguments, then fills
 * the title, reward value, unit, HTML description, button label and image, using a fixed fallback
 * for each empty text. Both the close icon and the main button dismiss the dialog through
 * finishSelf, which also notifies the caller's callback. Each click is reported to the guide
 * presenter with the scene type, and the main button also asks it to navigate.
 */
package com.jaltavel.mjy.dialog

import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jaltavel.mjy.R
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.WindowInfoRepo
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaUpdateUserSettingPre
import talnobex.belvetia.common.base.extras.OtherWise
import talnobex.belvetia.common.base.extras.Success
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * @description: -女用户 弹窗样式3-引导奖励弹窗
 */
class BelvetiaGuideAwardDialog : BelvetiaBaseDialogFragment() {

    companion object {
        private const val TAG = "女用户_弹窗样式3_引导奖励"
        private const val KEY_DIALOG_INFO = "dialog_info"
        private const val KEY_SCENE_TYPE = "scene_type"

        /**
         * Info and scene type go into the arguments Bundle, while the callback is held only in a
         * field and is not part of the Bundle.
         */
        fun newInstance(info: WindowInfoRepo?, sceneType: Int, callBack: CallbackInt?): BelvetiaGuideAwardDialog {
            val dialogFragment = BelvetiaGuideAwardDialog()
            val bundle = Bundle()
            bundle.putParcelable(KEY_DIALOG_INFO, info)
            bundle.putInt(KEY_SCENE_TYPE, sceneType)
            dialogFragment.arguments = bundle
            dialogFragment.mCallBackInt = callBack
            // Marking the config not cancelable and not closed by outside touches leaves the close
            // icon and the main button as the dialog's own ways to dismiss it.
            val config = ConfigStyle.CENTER
            config.cancelable = false
            config.canceledOnTouchOutside = false
            config.dimAmount = 0.5f
            dialogFragment.config = config
            return dialogFragment
        }
    }

    private var mDialogInfo: WindowInfoRepo? = null
    private var mCallBackInt: CallbackInt? = null
    private var sceneType: Int = 0

    /**
     * Both presenters are created on first access; guideDialogPre is released in onDestroy.
     */
    private val guideDialogPre: BelvetiaGuideDialogPre by lazy {
        BelvetiaGuideDialogPre()
    }

    private val updateUserSettingPre: BelvetiaUpdateUserSettingPre by lazy {
        BelvetiaUpdateUserSettingPre()
    }

    override fun onCreateContentView(): Any {
        return R.layout.dialog_guide_style3
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // initArgs must run first because setRedInfo reads mDialogInfo and closes the dialog if it
        // is still null.
        initArgs()
        setRedInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        guideDialogPre.onDestroy()
    }

    override fun initData() {
    }

    override fun lazyLoad() {
    }

    private fun setRedInfo() {
        // With no info, the dialog dismisses itself and reports 0 to the callback before any view
        // is bound.
        val dialogInfo = mDialogInfo ?: let {
            finishSelf()
            return
        }

        // 标题
        val titleResult = if (dialogInfo.c.isNoEmpty()) Success(dialogInfo.c) else OtherWise
        val title = when (titleResult) {
            is Success -> titleResult.data
            OtherWise -> "您有"
        }
        requireView().findViewById<TextView>(R.id.guideTitleTxt).text = title

        // 奖励值
        val rewardVlueResult = if (dialogInfo.f.isNoEmpty()) Success(dialogInfo.f) else OtherWise
        val rewardVlue = when (rewardVlueResult) {
            is Success -> rewardVlueResult.data
            OtherWise -> "0"
        }
        requireView().findViewById<TextView>(R.id.guideRewardTxt).text = rewardVlue

        // 奖励单位
        val rewardUnitResult = if (dialogInfo.g.isNoEmpty()) Success(dialogInfo.g) else OtherWise
        val rewardUnit = when (rewardUnitResult) {
            is Success -> rewardUnitResult.data
            OtherWise -> "钻"
        }
        requireView().findViewById<TextView>(R.id.guideRewardUnitTxt).text = rewardUnit

        // 描述
        val descResult = if (dialogInfo.e.isNoEmpty()) Success(Html.fromHtml(dialogInfo.e)) else OtherWise
        val desc = when (descResult) {
            is Success -> descResult.data
            OtherWise -> ""
        }
        requireView().findViewById<TextView>(R.id.guideDescTxt).text = desc

        // 按钮
        val btnNameResult = if (dialogInfo.i.isNoEmpty()) Success(dialogInfo.i) else OtherWise
        val btnName = when (btnNameResult) {
            is Success -> btnNameResult.data
            OtherWise -> "去提奖"
        }
        requireView().findViewById<RoundTextView>(R.id.guideBtn).text = btnName

        // 图片
        if (dialogInfo.h.isNoEmpty()) {
            GlideUtilNew.loadNoBg(requireView().findViewById<ImageView>(R.id.guideImg), dialogInfo.h)
        }

        // 关闭事件
        requireView().findViewById<ImageView>(R.id.guideCloseImg).setOnClickListener {
            finishSelf()
            // The close path reports with true as the first argument, unlike the main button.
            guideDialogPre.reportGuideDialogClick(true, sceneType)
        }

        // 按钮点击事件
        requireView().findViewById<RoundTextView>(R.id.guideBtn).setOnClickListener {
            finishSelf()
            // dialogInfo is captured already non-null, so j, k and l are passed as they were when
            // the view was bound.
            guideDialogPre.jumpPage(dialogInfo.j, dialogInfo.k, dialogInfo.l, updateUserSettingPre)
            guideDialogPre.reportGuideDialogClick(type = sceneType)
        }
    }

    private fun initArgs() {
        val bundle = arguments
        bundle?.let {
            // The as? cast turns a missing or differently typed parcelable into null, which later
            // makes setRedInfo close the dialog.
            mDialogInfo = it.getParcelable<Parcelable>(KEY_DIALOG_INFO) as? WindowInfoRepo
            sceneType = it.getInt(KEY_SCENE_TYPE, 0)
        }
    }

    /**
     * 结束自己 兼回调给外面
     */
    private fun finishSelf() {
        dismiss()
        // The callback receives 0 on every path, so the caller cannot tell close from button from
        // missing data.
        mCallBackInt?.onBack(0)
    }
}
