/*
 * Drives a recharge screen: it loads recharge info with its goods list, tracks which goods item is
 * selected, runs a pre-check and a pay-order request, and fetches any unpaid order. Each request
 * runs in viewModelScope through the repository and publishes its result with postValue on a
 * LiveData field. The selected index defSelect is shared state. getGoodsSelectedPosition and
 * onItemSingleChoice write it, and getPayGoodsInfo reads it against the goods list held in
 * mLiveData4RechargeInfo. So recharge info must have arrived before payPreCheck can find any
 * goods.
 */
package talnobex.belvetia.pay.recharge.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseViewModel
import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.recharge.payment.bean.BelvetiaRechargeCategoryBean
import belvetia.riches.recharge.bean.BelvetiaRechargeInfoBean
import belvetia.riches.recharge.bean.BelvetiaRechargePreCheckBean
import belvetia.riches.recharge.bean.BelvetiaRechargeUnPaidOrderBean
import belvetia.pay.recharge.repository.request.BelvetiaOrderPayReq
import belvetia.pay.recharge.repository.request.BelvetiaRechargeDataReq
import belvetia.app.data.bean.OrderResponds
import belvetia.app.data.bean.UserId
import talnobex.belvetia.bdfbdbsx.eeddeddj.repository.BelvetiaRechargeCenterRepository
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.caabcffc.fddaabdd.statusview.BelvetiaPageStatusEnum
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import kotlinx.coroutines.launch

class BelvetiaRechargeCenterViewModel : BelvetiaBaseViewModel() {
    private val mRepository by lazy { BelvetiaRechargeCenterRepository() }

    val mLiveData4RechargeInfo = MutableLiveData<BelvetiaRechargeInfoBean>()

    val mLiveData4UnPaidOrder by lazy { MutableLiveData<BelvetiaRechargeUnPaidOrderBean?>() }

    val mLiveData4PreCheckResult by lazy { MutableLiveData<BelvetiaRechargePreCheckBean?>() }

    val mLiveData4PayOrderResult by lazy { MutableLiveData<Pair<Int, OrderResponds>>() }

    /**
     * A negative value means nothing is chosen yet, and it makes getGoodsSelectedPosition compute
     * a default.
     */
    private var defSelect: Int = -1

    fun getGoodsSelectedPosition(goodsList: List<BelvetiaRechargeCategoryBean>): Int {
        if (defSelect < 0) {//尚未选中时，默认选中热门商品，否则选中第一个
            defSelect = if (goodsList.isNotEmpty()) {
                // The loop never breaks, so the last hot item wins. Hot flags [0,1,0,1] give 3,
                // and no hot item gives 0.
                var hotIndex = 0
                for (i in goodsList.indices) {
                    if (goodsList[i].isHot() == 1) {
                        hotIndex = i
                    }
                }
                hotIndex
            } else {
                // An empty list stores 0 permanently, so a later non-empty list will not get the
                // hot-item default.
                0
            }
        }
        // Once set, the stored index is returned without checking it against the size of the list
        // passed in.
        return defSelect
    }

    /**
     * No bounds check here. An out-of-range index makes getPayGoodsInfo return null through
     * getOrNull.
     */
    fun onItemSingleChoice(defSelect: Int) {
        this.defSelect = defSelect
    }

    fun payPreCheck(payType: Int) {
        val goodsInfo = getPayGoodsInfo()
        // Null when recharge info has not loaded, its goods list is null, or the index is out of
        // range.
        if (goodsInfo == null) {
            ToastUtil.showToast("充值异常，请重新选择")
            return
        }

        BelvetiaLogUtil.d(TAG, "payPreCheck: payType =  $payType checkGoods = $goodsInfo  ")
        viewModelScope.launch {
            val result = mRepository.requestPreCheckOrderData(
                BelvetiaOrderPayReq(
                    BelvetiaAppAccountHelper.userId, goodsInfo.getGoodsId(), payType, 1
                )
            )
            if (result is BelvetiaHttpResult.Success) {
                // Failure posts null so the observer still gets a callback and can tell the two
                // outcomes apart.
                mLiveData4PreCheckResult.postValue(result.data)
            } else if (result is BelvetiaHttpResult.Failure) {
                mLiveData4PreCheckResult.postValue(null)
            }

        }
    }

    fun getPayGoodsInfo(): BelvetiaRechargeCategoryBean? {
        // Reads .value, which a postValue from requestRechargeInfo updates only once the main
        // thread handles it.
        return mLiveData4RechargeInfo.value?.goodsList?.getOrNull(defSelect)
    }

    fun requestRechargeInfo(isInit: Boolean = false) {
        viewModelScope.launch {
            if (isInit) {//初始化的时候刷新页面
                mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.LOADING)
            }

            // Unlike LOADING, the SUCCESS and ERROR states below are posted whether or not isInit
            // is set.
            val result =
                mRepository.requestRechargeInfo(
                    BelvetiaRechargeDataReq(
                        BelvetiaAppAccountHelper.userId, 0
                    )
                )
            if (result is BelvetiaHttpResult.Success) {
                mLiveData4RechargeInfo.postValue(result.data)
                mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.SUCCESS)
            } else
                if (result is BelvetiaHttpResult.Failure) {
                    // Clearing the info means getPayGoodsInfo returns null until a later request
                    // succeeds.
                    mLiveData4RechargeInfo.postValue(null)
                    mLiveData4DataErrorOrEmpty.postValue(
                        Pair(
                            result.errorCode, result.errorMsg
                        )
                    )
                    mLiveData4PageStatus.postValue(BelvetiaPageStatusEnum.ERROR)
                }
        }
    }

    fun requestUnPaidOrderData() {
        viewModelScope.launch {
            val result =
                mRepository.requestUnPaidOrderData(UserId(BelvetiaAppAccountHelper.userId))
            if (result is BelvetiaHttpResult.Success) {
                mLiveData4UnPaidOrder.postValue(result.data)
            } else if (result is BelvetiaHttpResult.Failure) {
                // Null marks a failed lookup, so observers cannot tell it apart from a success
                // that returned null data.
                mLiveData4UnPaidOrder.postValue(null)
            }
        }
    }

    fun payOrder(goodsId: Int, payType: Int) {
        viewModelScope.launch {

            val result =
                mRepository.requestPayOrder(
                    BelvetiaOrderPayReq(
                        BelvetiaAppAccountHelper.userId, goodsId, payType, 1
                    )
                )
            if (result is BelvetiaHttpResult.Success) {
                // A success with null data posts nothing, so observers get no callback.
                result.data?.let {
                    // payType travels with the order so the observer knows which payment channel
                    // to start.
                    mLiveData4PayOrderResult.postValue(Pair(payType, it))
                }
            } else if (result is BelvetiaHttpResult.Failure) {
                // Failure only shows a toast, and mLiveData4PayOrderResult is left unchanged.
                ToastUtil.showToast(result.errorMsg)
            }
        }

    }
}
