/*
 * Binds each FamilyRecruitBonusInfo to a recruit row: a gradient background chosen by the row's
 * position, then text and images taken from the item's fields. Every field check writes its view
 * in both branches, either the value or an empty string, a null drawable or a default string. A
 * reused row therefore never keeps text or images from the item it showed before. The three
 * two-color gradients are built lazily and shared by all rows, and updateItemBg picks among them
 * by position.
 */
package talnobex.com.zysj.mjy.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.FamilyRecruitBonusInfo
import belvetia.common.ui.widget.round.RoundConstraintLayout

import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * @Description 家族招募宝箱adapter
 */
class BelvetiaFamilyRecruitBonusAdapter(data: MutableList<FamilyRecruitBonusInfo>) :
    BaseQuickAdapter<FamilyRecruitBonusInfo, BaseViewHolder>(R.layout.lljytcbl_item_family_recruit_bonus, data) {

    /**
     * 梯度背景（编号 1）
     */
    private val oneItemBgStyle by lazy {
        // Each color array is parsed on first access and then reused for every row that gets this
        // style, so the hex strings are parsed once per adapter rather than once per bind.
        intArrayOf(
            Color.parseColor("#FAE1E1"),
            Color.parseColor("#FEF6F6")
        )
    }

    /**
     * 梯度背景（编号 2）
     */
    private val twoItemBgStyle by lazy {
        intArrayOf(
            Color.parseColor("#FCF5E3"),
            Color.parseColor("#FEFCF6")
        )
    }

    /**
     * 梯度背景（编号 3）
     */
    private val threeItemBgStyle by lazy {
        intArrayOf(
            Color.parseColor("#E2EEFB"),
            Color.parseColor("#F6FAFE")
        )
    }

    override fun convert(holder: BaseViewHolder, item: FamilyRecruitBonusInfo) {
        // The background is applied before any content, using the item's position in the adapter's
        // data. For example, positions 0, 1, 2 and 3 get the first, second, third and first
        // gradient.
        updateItemBg(holder.getView(R.id.familyRecruitItem), getItemPosition(item))
        // 家族名称
        if (item.b.isNoEmpty()) {
            holder.setText(R.id.familyRecruitNameTv, item.b)
        } else {
            holder.setText(R.id.familyRecruitNameTv, "")
        }

        // 家族图标
        if (item.c.isNoEmpty()) {
            // Only a non-empty c is passed to GlideUtilNew.loadRound, with BelvetiaGlideEnum.ALL
            // and 6 as the extra arguments.
            GlideUtilNew.loadRound(
                holder.getView(R.id.familyRecruitImg),
                item.c,
                BelvetiaGlideEnum.ALL,
                6
            )
        } else {
            // Clearing the drawable stops a reused row from still showing the image of the item
            // bound to it earlier.
            holder.setImageDrawable(R.id.familyRecruitImg, null)
        }

        // 等级标签设置
        if (item.e.isNoEmpty()) {
            // 显示 Lv标签
            holder.setText(R.id.familyRecruitLevelTv, "Lv.${item.e}")
            // 显示等级标签图标
            val levelIcon = BelvetiaChatResourceLoader.getFamilyPlazaLevel(item.e)
            // A level can have no matching icon. Then only the "Lv." text is set and the image is
            // cleared.
            if (levelIcon.isNoEmpty()) {
                // The icon path comes from BelvetiaChatResourceLoader keyed by the same e value
                // that fills the "Lv." text.
                GlideUtilNew.loadNoBg(holder.getView(R.id.familyRecruitLevelImg), levelIcon)
            } else {
                holder.setImageDrawable(R.id.familyRecruitLevelImg, null)
            }
        } else {
            holder.setText(R.id.familyRecruitLevelTv, "")
            holder.setImageDrawable(R.id.familyRecruitLevelImg, null)
        }

        // 人数设置
        if (item.g.isNoEmpty()) {
            // The count gets a fixed suffix, so a g of 12 shows "12人活跃".
            holder.setText(R.id.familyRecruitActiveTv, "${item.g}人活跃")
        } else {
            holder.setText(R.id.familyRecruitActiveTv, "")
        }

        // 宝箱
        if (item.h.isNoEmpty()) {
            // h is converted with toString before display, so it need not be a String itself.
            holder.setText(R.id.familyRecruitBonusTv, item.h.toString())
        } else {
            holder.setText(R.id.familyRecruitBonusTv, "")
        }

        // 开启宝箱时间
        if (item.i.isNoEmpty()) {
            // The value is wrapped in parentheses, for example "10:00" becomes "(10:00)".
            holder.setText(R.id.familyRecruitTimeTv, "(${item.i})")
        } else {
            holder.setText(R.id.familyRecruitTimeTv, "")
        }

        // 座右铭
        if (item.f.isNoEmpty()) {
            // Like the fields above, the motto is always written. An empty motto shows the
            // default string instead.
            holder.setText(R.id.familyRecruitSignTv, item.f)
        } else {
            // This branch uses the string-resource overload of setText rather than a literal.
            holder.setText(R.id.familyRecruitSignTv, R.string.family_default_sign2)
        }
    }

    /**
     * 更新列表背景
     *
     * @param layout 控件
     * @param index 下标
     */
    private fun updateItemBg(layout: RoundConstraintLayout, index: Int) {
        // A remainder of 0 or 1 picks the first or second style, and every other remainder falls
        // to the third. A position of -1 gives -1 % 3 = -1 in Kotlin, which also takes the third
        // style.
        when (index % 3) {
            0 -> layout.delegate.setBackgroundColors(oneItemBgStyle)
            1 -> layout.delegate.setBackgroundColors(twoItemBgStyle)
            else -> layout.delegate.setBackgroundColors(threeItemBgStyle)
        }
    }
}
