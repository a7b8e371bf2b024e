/*
 * Chooses the ViewModelProvider.Factory for a ViewModel. It uses the lazily resolved owner's
 * default factory when the owner offers one, and otherwise the fragment's own default factory.
 */
package belvetia.feature.fate.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class BelvetiaFateHomeUserListFragmentViewModelFactoryLambda(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // An owner that does not implement HasDefaultViewModelProviderFactory, or one that returns
        // a null factory, falls back to the fragment's default factory.
        val hasDefaultViewModelProviderFactory = owner as? HasDefaultViewModelProviderFactory
        return if (hasDefaultViewModelProviderFactory != null) {
            hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
                ?: fragment.getDefaultViewModelProviderFactory()
        } else {
            fragment.getDefaultViewModelProviderFactory()
        }
    }
}
