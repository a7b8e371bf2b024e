/*
 * Shows a full-width bottom sheet that hosts the room's mute list as an embedded user list
 * fragment. Callers build it through newInstance, which packs source, room id and owner flag into
 * the arguments bundle and sets a bottom, cancellable, undimmed style. initView reads those
 * arguments back into fields, wires the back action to dismiss, and then places the list fragment
 * built from the restored values.
 */
package belvetia.ffbebece.adcffbeb.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.feature.chatroom.fragment.BelvetiaChatRoomUserInfoListFragment

import talnobex.belvetia.chatroom.feature.databinding.ChatroomDialogChatRoomMuteOperateBinding as LljytcblChatroomDialogChatRoomMuteOperateBinding

class BelvetiaChatRoomMuteOperateDialog : BelvetiaBaseDialogFragment() {
    private lateinit var mBinding: LljytcblChatroomDialogChatRoomMuteOperateBinding

    /**
     * These are the defaults kept when arguments are missing or lack a key: an empty source, room
     * id 0 and not owner.
     */
    private var mSource: String = ""
    private var mRoomId: Long = 0
    private var isRoomOwner: Boolean = false

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreateContentView(): Any {
        mBinding =
            LljytcblChatroomDialogChatRoomMuteOperateBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // initArgs must run before setContentFragment, because the embedded list is built from
        // mRoomId and isRoomOwner; in the other order the list would get 0 and false.
        initArgs()
        registerViewClick()
        setContentFragment()
    }

    override fun lazyLoad() {
    }

    override fun initData() {
        observeLiveDataChange()
    }

    private fun observeLiveDataChange() {
    }

    private fun initArgs() {
        arguments?.let {
            // Each getter falls back to the field's current value, so an absent key leaves the
            // default in place instead of a null.
            mSource = it.getString("intent_open_source", mSource)
            mRoomId = it.getLong("intent_room_id", mRoomId)
            isRoomOwner = it.getBoolean("room_user_owner", isRoomOwner)
        }
    }

    private fun registerViewClick() {
        mBinding.titleBar.setOnBackClickListener {
            dismiss()
        }
    }

    private fun setContentFragment() {
        // replace keeps one list fragment in the container; the mute list title and the literal 2
        // go to the list fragment unchanged.
        childFragmentManager.beginTransaction()
            .replace(
                mBinding.UserListFragmentContainer.id,
                BelvetiaChatRoomUserInfoListFragment.newInstance(
                    "禁言列表",
                    2,
                    mRoomId,
                    isRoomOwner
                )
            )
            .commit()
    }

    companion object {
        fun newInstance(
            source: String,
            roomId: Long,
            isRoomOwner: Boolean
        ): BelvetiaChatRoomMuteOperateDialog {
            return BelvetiaChatRoomMuteOperateDialog().apply {
                arguments = Bundle().apply {
                    putString("intent_open_source", source)
                    putLong("intent_room_id", roomId)
                    putBoolean("room_user_owner", isRoomOwner)
                }
                // Back press and outside touch both cancel, and dimAmount 0 leaves the room behind
                // undimmed.
                config = ConfigStyle.BOTTOM.apply {
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                    dimAmount = 0f
                }
            }
        }
    }
}
