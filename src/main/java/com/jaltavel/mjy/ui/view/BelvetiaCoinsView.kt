/*
 * Builds all of its views in the constructor: a dimmed full-size frame, whose own click counts as
 * the outside tap, and a white list pinned to the bottom. The callback is read at click time, so
 * until it is set, taps do nothing.
 */
package com.jaltavel.mjy.ui.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import belvetia.app.data.bean.PriceData

/**
 * Price picker laid over a page: one row per price, the current one marked. Picking a price
 * answers (price, 4, label); tapping outside answers (current, 0, "").
 */
class BelvetiaCoinsView(context: Context, prices: List<PriceData>, current: Int) : FrameLayout(context) {

    fun interface Callback {
        fun onCallback(coins: Int, type: Int, text: String)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    init {
        setBackgroundColor(Color.parseColor("#80000000"))
        setOnClickListener { callback?.onCallback(current, 0, "") }
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            // Being clickable, the list takes taps on its blank areas, so they do not reach the
            // frame's outside-tap answer.
            isClickable = true
        }
        val pad = (16 * resources.displayMetrics.density).toInt()
        prices.forEach { item ->
            val label = if (item.text.isNullOrEmpty()) item.price.toString() else item.text!!
            list.addView(TextView(context).apply {
                text = label
                gravity = Gravity.CENTER
                setPadding(pad, pad, pad, pad)
                // Only an exact match with current is shown in red, so if no price matches, no row
                // is marked.
                setTextColor(if (item.price == current) Color.parseColor("#FF3B30") else Color.BLACK)
                setOnClickListener { callback?.onCallback(item.price, 4, label) }
            })
        }
        // Matches the width and wraps its height, with bottom gravity keeping the list at the
        // bottom edge.
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }
}
