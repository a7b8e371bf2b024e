/*
 * Event carrying the total unread count as a Long.
 */
package talnobex.belvetia.app.common.event

class BelvetiaTotalUnreadCountEvent(val totalUnreadCount:Long)
