/*
 * Shows a full-width bottom sheet that embeds the user list fragment in its visitor-log form for
 * one room. newInstance stores the source, room id and owner flag in the arguments and sets a
 * cancellable, undimmed bottom style. initView reads them back, wires the back action to dismiss,
 * and then places the list fragment in the container.
 */
package belvetia.ffbebece.adcffbeb.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.feature.chatroom.fragment.BelvetiaChatRoomUserInfoListFragment
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomDialogChatRoomUserInforBinding

/**
 * 访客记录dialog
 */
internal class BelvetiaChatRoomUserAccessLogDialog : BelvetiaBaseDialogFragment() {

    companion object {
        fun newInstance(
            source: String,
            mRoomId: Long,
            isRoomOwner: Boolean,
        ): BelvetiaChatRoomUserAccessLogDialog =
            BelvetiaChatRoomUserAccessLogDialog().apply {
                arguments = Bundle().apply {
                    putString("intent_open_source", source)
                    // The parameter named mRoomId is the caller's room id; it is not this class's
                    // field.
                    putLong("intent_room_id", mRoomId)
                    putBoolean("room_user_owner", isRoomOwner)
                }
                config = ConfigStyle.BOTTOM.apply {
                    cancelable = true
                    canceledOnTouchOutside = true
                    dimAmount = 0f
                }
            }
    }


    private lateinit var mBinding: LljytcblChatroomDialogChatRoomUserInforBinding

    /**
     * These defaults, an empty source, room id 0 and not owner, remain when arguments or keys are
     * missing.
     */
    private var mSource: String = ""

    private var mRoomId: Long = 0
    private var isRoomOwner = false

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomDialogChatRoomUserInforBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerViewClick()
        // Runs after initArgs, so the list fragment is built with the restored room id and owner
        // flag rather than 0 and false.
        setContentFragment()
    }

    override fun initData() {
        observeLiveDataChange()
    }

    private fun initArgs() {
        arguments?.run {
            mSource = getString("intent_open_source", mSource)
            mRoomId = getLong("intent_room_id", mRoomId)
            isRoomOwner = getBoolean("room_user_owner", isRoomOwner)
        }

    }

    private fun registerViewClick() {
        mBinding.titleBar.setOnBackClickListener {
            dismiss()
        }
    }


    override fun lazyLoad() {

    }

    private fun setContentFragment() {
        // replace keeps a single list in the container. The visitor-log title and the literal 1
        // are passed to the list fragment, where the mute dialog passes 2.
        childFragmentManager.beginTransaction().replace(
            mBinding.UserListFragmentContainer.id,
            BelvetiaChatRoomUserInfoListFragment.newInstance("访客记录", 1, mRoomId, isRoomOwner)
        ).commit()
    }


    private fun observeLiveDataChange() {


    }
}
