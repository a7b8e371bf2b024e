/*
 * Immutable value pairing a nullable event-trigger string with a nullable extra string.
 */
package belvetia.chat.im.bean

data class BelvetiaCommonIMTriggerBean(val eventTrigger: String?, val extra: String?) {
}
