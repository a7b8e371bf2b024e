/*
 * Contract for a family chat view: it accepts online-list data, which may be null, and supplies
 * the CoroutineScope that callers run work in.
 */
package com.jaltavel.mjy.ui.family

import belvetia.lib.common.bean.getFamilyOnlineListData

import kotlinx.coroutines.CoroutineScope

interface BelvetiaFamilyChatView {

    fun updateFamilyOnlineInfo(bean: getFamilyOnlineListData?)

    fun getViewScope(): CoroutineScope
}
