/*
 * Shows a bottom tip asking the user to upload an avatar, with a title and sample pictures chosen
 * by sex. newInstance writes the source and the sex into the arguments bundle and keeps the
 * callback in a field. initView reads the arguments first, then fills the views and wires the
 * confirm button. Tapping confirm reports 0 to the callback and dismisses the dialog.
 */
package com.jaltavel.mjy.dialog

import android.os.Bundle
import android.view.View

import com.jaltavel.mjy.R

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

import talnobex.com.zysj.mjy.databinding.DialogUploadAvatarTipBinding as LljytcblDialogUploadAvatarTipBinding
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData

/**
 * 上传头像提示弹窗
 */
class BelvetiaUploadAvatarTipDialogDialog : BelvetiaBaseDialogFragment() {

    override fun getDialogWidth(): Int = -1

    private lateinit var mBinding: LljytcblDialogUploadAvatarTipBinding

    private var mCallBackInt: CallbackInt? = null

    /** 打开来源 */
    private var mSource = ""
    /**
     * Starts from the cached sex, but initArgs overwrites it with the value that newInstance
     * always stores in the arguments.
     */
    private var mSex = CacheData.mSex

    override fun onCreateContentView(): Any {
        // mBinding is assigned here; setDialogInfo and registerViewClick both read it, so this has
        // to run before them.
        mBinding = LljytcblDialogUploadAvatarTipBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Must run before setDialogInfo, which picks its title and images from mSex.
        initArgs()
        setDialogInfo()
        registerViewClick()
    }

    override fun initData() {
        observeLiveDataChange()
    }

    private fun initArgs() {
        arguments?.run {
            // The current field values act as fallbacks if a key is missing from the bundle.
            mSource = getString("intent_open_source", mSource)
            mSex = getInt("intent_user_sex", mSex)
        }
    }

    /**
     * 注册视图监听
     */
    private fun registerViewClick() {
        //确定
        mBinding.btnConfirm.setOnClickListener {
            // The callback always receives 0 and is called before the dialog is dismissed.
            mCallBackInt?.onBack(0)
            dismiss()
        }

    }

    /**
     * 设置弹窗展示内容
     */
    private fun setDialogInfo() {
        // 0 selects the woman title and images and 1 the man ones; any other value leaves the
        // title and the four images as the layout defines them.
        when (mSex) {
            0 -> {
                mBinding.tvTitle.text = AppUtils.getString(R.string.dialog_upload_avatar_title_woman)

                mBinding.ivRight.setImageResource(R.mipmap.lljytcbl_base_upload_avatar_woman_yes_ic)
                mBinding.ivError1.setImageResource(R.mipmap.lljytcbl_base_upload_avatar_woman_no1_ic)
                mBinding.ivError3.setImageResource(R.mipmap.lljytcbl_base_upload_avatar_woman_no3_ic)
                mBinding.ivError4.setImageResource(R.mipmap.lljytcbl_base_upload_avatar_woman_no4_ic)
            }

            1 -> {
                mBinding.tvTitle.text = AppUtils.getString(R.string.dialog_upload_avatar_title)

                mBinding.ivRight.setImageResource(R.mipmap.lljytcbl_base_upload_avatar_man_yes_ic)
                mBinding.ivError1.setImageResource(R.mipmap.lljytcbl_base_upload_avatar_man_no1_ic)
                mBinding.ivError3.setImageResource(R.mipmap.lljytcbl_base_upload_avatar_man_no3_ic)
                mBinding.ivError4.setImageResource(R.mipmap.lljytcbl_base_upload_avatar_man_no4_ic)
            }
        }


    }

    private fun observeLiveDataChange() {


    }

    override fun lazyLoad() {
    }

    companion object {
        private const val TAG = "上传头像提示弹窗_"

        fun newInstance(
            source: String = "",
            sex: Int = CacheData.mSex,
            ci: CallbackInt? = null
        ): BelvetiaUploadAvatarTipDialogDialog {
            val dialog = BelvetiaUploadAvatarTipDialogDialog().apply {
                arguments = Bundle().apply {
                    putString("intent_open_source", source)
                    putInt("intent_user_sex", sex)
                }

                mCallBackInt = ci


                // Anchored at the bottom, configured as not cancelable but set to cancel on an
                // outside touch.
                setConfig(ConfigStyle.BOTTOM.apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(true)
                })
            }
            return dialog
        }
    }
}
