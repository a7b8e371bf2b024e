/*
 * Binds greeting entries, cast to UserHelloContentVoV3, into rows of a selection dialog. The
 * constructor's type decides whether a row shows voice text with a voice icon or plain text
 * content. The same bind step also sets the row's selection indicator from the item's selected
 * flag.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import belvetia.app.data.bean.UserHelloContentVoV3
import talnobex.com.zysj.mjy.utils.Preference

class BelvetiaHelloHiDialogAdapter(data: MutableList<Any>, private var type: Int) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.lljytcbl_hello_dialog_hi_item, data) {
    private var mOssPath: String by Preference("oss_path", "")

    /**
     * Every entry in data must be a UserHelloContentVoV3, or this cast throws a ClassCastException
     * while the row binds.
     */
    override fun convert(holder: BaseViewHolder, item: Any) = convert(holder, item as UserHelloContentVoV3)

    /**
     * type为1时展示语音文案和语音图标，否则展示文字内容
     */
    protected fun convert(holder: BaseViewHolder, item: UserHelloContentVoV3) {
        val icon = holder.getView<ImageView>(R.id.yuanVoiceImg)
        val content = holder.getView<TextView>(R.id.yuanHiTxt)
        // Both branches set the text and the icon visibility, so a recycled row never keeps the
        // other mode's state.
        if (type == 1) {
            content.text = item.voiceText
            icon.visibility = View.VISIBLE
        } else {
            content.text = item.content
            icon.visibility = View.GONE
        }
        choseUi(item, icon, content, holder.getView(R.id.chatHiChose))
    }

    //选择ui
    private fun choseUi(v: UserHelloContentVoV3, icon: ImageView, content: TextView, helper: ImageView) {
        // The indicator is reset on each bind. A row reused from a selected item therefore shows
        // the normal icon as soon as its new item is unselected.
        if (v.selected) {
            helper.setImageResource(R.mipmap.lljytcbl_icon_send_remind_select)
        } else {
            helper.setImageResource(R.mipmap.lljytcbl_icon_send_remind_normal)
        }
    }

}
