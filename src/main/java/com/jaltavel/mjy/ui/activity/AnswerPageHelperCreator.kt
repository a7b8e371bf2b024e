package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.manager.BelvetiaAnswerPageHelper

/**
 * Factory that builds a new BelvetiaAnswerPageHelper on every invoke.
 */
object AnswerPageHelperCreator : () -> BelvetiaAnswerPageHelper {
    override fun invoke(): BelvetiaAnswerPageHelper {
        return BelvetiaAnswerPageHelper()
    }
}
