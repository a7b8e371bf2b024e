/*
 * Keeps the latest index tab tips in a shared state flow and runs the newcomer guide dialog.
 * showDialog fetches tips for the current account inside the activity's lifecycle scope and
 * publishes the result through updateIndexTabTips. It then either shows the dialog or calls back
 * directly. The callback fires on dialog dismissal, on an empty newcomer list, or on any
 * non-success result.
 */
package belvetia.feature.fate.helper

import android.app.Activity

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import belvetia.feature.fate.bean.BelvetiaIndexTabTipsBean
import belvetia.bcebfffc.fcafaaed.dialog.BelvetiaFateGuideNewPeopleDialog

import talnobex.belvetia.modules.fate.repository.BelvetiaFateRepository
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 新人引导
 */
@Keep
object BelvetiaFateGuideNewHelper {

    /**
     * Holds null until the first successful fetch or an explicit update.
     */
    private val _getIndexTabTipsFlow: MutableStateFlow<BelvetiaIndexTabTipsBean?> by lazy {
        MutableStateFlow(null)
    }

    val getIndexTabTipsFlow: StateFlow<BelvetiaIndexTabTipsBean?>
        get() = _getIndexTabTipsFlow

    fun updateIndexTabTips(indexTabTipsBean: BelvetiaIndexTabTipsBean?) {
        // Assigning a value equal to the current one emits nothing to collectors.
        _getIndexTabTipsFlow.value = indexTabTipsBean
    }

    fun showDialog(
        ac: Activity,
        callback: () -> Unit,
    ) {
        // Callers that are not a FragmentActivity return here, and the callback is never invoked.
        val activity = ac as? FragmentActivity ?: return
        activity.lifecycleScope.launch {
            val repository = BelvetiaFateRepository()
            val data = repository.getIndexTabTips(BelvetiaAppAccountHelper.userId)

            if (data is BelvetiaHttpResult.Success) {
                val data = data.data
                // The tips are published before the newcomer check, so a null or empty result also
                // replaces earlier tips.
                updateIndexTabTips(data)
                // Only show the newcomer dialog when there are newcomers to list
                if (data?.newPeople?.list.isNullOrEmpty().not()) {
                    BelvetiaFateGuideNewPeopleDialog.newInstance(data?.newPeople)
                        .setOnDialogListener(
                            onDismiss = {
                                callback()
                            })
                        .show(
                            activity.supportFragmentManager,
                            "BelvetiaFateGuideNewPeopleDialog"
                        )
                } else {
                    callback()
                }
            } else {
                callback()
            }
        }
    }

}
