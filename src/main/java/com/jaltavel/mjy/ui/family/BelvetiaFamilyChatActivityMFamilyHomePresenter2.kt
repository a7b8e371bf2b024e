package com.jaltavel.mjy.ui.family

/**
 * Each invoke constructs and returns a new, separate BelvetiaFamilyHomePresenter.
 */
internal object BelvetiaFamilyChatActivityMFamilyHomePresenter2 : Function0<BelvetiaFamilyHomePresenter> {
    override fun invoke(): BelvetiaFamilyHomePresenter {
        return BelvetiaFamilyHomePresenter()
    }
}
