package talnobex.com.zysj.mjy.mvp.presenter

import android.view.View
import android.widget.TextView
import belvetia.app.data.bean.OnlineCustomerInfo
import org.greenrobot.eventbus.EventBus
import talnobex.belvetia.app.common.event.UpdateCustomerUnReadMineEvent
import talnobex.belvetia.app.common.event.UpdateCustomerUnReadNumEvent
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.mvp.model.BelvetiaOnlineServiceInfoModel

/**
 * The online customer service entry (im/getOnlineServiceInfo): keeps what the server answered and
 * shows the service's unread count on the Mine item and the chat tab's entrance.
 */
class BelvetiaOnlineServiceInfoPre {

    companion object {
        /** The service info last answered, shared by the pages that show it. */
        @JvmStatic
        var info: OnlineCustomerInfo? = null
            private set

        /** Unread messages from the service, as last set for this session. */
        @JvmStatic
        var unReadNum: Int = 0
    }

    private val model by lazy { BelvetiaOnlineServiceInfoModel() }

    fun getOnlineServiceInfo() {
        model.getOnlineServiceInfo(object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, message: String?, name: String?, code: Int, status: Int?, map: Any?, index: Int) {
                if (data is OnlineCustomerInfo) info = data
                EventBus.getDefault().post(UpdateCustomerUnReadNumEvent())
                EventBus.getDefault().post(UpdateCustomerUnReadMineEvent(unReadNum))
            }

            override fun onFail(message: String?, code: Int, data: Any?, index: Int) {}
        })
    }

    /** The count on the Mine tab's service item; hidden at 0. */
    fun setUnReadNum(tv: TextView?) {
        tv ?: return
        tv.text = if (unReadNum > 99) "99+" else unReadNum.toString()
        tv.visibility = if (unReadNum > 0) View.VISIBLE else View.GONE
    }

    /** The count at the service entrance on top of the chat tab (when that view is a text). */
    fun setUnReadNumChatTab(view: View?) {
        setUnReadNum(view as? TextView)
    }

    fun onDestroy() {
        model.onDestroy()
    }
}
