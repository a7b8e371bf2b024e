/*
 * Shows a centered guild-activity image dialog; tapping the image area asks the app router to join
 * the given family and then closes the dialog. newInstance is the entry point: it stores the image
 * URL and the family id in the fragment arguments and sets the dialog style. initView reads those
 * values back, loads the image and wires the two click targets.
 */
package belvetia.feature.fate.dialog

import android.os.Bundle
import android.view.View

import androidx.annotation.Keep

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService

import com.therouter.TheRouter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.feature.fate.databinding.FateDialogFamilyActivityBinding
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

import kotlin.jvm.JvmStatic

/**
 * 公会活动图片弹窗
 */
@Keep
class FamilyActivityDialogFragment : BelvetiaBaseDialogFragment() {

    companion object {
        private const val KEY_IMAGE_URL = "image_url"
        private const val KEY_FAMILY_ID = "family_id"

        @JvmStatic
        @Keep
        fun newInstance(imageUrl: String, familyId: String): FamilyActivityDialogFragment {
            val fragment = FamilyActivityDialogFragment()
            val args = Bundle().apply {
                putString(KEY_IMAGE_URL, imageUrl)
                putString(KEY_FAMILY_ID, familyId)
            }
            fragment.arguments = args
            // Uses the center style with dismissal by back press and by an outside tap turned off,
            // and a 0.7 dim behind the dialog.
            fragment.config = ConfigStyle.CENTER.apply {
                isCancelable = false
                isCanceledOnTouchOutside = false
                dimAmount = 0.7f
            }
            return fragment
        }
    }

    private lateinit var binding: FateDialogFamilyActivityBinding
    private var imageUrl: String? = null
    private var familyId: String? = null
    private val appModuleRouter by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    override fun onCreateContentView(): Any {
        binding = FateDialogFamilyActivityBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The values are read from the fragment's argument Bundle, which the platform restores
        // when the fragment is recreated.
        arguments?.let {
            imageUrl = it.getString(KEY_IMAGE_URL)
            familyId = it.getString(KEY_FAMILY_ID)
        }

        // When there is no URL, no image is loaded.
        imageUrl?.let { url ->
            BelvetiaImageLoaderUtils.loadIconNoBg(binding.ivActivityImage, url)
        }

        // 点击加入公会
        binding.clickArea.click {
            // Without a family id the tap does nothing and the dialog stays open; a missing router
            // skips the join but still dismisses.
            familyId?.let { fId ->
                appModuleRouter?.joinFamily(requireActivity(), fId)
                dismiss()
            }
        }

        // 关闭按钮
        binding.ivClose.click {
            dismiss()
        }
    }

    override fun initData() {}

    override fun lazyLoad() {}
}
