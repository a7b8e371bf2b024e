package com.jaltavel.mjy.ui.family

import talnobex.com.zysj.mjy.web.BelvetiaHtmlTaskDialogWeb

/**
 * Each invoke constructs and returns a new BelvetiaHtmlTaskDialogWeb, so no instance is shared
 * between callers.
 */
internal object BelvetiaFamilyChatActivityHtmlDialogWeb2 : () -> BelvetiaHtmlTaskDialogWeb {
    override fun invoke(): BelvetiaHtmlTaskDialogWeb = BelvetiaHtmlTaskDialogWeb()
}
