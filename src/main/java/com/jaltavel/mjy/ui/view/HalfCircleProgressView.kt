package com.jaltavel.mjy.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A half-circle ring filled to [value] percent, with two hint lines and, when [showUnit] is set, the unit text
 * (the call time still needed for the next level) between them.
 */
class HalfCircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var value = 0f
        set(v) { field = v.coerceIn(0f, 100f); invalidate() }
    var hint: String? = null
        set(v) { field = v; invalidate() }
    var hint1: String? = null
        set(v) { field = v; invalidate() }
    var showUnit = true
        set(v) { field = v; invalidate() }
    private var unit: String? = null
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 12f }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = 32f; textAlign = Paint.Align.CENTER }

    fun setUnit(unit: String) {
        this.unit = unit
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val r = minOf(width / 2f, height.toFloat()) - ring.strokeWidth
        val box = RectF(width / 2f - r, ring.strokeWidth, width / 2f + r, ring.strokeWidth + 2 * r)
        ring.color = Color.LTGRAY
        canvas.drawArc(box, 180f, 180f, false, ring)
        ring.color = Color.rgb(255, 90, 120)
        canvas.drawArc(box, 180f, 180f * value / 100f, false, ring)
        var y = r * 0.6f
        for (line in listOf(hint, if (showUnit) unit else null, hint1)) {
            if (line.isNullOrEmpty()) continue
            canvas.drawText(line, width / 2f, y, text)
            y += text.textSize * 1.2f
        }
    }
}
