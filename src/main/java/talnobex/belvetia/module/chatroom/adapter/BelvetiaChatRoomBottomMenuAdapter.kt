/*
 * Binds each entry of the chat room's bottom menu. The menu image comes from one of three sources:
 * the drawable resource menuRes, an SVGA animation, or an icon loaded from menuUrl. Beside the
 * image the item shows either a label image or an unread-count badge, never both. Binding the
 * entry whose menuType is "menu_menu" also posts its adapter position to the view model's
 * mMoreGuideResult.
 */
package talnobex.belvetia.module.chatroom.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.module.chatroom.bean.BelvetiaChatRoomBottomMenuBean

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.invisible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.SvgaPlayUtil
import talnobex.belvetia.chatroom.app.databinding.PluginChatroomItemChatRoomBottomMenuBinding as ChatroomItemChatRoomBottomMenuBinding
import talnobex.belvetia.chatroom.room.viewmodel.ChatRoomViewModel

class BelvetiaChatRoomBottomMenuAdapter(viewModel: ChatRoomViewModel) : BelvetiaBaseViewBindingAdapter<ChatroomItemChatRoomBottomMenuBinding, BelvetiaChatRoomBottomMenuBean>(ChatroomItemChatRoomBottomMenuBinding::inflate){

    private val mViewModel: ChatRoomViewModel = viewModel

    override fun convertItem(viewBinding: ChatroomItemChatRoomBottomMenuBinding, holder: RecyclerView.ViewHolder, item: BelvetiaChatRoomBottomMenuBean) {

        // An empty menuUrl falls back to the bundled menuRes drawable, and the animation view is
        // hidden so a recycled row shows no stale animation.
        if (item.menuUrl.isEmpty()){
            viewBinding.ivMenu.setImageResource(item.menuRes)
            viewBinding.svgaView.visibility = View.GONE
        }else{
            with(item.menuUrl){
                // Any URL containing "svga" anywhere counts as an animation; ivMenu is not updated
                // in this branch.
                if (this.contains("svga")){
                    // Local animations loop in place; remote ones go through the gift animation player
                    if (!this.startsWith("http:") && !this.startsWith("https:")) {
                        SvgaPlayUtil.playLoop(viewBinding.svgaView, this)
                    } else {
                        AppUtils.playGiftAnimation(context, viewBinding.svgaView, this)
                    }
                    viewBinding.svgaView.visibility = View.VISIBLE
                }else{
                    BelvetiaImageLoaderUtils.loadIcon(viewBinding.ivMenu,this)
                    viewBinding.svgaView.visibility = View.GONE
                }
            }
        }
        if (item.menuType == "menu_menu"){
            // This runs on every bind of that entry, so rebinding or scrolling posts its position
            // again; postValue delivers the value asynchronously.
            mViewModel.mMoreGuideResult.postValue(getItemPosition(item))
        }

        // The label starts invisible on each bind, and every branch below then sets it explicitly
        // to VISIBLE or GONE.
        viewBinding.ivMenuLabel.invisible()

        // A label image takes priority over the unread count: a label with readCount 5 shows only
        // the label.
        if (item.menuLabel.isNotBlank()){
            BelvetiaImageLoaderUtils.loadIconNoBg(viewBinding.ivMenuLabel,item.menuLabel)
            viewBinding.ivMenuLabel.visibility = View.VISIBLE
            viewBinding.tvReadCount.visibility = View.GONE
        }else{
            // A zero or negative count hides both badges.
            if (item.readCount > 0){
                viewBinding.tvReadCount.text = item.readCount.toString()
                viewBinding.tvReadCount.visibility = View.VISIBLE
                viewBinding.ivMenuLabel.visibility = View.GONE
            }else{
                viewBinding.tvReadCount.visibility = View.GONE
                viewBinding.ivMenuLabel.visibility = View.GONE
            }
        }



    }

}
