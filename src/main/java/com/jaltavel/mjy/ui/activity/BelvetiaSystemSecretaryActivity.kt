/*
 * Shows two rows taken from the systemSecretaryParent container: child 0 for system messages and
 * child 1 for the secretary conversation. Each row is wrapped in a VH holder and filled by one
 * shared ConversationLoader. The activity registers with the event bus, and each
 * BelvetiaEventUpdateSystem reloads both rows.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import com.tencent.imsdk.conversation.ConversationLoader
import com.tencent.imsdk.conversation.BelvetiaConversationFraAdapter
import com.tencent.imsdk.conversation.BelvetiaSecretaryDataHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import talnobex.com.zysj.mjy.event.BelvetiaEventUpdateSystem
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.SpUtils2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 官方号
 */
class BelvetiaSystemSecretaryActivity : BasePage() {

    /**
     * Created once on first use and reused by every reload.
     */
    private val loader: ConversationLoader by lazy { ConversationLoader() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_system_secretary_layout)
        useEventBus()
        AppUtil.initBackView(this, "官方号", 0, false) {
            finish()
        }
        loadSystem()
        loadSecretary()
    }

    private fun loadSystem() {
        // Depends on the layout order, where the first child of the container is the
        // system-message row.
        val item0 = findViewById<LinearLayout>(R.id.systemSecretaryParent).getChildAt(0)
        val chatViewHolder = BelvetiaConversationFraAdapter.VH(item0)
        loader.loadSystemMassage(chatViewHolder, null)
    }

    private fun loadSecretary() {
        //第一步 拿到item
        val item1 = findViewById<LinearLayout>(R.id.systemSecretaryParent).getChildAt(1)
        //第二部 构造函数 传入item
        val chatViewHolder = BelvetiaConversationFraAdapter.VH(item1)
        // A null conversation hides the secretary row and resets the stored secretary unread count
        // to 0; otherwise the row is made visible again and filled.
        val conversation = BelvetiaSecretaryDataHelper.getConversation()

        //没有消息就隐藏
        if (conversation == null) {
            //清除保存的小秘书消息未读数
            item1.gone();
            SpUtils2.putInt(BelvetiaSpKey.KEY_SECRETARY_COUNT, 0);
        } else {
            item1.visible();
        }
        //第三步 设置参数
        if (conversation != null) {
            loader.loadSecretaryMsg(chatViewHolder, conversation)
        }
    }

    /**
     * Runs on the main thread because both reloads touch views; it only receives events while the
     * registration from useEventBus is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: BelvetiaEventUpdateSystem) {
        loadSystem()
        loadSecretary()
    }
}
