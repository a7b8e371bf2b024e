/*
 * Custom message data carrying the receiver's id as a string.
 */
package belvetia.app.data.bean

data class FamilyCloudCustomData(
    var receiverId: String? = null
)
