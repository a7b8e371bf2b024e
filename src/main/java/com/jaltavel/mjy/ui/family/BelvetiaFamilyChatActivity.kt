package com.jaltavel.mjy.ui.family

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser
import belvetia.app.data.bean.FamilyGiftItem
import com.jaltavel.mjy.R
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.ui.family.gift.BelvetiaFamilyGiftAgent
import talnobex.com.zysj.mjy.utils.ToastUtil

/**
 * The family group chat (started with the extras chatId = group id, source, unread_msg,
 * at_group_list). Shows the group's history from the IM service, new group messages as they
 * come, sends text, signs in, and plays the gift and VIP-entry animations.
 */
class BelvetiaFamilyChatActivity : AppCompatActivity() {

    private val TAG = "FamilyChatActivity_"

    val mFamilyChatPresenter: BelvetiaFamilyChatPresenter by lazy { BelvetiaFamilyChatPresenter() }

    /** The presenter used by the H5 family-box sign. */
    val familyChatPresenter: BelvetiaFamilyChatPresenter?
        get() = mFamilyChatPresenter

    var familyGiftAgent: BelvetiaFamilyGiftAgent? = null
    var groupId: String = ""
    var source: String? = null

    /** VIP entries waiting for the banner, and whether one is showing. */
    val viplist = ArrayList<String>()
    var isplay = false

    private val giftPlayHelper by lazy { BelvetiaGiftPlayHelper() }
    private val adapter = MsgAdapter()
    private var list: RecyclerView? = null

    private val msgListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage?) {
            if (msg != null && msg.groupID == groupId) {
                BelvetiaZyBaseAgent.HANDLER.post { addMessage(msg) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra("chatId") ?: ""
        if (groupId.isEmpty()) {
            finish()
            return
        }
        source = intent.getStringExtra("source")
        setContentView(R.layout.lljytcbl_activity_family_chat)
        familyGiftAgent = BelvetiaFamilyGiftAgent()
        findViewById<View>(R.id.family_chat_back).setOnClickListener { finish() }
        list = findViewById<RecyclerView>(R.id.family_chat_recycler).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        val input = findViewById<EditText>(R.id.family_chat_input)
        findViewById<View>(R.id.family_chat_send).setOnClickListener {
            val text = input.text.toString()
            if (text.isBlank()) return@setOnClickListener
            sendText(text)
            input.setText("")
        }
        findViewById<TextView>(R.id.family_chat_sign).setOnClickListener {
            mFamilyChatPresenter.executeFamilySign(groupId, BelvetiaFamilyChatActivityInitView71(this))
        }
        findViewById<View>(R.id.family_chat_more).setOnClickListener {
            val more = findViewById<RelativeLayout>(R.id.family_chat_moreRe)
            more.visibility = if (more.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener)
        loadHistory()
        mFamilyChatPresenter.getFamilyOnlineList(groupId)
    }

    private fun loadHistory() {
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 50, null,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(msgs: List<V2TIMMessage>?) {
                    BelvetiaZyBaseAgent.HANDLER.post {
                        // the service answers newest first
                        adapter.setData((msgs ?: emptyList()).sortedBy { it.timestamp })
                        scrollToBottom()
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    Log.e(TAG, "history $code $desc")
                }
            })
    }

    private fun sendText(text: String) {
        val msg = V2TIMManager.getMessageManager().createTextMessage(text)
        V2TIMManager.getMessageManager().sendMessage(msg, null, groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
            false, null, object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {}

                override fun onSuccess(t: V2TIMMessage?) {
                    BelvetiaZyBaseAgent.HANDLER.post { addMessage(t ?: msg) }
                }

                override fun onError(code: Int, desc: String?) {
                    BelvetiaZyBaseAgent.HANDLER.post { ToastUtil.showToast("发送失败：$desc") }
                }
            })
    }

    private fun addMessage(msg: V2TIMMessage) {
        adapter.add(msg)
        scrollToBottom()
    }

    private fun scrollToBottom() {
        if (adapter.itemCount > 0) list?.scrollToPosition(adapter.itemCount - 1)
    }

    /** Sign-in done or the box tapped: the more panel closes and the sign state shows. */
    fun clickFamilyBox() {
        findViewById<RelativeLayout>(R.id.family_chat_moreRe)?.visibility = View.GONE
    }

    /** Red packets come as group messages, so the history is read again. */
    fun getRedpackgeHistory() {
        loadHistory()
    }

    fun setTrackEvent(name: String?) {
        Log.i(TAG, "click $name")
    }

    fun playGiftAnimation(gift: FamilyGiftItem, count: Int) {
        mFamilyChatPresenter.addGiftAnimation(giftPlayHelper, this, gift)
    }

    /** Shows the first waiting VIP entry for 3 s, then the next (BelvetiaFamilyChatActivityPlayVipAnim11). */
    fun playVipAnim() {
        if (isplay || viplist.isEmpty()) return
        isplay = true
        val banner = findViewById<LinearLayout>(R.id.family_chat_system_lin)
        findViewById<TextView>(R.id.family_chat_system_text).text = viplist[0]
        banner.visibility = View.VISIBLE
        BelvetiaZyBaseAgent.HANDLER.postDelayed({
            if (!isFinishing) BelvetiaFamilyChatActivityPlayVipAnim11(this).callback()
        }, 3000)
    }

    override fun onDestroy() {
        super.onDestroy()
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener)
        mFamilyChatPresenter.onDestroy()
    }

    private class MsgAdapter : RecyclerView.Adapter<MsgAdapter.VH>() {
        private val items = ArrayList<V2TIMMessage>()

        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val text: TextView = view.findViewById(R.id.family_chat_item_text)
        }

        fun setData(data: List<V2TIMMessage>) {
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }

        fun add(msg: V2TIMMessage) {
            if (items.any { it.msgID == msg.msgID }) return
            items.add(msg)
            notifyItemInserted(items.size - 1)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.lljytcbl_item_family_chat_text, parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            val msg = items[position]
            val content = msg.textElem?.text ?: BelvetiaIMNMsgParser.getContent(msg) ?: ""
            val name = if (msg.isSelf) "我" else (msg.nickName ?: msg.sender ?: "")
            holder.text.text = "$name：$content"
        }

        override fun getItemCount(): Int = items.size
    }
}
