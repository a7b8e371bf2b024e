/*
 * Fills one family row's views from a family entry. The row background comes from a three-colour
 * cycle based on the row position. The row then shows the cover, name, hot icon, level text and
 * image, member count, prestige, up to three labels and a declaration. Empty cover, name, level
 * and count values leave their views as they were. The hot icon, prestige, labels and declaration
 * set a visible, hidden or default state in both cases.
 */
package talnobex.belvetia.module.fate.holder

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingHolder
import belvetia.module.fate.R
import belvetia.module.fate.pins.bean.BelvetiaFateFamilyBean
import belvetia.common.ui.widget.round.RoundConstraintLayout

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.feature.fate.databinding.FateItemFamilyHotBinding
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaFateHomeFamilyInfoViewHolder{
    /**
     * 位置 % 3 == 0 的家族条目背景样式
     */
    private val oneItemBgStyle by lazy { intArrayOf(Color.parseColor("#FAE1E1"), Color.parseColor("#FEF6F6")) }

    /**
     * 位置 % 3 == 1 的家族条目背景样式
     */
    private val twoItemBgStyle by lazy { intArrayOf(Color.parseColor("#FCF5E3"), Color.parseColor("#FEFCF6")) }

    /**
     * 位置 % 3 == 2 的家族条目背景样式
     */
    private val threeItemBgStyle by lazy { intArrayOf(Color.parseColor("#E2EEFB"), Color.parseColor("#F6FAFE")) }
    @SuppressLint("SetTextI18n")
    fun convertItem(viewBinding: FateItemFamilyHotBinding, holder: BelvetiaBaseViewBindingHolder, itemData: BelvetiaFateFamilyBean) {
        val layout = viewBinding.familyPlazaItem
        // adapterPosition is -1 when the holder is detached, and -1 % 3 is -1 in Kotlin, so it
        // takes the else branch.
        updateItemBg(layout,holder.adapterPosition)
        if (itemData.cover.isNoEmpty()) {
            GlideUtilNew.loadRound(viewBinding.familyPlazaImg,itemData.cover,BelvetiaGlideEnum.ALL,6)
        }
        if (itemData.familyName.isNoEmpty()) {
            viewBinding.familyPlazaNameTv.text = itemData.familyName
        }
        if (itemData.hotIcon.isNoEmpty()) {
            viewBinding.familyPlazaIvHot.visibility = View.VISIBLE
            BelvetiaImageLoaderUtils.loadIconNoBg(viewBinding.familyPlazaIvHot,itemData.hotIcon!!)
        } else {
            viewBinding.familyPlazaIvHot.visibility = View.GONE
        }
        if (itemData.level.isNoEmpty()) {
            // For example, level "5" is shown as "Lv.5".
            viewBinding.familyPlazaLevelTv.text = "Lv."+itemData.level
        }
        if (itemData.levelKey.isNoEmpty()) {
            val resId = BelvetiaChatResourceLoader.getFamilyPlazaLevel(itemData.levelKey)
            if (resId.isNoEmpty()) {
                GlideUtilNew.loadNoBg(viewBinding.familyPlazaLevelImg,resId)
            }
        }
        if (itemData.number.isNoEmpty()) {
            // For example, a number of 30 shows "30人". The same view is then handled again by the
            // third label below, which can overwrite this text or hide the view.
            viewBinding.familyPlazaActiveTv.text = "${itemData.number}人"
        }
        if (itemData.honorPoints.isNoEmpty()) {
            viewBinding.familyPlazaPrestigeTv.visibility = View.VISIBLE
            viewBinding.familyPlazaPrestigeTv.text =
                AppUtils.getString(R.string.family_prestige) + itemData.honorPoints
        } else {
            viewBinding.familyPlazaPrestigeTv.visibility = View.GONE
        }
        // A null list is treated as empty, so all three label views are hidden.
        val valuesList = itemData.valuesList?: listOf()
        // Labels are positional: indices 0, 1 and 2 fill the three views in order. A missing index
        // hides its view.
        handleLabs(viewBinding.familyPlazaManProportion,valuesList.getOrNull(0))
        handleLabs(viewBinding.familyPlazaAgeRatio,valuesList.getOrNull(1))
        handleLabs(viewBinding.familyPlazaActiveTv,valuesList.getOrNull(2))
        if (itemData.declaration.isNoEmpty()) {
            viewBinding.familyPlazaSignTv.text = itemData.declaration
        } else {
            viewBinding.familyPlazaSignTv.setText(R.string.family_default_sign2)
        }
    }

    /**
     * Shows s, or hides the view when s is null or empty.
     */
    private fun handleLabs(view: TextView, s: String?) {
        if (s.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.text = s
            view.visibility = View.VISIBLE
        }
    }

    private fun updateItemBg(layout: RoundConstraintLayout, adapterPosition: Int) {
        // Rows cycle through the three styles, e.g. position 4 gives 4 % 3 = 1, which is the
        // second style.
        val styles = when (adapterPosition % 3) {
            0 -> oneItemBgStyle
            1 -> twoItemBgStyle
            else -> threeItemBgStyle
        }
        // When this config check is true, every row gets a plain white background whatever its
        // position.
        if (BelvetiaConfigValue.isUi5TljyVivo()) {
            layout.delegate.setBackgroundColors(intArrayOf (Color.WHITE , Color.WHITE))
        } else {
            layout.delegate.setBackgroundColors(styles)
        }
    }
}
