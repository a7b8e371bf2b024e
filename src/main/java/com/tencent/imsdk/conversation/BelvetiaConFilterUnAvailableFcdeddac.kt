package com.tencent.imsdk.conversation

import java.util.concurrent.atomic.AtomicBoolean

/**
 * State of the clean-up of unavailable conversations: whether it ran for this login and the
 * message to toast once it removed something.
 */
object BelvetiaConFilterUnAvailableFcdeddac {

    var hasInit: AtomicBoolean = AtomicBoolean(false)

    @JvmStatic
    var cleanMsg: String? = ""
}
