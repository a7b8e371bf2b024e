package belvetia.dddebfed.babcdcdf.bean

import com.google.gson.annotations.SerializedName

/**
 * @Description FlowGoOnRec接口返回值
 */
data class BelvetiaFlowGoOnRecBean(
    /**
     * 提示信息
     */
    @SerializedName("a")
    val msg: String?,
)
