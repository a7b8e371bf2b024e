/*
 * Centered dialog that asks about location permission: confirm runs the optional callback and then
 * dismisses, while cancel only dismisses. The callback is set through the chained setter before
 * the dialog is shown. Binding is assigned in onCreateContentView and must exist before initView
 * attaches the click handlers.
 */
package belvetia.feature.fate.dialog

import android.os.Bundle
import android.view.View

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment

import talnobex.belvetia.bcebfffc.fcafaaed.databinding.LljytcblFateDialogPositionPermissionsBinding as FateDialogPositionPermissionsBinding
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

/**
 * 定位权限提示弹窗
 */
class BelvetiaFatePositionPermissionsDialogFragment : BelvetiaBaseDialogFragment() {

    private lateinit var binding: FateDialogPositionPermissionsBinding

    private var onConfirmClickListener: (() -> Unit)? = null

    /**
     * Computed once when the instance is constructed; a 1080-pixel-wide screen gives 864, with
     * toInt truncating any fraction.
     */
    private val fixedWidth = (BelvetiaArmsUtils.getScreenWidth() * 0.8f).toInt()

    companion object {
        fun newInstance() = BelvetiaFatePositionPermissionsDialogFragment().apply {
            config = ConfigStyle.CENTER
        }
    }

    override fun getDialogWidth() = fixedWidth


    override fun onCreateContentView(): Any {
        binding = FateDialogPositionPermissionsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.tvConfirm.click{
            onConfirmClickListener?.invoke()
            dismiss()
        }
        binding.tvCancel.click{
            dismiss()
        }
    }

    override fun initData() {

    }

    /**
     * Returns this so the call can chain onto newInstance(); calling it with no argument clears
     * the callback.
     */
    fun setOnConfirmClickListener(onConfirmClickListener: (() -> Unit)? = null):BelvetiaFatePositionPermissionsDialogFragment{
        this.onConfirmClickListener = onConfirmClickListener
        return this
    }

    override fun lazyLoad() {

    }
}
