/*
 * Edits greetings in two modes chosen by the "isHiPai" extra. Text mode lists the user's text
 * greetings and opens an inline panel to add, edit or delete one. Pat mode lists entries with b ==
 * 1 plus a random entry, and tapping an item selects it as the pat greeting. getHelloList is the
 * single refresh path: it refills mHelloContentList, the count and limit, and the adapter
 * selection, sets up the tip banner once, and completes a pending auto-input. Each successful add,
 * edit or delete goes through addHiSuccess, which closes the panel and reloads. When offline, an
 * error view is shown and its retry reloads.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.manager.EditHelloManager

import belvetia.app.data.bean.HelloContentListV3
import belvetia.app.data.bean.UserHelloContentVoV3
import belvetia.base.common.bean.addHelloContentRequest
import belvetia.base.common.bean.delHelloContentRequest
import belvetia.base.common.bean.editHelloContentRequest

import talnobex.com.zysj.mjy.adapter.HelloHiAdapter
import talnobex.com.zysj.mjy.adapter.HelloVoiceTipBannerAdapter
import talnobex.com.zysj.mjy.callback.AnyCallBack
import talnobex.com.zysj.mjy.data.CacheData
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiPre as HelloPaiPaiPre
import talnobex.com.zysj.mjy.utils.PageNavigator
import talnobex.com.zysj.mjy.utils.SoftKeyboardManager
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.com.zysj.mjy.utils.BelvetiaUmTrackUtil as UmTrackUtil
import talnobex.belvetia.base.common.extras.postDelay
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil as NetworkUtil
import org.greenrobot.eventbus.EventBus
import com.zhpan.bannerview.BannerViewPager
import talnobex.com.zysj.mjy.event.HiPaiSetSuccessEvent

import kotlinx.android.synthetic.main.lljytcbl_activity_edit_hi.*

import java.util.ArrayList

class BelvetiaEditHelloHiActivity : BasePage() {

    private val TAG = "自定义招呼--文字招呼页面"
    private val mHelloContentList: MutableList<UserHelloContentVoV3> = ArrayList()
    /**
     * Index of the last row whose child view was tapped; the edit, keep and delete handlers all
     * act on this row.
     */
    private var position: Int = 0
    /**
     * Snapshot of the input when the panel opens; close compares against it to detect unsaved
     * changes.
     */
    private var editTxt: String = ""
    private var isHiPai = false
    /**
     * Count from the last load, compared with maxNumTxt before the add panel opens. Before any
     * load both are 0, so 0 >= 0 shows the limit toast.
     */
    private var numTxt = 0
    private var maxNumTxt = 0
    private var maxNumTip: String = ""
    private val mSoftManager by lazy {
        SoftKeyboardManager(this).init()
    }
    private val mAdapter: HelloHiAdapter by lazy {
        // The adapter holds the list by reference, so changes to mHelloContentList appear after
        // notifyDataSetChanged. Because it is lazy, isHiPai is read when initRl first touches it,
        // after onCreate has read the intent.
        HelloHiAdapter(mHelloContentList as MutableList<Any>, isHiPai)
    }
    private val editHelloManager = EditHelloManager()
    private val helloPaiPaiPre: HelloPaiPaiPre by lazy { HelloPaiPaiPre() }
    private val helloTextTipBannerAdapter: HelloVoiceTipBannerAdapter by lazy { HelloVoiceTipBannerAdapter() }
    private var hasHelloTextTipBannerInited = false
    /**
     * Set after the first successful load; autoInputPending holds a delayed auto-tap until then.
     */
    private var helloListLoaded = false
    private var autoInputPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_edit_hi)
        isHiPai = intent.getBooleanExtra("isHiPai", false)
        val autoInput = intent.getBooleanExtra("autoInput", false)
        // In pat mode the add button leads to another page, so its label changes.
        if (isHiPai) {
            addHelloHiBtn.text = "去添加文字打招呼语"
        }
        if (autoInput) {
            // After 300 ms the add button is tapped for the user, or in text mode once the list
            // has loaded if that comes later. The safe call skips this if the view is gone by
            // then. In pat mode the tap opens another page instead of the input box.
            postDelay(300L) {
                if (helloListLoaded || isHiPai) addHelloHiBtn?.performClick() else autoInputPending = true
            }
        }
        initData()
        initView()
        clickView()
    }

    private fun initView() {
        AppUtil.initBackView(
            this,
            if (isHiPai) "拍一拍招呼语" else "文字招呼",
            0,
            false,
            null
        )
        initRl()
    }

    override fun onNetChange(isConnected: Boolean?) {
        super.onNetChange(isConnected)
        // Only a confirmed disconnect shows the error view; reconnecting does not reload by
        // itself.
        if (isConnected != null && !isConnected) {
            editHelloManager.showErrorView(this, 0, 0, mHelloContentList) {
                getHelloList()
            }
        }
    }

    private fun initData() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            editHelloManager.showErrorView(this, 0, 0, mHelloContentList) { getHelloList() }
        } else {
            getHelloList()
        }
    }

    private fun clickView() {
        addHelloHiBtn.setOnClickListener {
            if (isHiPai) {
                PageNavigator.gotoEditHelloHiAt(this, changeAlpha = true)
            } else {
                UmTrackUtil.trackEvent(this, "click_AddText_InSalutation_InHomepage")
                // For example, with 5 greetings and a limit of 5 the panel stays shut and the
                // server's tip, or a default text, is shown.
                if (numTxt >= maxNumTxt) {
                    ToastUtil.showToast(
                        if (!TextUtils.isEmpty(maxNumTip)) maxNumTip else "文字招呼最多可添加${maxNumTxt}条"
                    )
                    return@setOnClickListener
                }
                editHelloHiDialog.visibility = View.VISIBLE
                editHiSave.visibility = View.VISIBLE
                editHiKeepLin.visibility = View.GONE
                // The input is cleared before the snapshot, so editTxt is empty and closing
                // without typing skips the confirm dialog.
                editHiTxt.setText("")
                editTxt = editHiTxt.text.toString()
            }
        }
        editHiClose.setOnClickListener {
            UmTrackUtil.trackEvent(this, "click_Cancel_InTextSalutationBox")
            if (editTxt != editHiTxt.text.toString()) {
                DialogHelper().showCloseDialog2(
                    this,
                    "文字内容暂未保存,离开将丢失",
                    "坚持离开",
                    "继续编辑"
                ) {
                    // Result 1 is the "leave" choice; the panel then resets to add state and the
                    // keyboard is hidden.
                    if (it == 1) {
                        editHelloHiDialog.visibility = View.GONE
                        editHiSave.visibility = View.VISIBLE
                        editHiKeepLin.visibility = View.GONE
                        doSoftKeyBoardListener()
                    }
                }
            } else {
                editHelloHiDialog.visibility = View.GONE
                editHiSave.visibility = View.VISIBLE
                editHiKeepLin.visibility = View.GONE
                doSoftKeyBoardListener()
            }
        }
        editHiSave.setOnClickListener {
            AppUtils.setViewClickableTime(editHiSave, 2000)
            UmTrackUtil.trackEvent(this, "click_Save_InTextSalutationBox")
            editHelloManager.addHelloContent(
                this,
                addHelloContentRequest(
                    CacheData.mUserId,
                    2,
                    editHiTxt.text.toString(),
                    0,
                    0,
                    0
                )
            ) {
                // Only result 1 counts as success and triggers the close and reload.
                if (it == 1) addHiSuccess()
            }
        }
        editHiKeep.setOnClickListener {
            editHelloManager.editHelloContent(
                this,
                editHelloContentRequest(
                    CacheData.mUserId,
                    mHelloContentList[position]?.a,
                    editHiTxt.text.toString(),
                    0
                )
            ) {
                if (it == 1) addHiSuccess()
            }
        }
        editHiDelete.setOnClickListener {
            DialogHelper().showCloseDialog2(
                this,
                "删除文字招呼，会降低回复 率，确认删除吗？",
                "坚持删除",
                "取消"
            ) {
                // The delete runs only on confirm and while the list is non-empty; the reload
                // follows whatever the result.
                if (it == 1 && mHelloContentList.size > 0) {
                    editHelloManager.delHelloContent(
                        this,
                        delHelloContentRequest(
                            CacheData.mUserId,
                            mHelloContentList[position]?.a,
                            0
                        )
                    ) { addHiSuccess() }
                }
            }
        }
        initEdit()
    }

    private fun getHelloList() {
        editHelloManager.myHelloContentListV3(this, object : RequestBack() {
            override fun onSuccess(data: Any?, msg: String?, status: Int, errorCode: Int) {
                super.onSuccess(data, msg, status, errorCode)
                // Reset before parsing, so a null response leaves the count at 0.
                numTxt = 0
                (data as HelloContentListV3?)?.let {
                    maxNumTxt = it.c2
                    maxNumTip = it.c3

                    if (it.c1 != null && it.c1.size > 0) {
                        mHelloContentList.clear()
                        if (isHiPai) {
                            // Pat mode lists only entries with b == 1, but numTxt below counts
                            // every returned entry. For example, 5 returned with 3 matching gives
                            // 3 rows plus the random entry, and numTxt is 5.
                            mHelloContentList.addAll(it.c1.filter { v -> v.b == 1 })
                            // "-1" marks the random pat-pat greeting entry
                            mHelloContentList.add(
                                UserHelloContentVoV3(
                                    "-1",
                                    1,
                                    "随机拍一拍招呼语"
                                )
                            )
                            val selectVoiceTemPlate = it.e
                            // The entry whose a matches the server's current choice e is selected.
                            // If there is none, the random entry appended last is selected.
                            val find = mHelloContentList.find { v ->
                                v.a == selectVoiceTemPlate?.a
                            }
                            if (find == null) {
                                mAdapter.selectPosition = mHelloContentList.size - 1
                            } else {
                                mAdapter.selectPosition = mHelloContentList.indexOf(find)
                            }
                        } else {
                            mHelloContentList.addAll(it.c1)
                        }
                        numTxt = it.c1.size
                    } else {
                        // An empty result clears text mode entirely; pat mode still shows the
                        // random entry, selected.
                        mHelloContentList.clear()
                        if (isHiPai) {
                            mHelloContentList.add(UserHelloContentVoV3("-1", 1, "随机拍一拍招呼语"))
                            mAdapter.selectPosition = mHelloContentList.size - 1
                        }
                    }

                    // The banner is built once per activity, even though the list reloads after
                    // each change.
                    if (!hasHelloTextTipBannerInited) {
                        hasHelloTextTipBannerInited = true
                        initHelloTextTipBanner(
                            it.helloTextTipsList?.toMutableList() ?: ArrayList()
                        )
                    }
                }
                // Runs after any successful response, even one with null data, before the adapter
                // refresh.
                editHelloManager.showErrorView(this@BelvetiaEditHelloHiActivity, 1, 0, mHelloContentList, null)
                mAdapter.notifyDataSetChanged()
                helloListLoaded = true
                // Finishes an auto-input that fired before the list had loaded; the flag is
                // cleared first so it happens once.
                if (autoInputPending) {
                    autoInputPending = false
                    addHelloHiBtn?.performClick()
                }
            }
        })
    }

    private fun initRl() {
        editHiRl.adapter = mAdapter
        editHiRl.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        editHiRl.setHasFixedSize(true)
        editHiRl.isNestedScrollingEnabled = false
        mAdapter.setOnItemChildClickListener { _, view, pos ->
            this.position = pos
            if (view.id == R.id.helloHiEdit) {
                editHello()
            }
        }
        mAdapter.setOnItemClickListener { _, _, i ->
            if (isHiPai) {
                val temp = mHelloContentList[i]
                // The random entry's "-1" is sent as an empty id. Only result code 0 moves the
                // selection and posts HiPaiSetSuccessEvent.
                val id = if (temp?.a == "-1") "" else temp?.a
                helloPaiPaiPre.settingHello(id ?: "", object : AnyCallBack {
                    override fun onBack(code: Int, msg: String?, `object`: Any?) {
                        if (code == 0) {
                            mAdapter.selectPosition = i
                            mAdapter.notifyDataSetChanged()
                            EventBus.getDefault().post(HiPaiSetSuccessEvent(true))
                        }
                    }
                })
            }
        }
    }

    private fun doSoftKeyBoardListener() {
        mSoftManager.hideKeyboard(editHiTxt)
    }

    private fun editHello() {
        // Rows with b == 0 are not editable; the edit also proceeds only when
        // AppUtils.updateViewTime(1000) returns true.
        if (AppUtils.updateViewTime(1000)) {
            if (mHelloContentList[position]?.b == 0) {
                return
            } else {
                editHelloHiDialog.visibility = View.VISIBLE
                val helloTxt = mAdapter.getViewByPosition(position, R.id.helloHiTxt) as TextView
                editHiTxt.setText(helloTxt.text)
                editHiSave.visibility = View.GONE
                editHiKeepLin.visibility = View.VISIBLE
                editTxt = editHiTxt.text.toString()
            }
        }
    }

    private fun initEdit() {
        // keep the existing first filter and strip line breaks from input
        editHiTxt.filters = arrayOf(editHiTxt.filters[0], InputFilter { source, _, _, _, _, _ ->
            source.toString().replace("\n", "")
        })
        editHiTxt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The counter shows the current length over a fixed 30, whatever limit the kept
                // filter enforces.
                editHiLength.setText("${editHiTxt.length()}/30")
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
    }

    private fun addHiSuccess() {
        // The panel and keyboard close first, then the reload refreshes the list, count and
        // selection.
        editHelloHiDialog.visibility = View.GONE
        doSoftKeyBoardListener()
        getHelloList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the pat helper created lazily for item selection.
        helloPaiPaiPre.onDestroy()
    }

    private fun initHelloTextTipBanner(helloTextTipsList: MutableList<String>) {
        // An empty tip list falls back to one tip from the string resources.
        val originTipList = helloTextTipsList.ifEmpty {
            listOf(AppUtils.getString(R.string.hello_txt_tip))
        }
        editHiTxtTipContainer?.visible()
        (editHiTxtTip as BannerViewPager<String>?)?.apply {
            // The safe-call chain stops if the view is not a banner or any builder step returns
            // null.
            setOrientation(1)
                ?.setAdapter(helloTextTipBannerAdapter)
                ?.setScrollDuration(500)
                ?.setAutoPlaySmoothly(true)
                ?.setAutoPlay(true)
                ?.setCanLoop(true)
                ?.setIndicatorVisibility(View.GONE)
                ?.create(originTipList)
        }
    }
}
