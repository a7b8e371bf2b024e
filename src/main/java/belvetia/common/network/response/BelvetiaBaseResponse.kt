/*
 * Generic API reply envelope with a code, optional data and message; getApiMsg returns an empty
 * string for a null message.
 */
package belvetia.common.network.response

open class BelvetiaBaseResponse<T>(open val code: Int = 0, open val data: T? = null, open val msg: String? = null) {

    open fun getApiCode() = code

    open fun getApiData(): T? = data

    open fun getApiMsg(): String {
        return msg ?: ""
    }
}
