/*
 * Builds a title bar from a view-binding layout: a back icon and text, a centred title, a menu
 * icon, menu text and a bottom divider. The constructor first reads the XML attributes into the
 * private fields, then `initView` pushes each field through the same public setters that callers
 * use later. Those setters write straight into the bound child views and never read the fields
 * back. A colour of 0 means "use the theme colour" in every colour setter except
 * `setBackTextColor`.
 */
package belvetia.badabcfd.dbbfecad.widget.titlebar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import belvetia.badabcfd.dbbfecad.R

import talnobex.belvetia.badabcfd.dbbfecad.databinding.LljytcblCommonPageCommonTitlebarBinding

class CommonTitleBarView : FrameLayout {

    /**
     * Inflated with attachToParent true, so the layout is added as this FrameLayout's child on
     * first access. That first access is in `initView` during construction, so the children exist
     * before any public setter can run.
     */
    private val mViewBinding by lazy {
        LljytcblCommonPageCommonTitlebarBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * These defaults stand whenever an attribute is absent or `attrs` is null. An empty name hides
     * the menu text, false hides the icon and line, and a colour of 0 falls back to a theme
     * colour.
     */
    private var mTitleName: String = ""
    private var mTitleTextColor: Int = 0
    private var mBackIconRes: Int = 0
    private var mBackName: String = ""
    private var mMenuIconVisible: Boolean = false
    private var mMenuIconRes: Int = 0
    private var mMenuName: String = ""
    private var mMenuTextColor: Int = 0
    private var mBottomLineVisible: Boolean = false
    private var mBottomLineColor: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Attributes must be read first, because `initView` only replays whatever values the
        // fields hold at that point.
        initAttrs(attrs, defStyle)
        initView(context)
    }

