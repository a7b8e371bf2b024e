/*
 * Returns the same captured fragment each time it is invoked, with no lookup.
 */
package belvetia.bcebfffc.fcafaaed.fragment

import androidx.fragment.app.Fragment

public class FateHomeUserListFragmentViewModelsFragmentLambda10(
    private val fragment: Fragment,
) : () -> Fragment {
    public override fun invoke(): Fragment = fragment
}
