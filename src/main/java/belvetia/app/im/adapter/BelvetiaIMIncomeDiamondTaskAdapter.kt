/*
 * Binds rows of a stepped progress track: each row is one task step, and the shared incomeTaskInfo
 * (current value and current step index) decides how the row's background, progress bar, text
 * colour and count labels look. convert finds the row's position and its next item, toggles the
 * divider, then calls loadBg, loadProgress and loadDiamondInfo with the task info, and
 * loadTaskCount last. A row's progress segment spans from its own target to the next item's
 * target, so each row reads its neighbour's target and countText. Rows bound while incomeTaskInfo
 * is null are left as the recycled view had them.
 */
package belvetia.app.im.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import belvetia.acebecdc.fdacfbab.R
import belvetia.app.data.bean.IncomeDiamondTaskInfo
import belvetia.app.data.bean.IncomeDiamondTaskItem
import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.invisible
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils

class BelvetiaIMIncomeDiamondTaskAdapter :
    BaseMultiItemQuickAdapter<IncomeDiamondTaskItem, BaseViewHolder>() {

    private val TAG: String = "IMIncomeDiamondTaskAdapter_"

    /**
     * Full pixel width of one row's progress segment (76dp); partial bars are a fraction of it.
     */
    private val itemLength = AppUtils.dip2px(76f)

    var incomeTaskInfo: IncomeDiamondTaskInfo? = null

    init {
            // Only item type 0 is registered, so every row uses this one layout.
            addItemType(0, R.layout.chat_page_income_item)
    }

    override fun convert(holder: BaseViewHolder, item: IncomeDiamondTaskItem) {

        if (incomeTaskInfo == null) {
            return
        }

        val dataSize = data.size

        val lastItem = data[dataSize - 1]

        // The position comes from looking the item up in data, not from the holder, and it is
        // compared against currentIndex and dataSize throughout.
        val itemPosition = getItemPosition(item)

        val nextItemPosition = itemPosition + 1

        // Stays null on the last row, which makes loadTaskCount leave the end label hidden and
        // loadProgress skip its two step cases.
        var nextItem: IncomeDiamondTaskItem? = null

        if (nextItemPosition < dataSize) {
            nextItem = getItem(nextItemPosition)
        }

        val lineView = holder.getView<View>(R.id.chatPageIncomeItemLine)

        if (itemPosition == dataSize - 1) {
            lineView.gone()
        } else {
            lineView.visible()
        }

        // Copied into a local because the property is a var and cannot be smart-cast to non-null.
        val taskInfo = incomeTaskInfo
        if (taskInfo != null) {
            loadBg(holder, lastItem, itemPosition, taskInfo)

            loadProgress(holder, item, nextItem, itemPosition, taskInfo, dataSize)

            loadDiamondInfo(holder, item, itemPosition, taskInfo)
        }

        loadTaskCount(holder, item, nextItem, itemPosition)
    }

    private fun loadBg(
        helper: BaseViewHolder,
        lastItem: IncomeDiamondTaskItem,
        itemPosition: Int,
        incomeTaskInfo: IncomeDiamondTaskInfo
    ) {

        val lRRBg =
            helper.getView<RoundLinearLayout>(R.id.chatPageIncomeBgNor)


        // Corners are reset first because row views are recycled and may keep radii from another
        // position.
        lRRBg.delegate.cornerRadius_BL = AppUtils.dip2px(0f)
        lRRBg.delegate.cornerRadius_TL = AppUtils.dip2px(0f)
        lRRBg.delegate.cornerRadius_BR = AppUtils.dip2px(0f)
        lRRBg.delegate.cornerRadius_TR = AppUtils.dip2px(0f)

        // The first row gets a rounded left side once there is any progress. The right side is
        // rounded only on the last row when currentValue equals its target exactly, matched
        // through lastItem.index rather than dataSize.
        if (itemPosition == 0 && incomeTaskInfo.currentValue > 0) {
            lRRBg.delegate.cornerRadius_BL = AppUtils.dip2px(10f)
            lRRBg.delegate.cornerRadius_TL = AppUtils.dip2px(10f)

        } else if (itemPosition == lastItem.index) {

            if (incomeTaskInfo.currentValue == lastItem.target) {

                lRRBg.delegate.cornerRadius_BR = AppUtils.dip2px(10f)
                lRRBg.delegate.cornerRadius_TR = AppUtils.dip2px(10f)
            }

        }
    }


    private fun loadDiamondInfo(
        helper: BaseViewHolder,
        item: IncomeDiamondTaskItem,
        itemPosition: Int,
        incomeTaskInfo: IncomeDiamondTaskInfo
    ) {

        val contentTV =
            helper.getView<TextView>(R.id.chatPageIncomeItemContent)

        contentTV.text = item.content
        contentTV.setTextColor(Color.parseColor("#FF8E8E93"))

        // With no progress all text stays grey; otherwise every row up to and including
        // currentIndex turns dark.
        if (incomeTaskInfo.currentValue == 0) {
            return
        }

        if (itemPosition <= incomeTaskInfo.currentIndex) {
            contentTV.setTextColor(Color.parseColor("#E6000000"))
            return
        }



        if (itemPosition == incomeTaskInfo.currentIndex - 1) {
            contentTV.setTextColor(Color.parseColor("#E6000000"))
            return
        }
    }

    private fun loadTaskCount(
        helper: BaseViewHolder,
        item: IncomeDiamondTaskItem,
        nextItem: IncomeDiamondTaskItem?,
        itemPosition: Int
    ) {
        val startTV =
            helper.getView<TextView>(R.id.chatPageIncomeItemCountStart)

        val endTV =
            helper.getView<TextView>(R.id.chatPageIncomeItemCountEnd)

        // Only the first row shows its own countText on the left, and every row with a next item
        // shows that item's countText on the right, so each boundary value is labelled once.
        startTV.gone()

        endTV.invisible()

        if (itemPosition == 0) {
            startTV.visible()
            startTV.text = item.countText
        }

        if (nextItem != null) {
            endTV.visible()
            endTV.text = nextItem.countText
        }
    }

    private fun loadProgress(
        helper: BaseViewHolder,
        item: IncomeDiamondTaskItem,
        nextItem: IncomeDiamondTaskItem?,
        itemPosition: Int,
        incomeTaskInfo: IncomeDiamondTaskInfo,
        dataSize: Int
    ) {
        val lRRBg =
            helper.getView<RoundLinearLayout>(R.id.chatPageIncomeBgProgress)

        // No progress at all hides the bar on every row.
        if (incomeTaskInfo.currentValue == 0) {
            lRRBg.gone()
            return
        }

        if (itemPosition == 0) {

            lRRBg.delegate.cornerRadius_BL = AppUtils.dip2px(10f)
            lRRBg.delegate.cornerRadius_TL = AppUtils.dip2px(10f)
        }

        // Hidden by default; the branches below show it only for rows that are filled or partly
        // filled.
        lRRBg.gone()

        if (nextItem != null) {

            // The row at currentIndex gets a bar sized by how far currentValue has moved from this
            // item's target toward the next one, with a rounded right end marking the tip.
            if (itemPosition == incomeTaskInfo.currentIndex && incomeTaskInfo.currentValue < nextItem.target) {

                // Partial bar: width proportional to the progress made within this step
                val originLength = nextItem.target - item.target

                // Simplifies to currentValue minus item.target; when the two are equal the bar is
                // shown with zero width.
                val nowLength = originLength - (nextItem.target - incomeTaskInfo.currentValue)

                // Multiply before dividing. With itemLength 228 px and targets 100 to 200 at current
                // 150: 228 * 50 / 100 = 114 px.
                val nowWidth = (itemLength.toLong() * nowLength / originLength).toInt()

                lRRBg.layoutParams.width = nowWidth

                lRRBg.visible()

                if (itemPosition > 0) {


                    lRRBg.delegate.cornerRadius_BL = AppUtils.dip2px(0f)
                    lRRBg.delegate.cornerRadius_TL = AppUtils.dip2px(0f)
                }


                if (itemPosition == 0) {

                    lRRBg.delegate.cornerRadius_BL = AppUtils.dip2px(10f)
                    lRRBg.delegate.cornerRadius_TL = AppUtils.dip2px(10f)
                }

                lRRBg.delegate.cornerRadius_BR = AppUtils.dip2px(10f)
                lRRBg.delegate.cornerRadius_TR = AppUtils.dip2px(10f)

                return
            } else if (itemPosition == incomeTaskInfo.currentIndex - 1 && incomeTaskInfo.currentValue == nextItem.target) {
                // When currentValue exactly reaches the next item's target, the row before
                // currentIndex is drawn full. Example: targets 0, 100, 200, 300 with currentValue
                // 200 and currentIndex 2: row 1 is full with a rounded right end, row 0 is full
                // through the last branch, and row 2 gets a zero-width partial bar.
                lRRBg.visible()
                lRRBg.layoutParams.width = itemLength

                if (itemPosition > 0) {


                    lRRBg.delegate.cornerRadius_BL = AppUtils.dip2px(0f)
                    lRRBg.delegate.cornerRadius_TL = AppUtils.dip2px(0f)
                }


                if (itemPosition == 0) {

                    lRRBg.delegate.cornerRadius_BL = AppUtils.dip2px(10f)
                    lRRBg.delegate.cornerRadius_TL = AppUtils.dip2px(10f)
                }

                // If currentIndex is the last row, that row draws its own bar with the rounded
                // right end, so this bar stays square on the right to join it.
                if (itemPosition == dataSize - 2 && incomeTaskInfo.currentIndex == dataSize - 1) {
                    lRRBg.delegate.cornerRadius_BR = AppUtils.dip2px(0f)
                    lRRBg.delegate.cornerRadius_TR = AppUtils.dip2px(0f)

                    lRRBg.delegate.cornerRadius_BR = AppUtils.dip2px(0f)
                    lRRBg.delegate.cornerRadius_TR = AppUtils.dip2px(0f)

                    return
                }

                lRRBg.delegate.cornerRadius_BR = AppUtils.dip2px(10f)
                lRRBg.delegate.cornerRadius_TR = AppUtils.dip2px(10f)

                return
            }
        }

        // The last row has no next item, so when it is current it keeps whatever width it already
        // has and takes the rounded right end.
        if (itemPosition == dataSize - 1 && itemPosition == incomeTaskInfo.currentIndex) {
            lRRBg.visible()

            lRRBg.delegate.cornerRadius_BL = AppUtils.dip2px(0f)
            lRRBg.delegate.cornerRadius_TL = AppUtils.dip2px(0f)

            lRRBg.delegate.cornerRadius_BR = AppUtils.dip2px(10f)
            lRRBg.delegate.cornerRadius_TR = AppUtils.dip2px(10f)

            return
        }


        // Rows already passed get a full-width bar that is square on the right, so it runs into
        // the next row's bar.
        if (itemPosition < incomeTaskInfo.currentIndex) {
            lRRBg.visible()
            lRRBg.layoutParams.width = itemLength

            if (itemPosition == 0) {
                lRRBg.delegate.cornerRadius_BL = AppUtils.dip2px(10f)
                lRRBg.delegate.cornerRadius_TL = AppUtils.dip2px(10f)
            } else {
                lRRBg.delegate.cornerRadius_BL = AppUtils.dip2px(0f)
                lRRBg.delegate.cornerRadius_TL = AppUtils.dip2px(0f)
            }


            lRRBg.delegate.cornerRadius_BR = AppUtils.dip2px(0f)
            lRRBg.delegate.cornerRadius_TR = AppUtils.dip2px(0f)

            return
        }

    }

}
