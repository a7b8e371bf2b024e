/*
 * Picks the ViewModel factory for a lazily produced owner, falling back to the fragment's own
 * factory.
 */
package belvetia.chatroom.menu.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 优先使用owner的默认Factory，否则使用Fragment的默认Factory
 */
class ViewModelsFactoryFromOwner14(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    /**
     * Reading value creates the owner on first use. An owner that does not implement
     * HasDefaultViewModelProviderFactory gets fragment.defaultViewModelProviderFactory instead.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
