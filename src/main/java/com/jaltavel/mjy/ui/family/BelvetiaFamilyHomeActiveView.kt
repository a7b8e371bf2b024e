/*
 * A FrameLayout that inflates a family activity card and fills its six text views from a
 * FamilyActiveInfo. updateDataView stores the info and the join flag. When the info is present, it
 * shows the card and writes each field, using a fixed default text when that field is empty. When
 * the info is null, it hides the card. During init the view registers itself as the card item's
 * click listener.
 */
package com.jaltavel.mjy.ui.family

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.jaltavel.mjy.R

import belvetia.app.data.bean.FamilyActiveInfo

import talnobex.belvetia.common.base.extras.OtherWise
import talnobex.belvetia.common.base.extras.Success
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible

import kotlinx.android.synthetic.main.lljytcbl_family_home_active_view.view.*

class BelvetiaFamilyHomeActiveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val TAG = "BelvetiaFamilyHomeActiveView"

    // Holds the info from the most recent updateDataView call; it is null before any call and
    // after a null update.
    private var activeInfo: FamilyActiveInfo? = null
    private var isJoinFamily = false

    init {
        val inflater = LayoutInflater.from(context)
        // Attaching to this root makes the layout's views children of this FrameLayout, which the
        // synthetic view properties used below rely on.
        inflater.inflate(R.layout.lljytcbl_family_home_active_view, this, true)

        // This must follow inflation, because familyHomeActiveItem exists only once the layout has
        // been inflated into this view.
        familyHomeActiveItem.setOnClickListener(this)
    }

    fun updateDataView(info: FamilyActiveInfo?, isJoinFamily: Boolean) {
        this.activeInfo = info
        this.isJoinFamily = isJoinFamily

        if (info != null) {
            familyHomeActiveItem?.visible()
            // Each field falls back to a default text when empty
            val interact1 = when (val ext = if (info.a1.isNoEmpty()) Success(info.a1) else OtherWise) {
                is Success -> ext.data
                // When isNoEmpty is false, OtherWise is selected; for example, an empty a1 shows
                // "0" in familyHomeActiveMan.
                OtherWise -> "0"
            }
            familyHomeActiveMan?.text = interact1

            val interact2 = when (val ext = if (info.a2.isNoEmpty()) Success(info.a2) else OtherWise) {
                is Success -> ext.data
                OtherWise -> "0人"
            }
            familyHomeActiveDesc?.text = interact2

            val female1 = when (val ext = if (info.b1.isNoEmpty()) Success(info.b1) else OtherWise) {
                is Success -> ext.data
                // The b and c pairs follow the same pattern, with a "0%" default for the first
                // value of each pair and a count-style default for the second.
                OtherWise -> "0%"
            }
            familyHomeFemaleTxt?.text = female1

            val female2 = when (val ext = if (info.b2.isNoEmpty()) Success(info.b2) else OtherWise) {
                is Success -> ext.data
                OtherWise -> "0人"
            }
            familyHomeFemaleDesc?.text = female2

            val man1 = when (val ext = if (info.c1.isNoEmpty()) Success(info.c1) else OtherWise) {
                is Success -> ext.data
                OtherWise -> "0%"
            }
            familyHomeManTxt?.text = man1

            val man2 = when (val ext = if (info.c2.isNoEmpty()) Success(info.c2) else OtherWise) {
                is Success -> ext.data
                OtherWise -> "0人"
            }
            familyHomeManDesc?.text = man2
        } else {
            // The card is set to gone rather than invisible, so it takes up no layout space when
            // there is no info.
            familyHomeActiveItem?.gone()
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            else -> {

            }
        }
    }
}
