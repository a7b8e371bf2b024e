/*
 * Shows the notification settings screen and keeps each toggle in step with the server and with
 * the shared `CacheData` values. `getSettingInfoSuccess` copies the loaded settings into
 * `CacheData`, the icons and the pay-type adapter. Each toggle click stores a code in `type` and
 * sends a `SayHelloInfo` with one non-null field. `getupdateSayHelloSuccess` and `showError` then
 * read that code to decide what to flip or undo. The fate-angel toggle is the exception: its icon
 * is drawn only from `BelvetiaGlobalSwitchHelper.switchConfigFlow`.
 */
package com.jaltavel.mjy.ui.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.mvp.presenter.BelvetiaSetPresenter

import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.SayHelloInfo
import belvetia.app.data.bean.SettingInfo
import belvetia.lib.common.utils.BelvetiaEventBusUtils

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.bean.User
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaSetContract
import talnobex.com.zysj.mjy.ui.adapter.BelvetiaSettingsPayTypeAdapter
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.app.common.event.BelvetiaConversationEvent
import talnobex.belvetia.common.ui.valueclass.BelvetiaOfficialSwitchValue
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalSwitchHelper
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Acts as the presenter's view and receives the results of both requests it makes.
 */
class BelvetiaFateAngelSetActivity : BaseActivity(), BelvetiaSetContract.View {

    private val mPresenter by lazy { BelvetiaSetPresenter() }
    private val mPayAdapter by lazy { BelvetiaSettingsPayTypeAdapter() }

    override fun attachLayoutRes(): Int = R.layout.lljytcbl_activity_fate_angel_set

    override fun initData() {
        initRecycle()
        mPresenter.attachView(this)
    }

    override fun start() {
    }

    override fun initView() {
        // Loads the current settings for the cached user; the reply arrives in
        // `getSettingInfoSuccess` or `showError`.
        mPresenter.getSettingInfo(User(talnobex.com.zysj.mjy.data.CacheData.mUserId))
        AppUtil.initBackView(this, "消息设置", 0, false, null)
        findViewById<ImageView>(R.id.angelAuthSwitch).setOnClickListener {
            type = 1
            // A true flag gives 1; a false flag or a missing config gives 0. That one value picks
            // the tracking event and is the value sent.
            val isOpen = BelvetiaGlobalSwitchHelper.switchConfigFlow.value?.fateSwitch?.let {
                if (it) 1 else 0
            } ?: 0
            if (isOpen != 0) {
                AppUtils.trackEvent(this, "click_wsxc_Triangle_on")
            } else {
                AppUtils.trackEvent(this, "click_wsxc_Triangle_off")
            }

            // `SayHelloInfo` is filled by position. Only the eighth argument is set here, so each
            // toggle differs only in which slot carries `isOpen`.
            val param = SayHelloInfo(
                CacheData.mUserId, null, null, null, null, null, null, isOpen,
                null, null, null, null, null, null, null
            )
            // On success, the type 1 branch does nothing. The icon changes only when the switch
            // flow emits a new fate value.
            mPresenter.getupdateSayHello(param)
        }

        //系统消息开关
        findViewById<ImageView>(R.id.angelAuthSwitch2).setOnClickListener {
            type = 2
            val currFateSwitch = talnobex.com.zysj.mjy.data.CacheData.systemSwitch
            // Sends the opposite of the cached value. For example, 1 sends 0, while 0 or any other
            // value sends 1.
            val isOpen = if (currFateSwitch == 1) 0 else 1
            Log.e("系统消息开关", "" + isOpen)

            // `isOpen` goes in the eleventh argument.
            val param = SayHelloInfo(
                CacheData.mUserId, null, null, null, null, null, null, null, null, null,
                isOpen, null, null, null, null
            )
            mPresenter.getupdateSayHello(param)
        }

        //系统小秘书开关
        findViewById<ImageView>(R.id.angelAuthSwitch3).setOnClickListener {
            type = 3
            val currFateSwitch = talnobex.com.zysj.mjy.data.CacheData.littleSwitch
            val isOpen = if (currFateSwitch == 1) 0 else 1
            Log.e("系统小秘书开关", "" + isOpen)

            // `isOpen` goes in the twelfth argument.
            val param = SayHelloInfo(
                CacheData.mUserId, null, null, null, null, null, null, null, null, null, null,
                isOpen, null, null, null
            )
            mPresenter.getupdateSayHello(param)
        }

        // 消息免打扰开关
        findViewById<ImageView>(R.id.angelAuthSwitch4).setOnClickListener {
            // Code 5 also matters in `showError`: when the error code is 25, it opens the VIP
            // member center instead of only showing a toast.
            type = 5
            val currFateSwitch = CacheData.svipDisturbSwitch
            val isOpen = if (currFateSwitch == 1) 0 else 1
            Log.e("消息勿扰", "" + isOpen)

            // `isOpen` goes in the sixth argument.
            val param = SayHelloInfo(
                CacheData.mUserId, null, null, null, null, isOpen, null, null, null,
                null, null, null, null, null, null
            )
            mPresenter.getupdateSayHello(param)
        }

        systemSecretary()
        initFlowCollect()
    }

