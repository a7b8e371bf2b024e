package belvetia.app.chat.repository.request

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * <pre>
 *     desc  : 家族热聊列表接口
 *     @parameter a: userId: 用户id
 *     @parameter b: familyTabType: 页签
 *     @parameter c: page: 分页
 *     @parameter d: pageSize: 分页数量
 *     @parameter e: isRefresh: 是否刷新
 * </pre>
 *
 */
@Parcelize
data class BelvetiaFamilyHotListReq(
    @SerializedName("a")
    val userId: Long,
    @SerializedName("b")
    val familyTabType: Int,
    @SerializedName("c")
    val page: Int,
    @SerializedName("d")
    val pageSize: Int,
    @SerializedName("e")
    val isRefresh: Boolean,
) : Parcelable
