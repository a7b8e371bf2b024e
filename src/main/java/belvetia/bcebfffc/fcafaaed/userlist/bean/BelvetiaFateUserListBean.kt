/*
 * Gson maps keys a to d onto one page of BelvetiaFateUserBean entries and its paging numbers.
 */
package belvetia.bcebfffc.fcafaaed.userlist.bean

import com.google.gson.annotations.SerializedName

import belvetia.module.fate.pins.bean.BelvetiaFateUserBean
data class BelvetiaFateUserListBean(
    @SerializedName("a") val list: List<BelvetiaFateUserBean>,
    /**
     * 每页请求数
     */
    @SerializedName("b") val pageSize: Int,
    /**
     * 当前页
     */
    @SerializedName("c") val currPage: Int,
    /**
     * 总页数
     */
    @SerializedName("d") val totalPage: Int
)
