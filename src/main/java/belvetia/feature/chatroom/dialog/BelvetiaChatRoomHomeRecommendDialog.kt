/*
 * Shows a full-screen card recommending one chat room, from which the user can enter the room or
 * close the card. newInstance stores the room info directly on the fragment and raises the shared
 * Constants.isShowCreateChatRoomDialog flag. initView then reads the arguments, wires the close
 * and enter buttons, and fills the card from that info. Entering launches the chat room activity
 * for the room's id and dismisses the dialog. onDestroyView drops the room info and clears the
 * shared flag.
 */
package belvetia.feature.chatroom.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.module.room.bean.BelvetiaChatRoomRecommendBean
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter

import belvetia.feature.chatroom.R

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomDialogRecomendBinding as ChatroomDialogRecomendBinding

/**
 * @description     语聊列表推荐弹窗
 */
class BelvetiaChatRoomHomeRecommendDialog : BelvetiaBaseDialogFragment() {

    private lateinit var mBinding: ChatroomDialogRecomendBinding
    private var mSource: String? = null
    /**
     * Set only by newInstance; when null, loadContent fills nothing and the enter button falls
     * back to room id 0.
     */
    private var mDataInfo: BelvetiaChatRoomRecommendBean.ChatRoomRecInfoOfIndex? = null
    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreateContentView(): Any {
        mBinding = ChatroomDialogRecomendBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun lazyLoad() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerClickListener()
        // The argument is never read; all content comes from mDataInfo.
        loadContent("")
    }

    /**
     * 初始化参数
     */
    private fun initArgs() {
        arguments?.let {
            mSource = it.getString("source", mSource)
        }
    }

    override fun initData() {
    }

    private fun loadContent(content: String) {
        // Every view update sits inside this block, so null room info leaves the layout's default
        // content.
        mDataInfo?.let {
            BelvetiaImageLoaderUtils.loadRoundIcon(
                mBinding.ivChatRoomRecommendRoomIcon, it.roomCover,
                BelvetiaArmsUtils.dp2px(12f)
            )
            GlideUtilNew.loadCircleIcon(mBinding.tvChatRoomRecommendUserIcon, it.ownerHeadImg)
            mBinding.tvChatRoomRecommendUserName.text = it.roomName
            val labelMainDesc = it.labelMainDesc
            mBinding.tvChatRoomRecommendOnlineDesc.text = labelMainDesc
            // The small bubble background is used only for a non-blank label shorter than 7
            // characters. For example, a 4-character label gets it, while a 7-character or blank
            // label keeps the layout's default.
            if (null != labelMainDesc && labelMainDesc.isNotBlank()) {
                if (labelMainDesc.length < 7) {
                    mBinding.llChatRoomRecommendMsgParent.setBackgroundResource(
                        R.mipmap.chatroom_recommend_dialog_msg_icon_small
                    )
                }
            }
            val labelMainIcon = it.labelMainIcon
            // The online icon loads only for a non-null, non-blank value; otherwise the image view
            // stays as inflated.
            labelMainIcon?.let { icon ->
                if (icon.isNotBlank()) {
                    BelvetiaImageLoaderUtils.loadIcon(mBinding.ivChatRoomRecommendOnlineIcon, icon)
                }
            }
            // Any ownerSex other than 0 takes the second color.
            if (it.ownerSex == 0) {//女
                mBinding.flChatRoomRecommendUserSex.delegate.backgroundColor = Color.parseColor("#FFFF5291")
            } else {//男
                mBinding.flChatRoomRecommendUserSex.delegate.backgroundColor = Color.parseColor("#FF4AA5FF")
            }
            // A fixed prompt that does not depend on the room info.
            mBinding.tvChatRoomRecommendRoomName.text = "进来看看有惊喜哟"
        }
    }

    /**
     * 注册点击监听
     */
    private fun registerClickListener() {
        mBinding.tvChatRoomRecommendClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        mBinding.tvChatRoomRecommendInviteButton.click {
            // Passes the room id (0 when info is missing), the fixed value 15 and a source label,
            // then dismisses right after the launch call.
            ChatRoomPinsRouter.launchChatRoomActivity(
                requireActivity(),
                mDataInfo?.roomId ?: 0L, 15, "语聊房列表推荐弹窗"
            )
            dismissAllowingStateLoss()
        }
    }

    /**
     * Clearing the flag here pairs with raising it in newInstance, so it stays true from creation
     * until this dialog's view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mDataInfo = null
        Constants.isShowCreateChatRoomDialog = false
    }

    companion object {
        fun newInstance(
            index: BelvetiaChatRoomRecommendBean.ChatRoomRecInfoOfIndex?,
            source: String
        ): BelvetiaChatRoomHomeRecommendDialog =
            BelvetiaChatRoomHomeRecommendDialog().apply {
                arguments = Bundle().apply {
                    putString("source", source)
                }
                mDataInfo = index
                // Raised at creation, before the dialog is shown; only onDestroyView lowers it.
                Constants.isShowCreateChatRoomDialog = true
                setConfig(ConfigStyle.CENTER.apply {
                    this.dimAmount = 0.5f
                    this.isCancelable = false
                    this.isCanceledOnTouchOutside = false
                })
            }
    }
}
