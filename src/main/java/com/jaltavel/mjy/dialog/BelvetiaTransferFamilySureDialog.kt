/*
 * Shows a confirmation dialog for handing a family over, and on confirm sends the ownership change
 * through the presenter. The caller passes a TransferFamilySureDialogConfig and an optional
 * CallbackInt to newInstance, which stores them in fields rather than in the arguments bundle.
 * When the view is set up, setDialogInfo fills the avatar, title and content from that config and
 * wires the three buttons. Cancel, close and a finished request all end in finishSelf, which
 * dismisses the dialog and reports 0 to the callback.
 */
package com.jaltavel.mjy.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.ChangeGroupOwnerReq
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.common.lib.extras.otherWise
import talnobex.belvetia.common.lib.extras.isNoEmpty
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * 转让家族确认
 */
class BelvetiaTransferFamilySureDialog : BelvetiaBaseDialogFragment() {

    private var mCallBackInt: CallbackInt? = null
    /**
     * Replaced by newInstance; the default holds only the stock content and button texts, with an
     * empty familyId and a userId of 0.
     */
    private var mStyleConfig = TransferFamilySureDialogConfig()

    /**
     * Created on first access, which happens only when the confirm button is tapped.
     */
    internal val homePresenter by lazy {
        BelvetiaFamilyHomePresenter()
    }

    /**
     * familyId and userId are passed unchanged as the second and third values of
     * ChangeGroupOwnerReq, after the cached user id, so the defaults "" and 0 would be sent as
     * they are.
     */
    data class TransferFamilySureDialogConfig(
        val avatarUrl: String = "",
        val nameStr: String = "",
        val contentStr: String = AppUtils.getString(R.string.transfer_family_sure_content),
        private val leftBtnText: CharSequence = AppUtils.getString(R.string.cancel),
        private val rightBtnText: CharSequence = AppUtils.getString(R.string.sure),
        private val showCloseIcon: Boolean = true,
        val familyId: String = "",
        val userId: Long = 0,
    )

    override fun onCreateContentView(): Any {
        return R.layout.lljytcbl_dialog_transfer_family_sure
    }

    /**
     * initArgs reads nothing, so everything shown comes from mStyleConfig.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        setDialogInfo()
    }

    override fun initData() {

    }

    private fun initArgs() {
        arguments?.run {

        }
    }

    private fun setDialogInfo() {
        mStyleConfig.run {
            // Each of the avatar, title and content is set only through its isNoEmpty branch; the
            // otherWise branches are empty, so the layout's own value stays in the other case.
            avatarUrl.isNoEmpty {
                GlideUtilNew.loadCircleIcon(view!!.findViewById<ImageView>(R.id.ivAvatar), avatarUrl)
            } otherWise {

            }

            nameStr.isNoEmpty {
                view!!.findViewById<TextView>(R.id.tvTitle).text = nameStr
            } otherWise {

            }

            contentStr.isNoEmpty {
                view!!.findViewById<TextView>(R.id.tvContent).text = contentStr
            } otherWise {

            }

            view!!.findViewById<RoundTextView?>(R.id.tvCancel)?.setOnClickListener {
                finishSelf()
            }

            view!!.findViewById<ImageView?>(R.id.ivClose)?.setOnClickListener {
                finishSelf()
            }

            view!!.findViewById<RoundTextView?>(R.id.tvConfirm)?.setOnClickListener {
                // The request pairs the cached current user id with the family and user ids from
                // the config.
                val cgoReq = ChangeGroupOwnerReq(CacheData.mUserId, familyId, userId)
                homePresenter.changeGroupOwner(cgoReq, object : BelvetiaCallBackAny {
                    // code and msg are not checked, so the dialog closes and the home chat tab
                    // opens whatever the reply is.
                    override fun onBack(code: Int, msg: String?, data: Any?) {
                        finishSelf()
                        homePresenter.gotoHomeChatTab()
                    }
                })
            }
        }

    }


    /**
     * Dismisses before notifying and always passes 0, so the callback cannot tell cancel, close
     * and a finished transfer apart.
     */
    internal fun finishSelf() {
        dismiss()
        mCallBackInt?.onBack(0)
    }

    override fun lazyLoad() {
    }

    companion object {
        private const val TAG = "转让家族确认弹窗_"

        fun newInstance(
            config: TransferFamilySureDialogConfig,
            ci: CallbackInt?
        ): BelvetiaTransferFamilySureDialog {
            val dialog = BelvetiaTransferFamilySureDialog().apply {
                arguments = Bundle()
                mCallBackInt = ci
                mStyleConfig = config

                // Centred and configured as not cancelable and not cancelled on an outside touch,
                // with a dim amount of 0.5.
                setConfig(ConfigStyle.CENTER.apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    setDimAmount(0.5f)
                })

            }
            return dialog
        }
    }
}
