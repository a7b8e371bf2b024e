/*
 * Shows the users already greeted, read from a cached JSON fragment, and sends greetings to a list
 * of user ids, either as a quick greeting or as a recorded voice clip. initData parses
 * CacheData.accost_msg into mRelationUsers, which the adapter displays. checkHomeHeart receives
 * the target ids and uid from an EventBus event and starts a quick greeting; a finished recording
 * goes through onCallback to reportUpdateChatV2. After a successful send, entries whose e equals
 * uid get z = true and the list is written back to the cache. The button and voice paths read
 * userlist and uid, so the event must arrive before either of them.
 */
package com.jaltavel.mjy.ui.activity

import android.Manifest
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaHelloVoiceRecordManager
import com.jaltavel.mjy.mvp.presenter.HelloPresenter
import com.jaltavel.mjy.manager.BelvetiaVipCenterManager
import com.jaltavel.mjy.utils.BelvetiaRecyclerViewAtViewPager2
import belvetia.app.data.bean.Follow
import belvetia.app.data.bean.HelloContentAdviceList
import belvetia.app.data.bean.HelloData
import belvetia.app.data.bean.QuickAccostUserResult
import belvetia.app.data.bean.QuickAccostUserResultlist
import belvetia.app.common.bean.refreshHello2
import belvetia.chat.im.bean.BelvetiaIMSendMsgOfflineInfoBean
import com.m7.imkfsdk.utils.permission.PermissionXUtil as BelvetiaPermissionXUtil
import talnobex.com.zysj.mjy.adapter.BelvetiaAccost_AideAdapter
import talnobex.com.zysj.mjy.callback.CallbackIntString
import talnobex.com.zysj.mjy.event.DongcheaccostEve
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaHelloContract
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.app.main.utils.BelvetiaQuickHelloHelper
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.im.chat.helper.BelvetiaIMSendMsgOfflineInfoManager
import org.greenrobot.eventbus.Subscribe
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode

class BelvetiaAccost_AideActivity : BaseActivity(), BelvetiaHelloContract.View, CallbackIntString {
    private val mHelloPresenter by lazy { HelloPresenter() }
    /**
     * mAudioCancel is only read in onCallback: while it is false, a finished recording is sent.
     * mAudioCancel2 is set on every callback and cleared when the clip is too short.
     */
    private var mAudioCancel2 = false
    private var mAudioCancel = false
    
    /**
     * Ids of the users to greet, taken from the last DongcheaccostEve. It stays null until an
     * event arrives; the button path then throws on userlist!!, and the voice path shows a toast
     * and stops.
     */
    var userlist: MutableList<Number>? = null
        private set
        
    /**
     * Id from the same event; mRelationUsers entries whose e matches it are marked greeted after a
     * successful send.
     */
    var uid: String = ""
        private set
        
    /**
     * Paging counters. The listeners below only move currentPage, never past totalPage, and end
     * the refresh or load-more indicator after 500 ms.
     */
    private var currentPage = 1
    private var totalPage = 1
    /**
     * Backing list shared with mAdapter. It is held in the reverse of the order stored in the
     * cache, so every write to the cache reverses it, serializes it and reverses it back.
     */
    private val mRelationUsers = mutableListOf<QuickAccostUserResult>()
    
    /**
     * The adapter gets this same list instance, so changes to mRelationUsers appear after
     * notifyDataSetChanged without passing a new list.
     */
    private val mAdapter by lazy { BelvetiaAccost_AideAdapter(mRelationUsers) }
    private val recordVoiceMedia by lazy { BelvetiaHelloVoiceRecordManager() }
    
    override fun attachLayoutRes(): Int = R.layout.lljytcbl_activity_accost__aide
    
