package belvetia.core.library.utils.http.exception

/**
 * A request that failed at the server or on the way.
 */
class ApiException(message: String?, val code: Int = -1) : RuntimeException(message)
