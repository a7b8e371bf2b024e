package belvetia.riches.recharge.bean

import com.google.gson.annotations.SerializedName

/**
 * 支付前检查结果：title 为空表示可以直接支付，否则先弹提示。
 */
data class BelvetiaRechargePreCheckBean(
    @SerializedName("a") val title: String = "",
    @SerializedName("b") val content: String? = null,
    @SerializedName("c") val params: Map<String, belvetia.app.data.bean.JumpInfo>? = null
)
