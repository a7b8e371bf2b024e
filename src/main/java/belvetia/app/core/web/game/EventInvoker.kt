package belvetia.app.core.web.game

/**
 * Passes a keyed event (e.g. the offline package version to report) to whoever registered the instance.
 */
class EventInvoker(private val handler: (String, String) -> Unit) {

    fun invoke(key: String, value: String) = handler(key, value)

    companion object {
        @JvmStatic
        var instance: EventInvoker? = null
    }
}
