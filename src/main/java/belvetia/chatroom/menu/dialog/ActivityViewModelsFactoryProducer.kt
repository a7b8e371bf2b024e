/*
 * Supplies the host activity's default ViewModel factory.
 */
package belvetia.chatroom.menu.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * 提供宿主Activity的默认ViewModelProvider.Factory
 */
class ActivityViewModelsFactoryProducer(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    /**
     * This is read again on each call, and requireActivity throws if the fragment is detached.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
