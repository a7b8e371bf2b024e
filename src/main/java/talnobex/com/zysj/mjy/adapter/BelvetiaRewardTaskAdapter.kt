/*
 * Binds reward task records into rows of a layout chosen by the caller. That layout must contain
 * the title, description, gold text, icon, gold icon, action button and row container ids used
 * here. Each field is reset before it is filled, because rows are reused. The action button's text
 * and colors start from defaults, are overridden by item.status and BelvetiaInitConfig.UI_TYPE,
 * and are then applied in one step by setRewardTaskDoViewUI5.
 */
package talnobex.com.zysj.mjy.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaInitConfig

import belvetia.app.data.bean.TaskInfo
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.base.common.extras.getColor
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaRewardTaskAdapter(data: MutableList<TaskInfo>, itemLayoutId: Int) :
    BaseQuickAdapter<TaskInfo, BaseViewHolder>(itemLayoutId, data) {

    private val TAG = "BelvetiaRewardTaskAdapter"

    override fun convert(
        holder: BaseViewHolder,
        item: TaskInfo
    ) {
        val titleTv = holder.getView<TextView>(R.id.reward_task_title)
        // The title view is hidden first so a reused row does not keep an earlier item's title. It
        // is shown again only for a non-blank title.
        titleTv.gone()
        item.title?.let {
            if (it.isNotBlank()) {
                item.title?.let {
                    titleTv.visible()
                    titleTv.text = it
                }
            }
        }

        val descTv = holder.getView<TextView>(R.id.reward_task_desc)
        // The description follows the same reset-then-show rule as the title.
        descTv.gone()
        item.desc?.let {
            if (it.isNotBlank()) {
                item.desc?.let {
                    descTv.visible()
                    descTv.text = it
                }
            }
        }

        val goldTv = holder.getView<TextView>(R.id.reward_task_gold)
        // A null or empty goldText hides the view entirely.
        if (!TextUtils.isEmpty(item.goldText)) {
            goldTv.visibility = View.VISIBLE
            goldTv.text = item.goldText
        } else {
            goldTv.visibility = View.GONE
        }

        // The default gift image is set before any load, so a null or blank icon never leaves an
        // earlier item's picture. The same image is also passed to the load call.
        holder.getView<ImageView>(R.id.reward_task_icon)
            .setImageResource(R.mipmap.chatroom_iv_bg_tv_gift_default)
        item.icon?.let {
            if (it.isNotBlank()) {
                GlideUtilNew.load(
                    holder.getView<ImageView>(R.id.reward_task_icon),
                    item.icon,
                    R.mipmap.chatroom_iv_bg_tv_gift_default
                )
            }
        }

        // The gold icon view is looked up by resource name at runtime, and its image is chosen
        // from the item's rewardType.
        GlideUtilNew.loadNoBg(
            holder.getView(AppUtils.getViewId("reward_task_gold_icon")),
            BelvetiaChatResourceLoader.getDailyRewardIcon(item.rewardType)
        )

        var doText = ""
        // Without a buttonText the label depends on CacheData.mSex: 1 gives the gold label and any
        // other value the diamond label. Under UI5, statuses 0, 1 and 2 replace this text below.
        doText = if (isEmpty(item.buttonText)) {
            if (CacheData.mSex == 1) {
                AppUtils.getString(R.string.daily_get_gold)
            } else {
                AppUtils.getString(R.string.daily_get_diamond)
            }
        } else {
            item.buttonText
        }

        // The defaults are white text on a white background with a main_color stroke of width 1. A
        // status other than 0, 1 or 2 keeps them unchanged.
        var textColor = getColor(R.color.white)
        var bgColors = intArrayOf(getColor(R.color.white), getColor(R.color.white))
        var strokeColor = getColor(R.color.main_color)
        var strokeWidth = 1
        when (item.status) {
            // Status 0 keeps the white background and stroke but uses main_color text. Under UI11
            // both text and stroke become #FF7134 instead.
            0 -> {//未完成
                textColor = getColor(R.color.main_color)
                when (BelvetiaInitConfig.UI_TYPE) {
                    BelvetiaAppUiType.UI5 -> {
                        doText = "去完成"
                    }

                    BelvetiaAppUiType.UI11 -> {
                        textColor = Color.parseColor("#FF7134")
                        strokeColor = Color.parseColor("#FF7134")
                    }
                    else -> {}
                }
            }

            // Status 1 fills the button with a two-color gradient, e.g. #FFDC5E to #FF7134 under
            // UI11, and drops the stroke by zeroing both its color and width. The text stays
            // white.
            1 -> {//领取
                bgColors = intArrayOf(
                    getColor(R.color.main_color_btn),
                    getColor(R.color.main_color_btn2)
                )
                when (BelvetiaInitConfig.UI_TYPE) {
                    BelvetiaAppUiType.UI5 -> {
                        doText = "领取"
                    }

                    BelvetiaAppUiType.UI11 -> {
                        bgColors = intArrayOf(
                            Color.parseColor("#FFDC5E"),
                            Color.parseColor("#FF7134"),
                        )
                    }

                    else -> {}
                }
                strokeColor = 0
                strokeWidth = 0
            }

            // Under status 2, UI5 uses color_FF096C text on a color_FFEDF3 fill with no stroke,
            // and UI11 uses #B9ABC4 for text and stroke. Other types use main_color_default text
            // with a color_8E8E93 stroke; those last two keep the default white fill.
            2 -> {//已完成
                when (BelvetiaInitConfig.UI_TYPE) {
                    BelvetiaAppUiType.UI5 -> {
                        textColor = getColor(R.color.color_FF096C)
                        bgColors = intArrayOf(
                            getColor(R.color.color_FFEDF3),
                            getColor(R.color.color_FFEDF3)
                        )
                        doText = "已完成"
                        strokeColor = 0
                        strokeWidth = 0
                    }

                    BelvetiaAppUiType.UI11 -> {
                        textColor = Color.parseColor("#B9ABC4")
                        strokeColor = Color.parseColor("#B9ABC4")
                    }

                    else -> {
                        textColor = getColor(R.color.main_color_default)
                        strokeColor = getColor(R.color.color_8E8E93)
                    }
                }


            }

        }
        setRewardTaskDoViewUI5(
            holder.getView<RoundTextView>(R.id.rewardTaskDoTv),
            doText,
            textColor,
            bgColors,
            strokeColor,
            strokeWidth
        )

        // This registers the row container as a child-click view and attaches the listener on this
        // holder, so row taps reach the adapter's child-click listener.
        addChildClickViewIds(R.id.rewardItemLayout)
        bindViewClickListener(holder, R.id.rewardItemLayout)
    }

    /**
     * Applies the computed label and colors to the RoundTextView, with fill and stroke set through
     * its delegate. It runs for every UI type, not only UI5.
     */
    private fun setRewardTaskDoViewUI5(
        view: RoundTextView,
        doText: String,
        textColor: Int,
        bgColors: IntArray,
        strokeColor: Int,
        strokeWidth: Int
    ) {
        view.text = doText
        view.setTextColor(textColor)
        view.delegate.backgroundColors = bgColors
        view.delegate.strokeColor = strokeColor
        view.delegate.strokeWidth = strokeWidth
    }
}
