/*
 * Base dialog fragment that applies a ConfigStyle and a subclass-chosen size to the window in
 * onStart, so a changed config takes effect the next time onStart runs. Subclasses supply the
 * content from onCreateContentView as either a View or a layout id. setOnDialogListener must be
 * called before onCreateDialog for the show listener to be attached, and onDestroyView clears both
 * listeners. show does nothing when the manager is destroyed or its state is saved, and dismiss
 * always allows state loss.
 */
package belvetia.badabcfd.dbbfecad.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import belvetia.badabcfd.dbbfecad.R

import com.therouter.TheRouter
import talnobex.belvetia.cacdbada.bcfbbcda.ability.page.IFragment

abstract class BelvetiaBaseDialogFragment : AppCompatDialogFragment(), IFragment {

    /**
     * onCreateDialog checks this field: if it is null then, no show listener is attached, so
     * setting it afterwards has no effect on that dialog.
     */
    private var onDialogShow: ((baseDialogFragment: DialogFragment) -> Unit)? = null
    private var onDialogDismiss: ((baseDialogFragment: DialogFragment) -> Unit)? = null

    // 定义宽度
    protected open fun getDialogWidth(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    protected open fun getDialogHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    //弹框样式
    private var mDialogConfig: ConfigStyle = ConfigStyle()

    /**
     * The JvmName keeps this setter's JVM name from clashing with setConfig(ConfigStyle) below,
     * since both would otherwise compile to the same signature.
     */
    var config: ConfigStyle
        get() = mDialogConfig
        @JvmName("setConfigStyle") set(value) { mDialogConfig = value }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun initRouter() {
        TheRouter.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // Config values are applied on every onStart, so a config replaced while the dialog is
        // shown is only picked up on the next start.
        isCancelable = mDialogConfig.cancelable
        dialog?.setCanceledOnTouchOutside(mDialogConfig.canceledOnTouchOutside)
        dialog?.window?.apply {
            // Sizes come from the overridable getters, which default to WRAP_CONTENT; the
            // transparent background lets the content view supply its own shape.
            setLayout(getDialogWidth(), getDialogHeight())// set dialog size
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(mDialogConfig.dialogGravity)
            setDimAmount(mDialogConfig.dimAmount)
            setWindowAnimations(mDialogConfig.dialogAnimation)

            //全屏高度时适配刘海屏与状态栏
            if (getDialogHeight() == WindowManager.LayoutParams.MATCH_PARENT) {
                // Runs only when the height is MATCH_PARENT, so that full-height dialogs extend
                // under the status bar and into the notch area.
                fitsSystemWindows()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created in onCreateDialog, which is why it sits
        // in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.ThemeBaseCommonDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener reads onDialogShow when the dialog shows, so the callback set at that
        // moment is the one invoked.
        if (onDialogShow != null) {
            dialog.setOnShowListener {
                onDialogShow?.invoke(this)
            }
        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentView = onCreateContentView()
        // A View is returned as it is; any other value is cast to Int and inflated as a layout id,
        // and a value of another type throws ClassCastException.
        return if (contentView is View) {
            contentView
        } else {
            inflater.inflate(contentView as Int, container)
        }
    }


    /**
     * 布局资源id或者View视图实例
     */
    abstract fun onCreateContentView(): Any

    //设置弹框配置风格
    fun setConfig(config: ConfigStyle) {
        mDialogConfig = config
    }

    protected fun fitsSystemWindows() {
        dialog?.window?.apply {
            //刘海屏处理
            fitsSystemWindowsOnNotchScreen(this)
            //状态栏过渡
            transitionStatusBar(this)
        }
    }

    //状态栏过渡，全面屏模式下，状态栏颜色透传，文字颜色变黑
    private fun transitionStatusBar(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // A light status bar gives dark icons, and LAYOUT_FULLSCREEN lets content draw behind the
        // status bar, which the transparent color then shows through.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
    }

    private fun fitsSystemWindowsOnNotchScreen(window: Window) {
        // Display cutout modes exist only from API 28 (P), so older devices skip the notch
        // handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //全屏内容需要延伸到刘海区域
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

            var layoutParams = window.attributes
            layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            // The attributes are assigned back because the window applies changed layout params
            // only through this setter.
            window.attributes = layoutParams
        }
    }

    //弹框显示与关闭回调
    fun setOnDialogListener(
        onShow: ((baseDialogFragment: DialogFragment) -> Unit)? = null,
        onDismiss: ((baseDialogFragment: DialogFragment) -> Unit)? = null
    ): BelvetiaBaseDialogFragment {
        onDialogShow = onShow
        onDialogDismiss = onDismiss
        return this
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Any exception from showing is caught and only printed, so a failed show is silent to the
        // caller.
        try {
            //显式fragmentManager 已经被销毁判断
            if (manager.isDestroyed) {
                return
            }

            // When the state is already saved, the dialog is simply not shown, instead of throwing
            // IllegalStateException.
            if (!manager.isStateSaved) {
                super.show(manager, tag)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            // Allowing state loss lets a dismiss after onSaveInstanceState go through instead of
            // throwing.
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base class has finished its own dismiss handling.
        onDialogDismiss?.invoke(this)
    }

    override fun onDestroyView() {
        // Cleared before the view is torn down, so the callbacks do not outlive it; a dialog shown
        // again needs setOnDialogListener called again.
        onDialogShow = null
        onDialogDismiss = null
        super.onDestroyView()
    }
}
