/*
 * Shows an unpaid order taken from the fragment arguments and lets the user either drop it or pay
 * it again. newInstance stores the order under "intent_order" and sets the centred style.
 * onCreateContentView reads the order back, builds the whole layout in code and keeps the order in
 * mOrder for continuePay. continuePay sends the order id and pay type to payOrder, then passes a
 * successful result to the pay service or shows the server's message.
 */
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
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import belvetia.app.data.bean.OrderRequest
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.riches.recharge.bean.BelvetiaRechargeUnPaidOrderBean
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.utils.ToastUtil

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

/**
 * 未支付订单挽留弹窗：展示未完成的订单（商品、价格、订单号），"继续支付"接着支付这笔订单（pay/payOrder），"放弃"关闭。
 */
class BelvetiaRechargeOrderRetentionDialog : BelvetiaBaseDialogFragment() {

    /**
     * Set in onCreateContentView; it stays null if the argument is missing or of another type, and
     * continuePay then only closes the dialog.
     */
    private var mOrder: BelvetiaRechargeUnPaidOrderBean? = null

    /**
     * Resolved on first use, which happens only on a successful payOrder response; the call site
     * uses ?., so a null service means nothing is started.
     */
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
        // as? yields null instead of throwing when the key is absent or holds another type; the
        // item line then falls back to an empty string.
        val order = arguments?.getSerializable("intent_order") as? BelvetiaRechargeUnPaidOrderBean
        mOrder = order
        root.addView(text("您有一笔未完成的订单", 17f, "#333333"))
        root.addView(text(order?.itemNum ?: "", 14f, "#8E8E93"))
        root.addView(text((order?.priceType ?: "") + order?.originalPrice, 20f, "#FF5A8C"))
        root.addView(text("订单号：" + order?.no, 12f, "#8E8E93"))
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        // Both buttons get width 0 and weight 1, so they split the horizontal row in half.
        buttons.addView(text("放弃", 16f, "#8E8E93").apply {
            setOnClickListener { dismiss() }
        }, LinearLayout.LayoutParams(0, BelvetiaArmsUtils.dp2px(44f), 1f))
        buttons.addView(text("继续支付", 16f, "#333333").apply {
            setOnClickListener { continuePay() }
        }, LinearLayout.LayoutParams(0, BelvetiaArmsUtils.dp2px(44f), 1f))
        root.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    /**
     * The size is in sp, as TextView.setTextSize(float) uses. Color.parseColor throws on a
     * malformed string, so callers pass fixed hex colours.
     */
    private fun text(s: String, size: Float, color: String) = TextView(requireContext()).apply {
        text = s
        textSize = size
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor(color))
    }

    /** Pays this order again with its pay type; the pay service reports the result, nothing is assumed paid. */
    private fun continuePay() {
        // Copies both values into locals so the lambdas below capture non-null values. If either
        // is missing, the dialog just closes without a request.
        val order = mOrder
        val activity = activity
        if (order == null || activity == null) {
            dismiss()
            return
        }
        // On code 0, the returned data goes to continueToPay with the same activity and pay type.
        // Any other code shows the server's msg. A failed request shows the exception message, or
        // a fixed fallback text when there is none.
        RetrofitHelper.getApiService(ApiService::class.java)
            .payOrder(OrderRequest(BelvetiaAppAccountHelper.userId, order.id, order.payType, ""))
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .subscribe({ t ->
                if (t.code == 0) payManagerService?.continueToPay(activity, order.payType, t.data) else ToastUtil.showToast(t.msg)
            }, { e -> ToastUtil.showToast(e.message ?: "支付失败，请稍后重试") })
        // The dialog closes as soon as the request is subscribed, without waiting. The callbacks
        // rely only on the captured activity and order, not on this fragment.
        dismiss()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
    }

    companion object {
        /**
         * Only the order goes into the arguments, and arguments are restored when the fragment is
         * re-created. The layout itself reads nothing from the source argument.
         */
        fun newInstance(order: BelvetiaRechargeUnPaidOrderBean, source: String): BelvetiaRechargeOrderRetentionDialog {
            val fragment = BelvetiaRechargeOrderRetentionDialog()
            fragment.arguments = Bundle().apply {
                putSerializable("intent_order", order)
            }
            fragment.setConfig(ConfigStyle.CENTER)
            return fragment
        }
    }
}
