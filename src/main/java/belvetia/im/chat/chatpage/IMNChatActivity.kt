package belvetia.im.chat.chatpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser
import belvetia.app.data.bean.GiftListInfo
import belvetia.chatroom.app.data.IMMsgDataHelper
import belvetia.common.base.bean.impageinfo
import belvetia.im.chat.chatpage.send.BelvetiaIMSendMsgTextHelper
import belvetia.im.chat.data.BelvetiaIMNewMsgHelper
import belvetia.im.chat.gift.BelvetiaIMGiftAgent
import belvetia.im.chat.util.BelvetiaIMNAppUtil
import belvetia.im.ui.BelvetiaIMBaseActivity
import com.jaltavel.mjy.R
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.Constants

/**
 * The private chat with one user. Started by BelvetiaIMNAgent.startChatActivity with the extras
 * chatUserId, chatUserName, chatUserIcon and source. The presenter loads the peer's card and the
 * history (IMMsgDataHelper), new messages come in through the IM listener, text goes out through
 * BelvetiaIMSendMsgTextHelper.
 */
class IMNChatActivity : BelvetiaIMBaseActivity() {

    companion object {
        const val EXTRA_USER_ID = "chatUserId"
        const val EXTRA_USER_NAME = "chatUserName"
        const val EXTRA_USER_ICON = "chatUserIcon"
        const val EXTRA_SOURCE = "source"
    }

    val presenter: ChatPagePresenter = ChatPagePresenter(null)
    val chatHelper: IMNChatHelper = IMNChatHelper()
    val dataHelper: IMMsgDataHelper = IMMsgDataHelper()
    private val newMsgHelper = BelvetiaIMNewMsgHelper()
    private val adapter = MsgAdapter()

    /** Where the page was opened from (tracking). */
    var source: String = ""
        private set

    /** The peer's card, once loaded. */
    val userBaseInfo: impageinfo?
        get() = dataHelper.chatUserInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userId = intent.getStringExtra(EXTRA_USER_ID) ?: ""
        if (userId.isEmpty()) {
            finish()
            return
        }
        Constants.chatPageUserId = userId
        Constants.chatPageUserName = intent.getStringExtra(EXTRA_USER_NAME) ?: ""
        Constants.chatPageUserIcon = intent.getStringExtra(EXTRA_USER_ICON) ?: ""
        source = intent.getStringExtra(EXTRA_SOURCE) ?: ""
        BelvetiaIMNAppUtil.chatPage = this

        setContentView(R.layout.lljytcbl_activity_imn_chat)
        findViewById<TextView>(R.id.chatPageTitle).text = Constants.chatPageUserName
        findViewById<View>(R.id.chatPageBack).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.chatPageRecyclerView)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val input = findViewById<EditText>(R.id.chatPageInput)
        findViewById<View>(R.id.chatPageSend).setOnClickListener {
            val text = input.text.toString()
            if (text.isBlank()) return@setOnClickListener
            BelvetiaIMSendMsgTextHelper().sendText(text, Constants.chatPageUserId, dataHelper)
            input.setText("")
        }

        dataHelper.setResultCallback { data, _ ->
            adapter.setData(data)
            if (adapter.itemCount > 0) list.scrollToPosition(adapter.itemCount - 1)
        }
        newMsgHelper.init(dataHelper, userId)
        presenter.initUserInfo(userId, dataHelper, this)
    }

    fun showGiftDialog() {
        presenter.requestGiftInfo(object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, message: String?, name: String?, code: Int, status: Int?, map: Any?, index: Int) {
                if (data !is GiftListInfo || AppUtils.isPageFinish(this@IMNChatActivity)) return
                BelvetiaIMGiftAgent().show(
                    this@IMNChatActivity, data, Constants.chatPageUserId, Constants.chatPageUserName,
                    0, BelvetiaIMNAppUtil.getGiftPlay()
                )
            }

            override fun onFail(message: String?, code: Int, data: Any?, index: Int) {}
        })
    }

    /** Opens the quick-hello picker for the peer once the card is loaded. */
    fun showQuickDialog(type: Int, source: Int) {
        userBaseInfo?.let { presenter.loadQuickHelleGirl(it) }
    }

    fun onRecvNewMessage(msg: V2TIMMessage) {
        newMsgHelper.onRecvNewMessage(msg, Constants.chatPageUserId, dataHelper)
    }

    fun onRecvMessageRevoked(msgID: String?) {
        newMsgHelper.onRecvMessageRevoked(msgID, dataHelper)
    }

    fun onRecvC2CReadReceipt(receiptList: MutableList<V2TIMMessageReceipt>?) {
        newMsgHelper.onRecvC2CReadReceipt(receiptList, dataHelper)
    }

    fun onRecvMessageModified(msg: V2TIMMessage) {
        newMsgHelper.onRecvMessageModified(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (BelvetiaIMNAppUtil.chatPage === this) {
            BelvetiaIMNAppUtil.chatPage = null
            Constants.chatPageUserId = ""
            Constants.chatPageUserName = ""
            Constants.chatPageUserIcon = ""
        }
        newMsgHelper.removeReceiveListener()
        dataHelper.release()
        presenter.onDestroy()
    }

    /** One line per message: who sent it and its text. */
    private class MsgAdapter : RecyclerView.Adapter<MsgAdapter.VH>() {
        private val items = ArrayList<V2TIMMessage>()

        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val text: TextView = view.findViewById(R.id.chatItemText)
        }

        fun setData(data: List<V2TIMMessage?>) {
            items.clear()
            data.forEach { if (it != null) items.add(it) }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.lljytcbl_item_imn_chat_text, parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            val msg = items[position]
            val content = msg.textElem?.text ?: BelvetiaIMNMsgParser.getContent(msg) ?: ""
            holder.text.text = if (msg.isSelf) "我：$content" else "${Constants.chatPageUserName}：$content"
            holder.text.textAlignment = if (msg.isSelf) View.TEXT_ALIGNMENT_VIEW_END else View.TEXT_ALIGNMENT_VIEW_START
        }

        override fun getItemCount(): Int = items.size
    }
}
