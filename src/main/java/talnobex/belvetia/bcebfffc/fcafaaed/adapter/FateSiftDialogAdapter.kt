/*
 * Builds a list adapter for sift options that shows each SiftInfo name and styles the row by its
 * isSelect flag. The outer class is only a factory. createAdapter returns the private Adapter
 * typed with a wildcard binding, so callers never touch the binding class.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.adapter

import android.graphics.Color

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.module.fate.R
import belvetia.app.data.bean.SiftInfo

import talnobex.belvetia.fate.main.pins.databinding.FateItemFateSiftBinding
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

class FateSiftDialogAdapter {

	/**
	 * Each call creates a separate Adapter instance, and each instance resolves its colors once.
	 */
	fun createAdapter(): BelvetiaBaseViewBindingAdapter<*, SiftInfo> {
		return Adapter()
	}

	private class Adapter : BelvetiaBaseViewBindingAdapter<FateItemFateSiftBinding, SiftInfo>(FateItemFateSiftBinding::inflate) {

		/**
		 * 选中时的底色
		 */
		private val selectBgColor = intArrayOf(BelvetiaArmsUtils.getColor(R.color.theme_button_gradient_end_color),
			BelvetiaArmsUtils.getColor(R.color.theme_button_gradient_star_color))

		/**
		 * 未选中时的底色
		 */
		private val unSelectBgColor = intArrayOf(Color.parseColor("#FFF2F2F7"),
			Color.parseColor("#FFF2F2F7"))


		/**
		 * 未选中的文字颜色
		 */
		private val unSelectTvColor = Color.parseColor("#FF4A4A4D") // 未选中颜色

		/**
		 * 选中的文字颜色
		 */
		private val selectTvColor = Color.parseColor("#FFFFFFFF") // 选中颜色


		/**
		 * Text color and background are set in both branches on every bind, so a recycled row
		 * never keeps the previous item's selection style.
		 */
		override fun convertItem(viewBinding: FateItemFateSiftBinding, holder: RecyclerView.ViewHolder, item: SiftInfo) {

			viewBinding.textView.text  = item.name

			viewBinding.textView.setTextColor(if(item.isSelect) selectTvColor else unSelectTvColor)
			// Both arrays hold two colors for the delegate. The selected one uses the theme
			// gradient end color, then the start color, and the unselected one repeats a single
			// color.
			viewBinding.textView.delegate.setBackgroundColors(if(item.isSelect) selectBgColor else unSelectBgColor)
		}

	}
}
