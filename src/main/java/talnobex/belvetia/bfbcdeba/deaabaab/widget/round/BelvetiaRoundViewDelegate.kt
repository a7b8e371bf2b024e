/*
 * Draws rounded, stroked and optionally gradient backgrounds for a host View, using RoundTextView
 * XML attributes and setters. The init block reads the attributes, and each setter rebuilds the
 * background through setBgSelector. setBgSelector either wraps the normal GradientDrawable in a
 * RippleDrawable or builds a StateListDrawable with a separate pressed drawable. Int.MAX_VALUE
 * marks a press colour as unset, and -0x2 or -0x1 mark gradient colours as unset. The two
 * GradientDrawable fields and radiusArr are reused and changed on every rebuild.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.widget.round

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt

import belvetia.bfbcdeba.deaabaab.R

class BelvetiaRoundViewDelegate(private val view: View, private val context: Context, set: AttributeSet?) {
    /**
     * Holds the normal state on every rebuild. gd_background_press is used only by the non-ripple
     * pressed state.
     */
    private val gd_background = GradientDrawable()
    private val gd_background_press = GradientDrawable()

    // view state
    @ColorInt
    var backgroundColor = 0
        @JvmName("backgroundColorValue") set(value) {
            field = value
            setBgSelector()
        }
    var backgroundColors = intArrayOf()
        @JvmName("backgroundColorsValue") set(value) {
            field = value
            setBgSelector()
        }

    @ColorInt
    var strokeColor = 0
        @JvmName("strokeColorValue") set(value) {
            field = value
            setBgSelector()
        }
    /**
     * For strokePressColor, backgroundPressColor and textPressColor, the value Int.MAX_VALUE means
     * there is no press variant. obtainAttributes uses it as their default.
     */
    @ColorInt
    private var strokePressColor = 0

    @ColorInt
    private var backgroundPressColor = 0
    private var backgroundPressColors = intArrayOf()

    @ColorInt
    private var textPressColor = 0
    var cornerRadius = 0
        @JvmName("cornerRadiusValue") set(value) {
            field = value
            setBgSelector()
        }
    var isRadiusHalfHeight = false
        private set
    var isWidthHeightEqual = false
        private set
    var strokeWidth = 0
        @JvmName("strokeWidthValue") set(value) {
            field = value
            setBgSelector()
        }
    var cornerRadius_TL = 0
        @JvmName("cornerRadius_TLValue") set(value) {
            field = value
            setBgSelector()
        }
    var cornerRadius_TR = 0
        @JvmName("cornerRadius_TRValue") set(value) {
            field = value
            setBgSelector()
        }
    var cornerRadius_BL = 0
        @JvmName("cornerRadius_BLValue") set(value) {
            field = value
            setBgSelector()
        }
    var cornerRadius_BR = 0
        @JvmName("cornerRadius_BRValue") set(value) {
            field = value
            setBgSelector()
        }
    private var isRippleEnable = false
    private var gradualOrientationTopBottom = false
    /**
     * Holds eight values, an x and a y radius per corner, in the order top-left, top-right,
     * bottom-right, bottom-left, as GradientDrawable.cornerRadii expects.
     */
    private val radiusArr = FloatArray(8)
    private fun obtainAttributes(context: Context, set: AttributeSet?) {
        // Each assignment to a property with a custom setter rebuilds the background at once. So
        // rebuilds run here while later fields, such as isRippleEnable, are still at their field
        // defaults.
        val ta = context.obtainStyledAttributes(set, R.styleable.RoundTextView)
        backgroundColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0)
        backgroundPressColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundPressColor, Int.MAX_VALUE)
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0)
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0)
        strokeColor = ta.getColor(R.styleable.RoundTextView_rv_strokeColor, 0)
        strokePressColor = ta.getColor(R.styleable.RoundTextView_rv_strokePressColor, Int.MAX_VALUE)
        textPressColor = ta.getColor(R.styleable.RoundTextView_rv_textPressColor, Int.MAX_VALUE)
        isRadiusHalfHeight = ta.getBoolean(R.styleable.RoundTextView_rv_isRadiusHalfHeight, false)
        isWidthHeightEqual = ta.getBoolean(R.styleable.RoundTextView_rv_isWidthHeightEqual, false)
        cornerRadius_TL = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TL, 0)
        cornerRadius_TR = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TR, 0)
        cornerRadius_BL = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BL, 0)
        cornerRadius_BR = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BR, 0)
        isRippleEnable = ta.getBoolean(R.styleable.RoundTextView_rv_isRippleEnable, true)
        // -0x2 is only a not-set marker for the checks below. A gradient replaces the solid colour
        // only when backgroundColor is 0. Three set colours give three stops, start and end alone
        // give two, and a missing start or end gives none.
        val gradualStartColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundColorStart, -0x2) //ff fffffe
        val gradualCenterColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundColorCenter, -0x2)
        val gradualEndColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundColorEnd, -0x2)
        gradualOrientationTopBottom = ta.getBoolean(R.styleable.RoundTextView_rv_backgroundGradualTopBottom, false)
        if (backgroundColor == 0 && gradualStartColor != -0x2 && gradualCenterColor != -0x2 && gradualEndColor != -0x2) {
            backgroundColors = intArrayOf(gradualStartColor, gradualCenterColor, gradualEndColor)
        } else if (backgroundColor == 0 && gradualStartColor != -0x2 && gradualEndColor != -0x2) {
            backgroundColors = intArrayOf(gradualStartColor, gradualEndColor)
        }
        // Press gradients apply only when backgroundPressColor is 0. When that attribute is absent
        // it defaults to Int.MAX_VALUE, and these colours are skipped.
        val gradualPressStartColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundPressColorStart, -0x1)
        val gradualPressCenterColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundPressColorCenter, -0x1)
        val gradualPressEndColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundPressColorEnd, -0x1)
        if (backgroundPressColor == 0 && gradualPressStartColor != -0x1 && gradualPressCenterColor != -0x1 && gradualPressEndColor != -0x1) {
            backgroundPressColors = intArrayOf(gradualPressStartColor, gradualPressCenterColor, gradualPressEndColor)
        } else if (backgroundPressColor == 0 && gradualPressStartColor != -0x1 && gradualPressEndColor != -0x1) {
            backgroundPressColors = intArrayOf(gradualPressStartColor, gradualPressEndColor)
        }
        ta.recycle()
    }

    /**
     * A non-empty array overrides backgroundColor in setDrawable. An empty array returns to the
     * solid colour.
     */
    fun setBackgroundColors(backgroundColors: IntArray) {
        this.backgroundColors = backgroundColors
        setBgSelector()
    }

    /**
     * Switching to a solid colour also drops the normal and press gradients, which assigning the
     * backgroundColor property does not.
     */
    fun setBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
        this.backgroundColors = intArrayOf()
        this.backgroundPressColors = intArrayOf()
        setBgSelector()
    }

    /**
     * Takes dp and stores pixels, while assigning cornerRadius directly expects pixels. Any
     * per-corner radius above 0 still overrides this value.
     */
    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = dp2px(cornerRadius.toFloat())
        setBgSelector()
    }

    /**
     * Also takes dp and stores pixels.
     */
    fun setStrokeWidth(strokeWidth: Int) {
        this.strokeWidth = dp2px(strokeWidth.toFloat())
        setBgSelector()
    }

    fun setStrokeColor(strokeColor: Int) {
        this.strokeColor = strokeColor
        setBgSelector()
    }

    /**
     * Takes pixels with no dp conversion, unlike setCornerRadius.
     */
    fun setCornerRadius_TL(cornerRadiusTL: Int) {
        cornerRadius_TL = cornerRadiusTL
        setBgSelector()
    }

    fun setCornerRadius_TR(cornerRadiusTR: Int) {
        cornerRadius_TR = cornerRadiusTR
        setBgSelector()
    }

    fun setCornerRadius_BL(cornerRadiusBL: Int) {
        cornerRadius_BL = cornerRadiusBL
        setBgSelector()
    }

    fun setCornerRadius_BR(cornerRadiusBR: Int) {
        cornerRadius_BR = cornerRadiusBR
        setBgSelector()
    }

    private fun dp2px(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    private fun setDrawable(
        drawable: GradientDrawable, @ColorInt color: Int, colors: IntArray,
        @ColorInt strokeColor: Int
    ) {
        // A non-empty colors array wins over color. gradualOrientationTopBottom lays it out
        // top-to-bottom or left-to-right.
        if (colors.size > 0) {
            drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            if (gradualOrientationTopBottom) {
                drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            } else {
                drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            }
            drawable.colors = colors
        } else {
            drawable.setColor(color)
        }
        // A single corner above 0 switches to per-corner radii and ignores cornerRadius. For
        // example, TL 8 with the rest 0 rounds only the top-left corner and leaves the others
        // square.
        if (cornerRadius_TL > 0 || cornerRadius_TR > 0 || cornerRadius_BR > 0 || cornerRadius_BL > 0) {
            radiusArr[0] = cornerRadius_TL.toFloat()
            radiusArr[1] = cornerRadius_TL.toFloat()
            radiusArr[2] = cornerRadius_TR.toFloat()
            radiusArr[3] = cornerRadius_TR.toFloat()
            radiusArr[4] = cornerRadius_BR.toFloat()
            radiusArr[5] = cornerRadius_BR.toFloat()
            radiusArr[6] = cornerRadius_BL.toFloat()
            radiusArr[7] = cornerRadius_BL.toFloat()
            drawable.cornerRadii = radiusArr
        } else {
            drawable.cornerRadius = cornerRadius.toFloat()
        }
        drawable.setStroke(strokeWidth, strokeColor)
    }

    fun setBgSelector() {
        val bg = StateListDrawable()
        // In ripple mode the pressed GradientDrawable is never built, so backgroundPressColors and
        // strokePressColor have no effect. backgroundPressColor only tints the ripple.
        if (isRippleEnable) {
            setDrawable(gd_background, backgroundColor, backgroundColors, strokeColor)
            // The ripple colour is the press colour when pressed (if one is set), focused or
            // activated, and the normal colour otherwise.
            val colorStateList = getPressedColorSelector(backgroundColor, backgroundPressColor)
            val ripple: Drawable = RippleDrawable(colorStateList, gd_background, null)
            view.background = ripple
        } else {
            // default
            setDrawable(gd_background, backgroundColor, backgroundColors, strokeColor)
            bg.addState(intArrayOf(-android.R.attr.state_pressed), gd_background)

            // pressed
            if (backgroundPressColor != Int.MAX_VALUE || backgroundPressColors.size > 0 ||
                strokePressColor != Int.MAX_VALUE
            ) {
                // The pressed drawable is added only when some press attribute is set, and unset
                // parts fall back to the normal ones. For example, setting only strokePressColor
                // keeps backgroundColor and changes just the outline. colorsPress has no fallback,
                // so normal gradients are not carried into the pressed state.
                val colorPress = if (backgroundPressColor == Int.MAX_VALUE) backgroundColor else backgroundPressColor
                val colorsPress = backgroundPressColors
                val strokeColorPress = if (strokePressColor == Int.MAX_VALUE) strokeColor else strokePressColor
                setDrawable(gd_background_press, colorPress, colorsPress, strokeColorPress)
                bg.addState(intArrayOf(android.R.attr.state_pressed), gd_background_press)
            }
            view.background = bg
        }
        // Text gets a pressed colour only when the host is a TextView and textPressColor was set.
        // The not-pressed colour is the view's current default text colour.
        if (view is TextView && textPressColor != Int.MAX_VALUE) {
            val textDefaultColor = (view as TextView).textColors
            val colorList = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_pressed)
                ),
                intArrayOf(textDefaultColor.defaultColor, textPressColor)
            )
            (view as TextView).setTextColor(colorList)
        }
    }

    /**
     * 波纹的颜色
     *
     * @param normalColor 普通状态的颜色
     * @param pressColor  按下状态的颜色
     */
    private fun getPressedColorSelector(normalColor: Int, pressColor: Int): ColorStateList {
        // Entries are matched top to bottom, and the empty state at the end catches all other
        // states. For the pressed entry, an unset press colour (Int.MAX_VALUE) falls back to
        // normalColor.
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_activated),
                intArrayOf()
            ),
            intArrayOf(if (pressColor == Int.MAX_VALUE) normalColor else pressColor, pressColor, pressColor, normalColor)
        )
    }

    /**
     * Runs after all the property initializers above, so every field exists before
     * obtainAttributes assigns it.
     */
    init {
        obtainAttributes(context, set)
    }
}
