/*
 * Shows a full-width explanation view whose only interaction is the back icon, which dismisses it;
 * view setup reads the "intent_open_source" argument into mSource, and the data and lazy-load
 * hooks do nothing.
 */
package belvetia.ffbebece.adcffbeb.dialog

import android.os.Bundle
import android.view.View
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import talnobex.belvetia.chatroom.feature.databinding.ChatroomDialogChatRoomExplainBinding as LljytcblChatroomDialogChatRoomExplainBinding

/**
 * 房间解释、或各个玩法说明
 * */
class BelvetiaChatRoomConnectMicExplainDialog :
    BelvetiaBaseDialogFragment() {

    companion object {

    }


    private lateinit var mBinding: LljytcblChatroomDialogChatRoomExplainBinding
    /**
     * Keeps its empty default when the dialog has no arguments or the Bundle lacks the
     * "intent_open_source" key.
     */
    private var mSource = ""


    // -1: full width
    override fun getDialogWidth(): Int = -1

    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomDialogChatRoomExplainBinding.inflate(layoutInflater)
        return mBinding.root
    }


    override fun initData() {
        observeLiveDataChange()
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerViewClick()
    }

    private fun initArgs() {
        arguments?.let { bundle ->
            mSource = bundle.getString("intent_open_source", mSource)
        }
    }

    private fun registerViewClick() {
        mBinding.ivBack.setOnClickListener {
            dismiss()
        }
    }

    private fun observeLiveDataChange() {

    }

    override fun lazyLoad() {

    }


}