    private fun systemSecretary() {
        // 系统小秘书开关
        findViewById<LinearLayout>(R.id.switchSystemSecretaryParent).setOnClickListener {
            // Code 6 is the only success branch that also posts a conversation event.
            type = 6
            val currFateSwitch = talnobex.com.zysj.mjy.data.CacheData.systemSecretarySwitch
            val isOpen = if (currFateSwitch == 1) 0 else 1
            Log.e("系统消息开关", "" + isOpen)

            // `isOpen` goes in the fourteenth argument.
            val param = SayHelloInfo(
                CacheData.mUserId, null, null, null, null, null, null, null, null, null, null, null,
                null, isOpen, null
            )
            mPresenter.getupdateSayHello(param)
        }
    }

    private fun initRecycle() {
        val rvPayType = findViewById<RecyclerView>(R.id.rvPayType)
        rvPayType.layoutManager = LinearLayoutManager(this)
        rvPayType.adapter = mPayAdapter
        // A switch tap sends the item position with `isSort` set to false. The end of a drag sends
        // it with `isSort` set to true. Both send a request tagged with type 4.
        mPayAdapter.onItemSwitchClickLister = {
            updatePayTypeData(it, false)
        }
        mPayAdapter.onItemDragEndLister = {
            updatePayTypeData(it, true)
        }
    }

