/*
 * Returns the captured fragment on every call, without creating or looking up anything.
 */
package belvetia.bcebfffc.fcafaaed.fragment

import androidx.fragment.app.Fragment

public class FateHomeUserListFragmentViewModelsFragmentLambda1(
    private val fragment: Fragment,
) : () -> Fragment {
    public override fun invoke(): Fragment = fragment
}
