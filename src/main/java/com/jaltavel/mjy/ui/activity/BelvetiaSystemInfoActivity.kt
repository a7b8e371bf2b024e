/*
 * Shows the system-message list for the type passed in the "systemMsgType" intent extra. onCreate
 * hands that type to the view model and clears its unread count. It then starts collecting
 * initDataFlow in lifecycleScope, sets up the back header, and asks the view model to load data.
 * Each list the flow emits goes through loadData, which either shows the empty view or rebuilds
 * the RecyclerView. IMAgent.isChatIng is set true only when a non-empty list is shown, and reset
 * to false by the header back button, the system back press and onDestroy.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.imsdk.conversation.IMAgent
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import belvetia.app.data.bean.SystemMsg
import talnobex.com.zysj.mjy.adapter.BelvetiaSystemMessageAdapter
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import kotlinx.coroutines.launch

class BelvetiaSystemInfoActivity : BasePage() {

    companion object

    private val viewModel: SystemInfoViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_system_info_layout)
        var systemMsgType: String? = intent.getStringExtra("systemMsgType")
        viewModel.initSystemType(systemMsgType)
        viewModel.clearUnread()

        observerFlow()

        initView()
        initData()
    }

    private fun observerFlow() {
        lifecycleScope.launch {
            viewModel.initDataFlow.collect {
                loadData(it)
            }
        }
    }

    private fun initView() {
        var systemMsgType: String? = intent.getStringExtra("systemMsgType")
        // Only the exact type "system_activity" picks the first title; any other value, including
        // a missing extra, gets the generic title, and TextUtils.equals accepts the null.
        var typeName: String = if(TextUtils.equals(systemMsgType,"system_activity")){
            "活动助手"
        } else {
            "系统消息"
        }
        // The header back button clears the stored system message list and the chatting flag
        // before finishing, the same cleanup onBackPressed does.
        AppUtil.initBackView(this,typeName, 0,false
            , {
                AppUtils.setSystemMsgList(null);
                IMAgent.isChatIng = false;
                finish()
            })

    }

    private fun initData() {
        viewModel.initData();
    }


    private fun loadData(it: List<SystemMsg>?) {
        if(it.isNullOrEmpty()){
            showNullView()
            return
        }
        // The empty view is hidden here because an earlier emission may have shown it.
        findViewById<LinearLayout>(R.id.nullLl).visibility = View.GONE
        IMAgent.isChatIng = true;

        // Every emission replaces the layout manager and adapter, and the adapter gets its own
        // mutable copy of the list.
        findViewById<RecyclerView>(R.id.system_list).layoutManager =LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        var systemMsgType: String? = intent.getStringExtra("systemMsgType")
        findViewById<RecyclerView>(R.id.system_list).adapter=
            BelvetiaSystemMessageAdapter(this, it.toMutableList(), systemMsgType)

        // Jumps to the newest message at the end, e.g. 5 messages scroll to position 4.
        if(it.size>0){
            findViewById<RecyclerView>(R.id.system_list).scrollToPosition(it.size-1);
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        IMAgent.isChatIng = false;
        AppUtils.setSystemMsgList(null);
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting here also covers exits that skip both back paths.
        IMAgent.isChatIng = false;
    }
    /**
     * Shows the empty state with a fixed icon, picks the tip text by the same type check as the
     * title, and hides the action button.
     */
    private fun showNullView() {
        findViewById<LinearLayout>(R.id.nullLl).visibility= View.VISIBLE
        findViewById<ImageView>(R.id.nullIcon).setImageResource(R.mipmap.lljytcbl_common_empty_chat_ic)
        var systemMsgType: String? = intent.getStringExtra("systemMsgType")
        var tip:String = if(TextUtils.equals(systemMsgType,"system_activity")){
            "还没有收到活动消息哦"
        } else {
            getString(R.string.system_null)
        }
        findViewById<TextView>(R.id.nullTip).text= tip
        findViewById<TextView>(R.id.nullBtn).visibility= View.GONE
    }

}
