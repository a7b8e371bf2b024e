package com.jaltavel.mjy.ui.family

/**
 * Each invoke builds a fresh BelvetiaFamilyHomeModel, so no instance is shared.
 */
internal object FamilyHomeModelFactory :
    () -> BelvetiaFamilyHomeModel {
    override fun invoke(): BelvetiaFamilyHomeModel {
        return BelvetiaFamilyHomeModel()
    }
}
