/*
 * Fetches a profile-completion summary and renders it into a reminder view. profilePercentage asks
 * the model for the data and hands any CompleteRepo result to the attached view through
 * setCompleteInfo. setCompleteInfoHome takes such a repo and fills the reminder view, using the
 * globally configured UI type to choose text sizes, progress display and wording. onDestroy passes
 * teardown on to the model.
 */
package talnobex.com.zysj.mjy.mvp.presenter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaInitConfig

import belvetia.app.data.bean.CompleteRepo

import talnobex.com.zysj.mjy.mvp.contract.BelvetiaCompleteInfoView
import talnobex.com.zysj.mjy.mvp.model.BelvetiaCompleteInfoModel
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

class BelvetiaCompleteInfoPre(private var view: BelvetiaCompleteInfoView?) {

    /**
     * Built on first access, so the model only exists once a request or teardown needs it.
     */
    private val model by lazy { BelvetiaCompleteInfoModel() }


    fun profilePercentage() {
        model.profilePercentage(object : BelvetiaRequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                extra: String?,
                flag: Int,
                count: Int?,
                extraData: Any?,
                requestCode: Int
            ) {
                // Results of any other type are dropped, and a null view means the result is
                // silently ignored.
                if (data is CompleteRepo) {
                    view?.setCompleteInfo(data)
                }
            }

            override fun onFail(msg: String?, flag: Int, extraData: Any?, requestCode: Int) {

            }
        })
    }

    fun setCompleteInfoHome(
        repo: CompleteRepo?,
        rootView: View?,
        activity: Activity?,
        showButton: Boolean = true
    ) {
        // A null repo or a show flag that is false or null hides the whole reminder view.
        if (repo?.show == true) {
            rootView.visible()
            val uiType = BelvetiaInitConfig.UI_TYPE
            // The UI type only changes presentation; the shown percentage and tips are the same
            // for every type.
            when (uiType) {
                BelvetiaAppUiType.UI1 -> {
                    (rootView?.findViewById<TextView>(R.id.remindComplete))?.setTextSize(
                        AppUtils.getFontSize(
                            activity,
                            14
                        )
                    )
                    (rootView?.findViewById<TextView>(R.id.remindCompleteTxt))?.setTextSize(
                        AppUtils.getFontSize(
                            activity,
                            10
                        )
                    )
                }
                // UI5 keeps the layout's own text sizes.
                BelvetiaAppUiType.UI5 -> {
                }
                BelvetiaAppUiType.UI12,
                BelvetiaAppUiType.UI13,
                BelvetiaAppUiType.UI14 -> {
                    (rootView?.findViewById<ProgressBar>(R.id.completeProgressBar))?.apply {
                        // The bar is on a 0–100 scale, so a percentage of 65 fills the bar to 65
                        // and shows the label "65%".
                        max = 100
                        progress = repo.percentage
                    }
                    (rootView?.findViewById<TextView>(R.id.completeProgressTxt))?.text = repo.percentage.toString() + "%"
                }
                else -> {
                    (rootView?.findViewById<TextView>(R.id.remindComplete))?.setTextSize(
                        AppUtils.getFontSize(
                            activity,
                            12
                        )
                    )
                    (rootView?.findViewById<TextView>(R.id.remindCompleteTxt))?.setTextSize(
                        AppUtils.getFontSize(
                            activity,
                            12
                        )
                    )
                }
            }
            // This uses the same type set as the UI5 and UI12–UI14 branches, so those four share
            // one sentence template and every other type gets the other. Both templates insert the
            // raw percentage followed by a percent sign.
            if (uiType == BelvetiaAppUiType.UI5 ||
                uiType == BelvetiaAppUiType.UI12 ||
                uiType == BelvetiaAppUiType.UI13 ||
                uiType == BelvetiaAppUiType.UI14) {
                (rootView?.findViewById<TextView>(R.id.remindComplete))?.text = "你已完成：${repo.percentage}%的个人资料"
            } else {
                (rootView?.findViewById<TextView>(R.id.remindComplete))?.text ="当前资料完成度为：${repo.percentage}%"
            }

            (rootView?.findViewById<TextView>(R.id.remindCompleteTxt))?.text = repo.tips
            // With showButton false, the button is hidden but no click listener is set here.
            if (showButton) {
                // The whole reminder area is clickable, not just the button frame.
                rootView?.setOnClickListener {
                    BelvetiaMFGT.gotoEditActivity(activity, false)
                    // Runs after navigation starts, so the analytics click event records the root
                    // view that was tapped.
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                (rootView?.findViewById<FrameLayout>(R.id.remindCompleteBtn))?.visible()
            } else {
                (rootView?.findViewById<FrameLayout>(R.id.remindCompleteBtn))?.gone()
            }

        } else {
            rootView.gone()
        }
    }

    fun onDestroy() {
        // Teardown is delegated entirely to the model.
        model.onDestroy()
    }

}
