package talnobex.belvetia.app.common.event

/** The customer service unread count changed. */
class UpdateCustomerUnReadNumEvent
