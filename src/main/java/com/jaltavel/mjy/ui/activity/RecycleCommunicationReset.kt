/*
 * Callback that clears the global Constants.isCommunication flag by setting it to false.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.Constants

object RecycleCommunicationReset : () -> Unit {
    override fun invoke() {
        Constants.isCommunication = false
    }
}