    override fun initView() {
        AppUtil.initBackView(this, "上线通知", 0, true, null)
        
        findViewById<BelvetiaRecyclerViewAtViewPager2>(R.id.rcl_anchor).run {
            isNestedScrollingEnabled = true
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
        }
        
        // Tapping the overlay hides both the overlay and the chat_lin2 panel.
        findViewById<TextView>(R.id.accost_bg).setOnClickListener {
            findViewById<TextView>(R.id.accost_bg).visibility = View.GONE
            findViewById<LinearLayout>(R.id.chat_lin2).visibility = View.GONE
        }
        
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).run {
            setOnRefreshListener {
                currentPage = 1
                it.finishRefresh(500)
            }
            setOnLoadMoreListener {
                if (currentPage < totalPage) {
                    currentPage++
                }
                it.finishLoadMore(500)
            }
        }
        
        // The button's current label picks the path: with the label "选择招呼" it sends a quick
        // greeting to userlist for uid; with any other label it opens the greeting editor.
        findViewById<Button>(R.id.chat_voice_check).setOnClickListener {
            findViewById<TextView>(R.id.accost_bg).visibility = View.GONE
            findViewById<LinearLayout>(R.id.chat_lin2).visibility = View.GONE
            
            if (findViewById<Button>(R.id.chat_voice_check).text == "选择招呼") {
                BelvetiaQuickHelloHelper().apply {
                    userlist?.size
                    // The helper receives the ids as strings; userlist!! throws if no event has
                    // set the list yet.
                    userIdList.addAll(userlist!!.map { it.toString() })
                    // Code 0 counts as success; a HelloData with a non-empty a also opens a dialog
                    // showing that text. A non-empty msg is toasted whatever the code, and onFail
                    // does nothing.
                    init(uid, 1, object : BelvetiaRequestDataBack {
                        override fun onSuccess(data: Any?, msg: String?, extra: String?, code: Int, count: Int?, other: Any?, flag: Int) {
                            if (code == 0) {
                                getquickAccostToUserSuccess()
                                if (data != null && data is HelloData) {
                                    if (!TextUtils.isEmpty(data.a)) {
                                        BelvetiaVipCenterManager().showCancelHideDialog(BelvetiaZyBaseAgent.getActivity(), data.a)
                                    }
                                }
                            }
                            if (!msg.isNullOrEmpty()) {
                                this@BelvetiaAccost_AideActivity.showToast(this@BelvetiaAccost_AideActivity, msg)
                            }
                        }
                        
                        override fun onFail(msg: String?, code: Int, data: Any?, flag: Int) {}
                    })
                }
            } else {
                BelvetiaMFGT.gotoEditHelloAt(this@BelvetiaAccost_AideActivity)
            }
        }
    }
    
    override fun initData() {
        mHelloPresenter.attachView(this)
        
        // The recorder reports finished clips to onCallback through this activity's
        // CallbackIntString implementation.
        recordVoiceMedia.setCallbackIntString(this)
        recordVoiceMedia.longClickRecordVoice(this)
        
        // The cache is read and parsed off the main thread, and the unread counter accost_num is
        // reset. Only the list update and view changes switch to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            CacheData.accost_num = 0
            var accoststr = CacheData.accost_msg
            if (accoststr.isNotEmpty()) {
                // The cache holds comma-terminated JSON objects; drop the last comma and wrap them into a list
                accoststr = accoststr.substring(0, accoststr.length - 1)
                accoststr = "{\"a\":[$accoststr]}"
                // A parse failure yields null, which becomes an empty list, so the empty view is
                // shown. Example: the cache value ",", which an empty list produces, strips to ""
                // and becomes {"a":[]}.
                val quickAccostUserResultlist: QuickAccostUserResultlist? = if (accoststr.isNotEmpty()) {
                    try {
                        val type = object : TypeToken<QuickAccostUserResultlist>() {}.type
                        GsonFactory.getSingletonGson().fromJson<QuickAccostUserResultlist>(accoststr, type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                
                val badgeData = quickAccostUserResultlist?.a ?: mutableListOf()
                // Reverses the stored order. The save path reverses again before storing, so the
                // on-screen order survives the round trip.
                Collections.reverse(badgeData)
                
                withContext(Dispatchers.Main) {
                    for (ttt in badgeData) {
                        // Entries whose c list is empty are left out of the display.
                        if (ttt.c.size > 0) {
                            mRelationUsers.add(ttt)
                        }
                    }
                    // Runs after the list is filled, so the empty-view check sees the loaded
                    // entries.
                    showErrorView(1)
                    mAdapter.notifyDataSetChanged()
                }
            } else {
                withContext(Dispatchers.Main) {
                    showErrorView(1)
                }
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkHomeHeart(accosteve: DongcheaccostEve) {
        // All of the work is in the lambda handed to the check together with RECORD_AUDIO.
        BelvetiaPermissionXUtil.check(this, {
            // filterIsInstance keeps only the numeric entries for userlist, while the helper below
            // receives every entry of the event list as a string.
            userlist = accosteve.userlist.filterIsInstance<Number>().toMutableList()
            uid = accosteve.uid
            
            BelvetiaQuickHelloHelper().apply {
                userlist?.size
                userIdList.addAll(accosteve.userlist.map { it.toString() })
                init(uid, 1, object : BelvetiaRequestDataBack {
                    override fun onSuccess(data: Any?, msg: String?, extra: String?, code: Int, count: Int?, other: Any?, flag: Int) {
                        if (code == 0) {
                            getquickAccostToUserSuccess()
                            if (data != null && data is HelloData) {
                                if (!TextUtils.isEmpty(data.a)) {
                                    BelvetiaVipCenterManager().showCancelHideDialog(BelvetiaZyBaseAgent.getActivity(), data.a)
                                }
                            }
                        }
                        if (!msg.isNullOrEmpty()) {
                            this@BelvetiaAccost_AideActivity.showToast(this@BelvetiaAccost_AideActivity, msg)
                        }
                    }
                    
                    override fun onFail(msg: String?, code: Int, data: Any?, flag: Int) {}
                })
            }
        }, Manifest.permission.RECORD_AUDIO)
    }
    
    /**
     * Shared success handling: a toast, the Constants.isAutoHello flag, marking the entries that
     * match uid, and saving the list.
     */
    fun getquickAccostToUserSuccess() {
        showToast(this, "招呼已发出，请静候佳音")
        Constants.isAutoHello = true
        
        for (b in mRelationUsers) {
            if (b.e == uid) {
                b.z = true
            }
        }
        
        val badgeDelldata = Gson().toJson(mRelationUsers)
        Collections.reverse(mRelationUsers)
        // badgeDelldata is serialized before the reverse; reversing does not change the JSON
        // length, so its length still bounds the substring. Example: in-memory [A,B] becomes
        // [B,A], serializes to [{B},{A}] and is stored as {B},{A}, — the trailing comma is the one
        // initData removes. An empty list is stored as ",".
        CacheData.accost_msg = Gson().toJson(mRelationUsers).substring(1, badgeDelldata.length - 1) + ","
        // Restores the display order that the adapter relies on.
        Collections.reverse(mRelationUsers)
        
        mAdapter.notifyDataSetChanged()
    }
    
    override fun start() {}
    
    override fun showError(code: Int, msgCode: Int, msg: String) {}
    
    override fun getuploadVoiceSignSuccess(userInfo: refreshHello2) {}
    
    override fun getHelloContentAdviceListSuccess(userInfo: HelloContentAdviceList) {}
    
    override fun sureExitRoom(source: String) {}
    
    override fun showError2(code: Int, msg: String) {
        showToast(this, msg)
    }
    
    /**
     * A clip with an empty path is dropped and leaves mAudioCancel2 set. Only clips longer than 1
     * are sent: a duration of 1 gives the "录音太短" toast.
     */
    override fun onCallback(duration: Int, voicePath: String?) {
        mAudioCancel2 = true
        if (TextUtils.isEmpty(voicePath)) return
        if (!mAudioCancel) {
            if (duration > 1) {
                reportUpdateChatV2(duration, voicePath)
            } else {
                mAudioCancel2 = false
                showToast(this, "录音太短")
            }
        }
    }
    
    /**
     * Reports the greeting to the server with the current user id and the target ids as Long. Only
     * statusCode 0 goes on to mark entries, send IM messages and save the cache; any other code
     * does nothing.
     */
    private fun reportUpdateChatV2(duration: Int, path: String?) {
        if (userlist == null) {
            ToastUtil.showToast("打招呼的用户列表为空")
            return
        }
        
        val body = Follow(talnobex.com.zysj.mjy.data.CacheData.mUserId, userlist!!.map { it.toLong() })
        RequestManager.updateChatV2(body, object : RequestBack() {
            override fun onSuccess(data: Any?, msg: String?, statusCode: Int, type: Int) {
                super.onSuccess(data, msg, statusCode, type)
                
                when (statusCode) {
                    0 -> {
                        findViewById<TextView>(R.id.accost_bg).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.chat_lin2).visibility = View.GONE
                        
                        for (b in mRelationUsers) {
                            if (b.e == uid) {
                                b.z = true
                            }
                        }
                        
                        mAdapter.notifyDataSetChanged()
                        
                        // One sound message object is created and reused for every recipient.
                        val messageVoice = V2TIMManager.getMessageManager().createSoundMessage(path, duration)
                        userlist!!.forEach { b ->
                            val userID = AppUtil.toString(b.toLong())
                            val sendMsgBean = BelvetiaIMSendMsgOfflineInfoBean(
                                BelvetiaAppAccountHelper.userId.toString(),
                                null,
                                userID
                            )
                            val offlinePushInfo = BelvetiaIMSendMsgOfflineInfoManager.createV2TIMOfflinePushInfo(
                                V2TIMOfflinePushInfo(),
                                sendMsgBean
                            )
                            
                            // A one-to-one send: the receiver is userID, the group id is empty,
                            // priority is 0, and delivery is not limited to online users. Each
                            // result is only logged.
                            V2TIMManager.getMessageManager().sendMessage(
                                messageVoice,
                                userID,
                                "",
                                0,
                                false,
                                offlinePushInfo,
                                object : V2TIMSendCallback<V2TIMMessage> {
                                    override fun onSuccess(v2TIMMessage: V2TIMMessage) {
                                        Log.e("aidesss", "消息发送成功")
                                    }
                                    
                                    override fun onError(i: Int, s: String) {
                                        Log.e("aidesss", "消息发送失败")
                                    }
                                    
                                    override fun onProgress(i: Int) {}
                                }
                            )
                        }
                        
                        // Same serialization as in getquickAccostToUserSuccess, done after the z
                        // flags are set so the saved cache keeps them.
                        val badgeDelldata = Gson().toJson(mRelationUsers)
                        Collections.reverse(mRelationUsers)
                        CacheData.accost_msg = Gson().toJson(mRelationUsers).substring(1, badgeDelldata.length - 1) + ","
                        Collections.reverse(mRelationUsers)
                        
                        Constants.isAutoHello = true
                        ToastUtil.showToast("招呼已发出，请静候佳音")
                        
                        findViewById<TextView>(R.id.accost_bg).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.chat_lin2).visibility = View.GONE
                    }
                    else -> {}
                }
            }
        })
    }
    
    /**
     * Only type 1 is handled. An empty list shows the nullLl placeholder with its tip and icon and
     * hides its button; otherwise the placeholder is hidden.
     */
    fun showErrorView(type: Int) {
        if (type == 1) {
            if (mRelationUsers.size > 0) {
                findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.nullTip)?.text = AppUtils.getString(R.string.accost_null)
                findViewById<ImageView>(R.id.nullIcon)?.setImageResource(R.mipmap.lljytcbl_common_empty_chat_ic)
                findViewById<TextView>(R.id.nullBtn)?.visibility = View.GONE
            }
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Releases the voice recorder once the activity is destroyed.
        recordVoiceMedia.reset()
    }
}
