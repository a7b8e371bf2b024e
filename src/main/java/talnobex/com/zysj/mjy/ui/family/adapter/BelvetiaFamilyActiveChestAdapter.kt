/*
 * Binds the family activity chest strip. Each row loads a chest icon, shows its required activity
 * value, and sets the badge and receive button from the status. It also fills two half-width
 * progress bars from the shared current activity. The connector between neighbouring chests is
 * split across rows: one row's right bar covers the lower half of the gap to the next chest, and
 * the next row's left bar covers the upper half. The first and last rows get padding on their
 * outer side.
 */
package talnobex.com.zysj.mjy.ui.family.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import belvetia.app.data.bean.FamilyActiveChestItemInfo
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaFamilyActiveChestAdapter(
    private val currActive: Int,
    private val isJoinFamily: Boolean,
) : BaseQuickAdapter<FamilyActiveChestItemInfo, BaseViewHolder>(
    R.layout.lljytcbl_family_item_active_chest,
    null,
) {
    /**
     * Outer padding of 16dp, converted to pixels once on first bind.
     */
    private val progressBorder: Int by lazy {
        AppUtils.dip2px(16f)
    }

    override fun convert(holder: BaseViewHolder, item: FamilyActiveChestItemInfo) {
        loadChestIcon(holder, item)
        val activeReq = item.requiredActive
        holder.setText(R.id.tvChestValue, "$activeReq")
        // Status 0 means the threshold is not met and 1 means the reward can be claimed; any other
        // value is shown as already claimed.
        val isNotReached = item.status == 0
        val isReceivable = item.status == 1
        handleItemIcon(holder, isNotReached, isReceivable)
        handleItemProgress(holder, holder.absoluteAdapterPosition, isNotReached, item.previousActive, activeReq, item.nextActive)

        val flProgress = holder.getView<LinearLayout>(R.id.llProgress)
        var paddingStart = 0
        var paddingEnd = 0
        // Only one side is padded per row, so a single-item list matches the first branch and gets
        // start padding only.
        if (holder.absoluteAdapterPosition == 0) {
            paddingStart = progressBorder
        } else if (holder.absoluteAdapterPosition == data.size - 1) {
            paddingEnd = progressBorder
        }
        flProgress.setPadding(paddingStart, 0, paddingEnd, 0)
    }

    private fun loadChestIcon(
        holder: BaseViewHolder, item: FamilyActiveChestItemInfo,
    ) {
        GlideUtilNew.load(
            holder.getView<ImageView>(R.id.ivChestIcon),
            item.icon,
            R.mipmap.lljytcbl_family_active_chest_placeholder_ic,
        )
    }

    private fun handleItemIcon(
        holder: BaseViewHolder, isNotReached: Boolean, isReceivable: Boolean,
    ) {
        val ivReceiveBtn = holder.getView<ImageView>(R.id.ivReceiveBtn)
        val ivBadge = holder.getView<ImageView>(R.id.ivBadge)
        if (isNotReached) {
            ivBadge.setImageResource(R.mipmap.lljytcbl_family_active_chest_badge_obtain_non_ic)
            ivReceiveBtn.visibility = View.GONE
        } else {
            ivBadge.setImageResource(R.mipmap.lljytcbl_family_active_chest_badge_obtain_ic)
            if (isReceivable) {
                ivReceiveBtn.setImageResource(R.mipmap.lljytcbl_family_active_chest_receive_btn)
            } else {
                // 奖励已被领取（显示已领取按钮）
                ivReceiveBtn.setImageResource(R.mipmap.lljytcbl_family_active_chest_receive_disable_btn)
            }
            ivReceiveBtn.visibility = View.VISIBLE
        }
    }

    private fun handleItemProgress(
        holder: BaseViewHolder, position: Int, isNotReached: Boolean,
        preActive: Int, activeReq: Int, nextActive: Int,
    ) {
        val pbProgressLeft = holder.getView<ProgressBar>(R.id.pbProgressLeft)
        val pbProgressRight = holder.getView<ProgressBar>(R.id.pbProgressRight)
        if (isNotReached) {
            // The previous chest's threshold is still above the current activity, so neither half
            // of this row's connector shows any progress.
            if (preActive > currActive) {
                // 不在任何区间，全部显示0
                pbProgressLeft.progress = 0
                pbProgressRight.progress = 0
            } else {
                if (currActive > activeReq) {
                    // 在后一个区间，左边全部填满，显示右边
                    pbProgressLeft.progress = 100
                    handleItemRightProgress(pbProgressRight, position, currActive, activeReq, nextActive)
                } else {
                    // 在前一个区间，显示左边，右边全部清空
                    pbProgressRight.progress = 0
                    handleItemLeftProgress(pbProgressLeft, position, currActive, preActive, activeReq)
                }
            }
        } else {
            // 宝箱已达成，左边全部填满，显示右边
            pbProgressLeft.progress = 100
            handleItemRightProgress(pbProgressRight, position, currActive, activeReq, nextActive)
        }
    }

    private fun handleItemRightProgress(
        pbProgressRight: ProgressBar,
        position: Int,
        activeValue: Int,
        preActive: Int,
        nextActive: Int,
    ) {
        // Only the lower half of the gap to the next chest is drawn here. For example, threshold
        // 100, next 200 and activity 120 give middle 150 and a fill of (120 - 100) * 100 / 50 =
        // 40.
        val middleValue = (preActive + nextActive) / 2
        if (activeValue >= middleValue) {
            // 左半部分全部填满
            pbProgressRight.progress = 100
        } else {
            val fillValue = ((activeValue - preActive) * 100 / (middleValue - preActive))
            pbProgressRight.progress = fillValue
        }
    }

    private fun handleItemLeftProgress(
        pbProgressLeft: ProgressBar,
        position: Int,
        activeValue: Int,
        preActive: Int,
        nextActive: Int,
    ) {
        // A zero previous threshold makes the left bar span the whole range from 0 to this chest's
        // threshold, so activity 30 of 100 gives 30.
        if (preActive == 0) {
            pbProgressLeft.progress = calculateProgress(activeValue, preActive, nextActive)
        } else {
            // Otherwise the left bar covers only the upper half of the gap. With previous 100,
            // threshold 200 and activity 175, the middle is 150 and the fill is (175 - 150) * 100
            // / 50 = 50; activity below 150 leaves the bar empty.
            val middleValue = (preActive + nextActive) / 2
            if (preActive > 0 && activeValue < middleValue) {
                // 右半部分全部清空
                pbProgressLeft.progress = 0
            } else {
                pbProgressLeft.progress = calculateProgress(activeValue, middleValue, nextActive)
            }
        }
    }

    private fun calculateProgress(activeValue: Int, preActive: Int, nextActive: Int): Int {
        // Integer division truncates, and the result is clamped to 0..100, so activity outside the
        // range shows an empty or full bar.
        val progress = ((activeValue - preActive) * 100 / (nextActive - preActive))
        return when {
            progress < 0 -> 0
            progress > 100 -> 100
            else -> progress
        }
    }

}
