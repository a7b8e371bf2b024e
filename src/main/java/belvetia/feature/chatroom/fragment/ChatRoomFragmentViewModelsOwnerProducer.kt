/*
 * Wraps an owner producer as a function object; each invoke calls the wrapped producer again, with
 * no caching.
 */
package belvetia.feature.chatroom.fragment

import androidx.lifecycle.ViewModelStoreOwner

private class ChatRoomFragmentViewModelsOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }

}
