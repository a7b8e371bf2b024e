/*
 * Binds Relation records to list rows showing the avatar, live time, fan count, online dot and a
 * badge-decorated name. The name is first set from the nickname and may then be replaced by a
 * remark name delivered through the AppUtil.getRemarkName callback. A list-wide mode set through
 * setRelationType switches rows to a blacklist layout with a remove button. Taps on that button
 * and on the whole row are reported through the base adapter's child-click mechanism.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.Relation

import com.jaltavel.mjy.R.id as IdResources
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class RelationListAdapter(data: MutableList<Relation>) : BaseQuickAdapter<Relation, BaseViewHolder>(R.layout.item_relation_user, data) {

    /**
     * Defaults to 1. Only the value 4 changes the layout, hiding the fan count and showing the
     * remove-from-blacklist button.
     */
    private var mRelationType: Int = 1

    override fun convert(holder: BaseViewHolder, item: Relation) {
        val icon: ImageView = holder.getView(2131299383)
        GlideUtilNew.loadRoundIcon(icon, item.avatar, BelvetiaGlideEnum.ALL, 3)
        holder.setText(R.id.tv_live_time, item.liveTime)
            .setText(R.id.tv_fans_num, item.fansNum.toString())
        holder.setText(IdResources.tv_user_name, item.nickName)
        AppUtil.setNickName(
            item.nickName,
            holder.getView(IdResources.tv_user_name),
            item.badge,
            item.badgeType
        )
        // The callback replaces the name only when a remark exists and differs from the nickname.
        // It then reapplies the badge through setNickName so the decoration stays with the new
        // text.
        AppUtil.getRemarkName(item.userId, item.nickName) { remarkName ->
            // only show the remark when it differs from the nickname
            if (remarkName != null && item.nickName != remarkName) {
                val name = remarkName as String
                holder.setText(IdResources.tv_user_name, name)
                AppUtil.setNickName(
                    name,
                    holder.getView(IdResources.tv_user_name),
                    item.badge,
                    item.badgeType
                )
            }
        }

        if (mRelationType == 4) {
            holder.getView<LinearLayout>(R.id.layout_fans).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_remove_blacklist).visibility = View.VISIBLE
            // Registering the child id and binding it to this holder on every bind sends taps on
            // the button to the adapter's child-click listener.
            addChildClickViewIds(R.id.iv_remove_blacklist)
            bindViewClickListener(holder, R.id.iv_remove_blacklist)
        } else {
            holder.getView<ImageView>(R.id.iv_remove_blacklist).visibility = View.GONE
        }
        // The online dot is set in both states because holders are recycled.
        if (item.isOnline) {
            holder.getView<ImageView>(R.id.iv_user_state).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.iv_user_state).visibility = View.GONE
        }

        // The whole row is also registered as a clickable child, so taps on the item arrive as
        // child clicks too.
        addChildClickViewIds(IdResources.layout_item)
        bindViewClickListener(holder, IdResources.layout_item)
    }

    /**
     * This only affects rows bound after the call. Rows already on screen keep their old layout
     * until they are bound again.
     */
    fun setRelationType(mRelationType: Int) {
        this.mRelationType = mRelationType
    }
}
