/*
 * Gives the ViewModelStore of the lazily resolved owner. Invoking it forces the owner Lazy, so the
 * owner must be obtainable by then.
 */
package belvetia.bcebfffc.fcafaaed.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class FateHomeUserListFragmentViewModelsStoreLambda12(
    private val `$owner`: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    public override fun invoke(): ViewModelStore {
        val owner: ViewModelStoreOwner = `$owner`.value
        return owner.viewModelStore
    }
}
