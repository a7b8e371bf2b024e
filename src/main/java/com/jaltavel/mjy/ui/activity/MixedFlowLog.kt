/*
 * Logs the mixedFlow switch of one impageinfo when invoked, with a fixed label in place of an
 * activity tag.
 */
package com.jaltavel.mjy.ui.activity

import belvetia.common.base.bean.impageinfo

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

internal class MixedFlowLog(private val userVideoInfo: impageinfo) :
    Function0<Unit> {
    override fun invoke() {
        BelvetiaLogUtil.d(
            "混流开关：", "${userVideoInfo.mixedFlow}"
        )
    }
}
