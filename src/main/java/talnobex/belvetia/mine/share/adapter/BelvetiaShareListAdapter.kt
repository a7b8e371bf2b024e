/*
 * Binds rows of an invite list, each showing avatar, nickname, user ID and an invite button. The
 * button's label, colour and click handling depend on whether the item is already shared. A caller
 * registers a callback with setOnItemMenuClickLister. convertItem binds each row and hands the
 * button to handleOperationView, which fires that callback only for rows not yet invited.
 */
package talnobex.belvetia.mine.share.adapter

import android.graphics.Color

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.base.common.bean.invitePanelListBean

import talnobex.belvetia.mine.share.databinding.MineItemShareUserBinding
import talnobex.belvetia.chat.app.utils.AppUtils

class BelvetiaShareListAdapter :
    BelvetiaBaseViewBindingAdapter<MineItemShareUserBinding, invitePanelListBean>(MineItemShareUserBinding::inflate) {
    // 可邀请状态的颜色
    private val lightColor by lazy { Color.parseColor("#FFFF096C") }
    // 已邀请状态的颜色
    private val darkColor by lazy { Color.parseColor("#FF8E8E93") }
    /**
     * Receives the tapped item, its adapter position and an action code, which is always 1 here.
     * While this is null, taps do nothing.
     */
    private var onItemMenuClickLister: ((invitePanelListBean, Int, Int)->Unit)? = null

    fun setOnItemMenuClickLister(onItemMenuClickLister: ((invitePanelListBean, Int, Int)->Unit)?) {
        this.onItemMenuClickLister = onItemMenuClickLister
    }

    override fun convertItem(
        viewBinding: MineItemShareUserBinding,
        holder: RecyclerView.ViewHolder,
        item: invitePanelListBean
    ) {
        viewBinding.apply {
            ivAvatar.setAvatar(item.avatarUrl, item.avatarFrameUrl, null)
            AppUtils.setNickName(item.nickName, tvName, false, false)
            // The position is read once at bind time; the click callback looks up the current one
            // when the row is tapped.
            handleOperationView(this, item, holder.absoluteAdapterPosition)
            shareUserId.text = "ID：${item.userId}"
        }
    }


    private fun handleOperationView(
        binding: MineItemShareUserBinding,
        bean: invitePanelListBean,
        position: Int
    ) {
        if (bean.isShare()) {
            binding.shareInviteBt.text = "已邀请"
            // Rows are recycled, so a holder that was earlier bound to an uninvited item would
            // otherwise keep its old click handler.
            binding.shareInviteBt.setOnClickListener(null)
            binding.shareInviteBt.delegate.setStrokeColor(darkColor)
            binding.shareInviteBt.setTextColor(darkColor)
        } else {
            binding.shareInviteBt.text = "邀请"
            binding.shareInviteBt.delegate.setStrokeColor(lightColor)
            binding.shareInviteBt.setTextColor(lightColor)
            binding.shareInviteBt.setOnClickListener {
                // An attached row asks its RecyclerView for the live position, so inserts or
                // removals made after binding don't misroute the tap.
                val currentPosition = (binding.root.parent as? RecyclerView)
                    ?.getChildAdapterPosition(binding.root) ?: position
                // NO_POSITION (-1) occurs, for example, while the row is being removed, and such
                // taps are dropped.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onItemMenuClickLister?.invoke(bean, currentPosition, 1)
                }
            }
        }
    }

}
