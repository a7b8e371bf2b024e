/*
 * Supplies a bottom margin of 50 dp, converted to pixels on every read.
 */
package com.daltavia.module_fate.manager

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils as ArmsUtils

object FateHomeMarginConfig {

    val operationalBottomMargin: Int
        get() = ArmsUtils.dp2px(50)
}
