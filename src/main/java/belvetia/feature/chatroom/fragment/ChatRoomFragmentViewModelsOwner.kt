/*
 * Returns the fragment it was built with, each time it is invoked.
 */
package belvetia.feature.chatroom.fragment

import androidx.fragment.app.Fragment

private class ChatRoomFragmentViewModelsOwner(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }

}
