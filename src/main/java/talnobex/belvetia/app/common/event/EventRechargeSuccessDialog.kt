package talnobex.belvetia.app.common.event

import belvetia.app.data.bean.RechargeSuccessDialogInfo

/** A recharge arrived: show its success dialog. */
data class EventRechargeSuccessDialog(val data: RechargeSuccessDialogInfo)
