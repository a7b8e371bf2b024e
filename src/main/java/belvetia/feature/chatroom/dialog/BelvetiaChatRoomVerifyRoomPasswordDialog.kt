/*
 * Shows a centered, cancelable dialog that asks for a room password in a code-entry field and
 * checks it through the pins view model. newInstance puts the room id in the arguments and keeps
 * the callback on the instance. initView reads the id back and wires up the input field and the
 * close button, while initData subscribes to the view model's results. Once the code is fully
 * typed, it is sent with the room id. A true result calls the callback with true and closes the
 * dialog, and error messages are shown as toasts.
 */
package belvetia.feature.chatroom.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.common.ui.widget.VerifyCodeEditText
import belvetia.cefbcbde.aaaedbed.databinding.LljytcblChatroomDialogVerifyRoomPasswordBinding as ChatroomDialogVerifyRoomPasswordBinding
import belvetia.feature.chatroom.viewmodel.BelvetiaChatRoomPinsViewModel
import talnobex.com.zysj.mjy.utils.ToastUtil
import kotlinx.coroutines.delay

class BelvetiaChatRoomVerifyRoomPasswordDialog : BelvetiaBaseDialogFragment() {

    companion object {
        /**
         * The callback is optional, and this dialog only ever calls it with true.
         */
        fun newInstance(roomId: Long, callBack: ((Boolean) -> Unit)? = null) =
            BelvetiaChatRoomVerifyRoomPasswordDialog().apply {
                arguments = Bundle().apply {
                    // initArgs reads this back under the same key; if the key is missing, the room
                    // id stays 0.
                    putLong("intent_room_id", roomId)
                }
                this.mVerifyRoomPasswordResultCallBack = callBack
                setConfig(ConfigStyle.CENTER.apply {
                    isCancelable = true
                    setCanceledOnTouchOutside(true)
                })
            }
    }

    private val mViewModel by viewModels<BelvetiaChatRoomPinsViewModel>()
    private lateinit var mBinding: ChatroomDialogVerifyRoomPasswordBinding

    private var mRoomId: Long = 0L

    private var mVerifyRoomPasswordResultCallBack: ((Boolean) -> Unit)? = null

    override fun onCreateContentView(): Any {
        mBinding = ChatroomDialogVerifyRoomPasswordBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initVerifyCode()
        registerViewClick()
    }

    override fun initData() {
        observeLiveDataChange()
    }

    override fun lazyLoad() {
        // Short delay before focusing the code input once resumed
        lifecycleScope.launchWhenResumed {
            delay(50)
            mBinding.verifyCode.requestFocus()
        }
    }

    private fun initArgs() {
        arguments?.let {
            mRoomId = it.getLong("intent_room_id", mRoomId)
        }
    }

    private fun initVerifyCode() {
        mBinding.verifyCode.setOnVerifyCodeChangedListener(object :
            VerifyCodeEditText.OnVerifyCodeChangedListener {
            // This runs only when the field reports a complete code; partial input does nothing
            // because onVerCodeChanged is empty.
            override fun onInputCompleted(text: CharSequence) {
                verifyRoomPsw(text)
            }

            override fun onVerCodeChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
    }

    private fun registerViewClick() {
        mBinding.apply {
            ivClose.setOnClickListener {
                dismiss()
            }
        }
    }

    private fun observeLiveDataChange() {
        // Each emission is a pair, and its second element is the message shown in the toast.
        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) {
            ToastUtil.showToast(it.second)
        }

        mViewModel.mLiveData4VerifyRoomPasswordResult.observe(this) {
            // A false result leaves the dialog open and does not call the callback.
            if (it) {
                mVerifyRoomPasswordResultCallBack?.invoke(true)
                dismiss()
            }
        }
    }

    private fun verifyRoomPsw(verifyCode: CharSequence) {
        // The code is sent as a plain string along with the id read in initArgs.
        mViewModel.verifyRoomPassword(mRoomId, verifyCode.toString())
    }
}
