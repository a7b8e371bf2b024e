/*
 * Shows the details of one family red packet. initData reads the packet id from the launching
 * intent and sets up a transparent, full-screen status bar. initView then requests the details for
 * the cached user id and that packet id, and on success fills the header texts, the image, the
 * optional count row and the claim list. When the list is empty, it shows a placeholder instead.
 * Because the request reads redlogid, it depends on initData having run first.
 */
package com.jaltavel.mjy.ui.family

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity

import belvetia.app.data.bean.FamilyImPageInfoReq
import belvetia.common.network.bean.getFamilyRedPackageDetailsData
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.adapter.BelvetiaRedPackAdapter
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaFamilyRedPackInfoActivity : BaseActivity() {

    /**
     * Packet id taken from the "redlogid" intent extra and sent as the second field of the details
     * request.
     */
    private var redlogid: String = ""
    private var type: String = "1"
    /**
     * The service is created on first use, which is the details request in initView.
     */
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    override fun start() {}

    override fun initData() {
        // A status bar colour of 0 is fully transparent, so together with the layout flags below
        // the root layout draws underneath the status bar.
        window.statusBarColor = 0
        val layoutMain: RelativeLayout = findViewById(R.id.layout_item)
        layoutMain.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        redlogid = intent.getStringExtra("redlogid").toString()
        type = intent.getStringExtra("type").toString()
    }

    override fun initView() {
        Log.e("sendFamilyRedPackage","a:"+CacheData.mUserId+"  b:"+redlogid)
        // The subscription is handed to the base class through addDisposable. The success and
        // error lambdas both touch views, so they rely on the composed scheduler delivering on the
        // main thread.
        addDisposable(apiService.getFamilyRedPackageDetails(
            FamilyImPageInfoReq(
                CacheData.mUserId,
                redlogid
            )
        )
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                Log.e("sendFamilyRedPackage","" + it.toString())
                // Only code 0 fills the screen; any other code shows the server message as a toast
                // and leaves the layout's defaults in place.
                if (it.code == 0) {
                    findViewById<TextView>(R.id.redpack_text1).text = (it.data as getFamilyRedPackageDetailsData).c
                    findViewById<TextView>(R.id.redpack_text2).text = (it.data as getFamilyRedPackageDetailsData).d
                    findViewById<TextView>(R.id.redpack_text3).text = (it.data as getFamilyRedPackageDetailsData).f

                    // The k flag decides whether the count row is shown, with e as its text; when
                    // k is false the row is removed from the layout with GONE.
                    if((it.data as getFamilyRedPackageDetailsData).k){
                        findViewById<LinearLayout>(R.id.redpack_state_lin).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.redpack_num).text = "" + (it.data as getFamilyRedPackageDetailsData).e
                    }else{
                        findViewById<LinearLayout>(R.id.redpack_state_lin).visibility = View.GONE
                    }

                    GlideUtilNew.loadRound(
                        findViewById(R.id.redpack_img),
                        (it.data as getFamilyRedPackageDetailsData).h,
                        BelvetiaGlideEnum.ALL,
                        3
                    )

                    val mRedPackList: RecyclerView = findViewById(R.id.redpack_list)
                    // A new adapter and layout manager are attached for each successful response,
                    // using list a directly.
                    mRedPackList.adapter = BelvetiaRedPackAdapter((it.data as getFamilyRedPackageDetailsData).a)
                    mRedPackList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

                    // An empty list switches to the placeholder. For example, when a has size 0,
                    // redpack_null_lin becomes visible and shows texts i and j; otherwise the
                    // placeholder is hidden.
                    if((it.data as getFamilyRedPackageDetailsData).a.size > 0){
                        findViewById<LinearLayout>(R.id.redpack_null_lin).visibility = View.GONE
                    }else{
                        findViewById<LinearLayout>(R.id.redpack_null_lin).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.redpack_null_text1).text = (it.data as getFamilyRedPackageDetailsData).i
                        findViewById<TextView>(R.id.redpack_null_text2).text = (it.data as getFamilyRedPackageDetailsData).j
                    }
                } else {
                    ToastUtil.showToast(it.msg)
                }
            }, {
                // A failed request, after the retry policy gives up, is only logged and shows
                // nothing to the user.
                Log.e("sendFamilyRedPackage","" + it.message)
            }))
        // The back image closes the screen without any result.
        findViewById<ImageView>(R.id.redpack_back).setOnClickListener {
            finish()
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_family_red_pack_info
    }
}