    private fun initFlowCollect() {
        // The collection runs in `lifecycleScope`, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            // `distinctUntilChanged` compares only `fateSwitch`, so config changes that leave it
            // the same redraw nothing. `onEach` comes before `drop(1)`, so the first value still
            // sets the icon, but only later changes show a toast.
            BelvetiaGlobalSwitchHelper.switchConfigFlow
                .distinctUntilChanged { old, new -> old?.fateSwitch == new?.fateSwitch }
                .onEach {
                    // A null config draws the switch as closed.
                    val isOpen = it?.fateSwitch ?: false
                    findViewById<ImageView>(R.id.angelAuthSwitch).setImageResource(if (isOpen) R.mipmap.lljytcbl_setting_open else R.mipmap.lljytcbl_setting_close)
                }
                // 跳过初始值，只在开关变化时提示
                .drop(1)
                .collect {
                    ToastUtil.showToast(if (it?.fateSwitch == true) "已打开缘分天使推送" else "已关闭缘分天使推送")
                }

        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the VIP badge follows VIP status changes made while the
        // screen was hidden.
        if (talnobex.com.zysj.mjy.data.CacheData.isVip || talnobex.com.zysj.mjy.data.CacheData.isSVip) {
            findViewById<ImageView>(R.id.fate_vip_icon).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.fate_vip_icon).visibility = View.VISIBLE
        }

    }

    /**
     * Fields `m`, `n` and `r` are copied as they are. The boolean `p` becomes 1 or 0, `q` is the
     * do-not-disturb label and `o` is the pay-type list.
     */
    override fun getSettingInfoSuccess(settingInfo: SettingInfo) {
        talnobex.com.zysj.mjy.data.CacheData.systemSwitch = settingInfo.m
        talnobex.com.zysj.mjy.data.CacheData.littleSwitch = settingInfo.n
        talnobex.com.zysj.mjy.data.CacheData.systemSecretarySwitch = settingInfo.r
        if (settingInfo.p) CacheData.svipDisturbSwitch = 1//勿扰开关
        else CacheData.svipDisturbSwitch = 0
        findViewById<TextView>(R.id.angelAuthSwitch4Dace).text = settingInfo.q
        // 系统消息
        if (talnobex.com.zysj.mjy.data.CacheData.systemSwitch == 0) {
            findViewById<ImageView>(R.id.angelAuthSwitch2).setImageResource(R.mipmap.lljytcbl_setting_close)
        } else {
            findViewById<ImageView>(R.id.angelAuthSwitch2).setImageResource(R.mipmap.lljytcbl_setting_open)
        }
        // 系统小秘书
        if (talnobex.com.zysj.mjy.data.CacheData.littleSwitch == 0) {
            findViewById<ImageView>(R.id.angelAuthSwitch3).setImageResource(R.mipmap.lljytcbl_setting_close)
        } else {
            findViewById<ImageView>(R.id.angelAuthSwitch3).setImageResource(R.mipmap.lljytcbl_setting_open)
        }

        //消息勿扰
        if (CacheData.svipDisturbSwitch == 0) {
            findViewById<ImageView>(R.id.angelAuthSwitch4).setImageResource(R.mipmap.lljytcbl_setting_close)
        } else {
            findViewById<ImageView>(R.id.angelAuthSwitch4).setImageResource(R.mipmap.lljytcbl_setting_open)
        }

        if (talnobex.com.zysj.mjy.data.CacheData.systemSecretarySwitch == 0) {
            findViewById<ImageView>(R.id.switchSystemSecretaryIcon).setImageResource(R.mipmap.lljytcbl_setting_close)
        } else {
            findViewById<ImageView>(R.id.switchSystemSecretaryIcon).setImageResource(R.mipmap.lljytcbl_setting_open)
        }
        // Replaces the adapter's whole list with the loaded pay types.
        mPayAdapter.setList(settingInfo.o)
    }

    /**
     * The response body is not read. The branch follows `type`, which holds only the most recently
     * clicked control. The cached value is flipped instead of being set from what was sent. Type 4
     * has no branch, so a successful pay-type update leaves the list as it is.
     */
    override fun getupdateSayHelloSuccess(settingInfo: BelvetiaHttpResult<Any>) {
        when (type) {
            1 -> {
                // 缘分天使开关
            }
            2 -> {
                // Flips the cache: 1 becomes 0, and anything else becomes 1. This matches how the
                // click handler built its request.
                if (talnobex.com.zysj.mjy.data.CacheData.systemSwitch == 1) {
                    talnobex.com.zysj.mjy.data.CacheData.systemSwitch = 0
                    findViewById<ImageView>(R.id.angelAuthSwitch2).setImageResource(R.mipmap.lljytcbl_setting_close)
                } else {
                    talnobex.com.zysj.mjy.data.CacheData.systemSwitch = 1
                    findViewById<ImageView>(R.id.angelAuthSwitch2).setImageResource(R.mipmap.lljytcbl_setting_open)
                }
            }

            3 -> {
                if (talnobex.com.zysj.mjy.data.CacheData.littleSwitch == 1) {
                    talnobex.com.zysj.mjy.data.CacheData.littleSwitch = 0
                    findViewById<ImageView>(R.id.angelAuthSwitch3).setImageResource(R.mipmap.lljytcbl_setting_close)
                } else {
                    talnobex.com.zysj.mjy.data.CacheData.littleSwitch = 1
                    findViewById<ImageView>(R.id.angelAuthSwitch3).setImageResource(R.mipmap.lljytcbl_setting_open)
                }
            }

            5 -> {
                if (CacheData.svipDisturbSwitch == 1) {
                    CacheData.svipDisturbSwitch = 0
                    findViewById<ImageView>(R.id.angelAuthSwitch4).setImageResource(R.mipmap.lljytcbl_setting_close)
                } else {
                    CacheData.svipDisturbSwitch = 1
                    findViewById<ImageView>(R.id.angelAuthSwitch4).setImageResource(R.mipmap.lljytcbl_setting_open)
                }
            }

            6 -> {
                if (talnobex.com.zysj.mjy.data.CacheData.systemSecretarySwitch == 1) {
                    talnobex.com.zysj.mjy.data.CacheData.systemSecretarySwitch = 0
                    findViewById<ImageView>(R.id.switchSystemSecretaryIcon).setImageResource(R.mipmap.lljytcbl_setting_close)
                } else {
                    talnobex.com.zysj.mjy.data.CacheData.systemSecretarySwitch = 1
                    findViewById<ImageView>(R.id.switchSystemSecretaryIcon).setImageResource(R.mipmap.lljytcbl_setting_open)
                }

                // Posted after the flip, so listeners receive the new value of
                // `systemSecretarySwitch`.
                BelvetiaEventBusUtils.postEvent(
                    BelvetiaConversationEvent.OfficialSwitch(BelvetiaOfficialSwitchValue(talnobex.com.zysj.mjy.data.CacheData.systemSecretarySwitch))
                )

            }
        }

    }

    /**
     * Holds the code of the last control used: 1, 2, 3, 5 and 6 for the toggles and 4 for pay
     * types. Its starting value of 0 matches no branch in either callback.
     */
    private var type: Int = 0
    override fun showError(code: Int, msgCode: Int, msg: String) {
        // The server message is always shown; the checks below only add extra handling.
        ToastUtil.showToast(msg)
        if (type == 4) {
            // Redraws the list from the adapter's current data after a failed pay-type update.
            mPayAdapter.notifyDataSetChanged()
        }
        if (type == 5 && code == 25) { //超级会员购买
            AppUtils.startActivity(this, BelvetiaVipMemberCenterActivity::class.java, false)
        }
    }


    /**
     * 支付方式开关调整
     */
    private fun updatePayTypeData(currPos: Int, isSort: Boolean) {
        // Uses code 4, so a failure here makes `showError` refresh the adapter.
        type = 4
        // The thirteenth argument carries the request that `geUpdatePayTypeReq` builds from the
        // position and the sort flag.
        val param = SayHelloInfo(
            CacheData.mUserId, null, null, null, null, null, null, null,
            null, null, null, null, mPayAdapter.geUpdatePayTypeReq(currPos, isSort), null, null
        )
        mPresenter.getupdateSayHello(param)
    }

}
