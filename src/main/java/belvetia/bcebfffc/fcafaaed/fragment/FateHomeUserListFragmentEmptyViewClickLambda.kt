package belvetia.bcebfffc.fcafaaed.fragment

import androidx.constraintlayout.widget.ConstraintLayout

internal class FateHomeUserListFragmentEmptyViewClickLambda(
    private val layout: ConstraintLayout,
    private val fragment: BelvetiaFateHomeUserListFragment
) : (Int) -> Unit {
    override fun invoke(action: Int) {
        // Action 24 opens the verification centre; any other action reloads the page
        if (action == 24) {
            // With a null appModuleRouter this click does nothing and no reload happens.
            fragment.appModuleRouter?.startVerifyCentreActivity(layout.context)
        } else {
            fragment.loadPageData(true)
        }
    }
}
