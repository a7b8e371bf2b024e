/*
 * Event with no fields, so it carries nothing but its type.
 */
package talnobex.belvetia.app.common.event

class BelvetiaEventGiftDialog
