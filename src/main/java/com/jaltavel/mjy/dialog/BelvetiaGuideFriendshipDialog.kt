/*
 * Shows a centered guide dialog built from a WindowInfoRepo passed in the fragment arguments, with
 * fixed fallback text for any empty field. newInstance packs the repo and scene type into the
 * Bundle and keeps the callback in a field. initView reads those arguments and then fills the
 * views. Both buttons dismiss the dialog, send 0 to the callback and report the click with the
 * scene type; the action button also asks the guide presenter to open a page, handing it the
 * settings presenter.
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

class BelvetiaGuideFriendshipDialog : BelvetiaBaseDialogFragment() {
    private var mCallBackInt: CallbackInt? = null
    private val guideDialogPre by lazy { BelvetiaGuideDialogPre() }
    private val updateUserSettingPre by lazy { BelvetiaUpdateUserSettingPre() }
    private var mDialogInfo: WindowInfoRepo? = null
    /**
     * Defaults to 0 when the argument is absent and is passed to every click report.
     */
    private var sceneType: Int = 0

    override fun onCreateContentView(): Any = R.layout.app_dialog_guide_style1

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // initArgs must run first because setRedInfo reads mDialogInfo and sceneType.
        initArgs()
        setRedInfo()
    }

    override fun initData() {
    }

    override fun lazyLoad() {
    }

    override fun onDestroy() {
        super.onDestroy()
        guideDialogPre?.onDestroy()
    }

    private fun initArgs() {
        arguments?.apply {
            // The safe cast gives null for a missing or differently typed parcelable, and
            // setRedInfo then closes the dialog.
            mDialogInfo = getParcelable<Parcelable>(KEY_DIALOG_INFO) as? WindowInfoRepo
            sceneType = getInt(KEY_SCENE_TYPE, 0)
        }
    }

    /**
     * 设置弹窗信息数据，缺少数据时直接关闭
     */
    private fun setRedInfo() {
        mDialogInfo?.apply {
            // Each field is checked on its own, so an empty c shows the built-in title while the
            // other texts can still come from the repo.
            requireView().findViewById<TextView>(R.id.guideTitleTxt).text = if (c.isNoEmpty()) c else "交友小提示"
            requireView().findViewById<TextView>(R.id.guideDescTxt).text = if (e.isNoEmpty()) e else "聊的多，奖励越多！"
            requireView().findViewById<RoundTextView>(R.id.guideBtn).text = if (i.isNoEmpty()) i else "查看交友秘籍"
            // With an empty h no image is loaded and the layout's own image stays.
            if (h.isNoEmpty()) {
                GlideUtilNew.loadNoBg(requireView().findViewById<ImageView>(R.id.guideImg), h)
            }

            requireView().findViewById<ImageView>(R.id.guideCloseImg).setOnClickListener {
                finishSelf()
                // true marks the close button; the action button leaves this argument at its
                // default.
                guideDialogPre?.reportGuideDialogClick(true, sceneType)
            }
            requireView().findViewById<RoundTextView>(R.id.guideBtn).setOnClickListener {
                finishSelf()
                guideDialogPre?.jumpPage(j, k, l, updateUserSettingPre)
                guideDialogPre?.reportGuideDialogClick(type = sceneType)
            }
        } ?: finishSelf()
    }

    private fun finishSelf() {
        dismiss()
        // The callback receives 0 in every case: close button, action button or missing data.
        mCallBackInt?.onBack(0)
    }

    companion object {
        private const val TAG = "女用户_弹窗样式2_交友提示"
        private const val KEY_DIALOG_INFO = "dialog_info"
        private const val KEY_SCENE_TYPE = "scene_type"

        fun newInstance(repo: WindowInfoRepo?, sceneType: Int, callBack: CallbackInt?): BelvetiaGuideFriendshipDialog {
            val fragment = BelvetiaGuideFriendshipDialog()
            val args = Bundle()
            args.putParcelable(KEY_DIALOG_INFO, repo)
            args.putInt(KEY_SCENE_TYPE, sceneType)
            fragment.arguments = args
            // The callback is kept in a field rather than the Bundle, so a fragment the system
            // recreates has no callback.
            fragment.mCallBackInt = callBack
            val config = ConfigStyle.CENTER
            // With cancel and outside touch both off, only the two buttons close the dialog.
            config.isCancelable = false
            config.isCanceledOnTouchOutside = false
            config.dimAmount = 0.5f
            fragment.config = config
            return fragment
        }
    }
}
