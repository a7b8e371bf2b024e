package talnobex.belvetia.module.chatroom.adapter

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView

import belvetia.framework.core.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.service.room.bean.BelvetiaChatRoomMicUserInfoBean
import belvetia.module.chatroom.R

import talnobex.belvetia.framework.core.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.library.common.extras.gone
import talnobex.belvetia.library.common.extras.isNoEmpty
import talnobex.belvetia.library.common.extras.visible
import talnobex.belvetia.arms.mvp.utils.BelvetiaArmsUtils
import talnobex.belvetia.module.chatroom.databinding.ChatroomItemDialogChatRoomOnlineUserBinding

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class BelvetiaChatRoomDialogOnlineUserAdapter(data: List<BelvetiaChatRoomMicUserInfoBean>?) : BelvetiaBaseViewBindingAdapter<ChatroomItemDialogChatRoomOnlineUserBinding, BelvetiaChatRoomMicUserInfoBean>(ChatroomItemDialogChatRoomOnlineUserBinding::inflate,data?.toMutableList()) {

    private val selectedColor by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaArmsUtils.getColor(R.color.main_color)
    }

    private val unSelectedColor by lazy(LazyThreadSafetyMode.NONE) {
        Color.parseColor("#29294F")
    }

    override fun convertItem(viewBinding: ChatroomItemDialogChatRoomOnlineUserBinding, holder: RecyclerView.ViewHolder, item: BelvetiaChatRoomMicUserInfoBean) {
        BelvetiaImageLoaderUtils.loadAvatarCircle(viewBinding.ivUserAvatar,item.userHeadImg,item.sex)
        viewBinding.ivUserAvatar.borderColor = if (item.isSelected) {
            selectedColor
        }else{
            Color.parseColor("#35356B")
        }

        viewBinding.tvSeat.delegate.backgroundColor = if (item.isSelected){ selectedColor }else{ unSelectedColor }
        viewBinding.tvSeat.setText("${item.statNum}麦")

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
