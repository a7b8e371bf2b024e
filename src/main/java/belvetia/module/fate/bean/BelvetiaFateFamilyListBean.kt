package belvetia.module.fate.bean

import com.google.gson.annotations.SerializedName

import belvetia.module.fate.pins.bean.BelvetiaFateFamilyBean

/**
 * 社团列表
 */
data class BelvetiaFateFamilyListBean(

    @SerializedName("a")
    val list: List<BelvetiaFateFamilyBean?>?,

    @SerializedName("d")
    val totalPage: Int, //总页数

    @SerializedName("e")
    val currPage: Int //第几页
)
