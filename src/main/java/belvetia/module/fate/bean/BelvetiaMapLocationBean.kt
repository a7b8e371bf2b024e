package belvetia.module.fate.bean

import com.google.gson.annotations.SerializedName

/**
 * 上传位置的结果：服务端记下的位置。
 */
data class BelvetiaMapLocationBean(
    @SerializedName("a") val longitude: Double = 0.0,
    @SerializedName("b") val latitude: Double = 0.0
)
