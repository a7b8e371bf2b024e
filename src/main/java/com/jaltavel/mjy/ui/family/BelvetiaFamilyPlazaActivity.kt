/*
 * Hosts the family plaza list fragment under a custom title bar. onCreate reads the source extra
 * and applies colours that depend on the UI type. It then requests the family guide data and wires
 * up the title bar. The guide response decides both what the fragment receives and whether the
 * create button is shown. initView adds the fragment once, passing null data when the request
 * fails. Title-bar taps open search, close the page, or start the create-family check while
 * reporting click events split by the user's sex.
 */
package com.jaltavel.mjy.ui.family

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentContainerView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.manager.BelvetiaInitConfig

import belvetia.app.data.bean.FamilyGuideRepo
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView

import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import com.jaltavel.mjy.ui.family.FamilyPlazaFragment as BelvetiaFamilyPlazaFragment

/**
 * 家族广场页面
 */
class BelvetiaFamilyPlazaActivity: BasePage() {

    /**
     * Created on first use and released in onDestroy.
     */
    private val homePresenter by lazy {
        BelvetiaFamilyHomePresenter()
    }

    /**
     * Nullable source extra, appended to the label passed to the fragment; a null value prints as
     * the text null.
     */
    private var source:String? = ""

    /**
     * Set from the guide response's c flag and read only right after being set in the same
     * callback.
     */
    private var createFamilySwitch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_family_plaza)

        intent?.let { source = it.getStringExtra("source") }
        initUiView()
        initData()
        initBackView()
    }

    private fun initBackView() {
        findViewById<RelativeLayout>(R.id.topViewContainer)?.setBackgroundColor(Color.TRANSPARENT)
        findViewById<TextView>(R.id.topViewTitle)?.text = AppUtils.getString(R.string.family_plaza_title)
        findViewById<ImageView>(R.id.plazaSearchIcon)?.visible()
        findViewById<ImageView>(R.id.plazaSearchIcon).setOnClickListener {
            //搜索
            BelvetiaMFGT.gotoFamilyPlazaSearchActivity(this)
        }
        findViewById<RelativeLayout>(R.id.topViewBack)?.setOnClickListener {
            this.finish()
        }
        // The create button first asks the presenter to run its check, then reports a pv and a uv
        // event. mSex 0 counts as female and any other value as male.
        findViewById<RelativeLayout>(R.id.topViewRight)?.setOnClickListener {
            homePresenter.checkCreateFamily()
            if(CacheData.mSex == 0){
                //女
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzgcPage_createBT_female_pv.eventID)
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzgcPage_createBT_female_uv.eventID)
            }else{
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzgcPage_createBT_male_pv.eventID)
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzgcPage_createBT_male_uv.eventID)
            }
        }
    }

    private fun initData() {
        // On code 0 the result is cast to FamilyGuideRepo. Any other code builds the fragment with
        // null data and leaves the create button at its layout visibility.
        homePresenter.familyGuide("BelvetiaFamilyPlazaActivity", object : BelvetiaCallBackAny{
            override fun onBack(code: Int, msg: String?, obj: Any?) {
                if(code == 0){
                    obj as FamilyGuideRepo
                    initView(obj)
                    createFamilySwitch = obj.c
                    if(createFamilySwitch){
                        findViewById<RelativeLayout>(R.id.topViewRight)?.visible()
                        findViewById<RoundTextView>(R.id.topViewBackRightBtn)?.visible()
                    }else{
                        findViewById<RelativeLayout>(R.id.topViewRight)?.gone()
                        findViewById<RoundTextView>(R.id.topViewBackRightBtn)?.gone()
                    }
                }else{
                    initView(null)
                }
            }
        })
    }

    private fun initView(data: FamilyGuideRepo?){
        // Prevents a second callback, or a fragment the fragment manager restored after
        // recreation, from adding a duplicate to the container.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        // commitAllowingStateLoss lets the add go through even if the response arrives after the
        // activity has saved its state.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, BelvetiaFamilyPlazaFragment.newInstance(data, true, "家族广场:${source}")).commitAllowingStateLoss()
    }

    /**
     * Releases the presenter used by the guide request and the create check.
     */
    override fun onDestroy() {
        super.onDestroy()
        homePresenter.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * UI5 and UI14 give the status badge a filled look with a transparent stroke, and UI14 also
     * makes the text white. Every other UI type keeps a transparent fill outlined in the main
     * button colour.
     */
    private fun initUiView(){
        val status = findViewById<RoundTextView>(R.id.status)
         when (BelvetiaInitConfig.UI_TYPE) {
             BelvetiaAppUiType.UI5 -> {
                 status?.delegate?.backgroundColor = Color.parseColor("#FFE9E9")
                 status?.delegate?.strokeColor = getColor(R.color.transparent)
             }
             BelvetiaAppUiType.UI14 -> {
                 status?.delegate?.backgroundColor = Color.parseColor("#FF7CA0")
                 status?.delegate?.strokeColor = getColor(R.color.transparent)
                 status?.setTextColor(getColor(R.color.white))
             }
             else -> {
                 status?.delegate?.backgroundColor = getColor(R.color.transparent)
                 status?.delegate?.strokeColor = getColor(R.color.main_color_btn)
             }
         }
        // The container background changes only when isUi5TljyVivo is true; otherwise this early
        // return skips it.
        if(!BelvetiaConfigValue.isUi5TljyVivo()){
            return
        }
        findViewById<FragmentContainerView>(R.id.fragment_container)?.setBackgroundColor(getColor(R.color.color_F2F2F7))
    }
}
