package belvetia.riches.recharge.bean

import belvetia.app.data.bean.NewcomerGiftPackGoodsRes
import belvetia.app.data.bean.banner
import belvetia.recharge.payment.bean.BelvetiaRechargeCategoryBean
import com.google.gson.annotations.SerializedName

/**
 * 充值中心信息（pay/getGoodsListV2）：余额、赠送、视频体验金、商品、上次支付方式、新人礼包、
 * 是否有未支付订单、拼团入口和顶部 banner。
 */
data class BelvetiaRechargeInfoBean(
    @SerializedName("a") val myCoins: String = "",
    @SerializedName("b") val presentCoins: String = "",
    @SerializedName("c") val videoExperience: String = "",
    @SerializedName("d") val goodsList: MutableList<BelvetiaRechargeCategoryBean> = mutableListOf(),
    @SerializedName("e") val lastPayType: Int = 0,
    @SerializedName("f") val newcomerGiftPackGoods: NewcomerGiftPackGoodsRes? = null,
    @SerializedName("g") val hasNonPayOrder: Boolean = false,
    @SerializedName("h") val groupPay: GroupPay? = null,
    @SerializedName("i") val rechargeBanner: MutableList<banner>? = null
) {
    /**
     * 拼团入口
     */
    data class GroupPay(
        @SerializedName("a") val isVisible: Boolean = false,
        @SerializedName("b") val detailText: String? = null,
        @SerializedName("c") val iconUrl: String? = null,
        @SerializedName("d") val content: String? = null,
        @SerializedName("e") val jumpUrl: String? = null,
        @SerializedName("f") val isWebJump: Boolean = false
    )
}
