package com.jaltavel.mjy.ui.activity

import belvetia.app.common.bean.impageinfo

import talnobex.belvetia.app.common.utils.BelvetiaLogUtil

/**
 * Logs the mixedFlow flag under a fixed tag, not the activity's TAG.
 */
internal class MixedFlowLog(private val userVideoInfo: impageinfo) :
    Function0<Unit> {
    override fun invoke() {
        BelvetiaLogUtil.d(
            "混流开关：", "${userVideoInfo.mixedFlow}"
        )
    }
}
