/*
 * Bottom dialog where the user picks a summon-online price option and submits it. `newInstance`
 * stores the source in the arguments and sets the bottom style. `initView` reads the arguments,
 * builds the grid and wires the submit button. `initData` calls `loadContent`, which fetches the
 * options through `ChatPagePresenter` and fills the adapter and texts. `selectedOption` is shared
 * state: the adapter callback and the pre-checked option from the server both write it, and the
 * submit button reads its `price`. A successful submit dismisses the dialog, and failures are
 * ignored.
 */
package belvetia.chatroom.app.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager

import belvetia.im.chat.adapter.BelvetiaCallOnlineOptionAdapter
import belvetia.im.chat.chatpage.ChatPagePresenter
import belvetia.chatroom.app.databinding.DialogCallOnlineBinding
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.CallOnlineOption
import belvetia.app.data.bean.BelvetiaCallOnlineBean

import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.lib.common.utils.decorate.BelvetiaGridItemSpaceDecoration
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

/**
 * 召唤在线弹窗
 */
@Keep
class BelvetiaCallOnlineDialog() : BelvetiaBaseDialogFragment() {

    companion object {
        @JvmStatic
        @Keep
        fun newInstance(source: String = ""): BelvetiaCallOnlineDialog {
            val dialog = BelvetiaCallOnlineDialog()
            val bundle = Bundle()
            bundle.putString("intent_open_source", source)
            dialog.arguments = bundle
            // `apply` sets `dimAmount` to 0.7 on the `ConfigStyle.BOTTOM` value itself before that
            // value is assigned as the config.
            dialog.config = ConfigStyle.BOTTOM.apply {
                dimAmount = 0.7f
            }
            return dialog
        }
    }

    private lateinit var mBinding: DialogCallOnlineBinding

    /**
     * Tapping an option in the adapter overwrites `selectedOption` with that option.
     */
    private val mOptionAdapter by lazy { BelvetiaCallOnlineOptionAdapter { selectedOption = it } }
    /**
     * The presenter is built with a null argument and is created only on first use, by
     * `loadContent` or by the submit request.
     */
    private val mChatPagePresenter by lazy { ChatPagePresenter(null) }
    var selectedOption: CallOnlineOption? = null
    private var mSource: String = ""

    private fun initRecyclerView() {
        mBinding.rvCallOnlineOptions.also { rv ->
            rv.layoutManager = GridLayoutManager(
                rv.context, /*横向的spanCount*/
                2
            ).also { lm ->
                lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Every item takes 1 of the 2 spans, so each row holds two options.
                    override fun getSpanSize(position: Int): Int {
                        //通过position返回item的span值
                        return 1
                    }
                }
            }
            // Spacing for a two-column grid, using 8 dp and 10 dp converted to pixels.
            rv.addItemDecoration(
                BelvetiaGridItemSpaceDecoration(
                    2,
                    BelvetiaArmsUtils.dp2px(8),
                    BelvetiaArmsUtils.dp2px(10)
                )
            )
            rv.adapter = mOptionAdapter
        }
    }

    override fun onCreateContentView(): Any {
        // `mBinding` is assigned only here, so any code that touches it before this runs throws
        // for an uninitialized `lateinit`.
        mBinding = DialogCallOnlineBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initRecyclerView()
        registerViewClick()
    }

    private fun initArgs() {
        arguments?.let {
            // If the key is missing, the current value of `mSource` (its empty default) is kept.
            mSource = it.getString("intent_open_source", mSource)
        }
    }

    private fun loadContent() {
        mChatPagePresenter.summonOnlinePage(object : BelvetiaRequestDataBack {

            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int

            ) {
                // Any nonzero code leaves the grid and the texts unchanged.
                if (code != 0) {
                    return
                }
                // A result of another type, or a null `priceOption`, returns before the texts are
                // set.
                val onlineInfo = resultData as? BelvetiaCallOnlineBean ?: return
                val options = onlineInfo.priceOption ?: return
                // Pre-selects the first option marked `checked`. With none checked this is null,
                // so submitting shows the toast until the user taps an option.
                selectedOption = options.firstOrNull { it.checked }
                // An empty list still reaches the text updates, but it does not replace the
                // adapter's current data.
                if (options.isNotEmpty()) {
                    mOptionAdapter.setNewInstance(options.toMutableList())
                }
                // If `content` or `bottomTip` is null, the string template shows the text "null".
                mBinding.tvCallOnlineDesc.text = "${onlineInfo.content}"
                mBinding.tvRefundTip.text = "${onlineInfo.bottomTip}"

            }

            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {

            }
        })
    }


    private fun registerViewClick() {
        mBinding.tvQuickCall.setOnClickListener {
            // Sends the chosen option's `price` as the time argument. With nothing selected, a
            // toast is shown instead.
            selectedOption?.let { onQuickCallClick(it.price) } ?: ToastUtil.showToast("请选择召唤时间")
        }
    }

    private fun onQuickCallClick(selectedTime: Int) {
        mChatPagePresenter.requestCallOnline(selectedTime, object : BelvetiaRequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                // Dismisses on any success callback, without checking `code`.
                dismiss()
            }

            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {
            }
        })
    }

    override fun initData() {
        loadContent()
    }

    override fun lazyLoad() {
    }

    /**
     * The dialog spans the full width of its parent.
     */
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

}
