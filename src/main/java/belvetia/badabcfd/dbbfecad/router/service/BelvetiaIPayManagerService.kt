/*
 * Payment contract. paymentOrder and paymentOrderGift take the same arguments and report through
 * an Int callback. The onRechargePage methods take calls from a recharge page's create, resume,
 * back and destroy. continueToPay resumes with an order typed Any?.
 */
package belvetia.badabcfd.dbbfecad.router.service

import android.app.Activity

interface BelvetiaIPayManagerService {
    fun paymentOrder(
        activity: Activity,
        goodsId:Int,
        payType: Int, extraInfo: String,source:String,
        callBack: (Int) -> Unit
    )
    fun paymentOrderGift(
        activity: Activity,
        goodsId:Int,
        payType: Int, extraInfo: String,source:String,
        callBack: (Int) -> Unit
    )
    fun onRechargePageCreate()
    fun onRechargePageResume()
    fun onRechargePageBack(activity:Activity)
    fun onRechargePageDestroy()
    fun continueToPay(activity: Activity,payType: Int,order:Any?)
}
