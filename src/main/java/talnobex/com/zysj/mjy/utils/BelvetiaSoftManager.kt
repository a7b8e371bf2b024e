/*
 * Hides the soft keyboard and resizes a RecyclerView. init() must be called first: it sets the
 * lateinit imm, and hideKeyboard throws UninitializedPropertyAccessException until then. The class
 * also serves as a BelvetiaWeakHandler.IHandler, and its handleMsg does nothing.
 */
package talnobex.com.zysj.mjy.utils

import android.content.Context
import android.os.Message
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import talnobex.belvetia.library.base.utils.BelvetiaDisplayManager

class BelvetiaSoftManager constructor(context: Context) : BelvetiaWeakHandler.IHandler {
    private val mHandler = BelvetiaWeakHandler(this)
    lateinit var imm: InputMethodManager
    private val context: Context

    init {
        this.context = context

    }

    fun init(): BelvetiaSoftManager {
        imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return this
    }

    /**
     * 隐藏键盘
     */
    fun hideKeyboard(etInput: EditText) {
        imm.hideSoftInputFromWindow(etInput.windowToken, 0)
    }


    /**
     * 按传入的dp值重新设置列表高度
     */
    fun dynamicChangeListViewH(maxMessageCount: Int, lv_message: RecyclerView) {
        val layoutParams = lv_message.layoutParams
        // maxMessageCount is treated as dp and converted to pixels. The view must already have
        // layout params, and a null result from dip2px throws.
        layoutParams.height = BelvetiaDisplayManager.dip2px(maxMessageCount)!!
        lv_message.layoutParams = layoutParams
    }

    override fun handleMsg(msg: Message) {

    }


}
