/*
 * Forwards a MsgCallback update to the family chat activity: type 1 runs clickFamilyBox, and every
 * other type is ignored.
 */
package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.callback.MsgCallback

class BelvetiaFamilyChatActivitySignInCallback(
    private val activity: BelvetiaFamilyChatActivity
) : MsgCallback {

    override fun onUpdate(type: Int) {
        if (type == 1) {
            activity.clickFamilyBox()
        }
    }

}
