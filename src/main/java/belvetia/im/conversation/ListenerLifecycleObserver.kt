/*
 * Removes a conversation listener from BelvetiaQimConversationClient's shared list when the
 * observed lifecycle is destroyed, then detaches itself from that lifecycle.
 */
package belvetia.im.conversation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import talnobex.belvetia.dcbafdac.bcaacbaf.listener.IMConversationListener

class ListenerLifecycleObserver(private val listener: IMConversationListener) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        BelvetiaQimConversationClient.listenerList.remove(listener)
        owner.lifecycle.removeObserver(this)
    }
}
