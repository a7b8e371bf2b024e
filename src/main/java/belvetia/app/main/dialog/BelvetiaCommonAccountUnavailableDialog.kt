/*
 * Shows a dialog telling the user an account is unavailable, with text filled from a break-rule
 * request for the target uid. newInstance packs the uid, default tips and source into the
 * arguments. initView reads them, wires the close button and starts the request. The response
 * picks either server text or the default tips, and setReason fills the title and description.
 * handleHighlightDesc can turn one phrase of the description into a clickable link.
 */
package belvetia.app.main.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.main.R
import belvetia.app.data.bean.JumpInfo
import belvetia.app.data.bean.UserReq
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil

/**
 * 账号不可用弹窗
 *
 */
class BelvetiaCommonAccountUnavailableDialog : BelvetiaBaseDialogFragment() {

    /**
     * Filled by initArgs; each field stays an empty string when its key is absent from the
     * arguments.
     */
    private var mSource = ""
    private var mTargetUid = ""
    /**
     * Used as the title whenever server text is missing or the request fails.
     */
    private var mDefTips = ""

    override fun onCreateContentView(): Any =
        R.layout.dialog_account_unavailable

    /**
     * initArgs must run first so that mTargetUid is set before the request is built.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initClick()
        requestBreakRuleInfo(mTargetUid)
    }

    private fun initClick() {
        // The button both dismisses the dialog and finishes the hosting activity.
        requireView().findViewById<TextView>(R.id.tvForbidButton).setOnClickListener {
            dismiss()
            activity?.finish()
        }
    }

    override fun initData() {

    }

    override fun lazyLoad() {

    }

    @SuppressLint("CheckResult")
    private fun requestBreakRuleInfo(targetUid: String) {
        //请求接口

        val params = UserReq(
            AppUtils.getUserId(),
            AppUtils.toLong(targetUid)
        )

        // Work runs on IO with results delivered on main; retryWhen with BelvetiaRetryWithDelay
        // decides on resubscription before an error reaches the second callback.
        RetrofitHelper.service().getBreakRuleInfo(params)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                {
                    // The reply can arrive after the view is destroyed; requireView in setReason
                    // would then throw, so the result is dropped.
                    if (view == null) return@subscribe
                    if (it.code == 0) {
                        val breakRuleInfo = it.data
                        // A non-empty a is passed along with b and c; an empty a, a non-zero code
                        // or a failure all fall back to showDefTitle.
                        if (!breakRuleInfo.a.isNullOrEmpty()) {
                            setReason(breakRuleInfo.a, breakRuleInfo.b, breakRuleInfo.c)
                        } else {
                            //兼容如果需要替换展示默认 文案，不要顶部文案
                            showDefTitle()
                        }
                    } else {
                        showDefTitle()
                    }
                }, {

                    if (view != null) showDefTitle()
                }
            )
    }

    //如果需要替换展示默认 文案，不要顶部文案
    private fun showDefTitle() {
        // An empty description makes setReason hide tvForbidDesc, so only the default tips show,
        // as the title.
        setReason(mDefTips, "")
    }

    private fun setReason(
        breakName: String?,
        breakDesc: String?,
        contentJumpMap: Map<String, JumpInfo>? = null
    ) {
        requireView().findViewById<TextView>(R.id.tvForbidTitle).text = breakName
        // A null or empty description hides the view. Otherwise it shows plain text when there is
        // no jump map, or linked text when there is one.
        if (breakDesc.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvForbidDesc).visibility = View.GONE
        } else {
            if (contentJumpMap.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvForbidDesc).text = breakDesc
            } else {
                handleHighlightDesc(breakDesc, contentJumpMap)
            }
            requireView().findViewById<TextView>(R.id.tvForbidDesc).visibility = View.VISIBLE
        }
    }


    private fun handleHighlightDesc(content: String, actionMap: Map<String, JumpInfo>) {
        try {
            // Only the first key is linked; the caller has already checked that the map is
            // non-empty. Example: content "Read the rules here" with key "rules" gives start 9 and
            // end 14.
            val jumpKey = actionMap.keys.first()
            val info = actionMap[jumpKey]
            val spanStr = SpannableString(content)
            // indexOf gives -1 when the key is absent; setSpan then throws and the catch below
            // shows the plain content.
            val indexForStart = content.indexOf(jumpKey)
            val indexForEnd = indexForStart + jumpKey.length
            val click: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (AppUtils.updateViewTime(1000)) {
                        BelvetiaRichTextUtil.doClickLogic(info, 0, "账户不可用弹窗")
                    }

                }

                override fun updateDrawState(ds: TextPaint) {
                    // Without a valid colour in the jump info, the link is drawn white.
                    ds.color = try {
                        Color.parseColor(info?.color ?: "#FFFFFF")
                    } catch (e: Exception) {
                        Color.WHITE
                    }
                }
            }
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
            // edge.
            spanStr.setSpan(click, indexForStart, indexForEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            requireView().findViewById<TextView>(R.id.tvForbidDesc)
                .highlightColor = Color.TRANSPARENT//设置点击后的颜色为透明
            // LinkMovementMethod routes touches to ClickableSpan; without it the link would not
            // respond.
            requireView().findViewById<TextView>(R.id.tvForbidDesc).movementMethod =
                LinkMovementMethod.getInstance()
            requireView().findViewById<TextView>(R.id.tvForbidDesc).text = spanStr
        } catch (e: Throwable) {
            // Any failure while building the link still shows the description as plain text.
            requireView().findViewById<TextView>(R.id.tvForbidDesc).text = content

        }
    }

    private fun initArgs() {
        arguments?.let {
            // A missing key keeps the current value instead of storing null.
            mSource = it.getString(KEY_OPEN_SOURCE) ?: mSource
            mTargetUid = it.getString(KEY_TARGET_UID) ?: mTargetUid
            mDefTips = it.getString(KEY_TIPS_MSG) ?: mDefTips
        }
    }

    companion object {
        fun newInstance(
            targetUid: String,
            tips: String,
            source: String
        ): BelvetiaCommonAccountUnavailableDialog {
            val dialog = BelvetiaCommonAccountUnavailableDialog()
            val bundle = Bundle()
            bundle.putString(KEY_TARGET_UID, targetUid)
            bundle.putString(KEY_TIPS_MSG, tips)
            bundle.putString(KEY_OPEN_SOURCE, source)
            dialog.arguments = bundle
            // Back-cancel and outside-touch dismissal are turned off, with a 0.5 dim, leaving
            // tvForbidButton as the way to close.
            val config = ConfigStyle.CENTER
            config.setCancelable(false)
            config.setCanceledOnTouchOutside(false)
            config.setDimAmount(0.5f)
            dialog.setConfig(config)
            return dialog
        }

        /**
         * Argument keys shared by newInstance, which writes them, and initArgs, which reads them.
         */
        private const val KEY_TARGET_UID = "Target_Uid"
        private const val KEY_TIPS_MSG = "Tips_Msg"
        private const val KEY_OPEN_SOURCE = "open_source"
    }
}
