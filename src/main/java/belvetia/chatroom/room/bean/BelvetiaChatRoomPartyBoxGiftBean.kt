/*
 * Four reward fields travel through a Parcel: writeToParcel writes them in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package belvetia.chatroom.room.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One reward got from a party box. Parcelable, as the reward dialog gets the list in its
 * arguments.
 */
data class BelvetiaChatRoomPartyBoxGiftBean(
    val icon: String = "",
    val name: String = "",
    val num: Int = 0,
    val unitName: String = ""
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order of string, string, int, string; a string that reads
     * back as null becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(name)
        parcel.writeInt(num)
        parcel.writeString(unitName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BelvetiaChatRoomPartyBoxGiftBean> {
        override fun createFromParcel(parcel: Parcel) = BelvetiaChatRoomPartyBoxGiftBean(parcel)

        override fun newArray(size: Int): Array<BelvetiaChatRoomPartyBoxGiftBean?> = arrayOfNulls(size)
    }
}
