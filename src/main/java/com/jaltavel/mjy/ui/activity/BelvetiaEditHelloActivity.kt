/*
 * Loads the current user's greeting-card settings and shows the voice, photo, text and HiPai
 * status labels, and each of the four rows opens its editor page. initData runs from onCreate and
 * again from hiPaiSetSuccessEvent, which EventBus delivers on the main thread, so the labels
 * refresh after a HiPai card is saved. Each call builds a new EditHelloManager for its request.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.manager.EditHelloManager as BelvetiaEditHelloManager
import belvetia.app.data.bean.HelloContentListV3
import talnobex.com.zysj.mjy.event.HiPaiSetSuccessEvent
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * title：编辑打招呼页面
 */
class BelvetiaEditHelloActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_hello)

        initData()
        initView()
    }

    //初始化数据
    fun initData() {
        BelvetiaEditHelloManager().myHelloContentListV3(this, object : RequestBack() {
            override fun onSuccess(o: Any?, s: String?, i: Int, i1: Int) {
                super.onSuccess(o, s, i, i1)
                // A null response leaves all four labels with the text they already had.
                if (o != null) {
                    val helloList: HelloContentListV3 = (o as HelloContentListV3)
                    //设置语音卡片状态
                    findViewById<TextView>(R.id.helloVoiceStatus).text = if (!TextUtils.isEmpty(helloList.voiceStatus)) {
                        helloList.voiceStatus
                    } else {
                        ""
                    }
                    //设置图片卡片状态
                    findViewById<TextView>(R.id.helloPhotoStatus).text = if (!TextUtils.isEmpty(helloList.photoStatus)) {
                        helloList.photoStatus
                    } else {
                        ""
                    }
                    //设置文字卡片状态
                    findViewById<TextView>(R.id.helloTxtStatus).text = if (!TextUtils.isEmpty(helloList.textStatus)) {
                        helloList.textStatus
                    } else {
                        ""
                    }
                    //设置HiPai卡片状态
                    findViewById<TextView>(R.id.helloTxtPaiStatus).text = if (helloList.hiPaiInfo != null) {
                        helloList.hiPaiInfo?.title
                    } else {
                        "随机"
                    }
                }
            }
        })
    }

    //初始化View
    fun initView() {
        AppUtil.initBackView(this, "自定义打招呼", 0, false, null)
        clickView()
    }

    fun clickView() {
        findViewById<LinearLayout>(R.id.helloVoiceLl)?.setOnClickListener {
            //跳转语音卡片设置页面
            BelvetiaMFGT.gotoEditHelloVoiceAt(this)
        }

        findViewById<LinearLayout>(R.id.helloPhotoLl).setOnClickListener {
            //跳转图片卡片设置页面
            BelvetiaMFGT.gotoEditHelloPhotoAt(this)
        }

        // This row and the HiPai row below open the same editor through gotoEditHelloHiAt; only
        // the HiPai row passes true.
        findViewById<LinearLayout>(R.id.helloTxtLl).setOnClickListener {
            //跳转文字卡片设置页面
            BelvetiaMFGT.gotoEditHelloHiAt(this)
        }

        findViewById<LinearLayout>(R.id.helloTxtPaiLl).setOnClickListener {
            //跳转HiPai卡片设置页面
            BelvetiaMFGT.gotoEditHelloHiAt(this, true)
        }
    }

    /**
     * The event's contents are not read; initData sends a fresh request, so all four labels are
     * reloaded, not only the HiPai one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hiPaiSetSuccessEvent(event: HiPaiSetSuccessEvent) {
        initData()
    }
}
