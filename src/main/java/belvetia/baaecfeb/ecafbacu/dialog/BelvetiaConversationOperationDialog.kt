/*
 * Shows a guide dialog over the conversation list that offers two destinations, a family and a
 * chat room, from a GuideBean given to newInstance. newInstance stores the guide in a field and
 * the source in the arguments. initView then reads the arguments, wires the three clicks and puts
 * the guide text in the content view. Each choice dismisses the dialog and then opens one of two
 * pages through the app service taken from TheRouter: the recommended target, or a general list
 * page when the guide has no recommendation.
 */
package belvetia.baaecfeb.ecafbacu.dialog

import android.os.Bundle
import android.view.View
import belvetia.baaecfeb.ecafbacu.bean.BelvetiaSwitchImTabBean
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import com.therouter.TheRouter
import talnobex.belvetia.baaecfeb.ecafbacu.databinding.LljytcblConversationDialogOperationBinding
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

class BelvetiaConversationOperationDialog : BelvetiaBaseDialogFragment() {

    /**
     * Set only by newInstance and not kept in the arguments. While it is null, the content keeps
     * its layout text and both choices only dismiss the dialog.
     */
    private var mGuideInfo: BelvetiaSwitchImTabBean.GuideBean? = null

    private var mSource: String? = null

    private lateinit var mBinding: LljytcblConversationDialogOperationBinding

    /**
     * Resolved on first use. If the service is null, every navigation call below does nothing.
     */
    private val appModuleRouter: BelvetiaIAppService? by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    private fun initArgs() {
        val args = arguments
        if (args != null) {
            mSource = args.getString("source", mSource)
        }
    }

    override fun onCreateContentView(): Any {
        mBinding = LljytcblConversationDialogOperationBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerClickListener()
        loadContent()
    }

    override fun initData() {

    }

    override fun lazyLoad() {

    }

    private fun loadContent() {
        val guideInfo = mGuideInfo
        if (guideInfo != null) {
            mBinding.tvConversationOperationContent.text = guideInfo.text
        }
    }

    private fun registerClickListener() {
        // Apart from the two choices, this icon is the only way to close the dialog, because
        // newInstance turns off back-press cancel and outside touch.
        mBinding.ivConversationOperationClose.click {
            dismissAllowingStateLoss()
        }
        mBinding.tvConversationOperationFamily.click {
            dismissAllowingStateLoss()
            handleFamily()
        }
        mBinding.tvConversationOperationChatRoom.click {
            dismissAllowingStateLoss()
            handleChatRoom()
        }
    }

    private fun handleFamily() {
        val guideInfo = mGuideInfo
        if (guideInfo != null) {
            with(mBinding) {
                // No recommended family: open the family plaza instead
                if (guideInfo.recFamilyId == 0L) {
                    appModuleRouter?.startFamilyPlazaActivity(requireActivity(),
                        "\u4f1a\u8bdd\u5217\u8868\u8fd0\u8425\u5f39\u7a97\u63a8\u8350")
                } else {
                    // The target key is the id prefixed with family_; for example, id 42 gives
                    // family_42.
                    appModuleRouter?.startFammilyHomeActivity(requireActivity(), "family_${guideInfo.recFamilyId}")
                }
            }
        }
    }

    private fun handleChatRoom() {
        val guideInfo = mGuideInfo
        if (guideInfo != null) {
            with(mBinding) {
                // No recommended voice room: open the chat room list instead
                if (guideInfo.recVoiceRoomId == 0L) {
                    appModuleRouter?.startChatRoomListActivity(requireActivity())
                } else {
                    val activity = requireActivity()
                    appModuleRouter?.launchChatRoomActivity(
                        activity, guideInfo.recVoiceRoomId, 13,
                        "\u6d88\u606f\u5217\u8868\u5f15\u5bfc\u5f39\u7a97"
                    )
                }
            }
        }
    }

    companion object {

        /**
         * The arguments bundle holds only source, while guideInfo goes straight into a field.
         * CENTER is set to a 0.5 dim, with back-press cancel and outside-touch cancel both
         * disabled.
         */
        fun newInstance(
            guideInfo: BelvetiaSwitchImTabBean.GuideBean,
            source: String
        ) = BelvetiaConversationOperationDialog().apply {
            arguments = Bundle().apply {
                putString("source", source)
            }
            mGuideInfo = guideInfo
            setConfig(
                ConfigStyle.CENTER.apply {
                    dimAmount = 0.5f
                    isCancelable = false
                    isCanceledOnTouchOutside = false
                }
            )
        }
    }
}
