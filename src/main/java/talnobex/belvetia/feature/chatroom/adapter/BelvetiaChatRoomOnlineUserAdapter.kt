/*
 * Binds each row of a chat room online-user list: it loads a circular avatar from the user's head
 * image and sex, then fills one shared label view in one of two modes chosen at construction. When
 * showUserRule is true, the label shows a role badge, and an image icon from altLabel takes
 * precedence over it. Otherwise the label shows the user's contribution, tinted by list position.
 * Colors and radii are resolved lazily on first use and then reused for every row.
 */
package talnobex.belvetia.feature.chatroom.adapter

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean
import belvetia.feature.chatroom.utils.BelvetiaChatRoomUtils
import belvetia.feature.chatroom.R

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chatroom.app.databinding.PluginChatroomItemChatRoomOnlineUserBinding as ChatroomItemChatRoomOnlineUserBinding

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

class BelvetiaChatRoomOnlineUserAdapter(
    private val showUserRule: Boolean,
) : BelvetiaBaseViewBindingAdapter<ChatroomItemChatRoomOnlineUserBinding, BelvetiaChatRoomMicUserInfoBean>({ inflater, parent, attachToParent ->
    ChatroomItemChatRoomOnlineUserBinding.inflate(inflater, parent, attachToParent)
}) {

    private val ownerRuleColor by lazy {
        BelvetiaArmsUtils.getColor(R.color.chatroom_user_role_owner_color)
    }
    private val manageRuleColor by lazy {
        BelvetiaArmsUtils.getColor(R.color.chatroom_user_role_manage_color)
    }
    // Corner radius in pixels for role badges, converted from 2dp; counter mode uses the larger
    // 10dp radius instead.
    private val userRuleRadius by lazy {
        BelvetiaArmsUtils.dp2px(2f)
    }

    private val rankedFirstColor by lazy {
        BelvetiaArmsUtils.getColor(R.color.chatroom_ranked_first_color)
    }

    private val rankedSecondColor by lazy {
        BelvetiaArmsUtils.getColor(R.color.chatroom_ranked_second_color)
    }

    private val rankedThirdColor by lazy {
        BelvetiaArmsUtils.getColor(R.color.chatroom_ranked_third_color)
    }


    private val userCounterRadius by lazy {
        BelvetiaArmsUtils.dp2px(10f)
    }


    override fun convertItem(
        viewBinding: ChatroomItemChatRoomOnlineUserBinding,
        holder: RecyclerView.ViewHolder,
        itemData: BelvetiaChatRoomMicUserInfoBean
    ) {
        BelvetiaImageLoaderUtils.loadAvatarCircle(
            viewBinding.ivUserAvatar,
            itemData.userHeadImg,
            itemData.sex
        )

        if (showUserRule) {
            handleUserRole(viewBinding, itemData)
        } else {
            // The rank color depends on the row's position in the whole adapter, so row 0 always
            // gets the first-place color, whatever the data.
            handleUserCounter(viewBinding, itemData, holder.absoluteAdapterPosition)
        }
    }


    // 处理用户角色显示
    private fun handleUserRole(binding: ChatroomItemChatRoomOnlineUserBinding, itemData: BelvetiaChatRoomMicUserInfoBean) {
        // A non-empty icon label overrides roomRole entirely, so an administrator with an altLabel
        // shows only the icon and no text badge.
        if(itemData.altLabel.isNoEmpty()) {
            binding.tvUserRole.isVisible = false
            binding.ivUserRole.isVisible = true
            BelvetiaImageLoaderUtils.loadIconNoBg(binding.ivUserRole, itemData.altLabel!!)
        }else {
            binding.ivUserRole.isVisible = false
            binding.tvUserRole.delegate.cornerRadius = userRuleRadius
            when(itemData.roomRole) {
                // 管理员
                10 -> {
                    binding.tvUserRole.text = "管理"
                    binding.tvUserRole.delegate.backgroundColor = manageRuleColor
                    binding.tvUserRole.isVisible = true

                }
                // 房主
                20 -> {
                    binding.tvUserRole.text = "房主"
                    binding.tvUserRole.delegate.backgroundColor = ownerRuleColor
                    binding.tvUserRole.isVisible = true
                }
                else -> {
                    // Clearing the text as well as hiding the view keeps a recycled row from
                    // showing the role of the user it held before.
                    binding.tvUserRole.text = ""
                    binding.tvUserRole.isVisible = false
                }
            }
        }



    }

    // 处理用户排行
    private fun handleUserCounter(binding: ChatroomItemChatRoomOnlineUserBinding, itemData: BelvetiaChatRoomMicUserInfoBean, position: Int) {
        binding.tvUserRole.delegate.cornerRadius = userCounterRadius
        // Only positions 0 and 1 get their own colors; any later row, for example position 5,
        // shares the third-place color.
        when(position) {
            0 ->  binding.tvUserRole.delegate.backgroundColor = rankedFirstColor

            1 ->  binding.tvUserRole.delegate.backgroundColor = rankedSecondColor

            else ->  binding.tvUserRole.delegate.backgroundColor = rankedThirdColor
        }
        // The text is always set, but the label becomes visible only for a positive contribution,
        // so a user with contribute 0 shows no counter.
        binding.tvUserRole.text = BelvetiaChatRoomUtils.formatNumber(itemData.contribute)
        binding.tvUserRole.isVisible = itemData.contribute > 0
    }

}
