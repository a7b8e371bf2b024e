/*
 * Sets the shared Constants.isCommunication flag to false each time it is invoked.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.Constants

internal object RecycleResReset : Function0<Unit> {
    override fun invoke() {
        Constants.isCommunication = false
    }
}
