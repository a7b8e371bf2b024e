/*
 * Lets the user view and edit a chat room's notice text and save it. The caller sets the public
 * fields before `initView` runs. `initView` wires the title bar, page-status view, 500-character
 * input limit with live counter, clicks and the prefilled notice. `initData` observes the save
 * result and loads data for `mRoomId`. View-model LiveData drives the status and error views, and
 * the error view's retry repeats the load. A save reporting true shows a toast and closes the
 * page.
 */
package belvetia.features.chatroom.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.activity.viewModels
import belvetia.badabcfd.dbbfecad.base.BaseActivity
import com.blankj.utilcode.util.KeyboardUtils
import talnobex.belvetia.app.common.helper.BelvetiaCommonPageStatusViewHelper
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils
import talnobex.belvetia.feature.chatroom.databinding.ChatroomActivityChatRoomRoomNoticeBinding
import talnobex.belvetia.chat.room.viewmodel.BelvetiaChatRoomRoomNoticeViewModel
import kotlin.jvm.JvmField

class BelvetiaChatRoomRoomNoticeActivity : BaseActivity() {
    private val mViewModel: BelvetiaChatRoomRoomNoticeViewModel by viewModels()

    private lateinit var mBinding: ChatroomActivityChatRoomRoomNoticeBinding

    @JvmField
    var mRoomId: Long = 0

    @JvmField
    var mSource: String = ""

    @JvmField
    var mRoomNotice: String = ""

    /**
     * Used as the input filter's maximum length, so the counter never goes above 500.
     */
    private var MAX_NUMBER_COUNT = 500



    override fun onCreateContentView(): Any {
        mBinding = ChatroomActivityChatRoomRoomNoticeBinding.inflate(layoutInflater)
        return mBinding.root
    }


    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initPageState()
        initTextCounter()
        registerViewClick()
        setupKeyboardBehavior()
        // Runs after `initTextCounter`, so `setText` passes through the length filter and fires
        // the watcher. A 12-character notice shows "12/500", and a longer one is cut to 500
        // characters.
        initRoomNotice()
    }

    private fun initRoomNotice() {
        mBinding.etRoomNotice.setText(mRoomNotice)
    }

    private fun initTitleBar() {
        StatusBarUtils.setTitleBarTranslucent(mBinding.titleBar)
        StatusBarUtils.setTopBarSafeMarginTop(mBinding.btnOperate)
    }

    override fun initData() {
        // Registers the save-result observer before any load or save request starts.
        observeLiveDataChange()
        mViewModel.requestRoomNoticeData(mRoomId)
    }

    private fun registerViewClick() {
        mBinding.titleBar.setOnBackClickListener {
            finish()
        }

        mBinding.btnOperate.setOnClickListener {
            handleSaveClick()
        }
    }

    private fun initPageState() {
        mViewModel.mLiveData4PageStatus.observe(this) { pageState ->
            mBinding.pageStatusView.showViewByStatus(pageState)
        }

        // Each emission is destructured into an error code and message for the error view.
        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) { (errorCode, errorMsg) ->
            handleErrorView(errorCode, errorMsg)
        }
    }

    private fun handleSaveClick() {
        // Trimming drops surrounding whitespace, so a whitespace-only notice is posted as an empty
        // string.
        val etInput = mBinding.etRoomNotice.text.toString().trim()
        KeyboardUtils.hideSoftInput(this)

        mViewModel.postRoomNotice(mRoomId, etInput)
    }

    private fun initTextCounter() {
        mBinding.etRoomNotice.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_NUMBER_COUNT))
        mBinding.etRoomNotice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // A null sequence counts as zero characters.
                val count = sequence?.length ?: 0
                mBinding.tvWordCount.text = "$count/500"
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
    }

    private fun setupKeyboardBehavior() {
        // Tapping the status view area dismisses the soft keyboard.
        mBinding.pageStatusView.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
        }
    }

    private fun observeLiveDataChange() {
        mViewModel.mLiveDataNoticeSymbol.observe(
            this
        ) {
            // Only a true result closes the page; false leaves the user editing.
            if (it) {
                ToastUtil.showToast("保存成功")
                finish()
            }
        }
    }


    private fun handleErrorView(errorCode: Int, errorMsg: String) {
        val errorView = mBinding.pageStatusView.getErrorView()
        // Without an error view, no details or retry handler are set.
        if (errorView != null) {
            BelvetiaCommonPageStatusViewHelper.setCommonErrorViewDetails(
                errorView, errorCode, errorMsg
            ) { code ->
                onRetryButtonClick(code)
            }
        }
    }

    /**
     * The error code is ignored; every retry reloads the same room.
     */
    private fun onRetryButtonClick(errorCode: Int) {
        // 重试按钮的逻辑
        mViewModel.requestRoomNoticeData(mRoomId)
    }
}
