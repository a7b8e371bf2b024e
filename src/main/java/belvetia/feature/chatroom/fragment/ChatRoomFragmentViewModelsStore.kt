/*
 * Yields the view-model store of the lazily resolved owner.
 */
package belvetia.feature.chatroom.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ChatRoomFragmentViewModelsStore(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Reading value resolves the owner on the first call and reuses it afterward.
        return ownerDelegate.value.viewModelStore
    }

}
