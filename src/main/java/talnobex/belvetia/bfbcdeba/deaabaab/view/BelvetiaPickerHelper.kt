/*
 * Shows a bottom-sheet wheel picker of price options and posts the chosen index on the EventBus.
 * show builds display labels from priceConfigList, preselects the item whose value equals price,
 * opens a BelvetiaCustomDialog on the current activity, and wires up the wheel and both buttons.
 * checkPosition is shared between the wheel listener and the confirm button and carries the
 * selection from one to the other.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.view

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import belvetia.bfbcdeba.deaabaab.R
import belvetia.app.data.bean.PriceItemInfo
import belvetia.app.data.bean.PriceSettingResult
import belvetia.app.core.dialog.BelvetiaCustomDialog
import belvetia.bfbcdeba.deaabaab.widget.datepicker.widget.WheelView

import talnobex.belvetia.app.common.event.BelvetiaEventPriceSetting
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.bfbcdeba.deaabaab.widget.datepicker.adapter.BelvetiaArrayWheelAdapter
import org.greenrobot.eventbus.EventBus

class BelvetiaPickerHelper {
    private var checkPosition = 0
    private var dialog: BelvetiaCustomDialog? = null

    private var cancelName = "取消"
    private var topTitle = ""
    private var confirmName = "确定"

    private val dataList = mutableListOf<String>()
    fun show(
        tridPrice: Int,
        priceConfigList: MutableList<PriceItemInfo>,
        price: Int,
        roomId: Long,
    ) {
        // A call while the dialog is showing is ignored, so the open dialog's list and selection
        // are not replaced.
        if (dialog?.isShowing == true) {
            return
        }
        checkPosition = 0
        dataList.clear()
        // If several items share the price, the last match wins. With no match the wheel starts at
        // index 0.
        priceConfigList.forEachIndexed { index, priceItemInfo ->
            if (priceItemInfo.value == price) {
                checkPosition = index
            }
            // A zero value shows the label alone. Any other value is formatted and put in front of
            // the label.
            if (priceItemInfo.value == 0) {
                dataList.add(priceItemInfo.label)
            } else {
                dataList.add(AppUtils.toIntStr(priceItemInfo.value) + priceItemInfo.label)
            }
        }
        // dataList is rebuilt before this check, so a finished activity leaves the list refreshed
        // but no dialog shown.
        val activity = BelvetiaZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(activity)) {
            return
        }
        dialog = BelvetiaCustomDialog(activity, R.layout.lljytcbl_picker_layout)
        dialog?.fromBottom()
        dialog?.show()

        val mTvLeftTitle = dialog?.findViewById<TextView>(R.id.pickerTopLeft)
        val mTvRightTitle = dialog?.findViewById<TextView>(R.id.pickerTopRight)
        val mTvTitle = dialog?.findViewById<TextView>(R.id.pickerTopCentre)
        val mWheelView = dialog?.findViewById<WheelView>(R.id.pickerWheelView)

        mTvLeftTitle?.setOnClickListener {
            dialog?.closeDialog()
        }
        mTvRightTitle?.setOnClickListener {
            dialog?.closeDialog()
            // Cancel only closes the dialog. Confirm posts the index into priceConfigList, not the
            // price value, together with roomId, tridPrice and the fixed type 3.
            val priceSettingResult =
                PriceSettingResult(AppUtils.getUserId(), roomId, tridPrice, checkPosition)
            EventBus.getDefault().post(
                BelvetiaEventPriceSetting(
                    roomId,
                    3,
                    priceSettingResult
                )
            )
        }

        mWheelView!!.setSkin(WheelView.Skin.Holo)
        mWheelView.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1F)
        mWheelView.setWheelSize(5)
        mWheelView.setWheelClickable(true)
        mWheelView.setWheelData(dataList)
        mWheelView.setSelection(checkPosition)
        mWheelView.visibility = View.VISIBLE

        val style = WheelView.WheelViewStyle()
        style.selectedTextColor = Color.parseColor("#e6000000")
        style.textColor = Color.parseColor("#8E8E93")
        style.textSize = 16
        style.holoBorderColor = Color.parseColor("#FFDAE7")
        style.selectedTextSize = 18
        mWheelView.setWheelSkinHoloBg(Color.parseColor("#ffffff"))
        mWheelView.setStyle(style)
        mWheelView.setWheelAdapter(BelvetiaArrayWheelAdapter(activity))

        // Scrolling updates checkPosition, which the confirm button reads when tapped.
        mWheelView.setOnWheelItemSelectedListener(
            WheelView.OnWheelItemSelectedListener { position, item ->
                checkPosition = position
            }
        )
    }
}
