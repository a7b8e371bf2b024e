/*
 * Forwards each invoke to the wrapped producer, so every call yields whatever owner it returns at
 * that moment.
 */
package belvetia.feature.fate.fragment

import androidx.lifecycle.ViewModelStoreOwner

class BelvetiaFateHomeUserListFragmentViewModelOwnerLambda(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
