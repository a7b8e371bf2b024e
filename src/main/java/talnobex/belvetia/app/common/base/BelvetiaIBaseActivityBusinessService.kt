/*
 * Interface whose implementers accept a nullable Dialog through addDialog.
 */
package talnobex.belvetia.app.common.base

import android.app.Dialog

interface BelvetiaIBaseActivityBusinessService {

    fun addDialog(dialog: Dialog?)

}
