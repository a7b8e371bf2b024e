/*
 * Handles clicks for a panel of beauty items and filters spread over three tabs. Each handler
 * stores the chosen item code in type and passes it to setbeautyVal. Filter handlers also pass the
 * code to beauty along with a strength read from CacheData. Switching tabs recolors the three tab
 * labels and shows only that tab's HorizontalScrollView. It then restores the tab's selection from
 * CacheData: beauty1 for the first tab, filter_select2 for the second and filter_select for the
 * third. Every handler reports the click to SensorsDataAutoTrackHelper as its last step.
 */
package com.jaltavel.mjy.ui.activity

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.app.common.base.IView

class BelvetiaBeautyActivityHuoShanDcaccdad : BaseActivity(), IView {

    /**
     * Code of the item chosen last. It starts at 1, the first beauty item, and every type, filter
     * and tab handler overwrites it before passing it on, so it always holds the latest click.
     */
    private var type: Int = 1

    /**
     * Calls recycle before the tracking call, so if recycle throws, the click is not recorded.
     * Every handler here keeps this order, with tracking last.
     */
    private fun onCloseClick(view: View) {
        recycle()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Both reset handlers make the same showBeauty_CZ call with this activity, so the two reset
     * buttons behave alike.
     */
    private fun onBeautyResetClick(view: View) {
        mDialogHelper.showBeauty_CZ(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBarResetClick(view: View) {
        mDialogHelper.showBeauty_CZ(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The beauty item handlers 1 to 17 only set type and call setbeautyVal. Unlike the filter
     * handlers, they do not call beauty, so no strength is passed from them.
     */
    private fun onBeautyType1Click(view: View) {
        type = 1
        setbeautyVal(1)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType2Click(view: View) {
        type = 2
        setbeautyVal(2)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType3Click(view: View) {
        type = 3
        setbeautyVal(3)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType4Click(view: View) {
        type = 4
        setbeautyVal(4)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType5Click(view: View) {
        type = 5
        setbeautyVal(5)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType6Click(view: View) {
        type = 6
        setbeautyVal(6)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType7Click(view: View) {
        type = 7
        setbeautyVal(7)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType8Click(view: View) {
        type = 8
        setbeautyVal(8)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType9Click(view: View) {
        type = 9
        setbeautyVal(9)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType10Click(view: View) {
        type = 10
        setbeautyVal(10)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType11Click(view: View) {
        type = 11
        setbeautyVal(11)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType12Click(view: View) {
        type = 12
        setbeautyVal(12)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType13Click(view: View) {
        type = 13
        setbeautyVal(13)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType14Click(view: View) {
        type = 14
        setbeautyVal(14)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType15Click(view: View) {
        type = 15
        setbeautyVal(15)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType16Click(view: View) {
        type = 16
        setbeautyVal(16)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBeautyType17Click(view: View) {
        type = 17
        setbeautyVal(17)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Selects the first tab: its label gets #FFFFFFFF, the other two get #8E8E93, and only
     * beauty_horizon1 stays visible, since GONE removes the other two from layout. Unlike the
     * other tabs, it restores no stored filter. It always resets type to 1 and calls beauty with
     * CacheData.beauty1.
     */
    private fun onBeautyTab1Click(view: View) {
        findViewById<TextView>(R.id.beauty_tab1).setTextColor(Color.parseColor("#FFFFFFFF"))
        findViewById<TextView>(R.id.beauty_tab2).setTextColor(Color.parseColor("#8E8E93"))
        findViewById<TextView>(R.id.beauty_tab3).setTextColor(Color.parseColor("#8E8E93"))
        findViewById<HorizontalScrollView>(R.id.beauty_horizon1).visibility = View.VISIBLE
        findViewById<HorizontalScrollView>(R.id.beauty_horizon2).visibility = View.GONE
        findViewById<HorizontalScrollView>(R.id.beauty_horizon3).visibility = View.GONE
        // Logs both stored tab selections and their strengths at error level under the tag
        // filter_val, before type changes. The other two tab handlers log the same two lines.
        Log.e("filter_val", "f2  " + CacheData.filter_select2 + "  " + CacheData.filter_12)
        Log.e("filter_val", "f1  " + CacheData.filter_select + "  " + CacheData.filter_11)
        type = 1
        setbeautyVal(type)
        beauty(type, CacheData.beauty1)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Restores the previously selected filter of the second tab
    private fun onBeautyTab2Click(view: View) {
        findViewById<TextView>(R.id.beauty_tab2).setTextColor(Color.parseColor("#FFFFFFFF"))
        findViewById<TextView>(R.id.beauty_tab1).setTextColor(Color.parseColor("#8E8E93"))
        findViewById<TextView>(R.id.beauty_tab3).setTextColor(Color.parseColor("#8E8E93"))
        findViewById<HorizontalScrollView>(R.id.beauty_horizon2).visibility = View.VISIBLE
        findViewById<HorizontalScrollView>(R.id.beauty_horizon1).visibility = View.GONE
        findViewById<HorizontalScrollView>(R.id.beauty_horizon3).visibility = View.GONE
        Log.e("filter_val", "f2  " + CacheData.filter_select2 + "  " + CacheData.filter_12)
        Log.e("filter_val", "f1  " + CacheData.filter_select + "  " + CacheData.filter_11)
        // type takes the stored value before setbeautyVal, so later clicks act on the restored
        // item. Only 31 and 33 reach beauty: 31 with strength 0, 33 with filter_12. For example,
        // filter_select2 = 33 and filter_12 = 40 calls beauty(33, 40). Any other value only goes
        // to setbeautyVal.
        type = CacheData.filter_select2
        setbeautyVal(CacheData.filter_select2)
        if (CacheData.filter_select2 == 31) {
            beauty(CacheData.filter_select2, 0)
        } else if (CacheData.filter_select2 == 33) {
            beauty(CacheData.filter_select2, CacheData.filter_12)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Restores the previously selected filter of the third tab with its stored strength
    private fun onBeautyTab3Click(view: View) {
        findViewById<TextView>(R.id.beauty_tab3).setTextColor(Color.parseColor("#FFFFFFFF"))
        findViewById<TextView>(R.id.beauty_tab1).setTextColor(Color.parseColor("#8E8E93"))
        findViewById<TextView>(R.id.beauty_tab2).setTextColor(Color.parseColor("#8E8E93"))
        findViewById<HorizontalScrollView>(R.id.beauty_horizon3).visibility = View.VISIBLE
        findViewById<HorizontalScrollView>(R.id.beauty_horizon1).visibility = View.GONE
        findViewById<HorizontalScrollView>(R.id.beauty_horizon2).visibility = View.GONE
        Log.e("filter_val", "f2  " + CacheData.filter_select2 + "  " + CacheData.filter_12)
        Log.e("filter_val", "f1  " + CacheData.filter_select + "  " + CacheData.filter_11)
        type = CacheData.filter_select
        setbeautyVal(CacheData.filter_select)
        // Codes 21 to 30 map to filter_1 through filter_10 by subtracting 20, so filter_select =
        // 24 calls beauty(24, CacheData.filter_4). Code 20 uses strength 0 and 32 uses filter_11.
        // The when has no else branch, so 31, 33 or any other value skips beauty and only
        // setbeautyVal runs.
        when (CacheData.filter_select) {
            20 -> {
                beauty(CacheData.filter_select, 0)
            }
            21 -> {
                beauty(CacheData.filter_select, CacheData.filter_1)
            }
            22 -> {
                beauty(CacheData.filter_select, CacheData.filter_2)
            }
            23 -> {
                beauty(CacheData.filter_select, CacheData.filter_3)
            }
            24 -> {
                beauty(CacheData.filter_select, CacheData.filter_4)
            }
            25 -> {
                beauty(CacheData.filter_select, CacheData.filter_5)
            }
            26 -> {
                beauty(CacheData.filter_select, CacheData.filter_6)
            }
            27 -> {
                beauty(CacheData.filter_select, CacheData.filter_7)
            }
            28 -> {
                beauty(CacheData.filter_select, CacheData.filter_8)
            }
            29 -> {
                beauty(CacheData.filter_select, CacheData.filter_9)
            }
            30 -> {
                beauty(CacheData.filter_select, CacheData.filter_10)
            }
            32 -> {
                beauty(CacheData.filter_select, CacheData.filter_11)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Filter handlers assign type first and then pass type to beauty, so beauty receives the new
     * code. Code 20, like 31, passes a fixed strength of 0 instead of a CacheData value.
     */
    private fun onFilterType20Click(view: View) {
        type = 20
        setbeautyVal(20)
        beauty(type, 0)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Strength comes from CacheData.filter_1. Each handler from 21 to 30 reads filter_(code - 20),
     * so 27 reads filter_7.
     */
    private fun onFilterType21Click(view: View) {
        type = 21
        setbeautyVal(21)
        beauty(type, CacheData.filter_1)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onFilterType22Click(view: View) {
        type = 22
        setbeautyVal(22)
        beauty(type, CacheData.filter_2)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onFilterType23Click(view: View) {
        type = 23
        setbeautyVal(23)
        beauty(type, CacheData.filter_3)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onFilterType24Click(view: View) {
        type = 24
        setbeautyVal(24)
        beauty(type, CacheData.filter_4)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onFilterType25Click(view: View) {
        type = 25
        setbeautyVal(25)
        beauty(type, CacheData.filter_5)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onFilterType26Click(view: View) {
        type = 26
        setbeautyVal(26)
        beauty(type, CacheData.filter_6)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onFilterType27Click(view: View) {
        type = 27
        setbeautyVal(27)
        beauty(type, CacheData.filter_7)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onFilterType28Click(view: View) {
        type = 28
        setbeautyVal(28)
        beauty(type, CacheData.filter_8)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onFilterType29Click(view: View) {
        type = 29
        setbeautyVal(29)
        beauty(type, CacheData.filter_9)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onFilterType30Click(view: View) {
        type = 30
        setbeautyVal(30)
        beauty(type, CacheData.filter_10)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Code 31 passes strength 0, matching what the second tab restores for this code.
     */
    private fun onFilterType31Click(view: View) {
        type = 31
        setbeautyVal(31)
        beauty(type, 0)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Code 33 reads filter_12, the same value the second tab uses when restoring code 33.
     */
    private fun onFilterType33Click(view: View) {
        type = 33
        setbeautyVal(33)
        beauty(type, CacheData.filter_12)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Code 32 reads filter_11 and does not follow the code - 20 pattern. This matches what the
     * third tab restores for this code.
     */
    private fun onFilterType32Click(view: View) {
        type = 32
        setbeautyVal(32)
        beauty(type, CacheData.filter_11)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
