package talnobex.belvetia.app.common.event

/**
 * Asks the call page to restart.
 */
class EventRestartVideoPage
