/*
 * Shows a home prompt that asks the user to complete their info. The action button forwards the
 * fields e and f of completeData to the guide presenter's jumpPage. It does this only when
 * completeData is non-null. The close icon hides the prompt and stores today's date under a
 * preference key.
 */
package com.jaltavel.mjy.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jaltavel.mjy.R

import belvetia.app.data.bean.IndexTabCompleteInfoRepo
import belvetia.common.ui.widget.round.RoundConstraintLayout
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.SpUtils2

class BelvetiaCompleteInfoTasksView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {


    /**
     * Lazy, so the presenter is built only on the first button tap that has data.
     */
    private val guideDialogPre by lazy {
        BelvetiaGuideDialogPre()
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.lljytcbl_home_complete_info_tasks_item, this, true)
        findViewById<RoundTextView>(R.id.completeTasksBtn)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.completeTasksClose)?.setOnClickListener(this)
    }

    private var completeData: IndexTabCompleteInfoRepo? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.completeTasksBtn -> {
                completeData?.let {
                    // The fields e and f are passed on unchanged; their meaning is decided by
                    // jumpPage.
                    guideDialogPre.jumpPage(it.e, it.f)
                }
            }
            R.id.completeTasksClose -> {
                // Hides the inner item, not this view, so the view keeps its place in the parent
                // layout.
                findViewById<RoundConstraintLayout>(R.id.completeInfoTasksItem).gone()
                // Remember the day the prompt was closed
                SpUtils2.putString(
                    BelvetiaSpKey.KEY_HOME_COMPLETE_INFO_TODAY,
                    AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd")
                )

            }
        }
    }
}
