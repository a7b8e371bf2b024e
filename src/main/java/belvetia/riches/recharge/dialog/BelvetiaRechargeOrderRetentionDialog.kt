package belvetia.riches.recharge.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.therouter.TheRouter

import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIPayManagerService
import belvetia.riches.recharge.bean.BelvetiaRechargeUnPaidOrderBean

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

/**
 * 未支付订单挽留弹窗：展示未完成的订单，"继续支付"按同一商品重新下单（微信），"放弃"关闭。
 */
class BelvetiaRechargeOrderRetentionDialog : BelvetiaBaseDialogFragment() {

    private var mOrder: BelvetiaRechargeUnPaidOrderBean? = null
    private var mSource = ""

    private val payManagerService by lazy {
        TheRouter.get(BelvetiaIPayManagerService::class.java)
    }

    override fun onCreateContentView(): Any {
        val context = requireContext()
        val padding = BelvetiaArmsUtils.dp2px(20f)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val order = arguments?.getSerializable("intent_order") as? BelvetiaRechargeUnPaidOrderBean
        mOrder = order
        mSource = arguments?.getString("intent_open_source", mSource) ?: mSource
        root.addView(text(order?.title ?: "您有一笔未完成的订单", 17f, "#333333"))
        if (!order?.content.isNullOrEmpty()) {
            root.addView(text(order?.content ?: "", 14f, "#8E8E93"))
        }
        if (!order?.amountRmb.isNullOrEmpty()) {
            root.addView(text("¥" + order?.amountRmb, 20f, "#FF5A8C"))
        }
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        buttons.addView(text("放弃", 16f, "#8E8E93").apply {
            setOnClickListener { dismiss() }
        }, LinearLayout.LayoutParams(0, BelvetiaArmsUtils.dp2px(44f), 1f))
        buttons.addView(text("继续支付", 16f, "#333333").apply {
            setOnClickListener { continuePay() }
        }, LinearLayout.LayoutParams(0, BelvetiaArmsUtils.dp2px(44f), 1f))
        root.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    private fun text(s: String, size: Float, color: String) = TextView(requireContext()).apply {
        text = s
        textSize = size
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor(color))
    }

    /** Orders the same goods again; the pay service reports the result, nothing is assumed paid. */
    private fun continuePay() {
        val order = mOrder
        val activity = activity
        if (order == null || activity == null) {
            dismiss()
            return
        }
        payManagerService?.paymentOrder(activity, order.goodsId, 11, "", mSource) {}
        dismiss()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
    }

    companion object {
        fun newInstance(order: BelvetiaRechargeUnPaidOrderBean, source: String): BelvetiaRechargeOrderRetentionDialog {
            val fragment = BelvetiaRechargeOrderRetentionDialog()
            fragment.arguments = Bundle().apply {
                putSerializable("intent_order", order)
                putString("intent_open_source", source)
            }
            fragment.setConfig(ConfigStyle.CENTER)
            return fragment
        }
    }
}
