/*
 * Supplies the ViewModelStore of a lazily produced owner.
 */
package belvetia.chatroom.menu.dialog

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 提供owner的ViewModelStore
 */
class ViewModelsStoreFromOwner12(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    /**
     * Reading value creates the owner on first use, and later calls reuse that same owner.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
