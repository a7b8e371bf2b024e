/*
 * Shows a bottom sheet that either opens or closes the room's heart-value counter, and in close
 * mode can also clear everyone's values. newInstance stores source, mode flag and room id in the
 * arguments bundle and keeps the result callback on the instance. initArgs restores the fields,
 * and registerViewClick then picks which buttons are shown and wired from the mode flag. Open and
 * close both report through the callback and then dismiss. Clearing first shows a confirmation
 * dialog, and its result decides whether requestEmptyCounter is called on the view model with this
 * room and the current user.
 */
package belvetia.ffbebece.adcffbeb.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomDialogChatRoomCloseCounterBinding
import talnobex.belvetia.chatroom.room.viewmodel.BelvetiaChatRoomEmptyCounterViewModel

/**
 * 聊天室内  操作数值计算器 开启/关闭
 */
class BelvetiaChatRoomOperateCounterDialog: BelvetiaBaseDialogFragment() {

    companion object {
        /**
         * @param source 来源
         * @param optType 操作类型 false 代表开启计算器 true 代表关闭计算器
         * @param roomId 房间id
         */
        fun newInstance(source: String,optType:Boolean,roomId:Long,
                        callback: ((isConfirm:Boolean) -> Unit)?)
        = BelvetiaChatRoomOperateCounterDialog().apply {
            arguments = Bundle().apply {
                putString("intent_open_source", source)
                // The mode flag is stored under the literal key "true", and initArgs reads that
                // same key, so both places must change together.
                putBoolean("true", optType)
                putLong("intent_room_id", roomId)
            }
            // The callback is held only on this instance, not in the bundle, so it is set here and
            // never restored by initArgs.
            mDialogOptCallback = callback
            config = ConfigStyle.BOTTOM.apply {
                this.cancelable = true
                this.canceledOnTouchOutside = true
            }

        }
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    private lateinit var mBinding: LljytcblChatroomDialogChatRoomCloseCounterBinding
    private var mSource: String = ""
    /**
     * The default is true (close mode), so without arguments the close and clear buttons are the
     * ones shown.
     */
    private var mOptType: Boolean = true
    private var mRoomId: Long = 0

    private val emptyCounterViewModel by viewModels<BelvetiaChatRoomEmptyCounterViewModel>()

    //计算器操作回调 参数isConfirm 是否确定
    private var mDialogOptCallback: ((isConfirm:Boolean) -> Unit)? = null

    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomDialogChatRoomCloseCounterBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // initArgs runs first because registerViewClick branches on mOptType.
        initArgs()
        registerViewClick()
    }

    override fun initData() {
        observeLiveDataChange()
    }

    override fun lazyLoad() {
    }

    private fun initArgs() {
        arguments?.let {
            mSource = it.getString("intent_open_source", mSource)
            mOptType = it.getBoolean("true", mOptType)
            mRoomId = it.getLong("intent_room_id",mRoomId)
        }
    }

    private fun registerViewClick() {
        // When mOptType is false (open mode), only the open button stays, and it reports true. In
        // close mode the close button reports false.
        if (!mOptType){
            //去开启 隐藏
            mBinding.btnClose.visibility = View.GONE
            mBinding.btnEmpty.visibility = View.GONE

            mBinding.btnOpen.setOnClickListener {
                closeDialog(true)
            }
        }else {
            //去关闭计算器 隐藏
            mBinding.btnOpen.visibility = View.GONE

            //关闭
            mBinding.btnClose.setOnClickListener {
                closeDialog(false)
            }
            //清空
            mBinding.btnEmpty.setOnClickListener {
                // The confirmation is shown on the parent fragment manager, beside this sheet
                // rather than inside it.
                showEmptyHeartDialog(this.parentFragmentManager)
            }

        }

        //关闭当前弹窗
        mBinding.titleBar.setOnBackClickListener {
            dismiss()
        }
    }

    /**
     * 关闭弹窗
     */
    private fun closeDialog(isConfirm:Boolean){
        // The callback fires before dismiss, and a null callback is skipped, so the dialog still
        // closes.
        mDialogOptCallback?.invoke(isConfirm)
        dismiss()
    }

    /**
     * 显示清空所有人心动值 二次提示弹窗
     */
    private fun showEmptyHeartDialog(fm: FragmentManager) {
        BelvetiaCommonTipsDialog.newInstance(
            config = CommonTipsDialogConfig(
                title = "是否清空所有人的心动值",
                content = "确定后将清空心动值",
                confirmBtnText = "确定",
                cancelBtnText = "再想想",
                cancelable = true,
                canceledOnTouchOutside = true,
            ),
            source = "清空所有人心动值"
        ) { isConfirm ->
            if (!isConfirm){
                //请求清空计算器心动值
                emptyCounterViewModel.requestEmptyCounter(mRoomId,BelvetiaAppAccountHelper.getUserId(), null)
            }
        }.show(fm,"EmptyCounterTipDialog")
    }


    private fun observeLiveDataChange() {
    }
}
