/*
 * Picks CreationExtras for a lazily created ViewModel. It uses the producer's extras when present,
 * else the owner's default extras, and else CreationExtras.Empty.
 */
package belvetia.bcebfffc.fcafaaed.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class FateHomeUserListFragmentViewModelsExtrasLambda4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val `$owner`: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    public override fun invoke(): CreationExtras {
        val extras: CreationExtras?
        val producedExtras: CreationExtras? = extrasProducer?.invoke()
        if (producedExtras != null) {
            extras = producedExtras
        } else {
            // The owner is resolved only when no producer result exists, so a producer keeps the
            // Lazy unread.
            val owner: ViewModelStoreOwner = `$owner`.value
            // Owners without default-factory support give null here and fall through to
            // CreationExtras.Empty.
            val factory: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
            extras = factory?.defaultViewModelCreationExtras
        }
        return if (extras != null) extras else CreationExtras.Empty
    }
}
