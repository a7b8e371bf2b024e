/*
 * Produces a new, empty mutable list on every invocation.
 */
package belvetia.bcebfffc.fcafaaed.fragment

internal object FateHomeUserListFragmentFullyVisibleItemListLambda : () -> MutableList<Any?> {
    override fun invoke(): MutableList<Any?> {
        return mutableListOf()
    }
}
