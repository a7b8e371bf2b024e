/*
 * Binds rows of the online-user list in a chat room dialog, each with a circular avatar, a seat
 * tag and a role indicator. The item's isSelected flag sets both the avatar border colour and the
 * seat tag background. The role indicator is a remote label image when altLabel is present;
 * otherwise it is a text badge chosen from roomRole. The constructor copies the given list into a
 * mutable list, and a null list is passed to the base adapter as null.
 */
package talnobex.belvetia.module.chatroom.adapter

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean
import belvetia.module.chatroom.R

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.chatroom.app.databinding.ChatroomItemDialogChatRoomOnlineUserBinding

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class BelvetiaChatRoomDialogOnlineUserAdapter(data: List<BelvetiaChatRoomMicUserInfoBean>?) : BelvetiaBaseViewBindingAdapter<ChatroomItemDialogChatRoomOnlineUserBinding, BelvetiaChatRoomMicUserInfoBean>(ChatroomItemDialogChatRoomOnlineUserBinding::inflate,data?.toMutableList()) {

    /**
     * Resolved once, on first bind, with no locking, so it expects to be read from a single
     * thread.
     */
    private val selectedColor by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaArmsUtils.getColor(R.color.main_color)
    }

    private val unSelectedColor by lazy(LazyThreadSafetyMode.NONE) {
        Color.parseColor("#29294F")
    }

    override fun convertItem(viewBinding: ChatroomItemDialogChatRoomOnlineUserBinding, holder: RecyclerView.ViewHolder, item: BelvetiaChatRoomMicUserInfoBean) {
        BelvetiaImageLoaderUtils.loadAvatarCircle(viewBinding.ivUserAvatar,item.userHeadImg,item.sex)
        // The unselected border colour differs from the seat tag's unselected colour and is parsed
        // again on every bind.
        viewBinding.ivUserAvatar.borderColor = if (item.isSelected) {
            selectedColor
        }else{
            Color.parseColor("#35356B")
        }

        viewBinding.tvSeat.delegate.backgroundColor = if (item.isSelected){ selectedColor }else{ unSelectedColor }
        // The seat text is statNum followed by 麦, so statNum 3 displays "3麦".
        viewBinding.tvSeat.setText("${item.statNum}麦")

        // A non-empty altLabel replaces the text role badge, whatever the roomRole is.
        if (item.altLabel.isNoEmpty()){
            viewBinding.tvUserRole.gone()
            viewBinding.ivUserRole.visible()
            BelvetiaImageLoaderUtils.loadIconNoBg(viewBinding.ivUserRole,item.altLabel!!)
        }else{
            viewBinding.ivUserRole.gone()
            // Room role codes: 10 is an admin, 20 is the room host
            when(item.roomRole){
                10->{
                    viewBinding.tvUserRole.visible()
                    viewBinding.tvUserRole.delegate.setBackgroundColor(Color.parseColor("#00B4B4"))
                    viewBinding.tvUserRole.text = "管"
                }
                20->{
                    viewBinding.tvUserRole.visible()
                    viewBinding.tvUserRole.delegate.setBackgroundColor(Color.parseColor("#FF6871"))
                    viewBinding.tvUserRole.text = "房"
                }
                else->{ viewBinding.tvUserRole.gone() }
            }
        }

    }
}
