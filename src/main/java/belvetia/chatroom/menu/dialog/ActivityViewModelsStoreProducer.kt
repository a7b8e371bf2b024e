/*
 * Supplies the host activity's ViewModelStore, so the activity and its fragments share ViewModels.
 */
package belvetia.chatroom.menu.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * 提供宿主Activity的ViewModelStore
 */
class ActivityViewModelsStoreProducer(private val fragment: Fragment) : Function0<ViewModelStore> {
    /**
     * Needs an attached fragment, because requireActivity throws otherwise.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
