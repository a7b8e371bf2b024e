/*
 * Shows a bottom dialog for uploading a custom greeting as a photo or a video, and reports the
 * user's choice through a CallbackInt. The dialog cannot be cancelled by back press or outside
 * touch. newInstance must be used to create it, because it attaches the callback and the bottom
 * style config before the dialog is shown. initView then wires three views, and each of them
 * dismisses the dialog and passes a code to the callback.
 */
package com.jaltavel.mjy.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.jaltavel.mjy.R

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

//上传自定义打招呼 底部弹窗
class BelvetiaUploadCustomPhotoVideoDialog : BelvetiaBaseDialogFragment() {
    companion object {

        private val TAG = "自定义打招呼：图片、视频招呼上传弹窗_"

        fun newInstance(ci: CallbackInt?): BelvetiaUploadCustomPhotoVideoDialog {
            val args = Bundle()
            val fragment = BelvetiaUploadCustomPhotoVideoDialog()
            fragment.arguments = args
            // The callback lives in a plain field, not in the Bundle, and is read only when a
            // click finishes the dialog.
            fragment.mCallBackInt = ci

            val bottom = ConfigStyle.BOTTOM
            // With cancel and outside-touch dismissal off, the dialog ends only through one of the
            // three clickable views, so the callback always gets a code.
            bottom.setCancelable(false)
            bottom.setCanceledOnTouchOutside(false)
            bottom.setDimAmount(0.5f)
            fragment.setConfig(bottom)
            return fragment
        }
    }

    private var mCallBackInt: CallbackInt? = null

    /**
     * Full width lets the bottom-anchored sheet span the screen.
     */
    override fun getDialogWidth(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreateContentView() = R.layout.lljytcbl_dialog_uplod_custom_photo_video

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        setDialogInfo()
    }

    private fun initArgs() {
        val bundle = arguments
    }

    private fun setDialogInfo() {
        // The non-null assertions throw if the view is missing or a layout id is not found.
        view!!.findViewById<LinearLayout>(R.id.uploadCustomPhotoLl)!!.setOnClickListener {
            finishSelf(1)
        }
        view!!.findViewById<LinearLayout>(R.id.uploadCustomVideoLl)!!.setOnClickListener {
            finishSelf(2)
        }
        view!!.findViewById<TextView>(R.id.uploadCustomCancel)!!.setOnClickListener {
            finishSelf()
        }
    }

    //clickType 1：图片 2：视频 0：取消
    private fun finishSelf(clickType: Int = 0) {
        // The dialog is dismissed before the callback runs. A null callback just closes the
        // dialog.
        this.dismiss()
        mCallBackInt?.onBack(clickType)
    }

    override fun initData() {

    }

    override fun lazyLoad() {

    }

}