    private fun initAttrs(attrs: AttributeSet?, defStyle: Int) {
        // When `attrs` is null, no TypedArray is obtained and every field keeps its declared
        // default. The array is recycled after the last read.
        attrs?.let { attributeSet ->
            val typedArray = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.CommonTitleBarView
            )
            mTitleName =
                typedArray.getString(R.styleable.CommonTitleBarView_titleName) ?: mTitleName
            mTitleTextColor =
                typedArray.getColor(R.styleable.CommonTitleBarView_titleColor, mTitleTextColor)
            // The default here is a theme mipmap rather than the field's value, so a bar declared
            // in XML without `backIcon` still shows the black back arrow.
            mBackIconRes = typedArray.getResourceId(
                R.styleable.CommonTitleBarView_backIcon,
                R.mipmap.lljytcbl_theme_back_black_ic
            )
            mBackName =
                typedArray.getString(R.styleable.CommonTitleBarView_backText) ?: mBackName
            mMenuIconVisible = typedArray.getBoolean(
                R.styleable.CommonTitleBarView_menuIconVisible,
                mMenuIconVisible
            )
            mMenuIconRes =
                typedArray.getResourceId(
                    R.styleable.CommonTitleBarView_menuIcon,
                    R.mipmap.lljytcbl_theme_more_black_ic
                )
            mMenuName =
                typedArray.getString(R.styleable.CommonTitleBarView_menuTitle) ?: mMenuName
            mMenuTextColor =
                typedArray.getColor(R.styleable.CommonTitleBarView_menuTitleColor, mMenuTextColor)
            mBottomLineVisible = typedArray.getBoolean(
                R.styleable.CommonTitleBarView_lineVisible,
                mBottomLineVisible
            )
            mBottomLineColor = typedArray.getColor(
                R.styleable.CommonTitleBarView_lineColor,
                mBottomLineColor
            )
            typedArray.recycle()
        }
    }


    private fun initView(context: Context) {
        setTitle(mTitleName)
        setTitleColor(mTitleTextColor)
        setBackText(mBackName)
        setBackIcon(mBackIconRes)
        setMenuIcon(mMenuIconRes)
        // This must run after `setMenuIcon`, which makes the icon VISIBLE for any non-zero
        // resource. A bar with no `menuIconVisible` attribute therefore ends with the menu icon
        // GONE even though an icon was loaded.
        setHelpIconVisible(mMenuIconVisible)
        setMenuText(mMenuName)
        setMenuTextColor(mMenuTextColor)
        setBottomLineVisible(mBottomLineVisible)
        setBottomLineColor(mBottomLineColor)
    }

    fun setTitle(title: String?) {
        mViewBinding.tvTitle.text = title
    }

    fun setTitleColor(menuTextColor: Int) {
        // 0 is the "unset" sentinel. When `titleColor` is absent, `getColor` returns the field
        // default 0, so the theme main-title colour is used. A fully transparent colour
        // (0x00000000) is also 0 and is replaced in the same way.
        if (menuTextColor != 0) {
            mViewBinding.tvTitle.setTextColor(menuTextColor)
        } else {
            mViewBinding.tvTitle.setTextColor(
                context.resources.getColor(
                    R.color.theme_text_main_title_color
                )
            )
        }
    }

    fun setBackIcon(resId: Int) {
        mViewBinding.ivBack.setImageResource(resId)
    }

    fun setBackIconVisibility(visibility: Int) {
        // Any other int is ignored, leaving the current visibility unchanged.
        if (visibility == VISIBLE || visibility == INVISIBLE || visibility == GONE) {
            mViewBinding.ivBack.visibility = visibility
        }
    }

    fun setBackText(backText: String?) {
        mViewBinding.tvBackText.text = backText
    }

    fun setBackTextColor(res: Int) {
        // The value goes straight to `setTextColor`, so it is read as a colour int with no 0
        // fallback.
        mViewBinding.tvBackText.setTextColor(res)
    }

    fun setMenuIcon(menuIconRes: Int) {
        // A 0 resource leaves both the image and the visibility as they were.
        if (menuIconRes != 0) {
            mViewBinding.ivMenu.visibility = VISIBLE
            mViewBinding.ivMenu.setImageResource(menuIconRes)
        }
    }

    fun setMenuIconClickListener(clickListener: OnClickListener?) {
        // Because null is skipped, this cannot remove a listener that was set earlier.
        if (clickListener != null) {
            mViewBinding.ivMenu.setOnClickListener(clickListener)
        }
    }

    fun setHelpIconVisible(show: Boolean) {
        mViewBinding.ivMenu.visibility = if (show) VISIBLE else GONE
    }

    fun setMenuText(menuTitle: String?) {
        mViewBinding.tvMenu.text = menuTitle
        // An empty or null title hides the text view, so no blank tappable area remains.
        setMenuTextVisible(!TextUtils.isEmpty(menuTitle))
    }

    fun setMenuTextColor(menuTextColor: Int) {
        if (menuTextColor != 0) {
            mViewBinding.tvMenu.setTextColor(menuTextColor)
        } else {
            mViewBinding.tvMenu.setTextColor(
                context.resources.getColor(
                    R.color.theme_text_hint_text_color
                )
            )
        }
    }

    fun setMenuTextVisible(show: Boolean) {
        mViewBinding.tvMenu.visibility = if (show) VISIBLE else GONE
    }

    fun setBottomLineVisible(show: Boolean) {
        mViewBinding.viewLine.visibility = if (show) VISIBLE else GONE
    }

    fun setBottomLineColor(bottomLineColor: Int) {
        if (bottomLineColor != 0) {
            mViewBinding.viewLine.setBackgroundColor(bottomLineColor)
        } else {
            mViewBinding.viewLine.setBackgroundColor(
                context.resources.getColor(
                    R.color.theme_divider_color
                )
            )
        }
    }

    fun setOnBackClickListener(listener: OnClickListener?) {
        mViewBinding.llBackContainer.setOnClickListener(listener)
    }


    fun setOnMenuIconClickListener(listener: OnClickListener) {
        mViewBinding.ivMenu.setOnClickListener(listener)
    }

    fun setOnMenuTitleClickListener(listener: OnClickListener) {
        mViewBinding.tvMenu.setOnClickListener(listener)
    }

}
