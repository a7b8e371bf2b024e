/*
 * Wraps an owner-producing function as a class, calling it anew on every invoke without caching.
 */
package belvetia.ffbebece.adcffbeb.dialog

import androidx.lifecycle.ViewModelStoreOwner

class ChatRoomMoreMenuOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
