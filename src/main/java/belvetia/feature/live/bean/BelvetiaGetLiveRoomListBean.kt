/*
 * Holds one page of the live room list as the API returns it, with Gson mapping short JSON keys
 * such as "a" or "f" onto readable property names. Each LiveRoom is a MultiItemEntity, so a
 * multi-type list adapter picks its layout from itemType.
 */
package belvetia.feature.live.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import belvetia.app.data.bean.banner

data class BelvetiaGetLiveRoomListBean(
    @SerializedName("a") val data: MutableList<LiveRoom>?,
    @SerializedName("b") val pageSize: Int,
    @SerializedName("c") val currPage: Int,
    @SerializedName("d") val totalPage: Int,
    val e: Boolean,
    @SerializedName("f") val bannerPosition: Int,
    @SerializedName("g") val banners: List<banner>?

) {
    /**
     * Properties without SerializedName, such as a and d, are read from the JSON key matching
     * their own name.
     */
    data class LiveRoom(
        override val itemType: Int = TYPE_NORMAL,
        val a: Long = 0,
        @SerializedName("b") val name: String? = null,
        @SerializedName("c") val image: String? = null,
        val d: Int = 0,
        @SerializedName("e") val city: String? = null,
        @SerializedName("f") val hotNum: Long = 0,
        @SerializedName("g") val tag: String? = null,
        @SerializedName("h") val level: Long = 0,
        @SerializedName("i") val levelIcon: String? = null,
        val banners: List<banner>?
    ) : MultiItemEntity {
        /** The room id (field a). */
        val roomId: Long get() = a

        companion object {
            /**
             * These are the itemType values; a room defaults to TYPE_NORMAL.
             */
            const val TYPE_NORMAL = 0
            const val TYPE_BANNER = 1
        }
    }
}
