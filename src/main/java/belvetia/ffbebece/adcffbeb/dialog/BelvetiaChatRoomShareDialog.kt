/*
 * Shows a bottom sheet of share targets for a room. newInstance puts the source and the share
 * source type into the arguments, and initArgs restores them. Each tile click hands these values
 * to a different path. The first two tiles call requestShareInfo on the view model with the
 * literal 1 or 2. The family tile calls sendShareInfo with 3 and the cached family group id, and
 * the last tile launches the share activity through the router.
 */
package belvetia.ffbebece.adcffbeb.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import talnobex.belvetia.bacfbaaa.deefbcca.router.MinePinsRouter
import talnobex.belvetia.bacfbaaa.deefbcca.viewmodel.BelvetiaShareViewModel
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomDialogChatRoomShareBinding

/**
 * 房间内-分享列表弹窗
 */
internal class BelvetiaChatRoomShareDialog : BelvetiaBaseDialogFragment() {

    companion object {
        fun newInstance(source: String, shareSourceType: String): BelvetiaChatRoomShareDialog =
            BelvetiaChatRoomShareDialog().apply {
                arguments = Bundle().apply {
                    putString("intent_open_source", source)
                    putString("intent_room_share_source", shareSourceType)
                }
                config = ConfigStyle.BOTTOM.apply {
                    cancelable = true
                    canceledOnTouchOutside = true
                    dimAmount = 0f
                }
            }
    }

    private lateinit var mBinding: LljytcblChatroomDialogChatRoomShareBinding

    /**
     * Scoped to this fragment through viewModels, so it lives as long as the dialog does.
     */
    private val mViewModel by viewModels<BelvetiaShareViewModel>()

    private var mSource: String = ""

    private var mRoomId: Long = 0

    private var  mShareSourceType: String =""

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomDialogChatRoomShareBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerViewClick()
    }

    override fun initData() {

    }

    private fun initArgs() {
        arguments?.run {
            // Missing keys keep the empty defaults, and those empty values then reach every share
            // call below.
            mSource = getString("intent_open_source", mSource)
            mRoomId = getLong("intent_room_id", mRoomId)
            mShareSourceType = getString("intent_room_share_source", mShareSourceType)
        }

    }

    private fun registerViewClick() {
        mBinding.llshareWeiXin.setOnClickListener {
            mViewModel.requestShareInfo(1,mShareSourceType, mSource)
        }
        mBinding.llshareMoment.setOnClickListener {
            mViewModel.requestShareInfo(2,mShareSourceType, mSource)
        }

        mBinding.llshareFamily.setOnClickListener {
            // CacheData.mFamilyGroupId is read when the tile is clicked, so the value cached at
            // that moment is used; the fourth argument is null.
            mViewModel.sendShareInfo(3,mShareSourceType,
                CacheData.mFamilyGroupId,null,mSource)
        }
        mBinding.llshareRelative.setOnClickListener {
           // This path skips the view model and passes 0 as the first argument, together with the
           // source and the share type.
           MinePinsRouter.launchShareActivity(0, mSource,mShareSourceType)
        }
    }


    override fun lazyLoad() {

    }

}
