package com.jaltavel.mjy.ui.family

import com.jaltavel.mjy.ui.family.dialog.BelvetiaFamilyGuideDialog

/**
 * Each invoke constructs and returns a new BelvetiaFamilyGuideDialog, so every caller gets its own
 * dialog instance.
 */
internal object BelvetiaFamilyChatActivityGuideFunctionDialog2 : () -> BelvetiaFamilyGuideDialog  {
    override fun invoke(): BelvetiaFamilyGuideDialog = BelvetiaFamilyGuideDialog()
}
