/*
 * Opens the family manager page only when the membership check passes back pageType 2; any other
 * value, error codes included, is ignored.
 */
package talnobex.com.zysj.mjy.utils

import android.app.Activity

internal class FamilyManagerCheckLambda(
    private val activity: Activity?,
    private val groupId: String,
) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 == 2) {
            BelvetiaMFGT.gotoFamilyManagerActivity(activity, groupId)
        }
    }
}
