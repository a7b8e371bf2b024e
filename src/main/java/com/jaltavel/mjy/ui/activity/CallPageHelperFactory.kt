/*
 * A singleton function object that returns a new CallPageHelper on each call.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.manager.CallPageHelper

internal object CallPageHelperFactory : Function0<CallPageHelper> {
    override fun invoke() = CallPageHelper()
}
