/*
 * A dialog that shows one banner image. Tapping the image runs the banner's jump through the app
 * router and closes the dialog, and a close icon dismisses it. `newInstance` puts only the source
 * into arguments and sets the banner, dismiss callback and centered style directly on the
 * instance. When the view is destroyed, the dialog records the popup with the chat-room activity
 * manager and then calls the dismiss callback.
 */
package belvetia.ffbebece.adcffbeb.dialog

import android.os.Bundle
import android.view.View
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.app.data.bean.banner
import belvetia.ffbebece.adcffbeb.manager.BelvetiaChatRoomActManager
import com.therouter.TheRouter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomDialogPushActivityBinding

/**
 *  活动标签弹窗
 *
 */
class BelvetiaChatRoomActivityDialog :
    BelvetiaBaseDialogFragment() {
    companion object {
        fun newInstance(
            banner: banner,
            source: String = "",
            onDismiss: Function0<Unit>? = null
        ): BelvetiaChatRoomActivityDialog {
            val fragment = BelvetiaChatRoomActivityDialog().apply {
                arguments = Bundle().apply {
                    putString("source", source)
                }
                mOnDismissListener = onDismiss
                setDataInfo(banner)
                setConfig(ConfigStyle.CENTER.apply {
                    // Half-dim backdrop. Back press can cancel the dialog, but a tap outside does
                    // not.
                    dimAmount = 0.5f
                    isCancelable = true
                    isCanceledOnTouchOutside = false
                })
            }
            return fragment
        }
    }

    private lateinit var mBinding: LljytcblChatroomDialogPushActivityBinding
    private var mOnDismissListener: Function0<Unit>? = null
    private var mBanner: banner? = null

    private var mSource: String? = null

    /**
     * This is created on first use, which in this dialog is `onDestroyView`.
     */
    private val activityFunctionManager by lazy {
        BelvetiaChatRoomActManager(
            this,
            childFragmentManager
        )
    }

    private val appModuleRouter by lazy {
        TheRouter.get(BelvetiaIAppService::class.java)
    }

    private fun setDataInfo(banner: banner) {
        mBanner = banner
    }

    fun setOnDismissListener(listener: Function0<Unit>) {
        mOnDismissListener = listener
    }

    override fun onCreateContentView(): Any {
        mBinding = LljytcblChatroomDialogPushActivityBinding.inflate(layoutInflater)
        return mBinding.root
    }


    override fun initData() {
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        registerClickListener()
        initImage()
    }


    private fun initImage() {
        mBanner?.let {
            // A banner without `img` leaves the image view empty.
            it.img?.let { img ->
                BelvetiaImageLoaderUtils
                    .loadIcon(mBinding.ivChatRoomActDialogContentIcon, img)
            }
        }
    }

    private fun initArgs() {
        arguments?.let {
            // A missing key keeps the current null.
            mSource = it.getString("source", mSource)
        }
    }

    private fun registerClickListener() {
        mBinding.ivChatRoomActDialogCloseIcon.click {
            // `dismissAllowingStateLoss` still dismisses after the host has saved state, where a
            // plain dismiss would throw.
            dismissAllowingStateLoss()
        }
        mBinding.ivChatRoomActDialogContentIcon.click {
            mBanner?.let {
                // With no banner the tap does nothing, and the dialog stays open.
                appModuleRouter?.executeBannerJumpEvent(it)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun lazyLoad() {
    }


    override fun onDestroyView() {
        // This runs on every view teardown, so the popup is recorded and the callback fires
        // whether the dialog was closed, cancelled or its view destroyed.
        activityFunctionManager.markOperationPopup()
        super.onDestroyView()
        // The callback runs after the base teardown, and only if one was given.
        mOnDismissListener?.invoke()
    }

}
