package com.daltavia.module_fate.manager

import com.daltavia.frame.utils.ArmsUtils

object FateHomeMarginConfig {

    /**
     * Recomputed on every read, so it tracks the current density: 50dp in px.
     */
    val operationalBottomMargin: Int
        get() = ArmsUtils.dp2px(50)
}
