package belvetia.mine.relation.bean

import belvetia.module.mine.bean.BelvetiaRelationBean
import com.google.gson.annotations.SerializedName

/**
 * 关注/粉丝/亲密列表的一页。
 */
data class BelvetiaRelationListBean(
    @SerializedName("a") val data: List<BelvetiaRelationBean> = emptyList(),
    @SerializedName("b") val pageSize: Int = 0,
    @SerializedName("c") val currPage: Int = 0,
    @SerializedName("d") val totalPage: Int = 0
)
