/*
 * Carries one activity name string as an immutable value with value-based equality.
 */
package talnobex.belvetia.app.common.event

data class EventFinishActivity(val activityName: String)
