/*
 * Binds each related user to a row and sends row taps to that user's profile, passing along the
 * source given at construction.
 */
package talnobex.com.zysj.mjy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import belvetia.base.lib.bean.RelationUsers
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT

/**
 * 亲密好友列表：头像、昵称（带VIP标识）、在线状态，点击进入个人主页；source 为进入主页的来源。
 */
class BelvetiaCloseFriendsAdapter2(data: MutableList<RelationUsers>, private val source: String) :
    BaseQuickAdapter<RelationUsers, BaseViewHolder>(R.layout.lljytcbl_item_close_friends, data) {

    override fun convert(holder: BaseViewHolder, item: RelationUsers) {
        GlideUtilNew.loadRoundIcon(holder.getView<ImageView>(R.id.closeFriendsIcon), item.avatar, BelvetiaGlideEnum.ALL, 3)
        AppUtil.setNickName(item.nickName, holder.getView(R.id.closeFriendsName), item.badge, item.badgeType)
        // The online marker is hidden whenever isOnline is false.
        holder.setGone(R.id.closeFriendsOnline, !item.isOnline)
        // The click listener is replaced on each bind, so a recycled row always opens the profile
        // of the user it currently shows. context is the adapter's own context.
        holder.itemView.setOnClickListener {
            BelvetiaMFGT.gotoUserInfoActivity(context, item.userId, source)
        }
    }
}
