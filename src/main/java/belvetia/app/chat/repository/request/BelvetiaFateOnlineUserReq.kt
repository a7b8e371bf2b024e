package belvetia.app.chat.repository.request

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * <pre>
 *     @parameter a 用户id
 *     @parameter b tableId 分类id
 *     @parameter c 页码
 *     @parameter d filterList 过滤信息
 *     @parameter e isRefresh 是否刷新
 * </pre>
 *
 */
@Parcelize
data class BelvetiaFateOnlineUserReq(
    @SerializedName("a")
    val userId: Long,
    @SerializedName("b")
    val tableId: Int,
    @SerializedName("c")
    val page: Int,
    @SerializedName("d")
    val filterList: List<Int>?,
    @SerializedName("e")
    val isRefresh: Boolean
) : Parcelable
