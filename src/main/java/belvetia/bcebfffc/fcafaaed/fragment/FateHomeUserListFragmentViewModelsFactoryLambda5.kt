/*
 * Selects a ViewModelProvider.Factory. It prefers the lazily resolved owner's default factory and
 * falls back to the fragment's default factory when the owner has none.
 */
package belvetia.bcebfffc.fcafaaed.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

public class FateHomeUserListFragmentViewModelsFactoryLambda5(
    private val `$this_viewModels`: Fragment,
    private val `$owner`: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory {
        // Reading the owner Lazy forces it. A non-HasDefaultViewModelProviderFactory owner yields
        // null and takes the fallback.
        val ownerFactory: ViewModelProvider.Factory? = (`$owner`.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        val factory: ViewModelProvider.Factory
        if (ownerFactory != null) {
            factory = ownerFactory
        } else {
            factory = `$this_viewModels`.defaultViewModelProviderFactory
        }
        return factory
    }
}
