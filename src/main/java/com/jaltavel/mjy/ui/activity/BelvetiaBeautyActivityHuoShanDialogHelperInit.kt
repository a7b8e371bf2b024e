/*
 * Factory whose every invocation returns a new DialogHelper instance.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.com.zysj.mjy.utils.DialogHelper

internal object BelvetiaBeautyActivityHuoShanDialogHelperInit : () -> DialogHelper {
    override fun invoke(): DialogHelper {
        return DialogHelper()
    }
}
