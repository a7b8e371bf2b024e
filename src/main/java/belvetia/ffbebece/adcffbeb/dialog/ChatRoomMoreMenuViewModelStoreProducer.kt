/*
 * Yields the ViewModelStore of the lazily resolved owner; the first invoke initializes the owner
 * through the Lazy.
 */
package belvetia.ffbebece.adcffbeb.dialog

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ChatRoomMoreMenuViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
