/*
 * When invoked, turns off Constants.showAppPush only while Constants.bottomMenuIndex equals 3; any
 * other index leaves the flag as it was.
 */
package com.jaltavel.mjy.ui.fragment

import talnobex.belvetia.common.base.extras.OtherWise
import talnobex.belvetia.common.base.extras.Success
import talnobex.belvetia.chat.app.utils.Constants

internal object BelvetiaConversationFragmentOnResumeAction : Function0<Unit> {
    override fun invoke() {
        if (Constants.bottomMenuIndex == 3) {
            Constants.showAppPush = false
            Success(Unit)
        } else {
            OtherWise
        }
    }
}
