/*
 * Shows a chest's reward list, binding each entry's icon (with the chest placeholder as fallback),
 * its name and its count in a badge.
 */
package talnobex.com.zysj.mjy.ui.family.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import belvetia.app.data.bean.FamilyActiveChestRewardItemInfo
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * 家族活动宝箱奖励列表适配器
 */
class BelvetiaFamilyActiveChestRewardAdapter(
    rewardList: MutableList<FamilyActiveChestRewardItemInfo>,
) : BaseQuickAdapter<FamilyActiveChestRewardItemInfo, BaseViewHolder>(
    R.layout.lljytcbl_family_item_active_chest_reward,
    rewardList,
) {
    override fun convert(holder: BaseViewHolder, item: FamilyActiveChestRewardItemInfo) {
        GlideUtilNew.load(
            holder.getView<ImageView>(R.id.ivRewardIcon),
            item.icon,
            R.mipmap.lljytcbl_family_active_chest_placeholder_ic,
        )
        holder.setText(R.id.tvRewardName, "${item.name}")
        // The count gets an x prefix, so a count of 3 reads x3.
        holder.setText(R.id.tvBadge, "x${item.count}")
    }
}
