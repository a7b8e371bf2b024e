package talnobex.belvetia.app.common.event

import belvetia.app.data.bean.CashRedPackageRepo

/**
 * 一个用于通知新人流程的数据类
 */
data class EventNewUserDialogData(val redData: CashRedPackageRepo?)
