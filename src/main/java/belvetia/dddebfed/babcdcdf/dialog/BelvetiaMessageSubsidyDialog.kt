/*
 * Shows a centered dialog holding one banner image. Tapping the image passes the banner's page and
 * url to the app router service and closes the dialog; the close icon only closes it. Callers
 * create it with newInstance, hand over the banner through setData before show, and may register a
 * listener that runs when the dialog's view is torn down.
 */
package belvetia.dddebfed.babcdcdf.dialog

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.app.data.bean.banner

import com.therouter.TheRouter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.dddebfed.babcdcdf.databinding.LljytcblMessageDialogSubsidyBinding

/**
 * 补贴 banner 弹窗
 */
class BelvetiaMessageSubsidyDialog : BelvetiaBaseDialogFragment() {

    private lateinit var binding: LljytcblMessageDialogSubsidyBinding

    private var banner: banner? = null
    private var mOnDismissListener: (() -> Unit)? = null
    /**
     * TheRouter.get can return null here, so the click handler checks for null before jumping.
     */
    private val appModuleRouter by lazy(LazyThreadSafetyMode.NONE) {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    companion object {
        fun newInstance(): BelvetiaMessageSubsidyDialog {
            val dialog = BelvetiaMessageSubsidyDialog()
            dialog.setConfig(ConfigStyle.CENTER)
            return dialog
        }
    }

    fun setOnDismissListener(listener: () -> Unit) {
        mOnDismissListener = listener
    }

    override fun onCreateContentView(): LinearLayout {
        binding = LljytcblMessageDialogSubsidyBinding.inflate(
            layoutInflater
        )
        return binding.root
    }

    /**
     * With no banner set, the dialog dismisses at once; otherwise the image and close taps are
     * wired.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        banner?.let { banner ->
            banner.img?.let { BelvetiaImageLoaderUtils.loadIcon(binding.ivImg, it) }
            binding.ivImg.click {
                // 点击时重新读取当前 banner
                val current = this@BelvetiaMessageSubsidyDialog.banner
                val url = current?.url
                // If the banner, the router or the url is missing, the tap does nothing and the
                // dialog stays open.
                if (current == null || appModuleRouter == null || url == null) {
                    return@click
                }
                appModuleRouter?.handleAppJumpPage(current.page, url)
                dismiss()
            }
            binding.ivClose.click {
                dismiss()
            }
        } ?: dismiss()
    }

    override fun initData() {

    }

    override fun lazyLoad() {

    }

    /**
     * Call this before show, since initView dismisses when banner is still null.
     */
    fun setData(banner: banner): BelvetiaMessageSubsidyDialog {
        this@BelvetiaMessageSubsidyDialog.banner = banner
        return this@BelvetiaMessageSubsidyDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on view teardown, so the listener fires whichever way the dialog closed.
        mOnDismissListener?.invoke()
    }
}
