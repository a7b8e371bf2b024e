/*
 * Adapts greenrobot EventBus's default instance to BelvetiaIEventBus. register first checks
 * isRegistered, so registering the same subscriber twice does nothing instead of making EventBus
 * throw. unregister and both posts pass straight through.
 */
package belvetia.badabcfd.dbbfecad.strategy

import talnobex.belvetia.cacdbada.bcfbbcda.ability.BelvetiaIEventBus
import org.greenrobot.eventbus.EventBus

class BelvetiaEventBusStrategy : BelvetiaIEventBus {
    override fun register(subscriber: Any) {
        EventBus.getDefault().apply {
            if (!this.isRegistered(subscriber)) {
                this.register(subscriber)
            }
        }
    }
    override fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }
    override fun postEvent(event: Any) {
        EventBus.getDefault().post(event)
    }
    override fun postStickyEvent(event: Any) {
        // Sticky events stay in the default EventBus and reach subscribers that register later,
        // until removed.
        EventBus.getDefault().postSticky(event)
    }
}
