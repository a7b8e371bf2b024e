package belvetia.riches.recharge.bean

import belvetia.app.data.bean.NewcomerGiftPackGoodsRes
import belvetia.app.data.bean.banner
import belvetia.recharge.payment.bean.BelvetiaRechargeCategoryBean
import com.google.gson.annotations.SerializedName

/**
 * 充值中心信息（pay/getGoodsListV2）：余额、赠送、视频体验金、商品、上次支付方式、新人礼包、
 * 是否有未支付订单、拼团入口和顶部 banner。键与 RechargeInfo（同一接口，旧充值页和会员页读它）一致。
 */
data class BelvetiaRechargeInfoBean(
    @SerializedName("b") val myCoins: String = "",
    @SerializedName("c") val presentCoins: String = "",
    @SerializedName("d") val videoExperience: String = "",
    @SerializedName("a") val goodsList: MutableList<BelvetiaRechargeCategoryBean> = mutableListOf(),
    @SerializedName("f") val lastPayType: Int = 0,
    @SerializedName("k") val newcomerGiftPackGoods: NewcomerGiftPackGoodsRes? = null,
    @SerializedName("i") val hasNonPayOrder: Boolean = false,
    @SerializedName("h") val groupPay: GroupPay? = null,
    @SerializedName("g") val rechargeBanner: MutableList<banner>? = null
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
