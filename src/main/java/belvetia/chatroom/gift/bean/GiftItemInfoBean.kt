/*
 * Carries one gift in two forms. Moshi reads it from single-letter JSON keys, and Android passes
 * it between components as a Parcelable. writeToParcel and the Parcel constructor must keep the
 * same field order and types. Adding a field to one without the other shifts every later value.
 */
package belvetia.chatroom.gift.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * One gift of the chat room gift panel: id, name, price, icon, how many the user holds, label,
 * type, and whether it is checked in the panel. playInfo is the gameplay entry a type-4 item was
 * built from (not parcelled).
 */
data class GiftItemInfoBean(
    @Json(name = "a") val giftId: Int = 0,
    @Json(name = "b") val giftName: String? = null,
    @Json(name = "c") val giftPrice: Long = 0,
    @Json(name = "d") val giftIcon: String = "",
    @Json(name = "e") val e: String? = null,
    @Json(name = "f") val f: Long = 0,
    @Json(name = "g") val giftLabel: String = "",
    @Json(name = "h") val h: String? = null,
    @Json(name = "i") val type: Int = 0,
    @Json(name = "j") val playInfo: belvetia.chatroom.room.bean.BelvetiaChatRoomPlayMenuBean? = null,
    @Json(name = "k") @get:JvmName("checkStateValue") @set:JvmName("checkStateValue") var checkState: Boolean = false,
    @Json(name = "l") val giftPropsNum: Int = 0,
) : Parcelable {

    /**
     * Reads back, in write order, eleven values: giftId, giftName, giftPrice, giftIcon, e, f,
     * giftLabel, h, type, the checkState byte and giftPropsNum. A null giftIcon or giftLabel
     * becomes "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readString(), parcel.readLong(), parcel.readString() ?: "", parcel.readString(),
        parcel.readLong(), parcel.readString() ?: "", parcel.readString(), parcel.readInt(), null,
        parcel.readByte() != 0.toByte(), parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(giftId)
        parcel.writeString(giftName)
        parcel.writeLong(giftPrice)
        parcel.writeString(giftIcon)
        parcel.writeString(e)
        parcel.writeLong(f)
        parcel.writeString(giftLabel)
        parcel.writeString(h)
        parcel.writeInt(type)
        // Writes 1 for true and 0 for false. The reader treats any nonzero byte as true.
        parcel.writeByte(if (checkState) 1 else 0)
        parcel.writeInt(giftPropsNum)
    }

    override fun describeContents(): Int = 0

    fun getCheckState(): Boolean = checkState

    fun setCheckState(checkState: Boolean) {
        this.checkState = checkState
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<GiftItemInfoBean> {
        override fun createFromParcel(parcel: Parcel): GiftItemInfoBean = GiftItemInfoBean(parcel)

        override fun newArray(size: Int): Array<GiftItemInfoBean?> = arrayOfNulls(size)
    }
}
