/*
 * Builds and restyles custom tab views whose layouts share the ids tvTabTitle and ivTabIndicator.
 * getTabCustomView and getTabCustomView2 inflate one of two layouts and set the title.
 * onTabStatusChange then switches text size, weight, color and indicator whenever selection
 * changes. Sizes and colors are resolved lazily once, with LazyThreadSafetyMode.NONE, so they must
 * be read from a single thread such as the main thread.
 */
package talnobex.belvetia.badabcfd.dbbfecad.helper

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import belvetia.badabcfd.dbbfecad.R

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 * 公共tabLayout帮助类
 */
internal object BelvetiaCommonTabLayoutHelper {

    /**
     * getDimen gives pixels, which is why setTextSize below uses COMPLEX_UNIT_PX instead of
     * scaling the value again.
     */
    private val tabSelectedTextSize by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaArmsUtils.getDimen(R.dimen.theme_common_tab_selected_text_size).toFloat()
    }

    private val tabUnSelectedTextSize by lazy(LazyThreadSafetyMode.NONE) {
        BelvetiaArmsUtils.getDimen(R.dimen.theme_common_tab_normal_text_size).toFloat()
    }

    private val tabSelectedTextColor by lazy(LazyThreadSafetyMode.NONE) {
         BelvetiaArmsUtils.getColor(R.color.theme_tab_title_selected_color)
    }

    private val tabUnSelectedTextColor by lazy(LazyThreadSafetyMode.NONE) {
         BelvetiaArmsUtils.getColor(R.color.theme_tab_title_normal_color)
    }


    /**
     * 获取公共tabLayout
     */
    fun getTabCustomView(title: String, boldMode: Boolean): View {
        // Inflated with no parent, so the root's layout params take effect only when the tab
        // container adds the view.
        val view =
            LayoutInflater.from(BelvetiaArmsUtils.getContext())
                .inflate(R.layout.lljytcbl_common_tablayout_item, null)
        view.findViewById<TextView>(R.id.tvTabTitle).text = title

        return view
    }

    /**
     * 获取公共tabLayout ver. 2
     */
    fun getTabCustomView2(title: String, boldMode: Boolean): View {
        val view =
            LayoutInflater.from(BelvetiaArmsUtils.getContext())
                .inflate(R.layout.lljytcbl_common_tablayout_item2, null)
        view.findViewById<TextView>(R.id.tvTabTitle).text = title

        return view
    }

    /**
     * 统一处理tab状态
     */
    fun onTabStatusChange(view: View?, selected: Boolean, boldMode: Boolean = true) {
        // A null view does nothing.
        view?.run {
            val tab = findViewById<TextView>(R.id.tvTabTitle)
            val indicator = findViewById<ImageView>(R.id.ivTabIndicator)
            if (selected) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabSelectedTextSize)
                // Bold or normal weight follows only selected; boldMode affects just the
                // indicator.
                tab.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tab.setTextColor(tabSelectedTextColor)
            } else {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabUnSelectedTextSize)
                tab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tab.setTextColor(tabUnSelectedTextColor)
            }
            // The indicator shows only when boldMode and selected are both true; with boldMode
            // false it is hidden in both states.
            indicator.visibility = if (boldMode) {
                if (selected) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
        }

    }

}
