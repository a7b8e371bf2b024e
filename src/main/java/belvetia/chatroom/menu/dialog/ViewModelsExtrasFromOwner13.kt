/*
 * Resolves CreationExtras for a ViewModel whose store owner is produced lazily.
 */
package belvetia.chatroom.menu.dialog

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 优先使用传入的extras，其次使用owner的默认CreationExtras，都没有时返回空extras
 */
class ViewModelsExtrasFromOwner13(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    /**
     * The order is the explicit producer, then the owner's defaults if it implements
     * HasDefaultViewModelProviderFactory, else CreationExtras.Empty. The lazy owner is created
     * only if the producer is null.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
