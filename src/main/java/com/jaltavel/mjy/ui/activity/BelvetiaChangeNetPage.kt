/*
 * Shows a selectable list of network entries and applies the chosen one on confirm. initData loads
 * entries from BelvetiaChangeNetHelper, and loadContent inflates one row per entry into
 * changeNetContainer, with the item stored in the row's tag. Row taps keep a single selection in
 * checkView and copy the selected item into the confirm button's tag. updateCheckState restyles a
 * row from the item's isUseful and isCheck flags. Confirm stores the item's domains in SpUtils2
 * and several in-memory holders, then resets NetHelper and re-runs init; an EventChangeNet event
 * closes the page.
 */
package com.jaltavel.mjy.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.manager.BelvetiaChangeNetHelper
import com.jaltavel.mjy.manager.BelvetiaFishInitManager
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.manager.NetHelper

import belvetia.app.data.bean.ChangeNetItem
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.com.zysj.mjy.callback.EventType
import talnobex.com.zysj.mjy.utils.AppInit
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.app.common.event.EventChangeNet
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.SpUtils2
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

/**
 * Lists the network entries from BelvetiaChangeNetHelper. Tapping a usable row selects it, and the
 * confirm button switches every domain setting to that row's formalDomain.
 */
class BelvetiaChangeNetPage:BasePage() {

