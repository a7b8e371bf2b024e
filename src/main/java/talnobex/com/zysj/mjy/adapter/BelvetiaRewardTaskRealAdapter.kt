/*
 * Binds each TaskInfo into a reward-task row. Title, description and gold text appear only when
 * present, the task icon falls back to a default image, and a reward-type icon comes from
 * BelvetiaChatResourceLoader. The action button is styled in three stages: defaults are set, then
 * branches on item.status and BelvetiaInitConfig.UI_TYPE overwrite some of them, then
 * setRewardTaskDoViewUI5 applies the result.
 */
package talnobex.com.zysj.mjy.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaInitConfig

import belvetia.app.data.bean.TaskInfo
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.common.base.extras.OtherWise
import talnobex.belvetia.common.base.extras.Success
import talnobex.belvetia.base.common.extras.getColor
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaRewardTaskRealAdapter(data: MutableList<TaskInfo>, layoutResId: Int) :
    BaseQuickAdapter<TaskInfo, BaseViewHolder>(layoutResId, data) {

    private val TAG = "BelvetiaRewardTaskRealAdapter"

    /**
     * Each view is reset first and then set from the item, so a recycled row never keeps text or
     * visibility from the item it showed before.
     */
    override fun convert(holder: BaseViewHolder, item: TaskInfo) {
        val titleView = holder.getView<TextView>(R.id.reward_task_title)
        titleView.gone()
        item.title?.takeIf { it.isNotBlank() }?.let {
            titleView.visible()
            titleView.text = it
        }

        val descView = holder.getView<TextView>(R.id.reward_task_desc)
        descView.gone()
        item.desc?.takeIf { it.isNotBlank() }?.let {
            descView.visible()
            descView.text = it
        }

        var tvRewardGold = holder.getView<TextView>(R.id.reward_task_gold)
        if (!TextUtils.isEmpty(item.goldText)) {
            tvRewardGold.visibility = View.VISIBLE
            tvRewardGold.text = item.goldText
        } else {
            tvRewardGold.visibility = View.GONE
        }
        // The default image is set before any URL load, so an item with a blank iconUrl shows the
        // default and not the previous row's icon; with a URL, the same image also serves as the
        // placeholder.
        holder.getView<ImageView>(R.id.reward_task_icon).setImageResource(R.mipmap.lljytcbl_iv_bg_tv_gift_default)
        item.iconUrl?.takeIf { it.isNotBlank() }?.let {
            GlideUtilNew.load(
                holder.getView<ImageView>(R.id.reward_task_icon),
                item.iconUrl,
                R.mipmap.lljytcbl_iv_bg_tv_gift_default
            )
        }
        GlideUtilNew.loadNoBg(
            holder.getView<ImageView>(AppUtils.getViewId("reward_task_gold_icon")),
            BelvetiaChatResourceLoader.getDailyRewardIcon(item.rewardType)
        )
        // Without a status text of its own, the task shows the gold or diamond reward text
        val ext = if (item.statusText.isEmpty()) {
            // CacheData.mSex picks the resource: 1 gives daily_get_gold, and any other value gives
            // daily_get_diamond. A non-empty statusText yields OtherWise, so the when below uses
            // item.statusText as is.
            Success(AppUtils.getString(if (CacheData.mSex == 1) R.string.daily_get_gold else R.string.daily_get_diamond))
        } else {
            OtherWise
        }
        val statusText = when (ext) {
            is Success -> {
                ext.data
            }
            OtherWise -> {
                item.statusText
            }
        }

        val rewardTaskDoTv = holder.getView<RoundTextView>(R.id.rewardTaskDoTv)
        // These are the button defaults: white text, two white background colors, a main_color
        // stroke of width 1 and the label chosen above. A status other than 0, 1 or 2 keeps all of
        // them.
        var statusTextColor: Int = getColor(R.color.white)
        var statusBackgroundColors: IntArray = intArrayOf(
            getColor(R.color.white),
            getColor(R.color.white)
        )
        var strokeColor: Int = getColor(R.color.main_color)
        var strokeWidth = 1
        var statusTextString = statusText as String

        val uiType: BelvetiaAppUiType? = BelvetiaInitConfig.UI_TYPE
        when (item.status) {

            // to do
            0 -> {
                // Status 0 turns the text main_color over the white background. Under UI5 the
                // label is forced to 去完成, and under UI11 both text and stroke become #FF7134.
                statusTextColor = getColor(R.color.main_color)
                when (uiType) {
                    BelvetiaAppUiType.UI5 -> {
                        statusTextString = "去完成"
                    }
                    BelvetiaAppUiType.UI11 -> {
                        statusTextColor = Color.parseColor("#FF7134")
                        strokeColor = Color.parseColor("#FF7134")
                    }
                    else -> {

                    }
                }
                strokeWidth = 1
            }

            // ready to receive
            1 -> {
                // Status 1 drops the stroke and fills with main_color_btn and main_color_btn2.
                // Under UI11 these become #FFDC5E and #FF7134, and under UI5 the label becomes 领取;
                // the text stays white in every UI type.
                statusBackgroundColors = intArrayOf(
                    getColor(R.color.main_color_btn),
                    getColor(R.color.main_color_btn2)
                )
                when (uiType) {
                    BelvetiaAppUiType.UI5 -> {
                        statusTextString = "领取"
                    }
                    BelvetiaAppUiType.UI11 -> {
                        statusBackgroundColors = intArrayOf(
                            Color.parseColor("#FFDC5E"),
                            Color.parseColor("#FF7134")
                        )
                    }
                    else -> {

                    }
                }
                strokeColor = Color.TRANSPARENT
                strokeWidth = 0
            }

            // finished
            2 -> {
                // Status 2 sets everything per UI type. UI5 shows 已完成 in color_FF096C on
                // color_FFEDF3 with no stroke, UI11 uses #B9ABC4 for text and a 1-wide stroke, and
                // the others use main_color_default text with a color_8E8E93 stroke.
                when (uiType) {
                    BelvetiaAppUiType.UI5 -> {
                        statusTextColor = getColor(R.color.color_FF096C)
                        statusBackgroundColors =
                            intArrayOf(getColor(R.color.color_FFEDF3), getColor(R.color.color_FFEDF3))
                        statusTextString = "已完成"
                        strokeColor = Color.TRANSPARENT
                        strokeWidth = 0
                    }
                    BelvetiaAppUiType.UI11 -> {
                        statusTextColor = Color.parseColor("#B9ABC4")
                        strokeColor = Color.parseColor("#B9ABC4")
                        strokeWidth = 1
                    }
                    else -> {
                        statusTextColor = getColor(R.color.main_color_default)
                        strokeColor = getColor(R.color.color_8E8E93)
                        strokeWidth = 1
                    }
                }

            }
        }

        // Example: status 1 under UI11, with an empty statusText and mSex 1, arrives here with the
        // daily_get_gold text, white text, #FFDC5E and #FF7134 backgrounds, a transparent stroke
        // and width 0.
        setRewardTaskDoViewUI5(
            rewardTaskDoTv,
            statusTextString,
            statusTextColor,
            statusBackgroundColors,
            strokeColor,
            strokeWidth
        )

        // Registering and binding rewardItemLayout on this holder routes taps on the row to the
        // adapter's item-child click listener.
        addChildClickViewIds(R.id.rewardItemLayout)
        bindViewClickListener(holder, R.id.rewardItemLayout)
    }

    /**
     * Background colors go through the view's delegate as a new two-element array.
     * statusBackgroundColors must therefore hold at least two entries, and any entries past the
     * second are ignored.
     */
    private fun setRewardTaskDoViewUI5(
        view: RoundTextView,
        text: String,
        @ColorInt statusTextColor: Int,
        @ColorInt statusBackgroundColors: IntArray,
        @ColorInt strokeColor: Int,
        strokeWidth: Int
    ) {
        view.text = text
        view.setTextColor(statusTextColor)
        view.delegate.setBackgroundColors(intArrayOf(statusBackgroundColors[0], statusBackgroundColors[1]))
        view.delegate.setStrokeColor(strokeColor)
        view.delegate.setStrokeWidth(strokeWidth)
    }

}
