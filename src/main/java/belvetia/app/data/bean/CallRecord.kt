package belvetia.app.data.bean

/**
 * One call of the call records: b user id, c nickname, d avatar; callStatus 1-4, duration in seconds.
 */
data class CallRecord(
    var b: Long = 0,
    var c: String? = null,
    var d: String? = null,
    var showUserState: Boolean = false,
    var vip: Boolean = false,
    var svip: Boolean = false,
    var callStatus: Int = 0,
    var duration: Long = 0,
    var date: String? = null
) {
    val userId: Long get() = b
    val nickName: String? get() = c
    val nickname: String? get() = c
    val avatar: String? get() = d
}
