package talnobex.belvetia.common.base.eventbus

/**
 * Call action from the IM call signalling (actionType codes of CallAgent).
 */
class BelvetiaEventCalling {
    var actionType: Int = 0
}
