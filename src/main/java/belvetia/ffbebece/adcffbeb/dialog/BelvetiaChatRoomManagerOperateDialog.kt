/*
 * Hosts the room-manager list inside a bottom dialog and lets the title bar's menu icon open the
 * room-level rules page in a half-height web dialog. newInstance packs the source, room id and
 * owner flag into the argument Bundle, and initView reads them back before it places the list
 * fragment. Because the list fragment is built lazily from those fields, it sees the real room id
 * and owner flag. The rules URL is asked of that fragment each time the icon is tapped, not cached
 * here.
 */
package belvetia.ffbebece.adcffbeb.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.bfbcdeba.deaabaab.web.BelvetiaCommonWebHalfDialog
import belvetia.feature.chatroom.fragment.BelvetiaChatRoomUserInfoListFragment

import talnobex.belvetia.chatroom.feature.databinding.ChatroomDialogChatRoomMannagerOperateBinding as LljytcblChatroomDialogChatRoomMannagerOperateBinding

/**
 * 房间管理员，包含查看等级规则
 */
class BelvetiaChatRoomManagerOperateDialog : BelvetiaBaseDialogFragment() {

    private var mSource = ""
    /**
     * Stays 0 when the Bundle has no "intent_room_id" entry, and the list fragment is then built
     * with 0.
     */
    private var mRoomId: Long = 0

    private var isRoomOwner = false

    /**
     * Built on first access with the "房间管理员" title, 3, and the current mRoomId and isRoomOwner;
     * initArgs must run before that first access, and initView calls it before setContentFragment
     * touches this property.
     */
    private val userFragment: BelvetiaChatRoomUserInfoListFragment by lazy {
        BelvetiaChatRoomUserInfoListFragment.newInstance("房间管理员",3, mRoomId, isRoomOwner)
    }

    private lateinit var mBinding: LljytcblChatroomDialogChatRoomMannagerOperateBinding

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomDialogChatRoomMannagerOperateBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerViewClick()
        setContentFragment()
    }

    override fun initData() {
        observeLiveDataChange()
    }

    override fun lazyLoad() {
    }

    private fun observeLiveDataChange() {

    }

    /**
     * Each key missing from the Bundle leaves its field at the default: empty source, room id 0,
     * not owner.
     */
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

        mBinding.titleBar.setOnMenuIconClickListener {
            // No dialog opens when the list fragment reports a blank rules URL.
            if (userFragment.getRuleWebUrl().isNotBlank()) {
                BelvetiaCommonWebHalfDialog.newInstance(userFragment.getRuleWebUrl(), "房间等级")
                    .apply {
                        show(this@BelvetiaChatRoomManagerOperateDialog.childFragmentManager, BelvetiaCommonWebHalfDialog::class.simpleName)
                    }
            }
        }
    }

    private fun setContentFragment() {
        val transaction = childFragmentManager.beginTransaction()
        // replace leaves only this one list fragment in the container, even if something was
        // already placed there.
        transaction.replace(mBinding.UserListFragmentContainer.id,userFragment, "管理员列表").commit()
    }

    companion object{
        fun newInstance(source: String, roomId :Long, isRoomOwner: Boolean):BelvetiaChatRoomManagerOperateDialog{
            val fragment = BelvetiaChatRoomManagerOperateDialog()
            val bundle = Bundle()
            bundle.putString("intent_open_source",source)
            bundle.putLong("intent_room_id",roomId)
            bundle.putBoolean("room_user_owner",isRoomOwner)
            fragment.arguments = bundle
            fragment.setConfig(ConfigStyle.BOTTOM.apply {
                setCancelable(true)  // 返回键
                setCanceledOnTouchOutside(true) // 阴影外点击
                setDimAmount(0.0f)  // 阴影透明
            })
            return fragment
        }
    }

}
