/*
 * Wraps an owner lambda as a Function0 for ViewModel lookup.
 */
package belvetia.chatroom.menu.dialog

import androidx.lifecycle.ViewModelStoreOwner

/**
 * 通过ownerProducer获取ViewModelStoreOwner
 */
class ViewModelsOwnerProducer11(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> {
    /**
     * Calls ownerProducer on every invocation, so any caching is left to the caller.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
