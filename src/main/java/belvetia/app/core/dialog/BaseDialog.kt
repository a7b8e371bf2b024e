package belvetia.app.core.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

/**
 * Base of the app's plain dialogs: the layout comes from getLayoutRes and initView sets it up
 * when the dialog is first created (at its first show), so subclass fields are ready by then.
 */
abstract class BaseDialog(activity: Activity) : Dialog(activity) {

    abstract fun getLayoutRes(): Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutRes())
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView()
    }
}
