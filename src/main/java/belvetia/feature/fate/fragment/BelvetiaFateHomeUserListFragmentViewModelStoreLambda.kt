/*
 * Returns the ViewModelStore of the lazily resolved owner. The first invoke triggers the owner's
 * creation, and later calls reuse it.
 */
package belvetia.feature.fate.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BelvetiaFateHomeUserListFragmentViewModelStoreLambda(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
