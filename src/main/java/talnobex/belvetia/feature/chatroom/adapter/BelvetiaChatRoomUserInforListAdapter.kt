/*
 * Binds rows of chat room users, with one adapter-wide display mode chosen by userInfoDialogType.
 * Every row gets the name, avatar and a level badge, plus a role icon where altLabel takes
 * precedence over roomRole. Then mode 1, 2, 3 or 4 applies its own visibility and text rules for
 * the visit time, contribution and operate button. Button taps are forwarded to two optional
 * callbacks with the bound item and its adapter position.
 */
package talnobex.belvetia.feature.chatroom.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.feature.chatroom.R
import belvetia.feature.chatroom.bean.BelvetiaChatRoomUserInfoBean

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatRoomUserInforListBinding

/**
 * Both constructor values are fixed for the adapter's lifetime, so every row uses the same mode,
 * and isRoomOwner gates the manager-mode buttons.
 */
class BelvetiaChatRoomUserInforListAdapter constructor(
    private val userInfoDialogType: Int,
    private val isRoomOwner: Boolean
) : BelvetiaBaseViewBindingAdapter<
        ChatroomItemChatRoomUserInforListBinding,
        BelvetiaChatRoomUserInfoBean>(ChatroomItemChatRoomUserInforListBinding::inflate) {

    private var mSource: String = ""
    /**
     * Invoked by taps on btnOperate and btnModifyVest respectively; while a callback is null, taps
     * on its button do nothing.
     */
    var onItemOperateUserClickLister: ((BelvetiaChatRoomUserInfoBean, Int) -> Unit)? = null
    var onModifyVestClickLister: ((BelvetiaChatRoomUserInfoBean, Int) -> Unit)? = null

    override fun convertItem(
        viewBinding: ChatroomItemChatRoomUserInforListBinding,
        holder: RecyclerView.ViewHolder,
        itemData: BelvetiaChatRoomUserInfoBean
    ) {
        // 基础数据显示
        bindBasicData(viewBinding, itemData)
        handleRoleIndicators(viewBinding, itemData)
        // Values other than 1 to 4 match no branch, so such rows get only basic data, role icons
        // and click listeners.
        when (userInfoDialogType) {
            1 -> setupAccessLogView(viewBinding, itemData)
            3 -> setupManagerLogView(viewBinding, itemData)
            2 -> setupBanLogView(viewBinding)
            4 -> setupOnlineLogView(viewBinding, itemData)
        }
        // The position is read once at bind time and passed unchanged to the callbacks.
        setupOperateButtons(viewBinding, itemData, holder.absoluteAdapterPosition)
    }

    /**
     * 绑定基础数据（头像、昵称、等级）
     */
    private fun bindBasicData(
        viewBinding: ChatroomItemChatRoomUserInforListBinding,
        item: BelvetiaChatRoomUserInfoBean
    ) {
        viewBinding.tvName.text = item.userName

        BelvetiaImageLoaderUtils.loadAvatarCircle(
            viewBinding.ivAvatar, item.userHeadImg, item.sex
        )

        // 财富等级/魅力等级
        if (item.wealthLevel >= item.charmLevel) {
            // The level icon and number are looked up by id inside the cosUserGrade layout on
            // every bind. Ties go to wealth: wealth 5 and charm 5 show the wealth badge with "5",
            // while wealth 3 and charm 7 show the charm badge with "7".
            val ivLevelIcon =
                viewBinding.cosUserGrade.findViewById<ImageView>(R.id.ivLevelIcon)
            BelvetiaImageLoaderUtils.loadRoundIcon(
                ivLevelIcon, BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(item.wealthLevel),
                placeholder = R.mipmap.mine_grade_default_bg
            )
            viewBinding.cosUserGrade.findViewById<TextView>(R.id.tvLevelNum).text =
                item.wealthLevel.toString()
        } else {
            val ivLevelIcon =
                viewBinding.cosUserGrade.findViewById<ImageView>(R.id.ivLevelIcon)
            BelvetiaImageLoaderUtils.loadRoundIcon(
                ivLevelIcon, BelvetiaChatResourceLoader.getChatRoomCharmLevelBg(item.charmLevel),
                placeholder = R.mipmap.mine_grade_default_bg
            )
            viewBinding.cosUserGrade.findViewById<TextView>(R.id.tvLevelNum).text =
                item.charmLevel.toString()
        }
    }

    private fun handleRoleIndicators(
        viewBinding: ChatroomItemChatRoomUserInforListBinding,
        item: BelvetiaChatRoomUserInfoBean
    ) {
        // A non-empty altLabel is loaded as the role icon, both owner and manager icons are
        // hidden, and the method returns early, so roomRole is not consulted for that row.
        if (item.altLabel.isNoEmpty()) {
            viewBinding.ivRoomRole.visibility = View.VISIBLE
            viewBinding.ivIsMannager.visibility = View.GONE
            viewBinding.ivIsRoomOwner.visibility = View.GONE
            BelvetiaImageLoaderUtils.loadIconNoBg(viewBinding.ivRoomRole, item.altLabel!!)
            return
        } else {
            viewBinding.ivRoomRole.visibility = View.GONE
        }
        // Role 10 shows only the manager icon, role 20 shows only the owner icon, and any other
        // value hides both.
        when (item.roomRole) {
            10 -> {
                viewBinding.ivIsRoomOwner.visibility = View.GONE
                viewBinding.ivIsMannager.visibility = View.VISIBLE
            }

            20 -> {
                viewBinding.ivIsRoomOwner.visibility = View.VISIBLE
                viewBinding.ivIsMannager.visibility = View.GONE
            }

            else -> {
                viewBinding.ivIsRoomOwner.visibility = View.GONE
                viewBinding.ivIsMannager.visibility = View.GONE
            }
        }

    }

    // 设置不同类型下的 UI：访客、管理员、封禁、在线
    private fun setupAccessLogView(
        viewBinding: ChatroomItemChatRoomUserInforListBinding,
        item: BelvetiaChatRoomUserInfoBean
    ) {

        // Access mode shows the last-visit description and hides the operate button and both
        // contribution views.
        viewBinding.btnOperate.visibility = View.GONE
        viewBinding.tvContributeNumber.visibility = View.GONE
        viewBinding.tvContribute.visibility = View.GONE
        viewBinding.tvVisitTime.text = item.lastVisitDesc
    }

    private fun setupManagerLogView(
        viewBinding: ChatroomItemChatRoomUserInforListBinding,
        item: BelvetiaChatRoomUserInfoBean
    ) {
        viewBinding.tvVisitTime.visibility = View.GONE
        viewBinding.tvContribute.visibility = View.GONE
        // The button and the modify-vest button appear only when the viewer owns the room and the
        // listed user is not role 20, so no manager actions are offered on the owner's own row.
        viewBinding.btnOperate.text = "取消管理"
        if (isRoomOwner && item.roomRole != 20) {
            viewBinding.btnOperate.visibility = View.VISIBLE
            viewBinding.btnModifyVest.visibility = View.VISIBLE
        } else {
            viewBinding.btnOperate.visibility = View.GONE
            viewBinding.btnModifyVest.visibility = View.GONE
        }
    }

    /**
     * Ban mode changes only the button text and leaves its visibility as the layout or an earlier
     * bind left it.
     */
    private fun setupBanLogView(viewBinding: ChatroomItemChatRoomUserInforListBinding) {
        viewBinding.tvContribute.visibility = View.GONE
        viewBinding.tvVisitTime.visibility = View.GONE
        viewBinding.btnOperate.text = "取消禁言"
    }

    private fun setupOnlineLogView(
        viewBinding: ChatroomItemChatRoomUserInforListBinding,
        item: BelvetiaChatRoomUserInfoBean
    ) {
        viewBinding.tvVisitTime.visibility = View.GONE
        viewBinding.btnOperate.visibility = View.GONE
        // Online mode shows the user's contribution as its plain integer text, for example 250
        // becomes "250".
        viewBinding.tvContributeNumber.text = item.contribute.toString()
    }

    // --------------------------
    // 操作按钮点击事件处理
    // --------------------------
    private fun setupOperateButtons(
        viewBinding: ChatroomItemChatRoomUserInforListBinding,
        item: BelvetiaChatRoomUserInfoBean,
        position: Int
    ) {
        // Listeners are replaced on every bind, so a recycled row reports the item and position of
        // its current binding, not an earlier one.
        viewBinding.btnOperate.setOnClickListener {
            onItemOperateUserClickLister?.invoke(item, position)
        }

        viewBinding.btnModifyVest.setOnClickListener {
            onModifyVestClickLister?.invoke(item, position)
        }
    }

}
