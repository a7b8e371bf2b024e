/*
 * Posts a new DongcheaccostMsgEve to the default EventBus each time it is invoked.
 */
package com.tencent.imsdk.conversation

import talnobex.com.zysj.mjy.event.DongcheaccostMsgEve
import org.greenrobot.eventbus.EventBus

internal object NotifyMsgEveAction : () -> Unit {

    override fun invoke() {
        EventBus.getDefault().post(DongcheaccostMsgEve())
    }
}