    /**
     * The row view currently selected, or null before the first selection; the click handler
     * compares against it by identity to ignore repeat taps on the same row.
     */
    private var checkView :View? = null
    /**
     * Starts empty and is replaced only in initData, so loadContent does nothing until data has
     * been loaded.
     */
    private var itemList:List<ChangeNetItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_change_net_content)
        setMarginTopBar()
        // The top back arrow runs finishTask before finish, so the helper is notified the same way
        // as on a system back press.
        AppUtil.initBackView(this, "网络切换", 0,false){
            if (it == EventType.TOP_VIEW_BACK){
                finishTask()
                finish()
            }
        }
        initData()
    }

    /**
     * On an empty list this returns before initCheckButton, so the confirm button gets no
     * listener; an exception from the helper or view setup is printed and swallowed, leaving the
     * page as far as it got.
     */
    private fun initData(){
        try{
            itemList = BelvetiaChangeNetHelper.getDataList()
            if (itemList.size == 0){
                return
            }
            loadContent()
            initCheckButton()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun loadContent(){
        if (itemList.size == 0){
            return
        }
        // Existing rows are removed first so that a second call does not duplicate them.
        findViewById<LinearLayout>(R.id.changeNetContainer).removeAllViews()
        itemList.forEach { item ->
            var contentView = layoutInflater.inflate(R.layout.lljytcbl_change_net_item,null,false)
            findViewById<LinearLayout>(R.id.changeNetContainer).addView(contentView)
            // Every row starts unchecked on screen, whatever isCheck the helper's item carried.
            item.isCheck = false
            contentView.tag = item

            contentView.findViewById<TextView>(R.id.changeNetContent).text = item.name
            // Applies the initial look: the unusable style or the plain unchecked style.
            updateCheckState(contentView,item)
            contentView.setOnClickListener {
                // The button's tag is set only when a usable row becomes checked, so it names the
                // checked row. The confirm handler still checks isUseful before switching.
                // Every exit path calls trackViewOnClick once, so each tap is tracked exactly
                // once.
                if (checkView == it){
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                val tag = it.tag
                if (tag is ChangeNetItem){
                    if (!tag.isUseful){
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        return@setOnClickListener
                    }
                }
                // Clears the previous selection so that at most one row is checked at a time.
                if (checkView != null){
                    val o = checkView!!.tag
                    if (o is ChangeNetItem){
                        o.isCheck = false
                        updateCheckState(checkView!!,o)
                    }
                }
                if (tag is ChangeNetItem){
                    // The previous row was just cleared and rows start false, so this flips to
                    // true; e.g. tap A then B: A is set false and restyled, B becomes true,
                    // checkView is B and the button's tag is B.
                    tag.isCheck = !tag.isCheck
                    it.tag = tag
                    checkView = it
                    findViewById<RoundTextView>(R.id.changeNetButton).tag = tag
                    updateCheckState(it,tag)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * Picks one of three looks. The unusable style wins over isCheck, with a red status dot;
     * checked rows get a pink stroke and text, and unchecked rows are white, both with a green
     * dot. The colors are ARGB hex, so #E6000000 is black at alpha 0xE6 of 0xFF.
     */
    private fun updateCheckState(clickView:View,item:ChangeNetItem){
        // The cast throws if the id is missing or names another view type; from a click listener
        // that exception is not caught.
        var changeNetItemParent = clickView.findViewById<View>(R.id.changeNetItemParent) as RoundFrameLayout
        var changeNetOnlineView = clickView.findViewById<RoundTextView>(R.id.changeNetOnlineView)
        var changeNetContent = clickView.findViewById<TextView>(R.id.changeNetContent)
        var changeNetBox = clickView.findViewById<ImageView>(R.id.changeNetBox)
        if (!item.isUseful){
            changeNetItemParent.delegate.strokeColor = Color.parseColor("#FFFFFFFF")
            changeNetItemParent.delegate.backgroundColor = Color.parseColor("#FFFFFFFF")
            changeNetOnlineView.delegate.backgroundColor = Color.parseColor("#FFFF3B30")
            changeNetContent.setTextColor(Color.parseColor("#E6000000"))
            changeNetBox.setBackgroundResource(R.mipmap.lljytcbl_box_uncheck_1)
            return
        }
        if (item.isCheck){
            changeNetItemParent.delegate.strokeColor = Color.parseColor("#FFFF1A76")
            changeNetItemParent.delegate.backgroundColor = Color.parseColor("#FFFFE9F2")
            changeNetOnlineView.delegate.backgroundColor = Color.parseColor("#FF62E922")
            changeNetContent.setTextColor(Color.parseColor("#FFFF096C"))
            changeNetBox.setBackgroundResource(R.mipmap.lljytcbl_box_check_1)
        }else{
            changeNetItemParent.delegate.strokeColor = Color.parseColor("#FFFFFFFF")
            changeNetItemParent.delegate.backgroundColor = Color.parseColor("#FFFFFFFF")
            changeNetOnlineView.delegate.backgroundColor = Color.parseColor("#FF62E922")
            changeNetContent.setTextColor(Color.parseColor("#E6000000"))
            changeNetBox.setBackgroundResource(R.mipmap.lljytcbl_box_uncheck_1)
        }
    }

    private fun initCheckButton(){
        // The tag stays null until a usable row is checked, so tapping confirm first only records
        // the click.
        findViewById<RoundTextView>(R.id.changeNetButton).setOnClickListener {
            if (it.tag == null){
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            val data = it.tag
            if (data is ChangeNetItem){
                if (data.isUseful){
                    // The domain and formalDomain go to preferences, and formalDomain goes into
                    // three in-memory holders, all before NetHelper.reset and the two init calls
                    // run.
                    SpUtils2.putString(BelvetiaSpKey.KEY_CHANGE_NET_DOMAIN,data.domain)
                    SpUtils2.putString(BelvetiaSpKey.KEY_CHANGE_NET_COMPLETE_DOMAIN,data.formalDomain)
                    BelvetiaCacheData3.baseUrl = data.formalDomain
                    BelvetiaInitConfig.changeNetDomain = data.formalDomain
                    BelvetiaCacheData3.changeNetDomain = data.formalDomain
                    NetHelper.reset(data.formalDomain,4)
                    BelvetiaFishInitManager().init()
                    AppInit.resetInit()
                }
            }
            // Runs for every tap that gets past the null check, whether or not the item was
            // usable.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * EventBus calls this on the main thread when EventChangeNet is posted, and the page finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun success(event:EventChangeNet){
        finish()
        finish()
    }

    /**
     * System back finishes the page and then tells the helper; errors from the helper are printed
     * by finishTask.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishTask()
    }

    private fun finishTask(){
        try{
            BelvetiaChangeNetHelper.finish()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
