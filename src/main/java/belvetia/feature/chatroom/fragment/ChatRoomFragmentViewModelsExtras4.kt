/*
 * Supplies view-model creation extras as an invocable function object.
 */
package belvetia.feature.chatroom.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

import androidx.lifecycle.viewmodel.CreationExtras

private class ChatRoomFragmentViewModelsExtras4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // An explicit producer wins; otherwise the owner's default extras are used, or Empty when
        // the owner has no default factory.
        return extrasProducer?.invoke()
            ?: ((ownerDelegate.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras ?: CreationExtras.Empty)
    }

}
