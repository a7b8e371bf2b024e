/*
 * Shows a centered guide dialog whose texts, image and action come from a WindowInfoRepo passed
 * through the fragment arguments, with a built-in default for each empty text. newInstance stores
 * the info and scene type in a Bundle and applies a center style that cannot be cancelled or
 * dismissed by an outside touch, with 0.5 dim. When the view is created, initArgs must run before
 * setRedInfo, which fills the views and wires the clicks. Each button dismisses, calls the
 * callback with 0 and reports the click with the scene type; the action button also opens a page.
 */
package com.jaltavel.mjy.dialog

import android.os.Bundle
import android.os.Parcelable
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
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * 功能：家族群聊
 */
class BelvetiaGuideFamilyDialog: BelvetiaBaseDialogFragment() {

    companion object {
        private const val TAG = "女用户_弹窗样式2_家族群聊"
        private const val KEY_DIALOG_INFO = "dialog_info"
        private const val KEY_SCENE_TYPE = "scene_type"
        /**
         * The callback is kept only in the instance field, not in the arguments Bundle.
         */
        fun newInstance(dialogInfo: WindowInfoRepo?, sceneType: Int, mCallBackInt: CallbackInt?): BelvetiaGuideFamilyDialog {
            val fragment = BelvetiaGuideFamilyDialog()
            val args = Bundle()
            // 弹窗信息
            args.putParcelable(KEY_DIALOG_INFO, dialogInfo)
            // 场景
            args.putInt(KEY_SCENE_TYPE, sceneType)
            fragment.arguments = args
            // 设置回调
            fragment.mCallBackInt = mCallBackInt
            fragment.setConfig(ConfigStyle.CENTER.apply {
                isCancelable = false
                isCanceledOnTouchOutside = false
                dimAmount = 0.5f
            })
            return fragment
        }
    }

    private var mDialogInfo: WindowInfoRepo? = null
    private var sceneType: Int = 0
    private var mCallBackInt: CallbackInt? = null
    private val guideDialogPre by lazy { BelvetiaGuideDialogPre() }
    private val updateUserSettingPre by lazy { BelvetiaUpdateUserSettingPre() }

    override fun onCreateContentView(): Any {
        return R.layout.dialog_guide_style2
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        setRedInfo()
    }

    override fun initData() {

    }

    override fun lazyLoad() {

    }

    /**
     * Only guideDialogPre is released here; updateUserSettingPre is just handed to jumpPage.
     */
    override fun onDestroy() {
        super.onDestroy()
        guideDialogPre.onDestroy()
    }

    private fun initArgs() {
        arguments?.let {
            // A missing or differently typed parcelable becomes null through the safe cast, which
            // sends setRedInfo into its fallback branch; a missing scene type reads as 0.
            val info = it.getParcelable<Parcelable>(KEY_DIALOG_INFO)
            mDialogInfo = info as? WindowInfoRepo
            sceneType = it.getInt(KEY_SCENE_TYPE, 0)
        }
    }
    /**
     * 关闭弹窗并回调
     */
    private fun finishSelf(){
        // Dismisses before notifying, and onBack always gets 0, so the caller receives the same
        // value for close and action clicks.
        dismiss()
        mCallBackInt?.onBack(0)
    }
    private fun setRedInfo(){
        mDialogInfo?.let { info ->
            // 文案为空时使用默认文案
            requireView().findViewById<TextView>(R.id.guideTitleTxt).text = if (info.c.isNoEmpty()) info.c else "家族群聊"
            requireView().findViewById<TextView>(R.id.guideDescTxt).text = if (info.e.isNoEmpty()) info.e else "多人聊天，奖励丰富。多重玩法， 助你快速脱单！"
            requireView().findViewById<RoundTextView>(R.id.guideBtn).text = if (info.i.isNoEmpty()) info.i else "去看看"
            // The image is loaded only when h is non-empty; otherwise the layout's own image
            // stays.
            if (info.h.isNoEmpty()) {
                GlideUtilNew.loadNoBg(requireView().findViewById(R.id.guideImg), info.h)
            }

            // 点击上报
            requireView().findViewById<ImageView>(R.id.guideCloseImg).setOnClickListener {
                finishSelf()
                // Close clicks pass true as the first argument; the action button leaves it at its
                // default.
                guideDialogPre.reportGuideDialogClick(true, sceneType)
            }

            // 点击上报
            requireView().findViewById<RoundTextView>(R.id.guideBtn).setOnClickListener {
                // Dismisses, opens the page from j, k and l, then reports with only the scene
                // type.
                finishSelf()
                // 跳转页面
                guideDialogPre.jumpPage(info.j, info.k, info.l, updateUserSettingPre)
                guideDialogPre.reportGuideDialogClick(type = sceneType)
            }

        } ?: run {
            // 弹窗信息为空时仍可通过关闭按钮关闭
            requireView().findViewById<ImageView>(R.id.guideCloseImg).setOnClickListener {
                // Without info, the texts and image stay as in the layout and the action button
                // gets no listener.
                finishSelf()
                guideDialogPre.reportGuideDialogClick(true, sceneType)
            }
        }
    }

}
