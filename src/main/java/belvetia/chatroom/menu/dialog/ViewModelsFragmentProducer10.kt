/*
 * Returns the given fragment itself as the ViewModelStoreOwner, so ViewModels are scoped to that
 * fragment.
 */
package belvetia.chatroom.menu.dialog

import androidx.fragment.app.Fragment

/**
 * 以Fragment自身作为ViewModelStoreOwner
 */
class ViewModelsFragmentProducer10(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
