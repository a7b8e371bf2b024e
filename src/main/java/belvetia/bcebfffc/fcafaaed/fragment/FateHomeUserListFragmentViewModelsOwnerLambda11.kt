/*
 * Casts the producer's result to ViewModelStoreOwner. A null or non-owner result throws when
 * invoked.
 */
package belvetia.bcebfffc.fcafaaed.fragment

import androidx.lifecycle.ViewModelStoreOwner

public class FateHomeUserListFragmentViewModelsOwnerLambda11(
    private val ownerProducer: () -> Any?,
) : () -> ViewModelStoreOwner {
    public override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
