/*
 * Shows a home entry item that opens the one-yuan newbie tasks dialog when tapped. The dialog is
 * shown on the fragment manager of the current top activity. ActivityUtils is reached through the
 * private typealias at the end of the file rather than an import.
 */
package com.jaltavel.mjy.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.jaltavel.mjy.R
import com.jaltavel.mjy.dialog.BelvetiaOneYuanNewbieTasksDialog

class BelvetiaHomeOneYuanTasksView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    init {
        LayoutInflater.from(context).inflate(R.layout.lljytcbl_home_one_yuan_tasks_item, this, true)
        // The listener sits on the inner item, and onClick matches against that id.
        findViewById<ConstraintLayout>(R.id.oneYuanTasksItem)?.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.oneYuanTasksItem -> {
                // The callback given to newInstance is empty, so this view does nothing when the
                // dialog invokes it.
                BelvetiaOneYuanNewbieTasksDialog.newInstance {

                    }.show(
                    (ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager,
                    "BelvetiaOneYuanNewbieTasksDialog"
                )
            }
        }
    }
}

/**
 * The typealias is file-private and only shortens the ActivityUtils reference used in onClick.
 */
private typealias ActivityUtils = talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
