/*
 * Acts as a no-argument function that returns a fresh BelvetiaVideoPlayManager each time it is
 * invoked.
 */
package belvetia.feature.fate.fragment

import talnobex.com.zysj.mjy.utils.BelvetiaVideoPlayManager

internal object BelvetiaFateHomeUserListFragmentVideoPlayHelperLambda : () -> BelvetiaVideoPlayManager {
    override fun invoke(): BelvetiaVideoPlayManager {
        return BelvetiaVideoPlayManager()
    }
}
