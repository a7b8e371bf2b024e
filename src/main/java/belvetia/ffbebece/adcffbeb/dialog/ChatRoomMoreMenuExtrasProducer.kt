/*
 * Supplies CreationExtras for ViewModel creation, trying three sources in order.
 */
package belvetia.ffbebece.adcffbeb.dialog

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

import androidx.lifecycle.viewmodel.CreationExtras

class ChatRoomMoreMenuExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * An explicit producer wins if it returns non-null; otherwise the owner's default extras are
     * used, and CreationExtras.Empty ensures the result is never null.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
