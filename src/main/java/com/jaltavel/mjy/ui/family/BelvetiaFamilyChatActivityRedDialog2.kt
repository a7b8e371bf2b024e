package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.utils.DialogHelper

/**
 * Each invoke constructs and returns a new, separate DialogHelper.
 */
internal object BelvetiaFamilyChatActivityRedDialog2 : () -> DialogHelper  {
    override fun invoke(): DialogHelper {
        return DialogHelper()
    }
}
