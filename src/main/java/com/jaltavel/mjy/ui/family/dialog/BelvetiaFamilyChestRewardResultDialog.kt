/*
 * Shows a centered dialog that lists family active chest rewards and can be closed by tapping
 * outside it. newInstance packs the reward list and a source string into the fragment arguments
 * and sets the dialog config. initView then reads those arguments, fills the title, text and
 * reward list, and makes both buttons dismiss the dialog; it relies on onCreateContentView having
 * set mBinding first.
 */
package com.jaltavel.mjy.ui.family.dialog

import android.os.Bundle
import android.view.View

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.FamilyActiveChestRewardItemInfo

import talnobex.com.zysj.mjy.databinding.FamilyChestRewardPreviewDialogBinding
import talnobex.com.zysj.mjy.ui.family.adapter.BelvetiaFamilyActiveChestRewardAdapter

class BelvetiaFamilyChestRewardResultDialog : BelvetiaBaseDialogFragment() {
    /**
     * Assigned only in onCreateContentView; as a lateinit field, reading it before that throws.
     */
    private lateinit var mBinding: FamilyChestRewardPreviewDialogBinding

    private var mRewardList: ArrayList<FamilyActiveChestRewardItemInfo>? = null
    /**
     * Stays an empty string unless the arguments carry a source value.
     */
    private var mSource = ""

    companion object {
        private const val KEY_DIALOG_INFO = "dialog_info"
        private const val KEY_OPEN_SOURCE = "open_source"

        /**
         * 提供参数构造器
         */
        fun newInstance(rewardList: ArrayList<FamilyActiveChestRewardItemInfo>,source: String
        ): BelvetiaFamilyChestRewardResultDialog {
            val dialog = BelvetiaFamilyChestRewardResultDialog()
            val argument = Bundle()
            argument.putParcelableArrayList(KEY_DIALOG_INFO, rewardList)
            argument.putString(KEY_OPEN_SOURCE,source)
            dialog.arguments = argument
            val configStyle = ConfigStyle.CENTER
            // Lets the back press close the dialog, and the next line does the same for taps
            // outside it.
            configStyle.isCancelable = true
            configStyle.isCanceledOnTouchOutside = true
            dialog.config = configStyle
            return dialog
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Arguments must be read first, because initRewardInfo builds the list from mRewardList.
        initArgs()
        initRewardInfo()
        initClick()
    }

    override fun onCreateContentView(): Any {
        mBinding = FamilyChestRewardPreviewDialogBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initData() {

    }

    override fun lazyLoad() {
    }
    private fun initArgs() {
        arguments?.let {
            mRewardList = it.getParcelableArrayList<FamilyActiveChestRewardItemInfo>(
                KEY_DIALOG_INFO
            )
            // Passing mSource as the default keeps the empty string when the key is absent.
            mSource = it.getString(KEY_OPEN_SOURCE, mSource)
        }
    }

    private fun initClick() {
        mBinding.let {
            it.ivClose.setOnClickListener {
                dismiss()
            }
            it.btnKnow.setOnClickListener {
                dismiss()
            }
        }
    }

    private fun initRewardInfo(){
        // A missing reward list becomes an empty one, so the adapter simply shows no items.
        val data = if (mRewardList == null) {
            ArrayList<FamilyActiveChestRewardItemInfo>()
        } else {
            mRewardList
        }
        mBinding.tvTitle.text = "家族活跃宝箱"
        mBinding.tvContent.text = "恭喜你！获得家族活跃宝箱奖励。"
        mBinding.rvActiveChest.adapter = BelvetiaFamilyActiveChestRewardAdapter(data?:ArrayList<FamilyActiveChestRewardItemInfo>())
    }
}
