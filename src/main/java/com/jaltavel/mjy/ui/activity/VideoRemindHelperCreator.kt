package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.manager.BelvetiaCallVideoRemindHelper

/**
 * Factory that builds a new BelvetiaCallVideoRemindHelper on every invoke.
 */
object VideoRemindHelperCreator : () -> BelvetiaCallVideoRemindHelper {
    override fun invoke(): BelvetiaCallVideoRemindHelper {
        return BelvetiaCallVideoRemindHelper()
    }

}
