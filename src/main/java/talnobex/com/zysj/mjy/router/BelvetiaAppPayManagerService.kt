/*
 * Connects the recharge page to PayManager and the WeChat and Alipay order starters. Page
 * lifecycle calls forward to PayManager, and payment requests relay only the result code to the
 * caller. Leaving the page may reopen a call screen, depending on flags in CacheData.
 */
package talnobex.com.zysj.mjy.router

import android.app.Activity
import android.content.Intent

import com.jaltavel.mjy.manager.BelvetiaAliOrder
import com.jaltavel.mjy.manager.BelvetiaWxOrder
import com.jaltavel.mjy.manager.PayManager
import com.jaltavel.mjy.ui.activity.AnswerActivity
import com.jaltavel.mjy.ui.activity.CallActivity

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIPayManagerService
import belvetia.app.data.bean.OrderResponds

import talnobex.com.zysj.mjy.data.CacheData

class BelvetiaAppPayManagerService : BelvetiaIPayManagerService {
    override fun onRechargePageCreate() {
        PayManager.onCreate()
    }

    override fun onRechargePageResume() {
        PayManager.onResume()
    }

    override fun onRechargePageBack(activity: Activity) {
        // The two checks are independent, so when isanswer and iscall are both set and iswindow is
        // clear, AnswerActivity and then CallActivity are started.
        if (CacheData.isanswer && !CacheData.iswindow) {
            val fromEnter = Intent(activity, AnswerActivity::class.java)
            fromEnter.putExtra("fromEnter", "K")
            activity.startActivity(fromEnter)
        }
        if (CacheData.iscall && !CacheData.iswindow) {
            val fromEnter = Intent(activity, CallActivity::class.java)
            activity.startActivity(fromEnter)
        }
    }

    override fun onRechargePageDestroy() {
        PayManager.onDestroy()
    }

    override fun paymentOrder(
        activity: Activity,
        payType: Int,
        productId: Int,
        extraInfo: String,
        source: String,
        callBack: (Int) -> Unit
    ) {
        // The first value PayManager reports is dropped, and only the integer code goes to
        // callBack.
        PayManager.request(activity, payType, productId, extraInfo) { _, code ->
            callBack(code)
        }
    }

    /**
     * Anything other than an OrderResponds, or a payType other than 11 or 15, does nothing; 11
     * starts the WeChat order and 15 the Alipay one.
     */
    override fun continueToPay(
        activity: Activity,
        payType: Int,
        orderInfo: Any?
    ) {
        (orderInfo as? OrderResponds)?.let { respond->
            if (payType == 11) {
                BelvetiaWxOrder.startWeChatOrder(activity, respond )
            } else if (payType == 15) {
                BelvetiaAliOrder.starAliOrder(activity, respond)
            }
        }
    }

    override fun paymentOrderGift(
        activity: Activity,
        payType: Int,
        productId: Int,
        extraInfo: String,
        source: String,
        callBack: (Int) -> Unit
    ) {
        PayManager.requestGift(activity, payType, productId, extraInfo) { _, code ->
            callBack(code)
        }
    }

}
