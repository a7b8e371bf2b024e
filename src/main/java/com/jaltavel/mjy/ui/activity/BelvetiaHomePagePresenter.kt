/*
 * Sits between its caller and a HomePageModel, passing most requests straight to the model and
 * handling a few results itself. Location reporting starts in reportLocation or reportLocation3
 * and runs through reportLocationByGaoDe, which throttles, checks permissions and picks an AMap
 * fix or the local manager's coordinates. It ends in startUploadLocation, and listeners hear the
 * outcome through EventBus or the stored Callback. Payment, HTML info, the first-recharge dialog
 * and reciprocal video requests each handle their own result in place. Retry tasks, the location
 * client and the dialog are held as fields, and onDestroy releases them.
 */
package com.jaltavel.mjy.ui.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.jaltavel.mjy.dialog.RechargeDialog
import com.jaltavel.mjy.manager.PayManager
import belvetia.app.data.bean.HtmlInfo
import belvetia.app.data.bean.RechargeFirstInfo
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import belvetia.im.chat.util.BelvetiaIMNAppUtil
import belvetia.app.data.bean.ReciprocalUrlInfo
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import talnobex.com.zysj.mjy.callback.Callback
import talnobex.com.zysj.mjy.data.HomePageData
import talnobex.com.zysj.mjy.utils.AppInit
import talnobex.com.zysj.mjy.utils.BelvetiaMyLocationManager
import talnobex.belvetia.app.common.em.BelvetiaInitTaskType
import talnobex.belvetia.app.common.event.BelvetiaEventInitTask
import talnobex.belvetia.app.common.event.BelvetiaEventLocation
import talnobex.belvetia.lib.common.eventbus.BelvetiaEventRechargeSend
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaVideoDownloadHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey.KEY_HTML
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey.KEY_REPORT_LOCATION_SUCCESS
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey.KEY_UPLOAD_LOCATION
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.HtmlHelper
import talnobex.belvetia.chat.app.utils.SpUtils2
import org.greenrobot.eventbus.EventBus
import java.io.File

class BelvetiaHomePagePresenter(private var view: BelvetiaHomePageView? = null) {

    private val TAG = "HomePagePresenter_"

    /**
     * Created on first access; onDestroy calls model.onDestroy, so it is created there if nothing
     * touched it earlier.
     */
    private val model: HomePageModel by lazy {
        HomePageModel()
    }

    /**
     * Set once a location outcome has been announced for a non-3 flag. While true, a flag 1 call
     * inside the four-minute window re-posts BelvetiaEventLocation instead of fetching again, and
     * later flag 0 or 2 outcomes stop posting the event. onDestroy clears it.
     */
    private var hasUpdateLocal = false

    /**
     * Guards initHtmlInfo against repeat requests. It is set before the request is sent and goes
     * back to false on failure or through initTask, so a new request can go out.
     */
    private var hasInitHtmlInfo = false
    /**
     * Counts singleRequest failures and is never reset, so over the presenter's life at most two
     * retries are scheduled. The first and second failures give counts 1 and 2, both below 3, and
     * the third gives 3 and stops.
     */
    private var singleTryCount = 0

    fun setHasInitHtmlInfo(hasInitHtmlInfo: Boolean) {
        this.hasInitHtmlInfo = hasInitHtmlInfo
    }

    /**
     * One Runnable is reused for every retry, so onDestroy can cancel a pending one with
     * removeCallbacks.
     */
    private var singleTryTask: Runnable? = null

    ///单次请求
    fun singleRequest() {
        val callback = object : BelvetiaRequestDataBack {
            override fun onSuccess(
                data: Any?,
                info: String?,
                url: String?,
                id: Int,
                type: Int?,
                orderId: Any?,
                pos: Int
            ) {
            }

            override fun onFail(info: String?, code: Int, orderId: Any?, type: Int) {
                singleTryCount++
                if (singleTryTask == null) {
                    singleTryTask = Runnable { singleRequest() }
                }
                if (singleTryCount < 3) {
                    BelvetiaZyBaseAgent.HANDLER.postDelayed(singleTryTask!!, 3000)
                }
            }
        }
        model.singleRequest(callback)
    }

    // 切换 基本信息配置
    fun switchConfig(resultBack: BelvetiaRequestDataBack) {
        model.switchConfig(resultBack)
    }

    /**
     * Supplies fallback coordinates, which are used only when they hold exactly two entries,
     * passed on as longitude then latitude.
     */
    private val localLocation by lazy { BelvetiaMyLocationManager() }
    //0系统   高德  1系统   本地    2系统    高德   本地
    fun reportLocation() {
        reportLocationByGaoDe(0)
    }


    private var mLocationClient: AMapLocationClient? = null
    private var mLocationListener: AMapLocationListener? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /**
     * Time of the last counted attempt in milliseconds; 0 means no attempt counts, which is why a
     * missing permission resets it.
     */
    private var reportLocationTime: Long = 0L
    /**
     * Flag of the latest location request. The AMap callback reads it when the fix arrives, not
     * when the fix was requested, so a newer call changes which flag an earlier fix is uploaded
     * under.
     */
    private var mFlag = 0
    ///高德地图获取位置
    //0 默认   1 刷新表示   2 填写  3 更换手机号
    private fun reportLocationByGaoDe(flag: Int) {

        mFlag = flag

        //如果是填写或者更换手机号 不校验时间上传
        if (flag != 3) {
            // The window is 1000*60*4 = 240000 ms, four minutes. Inside it, flag 0 returns at
            // once. Flag 1 re-posts the event and returns only if a result was already announced;
            // otherwise it fetches again. Flag 2 always goes on, and flag 3 skips this check
            // entirely.
            if (reportLocationTime != 0L && (System.currentTimeMillis() - reportLocationTime) < 1000 * 60 * 4) {
                if (flag == 0) {
                    return
                } else if (flag == 1) {
                    //更新
                    if (hasUpdateLocal) {
                        EventBus.getDefault().post(BelvetiaEventLocation(flag))
                        return
                    }
                }
            }
        }
        val context = BelvetiaKBaseAgent.context.applicationContext
        val fine: Boolean = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val coarse: Boolean = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Both fine and coarse permission must be granted. Without them the timestamp is cleared,
        // so the next call is not throttled.
        if (!(fine && coarse)) {
            reportLocationTime = 0L
            return
        }
        // Flag 3 calls never set the timestamp, so they do not throttle later calls.
        if (flag != 3) {
            reportLocationTime = System.currentTimeMillis()
        }

        //是否屏蔽高德地图定位
        if (BelvetiaConfigValue.isShieldGaoDeMap()) {
            // When config switches AMap off and local coordinates exist, the upload uses them with
            // the literal text "null" as address; otherwise control falls through to AMap.
            val locations = localLocation.locations
            if (locations != null && locations.size == 2) {
                startUploadLocation(locations[0]!!, locations[1]!!, "null",mFlag)
                return
            }
        }
        // A fix counts only when it is non-null and its errorCode is 0.
        getLocation { location ->
            if (location != null && location.errorCode == 0) {
                val longitude = location.longitude
                val latitude = location.latitude
                val address = location.address
                startUploadLocation(longitude,latitude,address,mFlag)
            } else {
                // On failure, non-3 requests still announce a result (for the first outcome or any
                // flag 1 refresh) before trying local coordinates. Listeners can therefore get the
                // event before an upload, or with no upload at all.
                if (flag != 3) {
                    //如果更新了 重置刷新
                    if (!hasUpdateLocal || flag == 1) {
                        hasUpdateLocal = true
                        SpUtils2.putBoolean(KEY_UPLOAD_LOCATION, true)
                        EventBus.getDefault().post(BelvetiaEventLocation(mFlag))
                    }
                }
                //如果定位失败使用 本地定位数据
                val locations = localLocation.locations
                if (locations != null && locations.size == 2) {
                    startUploadLocation(locations[0]!!, locations[1]!!, "null",mFlag)
                } else {
                    // With no fix and no local coordinates, a flag 3 caller is still called back
                    // once and the callback is dropped, so the caller hears back although nothing
                    // was uploaded.
                    if (mFlag == 3) {
                        locationCallback?.onCallback()
                        locationCallback = null
                    }
                }
            }

        }
    }

    ///回调
    private var locationCallback: Callback? = null

    ///获取地图位置
    fun reportLocation3(locationCallback: Callback?) {
        // Stored before the request because it is invoked later, from the upload result or the
        // no-location path, and cleared after one use. A second call before then replaces the
        // first callback.
        this.locationCallback = locationCallback
        reportLocationByGaoDe(3)
    }

    fun getLocation(listener: AMapLocationListener) {
        // Only the latest listener is kept. The internal AMap listener stops locating after each
        // fix and forwards it to whichever listener is current.
        mLocationListener = listener
        if (mLocationClient == null) {
            // The client is built inside a posted task, so mLocationClient stays null until that
            // task runs, and calls made before then also take this branch.
            BelvetiaZyBaseAgent.HANDLER.post {

                val listener = AMapLocationListener { location ->
                    mLocationClient?.stopLocation()
                    mLocationListener?.onLocationChanged(location)
                }

                val locationKey = AppInit.getLocationKey()
                // Without a location key no client is created, so the next call tries creation
                // again.
                if (!TextUtils.isEmpty(locationKey)) {
                    AMapLocationClient.setApiKey(locationKey)
                    //更新用户隐私
                    val application = BelvetiaKBaseAgent.application
                    val context = application.applicationContext
                    AMapLocationClient.updatePrivacyShow(context, true, true)
                    AMapLocationClient.updatePrivacyAgree(context, true)
                    //声明AMapLocationClient类对象
                    mLocationClient = AMapLocationClient(context)
                    //设置定位监听
                    mLocationClient?.setLocationListener(listener)

                    //初始化AMapLocationClientOption对象
                    mLocationOption = AMapLocationClientOption()
                    //设置定位刷选模式
                    mLocationOption?.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport)
                    //设置定位模式为高精度模式，
                    mLocationOption?.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                    //设置单次定位
                    mLocationOption?.setOnceLocation(true)
                    //设置定位间隔 默认是每隔5分
                    mLocationOption?.setInterval(1000 * 60 * 5.toLong())
                    //设置是否使用最新定位
                    mLocationOption?.setOnceLocationLatest(true)
                    // Stopping before starting restarts any running request under the options just
                    // set.
                    mLocationClient?.setLocationOption(mLocationOption)
                    mLocationClient?.stopLocation()
                    mLocationClient?.startLocation()
                }
            }
        } else {
            mLocationClient?.stopLocation()
            mLocationClient?.startLocation()
        }
    }

    //上传位置
    fun startUploadLocation(longitude: Double, latitude: Double, address: String,flag: Int) {

        mFlag = flag

        model.reportLocation(
            longitude,
            latitude,
            address,
            object : BelvetiaRequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    info: String?,
                    url: String?,
                    id: Int,
                    type: Int?,
                    orderId: Any?,
                    pos: Int
                ) {
                    // Only id 0 marks the report as successful in storage.
                    if (id == 0) {
                        SpUtils2.putBoolean(KEY_REPORT_LOCATION_SUCCESS, true)
                    }
                    if (flag == 3) {
                        locationCallback?.onCallback()
                        locationCallback = null
                    }

                    //如果更新了 重置刷新
                    if (flag != 3  && (!hasUpdateLocal || flag == 1)) {
                        // Success and failure both announce the result for non-3 flags. The first
                        // outcome, or any flag 1 refresh, sets hasUpdateLocal, persists
                        // KEY_UPLOAD_LOCATION and posts BelvetiaEventLocation; a later flag 0 or 2
                        // outcome posts nothing.
                        hasUpdateLocal = true
                        SpUtils2.putBoolean(KEY_UPLOAD_LOCATION, true)
                        EventBus.getDefault().post(BelvetiaEventLocation(flag))
                    }

                }

                override fun onFail(info: String?, code: Int, orderId: Any?, type: Int) {
                    if (flag != 3 && (!hasUpdateLocal || flag == 1)) {
                        hasUpdateLocal = true
                        SpUtils2.putBoolean(KEY_UPLOAD_LOCATION, true)
                        EventBus.getDefault().post(BelvetiaEventLocation(flag))
                    }
                }
            })

    }

    //女用户快捷打招呼
    fun girlQuickHelloRequest(resultBack: BelvetiaRequestDataBack) {
        model.girlQuickHelloRequest(resultBack)
    }

    //女用户快捷打招呼
    fun girlQuickHelloSend(
        checkUserIdList: List<Any>,
        checkVoiceId: String,
        checkTextId: String,
        checkPhotoId: String,
        resultBack: BelvetiaRequestDataBack
    ) {
        // toMutableList makes a new list, so the model never holds or changes the caller's list.
        model.girlQuickHelloSend(checkUserIdList.toMutableList(), checkVoiceId, checkTextId, checkPhotoId, resultBack)
    }


    /**
     * 充值
     */
    fun recharge(event: BelvetiaEventRechargeSend) {
        // Tracking is recorded before the activity check, so it happens even when no payment
        // starts.
        BelvetiaShenCeTrackHelper.recharge(event.source,true)
        val activity = BelvetiaZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(activity)) return
        // goodsType 0 takes the normal payment path and 1 the gift path; any other value starts no
        // payment.
        when (event.goodsType) {
            0 -> payOrderNormal(activity, event)
            1 -> payOrderGift(activity, event)
        }

    }

    private fun payOrderNormal(activity: Activity, event: BelvetiaEventRechargeSend) {
        PayManager.request(
            activity,
            event.goodsId,
            event.payType,
            event.extraInfo
        ) { goodsId, code ->
            if (code != 1) return@request
            val page = HomePageData.getPage()
            if (AppUtils.isPageFinish(activity)) return@request
            page.rechargeWebHelper?.paySuccess()

        }
    }

    private fun payOrderGift(activity: Activity, event: BelvetiaEventRechargeSend) {
        // Unlike the normal path, every status other than 1 reports payFail with the returned
        // message.
        PayManager.requestGift(activity, event.goodsId, event.payType,event.extraInfo) { msg, payStatus ->
            val page = HomePageData.getPage()
            if (AppUtils.isPageFinish(activity)) return@requestGift
            when {
                payStatus == 1 -> {
                    page.htmlTaskHelper.paySuccess()
                }
                else -> {
                    page.htmlTaskHelper.payFail(msg)
                }
            }

        }
    }


    /**
     * 请求 html info.
     */
    fun initHtmlInfo() {
        if (hasInitHtmlInfo) return
        hasInitHtmlInfo = true
        model.requestHtmlInfo(object : BelvetiaRequestDataBack {
            override fun onSuccess(
                data: Any?,
                info: String?,
                url: String?,
                id: Int,
                type: Int?,
                orderId: Any?,
                pos: Int
            ) {

                // Data of any other type is ignored. A valid result is stored as JSON in
                // preferences and in memory, then HtmlHelper.resetInit is called.
                if (data is HtmlInfo) {
                    val json = Gson().toJson(data)
                    SpUtils2.putString(KEY_HTML, json)
                    talnobex.belvetia.chat.app.utils.BelvetiaCacheData3.htmlInfoData = json
                    HtmlHelper.resetInit()
                }

            }

            override fun onFail(info: String?, code: Int, orderId: Any?, type: Int) {
                setHasInitHtmlInfo(false)
            }

        })
    }

    /**
     * 需要 html 的任务
     */
    fun initTask(event: BelvetiaEventInitTask) {
        // Clearing the guard first forces a new request even after an earlier success; other task
        // types are ignored.
        when (event.type) {
            BelvetiaInitTaskType.HTML -> {
                hasInitHtmlInfo = false
                this.initHtmlInfo()
            }
        }
    }

    /**
     * 查询会话的基本信息
     * */
    public fun requestConversationBaseInfo(userIdList: List<Any?>, resultBack: BelvetiaRequestDataBack) {
        model.requestConversationBaseInfo(userIdList.toMutableList(), resultBack)
    }

    //现在充值弹框显示
    private var rechargeDialog: RechargeDialog? = null

    /**
     * On each success any shown dialog is scheduled to close and a new one is shown. Data of
     * another type closes the old dialog without opening one, and failure changes nothing.
     */
    fun showRechargeFirst(flag: Int,source: String) {
        model.getFirstPayGoodsListApp(object : BelvetiaRequestDataBack {
            override fun onSuccess(
                data: Any?,
                info: String?,
                url: String?,
                id: Int,
                type: Int?,
                orderId: Any?,
                pos: Int
            ) {
                closeRechargeFirst()
                if (data is RechargeFirstInfo) {
                    rechargeDialog = RechargeDialog()
                    rechargeDialog?.show(data,flag,source)
                }

            }

            override fun onFail(info: String?, code: Int, orderId: Any?, type: Int) {
            }
        })
    }

    //关闭首充弹框
    fun closeRechargeFirst() {
        // The dialog is captured before posting, so the posted task closes that instance. The
        // identity check keeps a dialog created meanwhile, such as the one showRechargeFirst makes
        // right after calling this, from being cleared.
        val dialog = rechargeDialog
        if (null != dialog) {
            BelvetiaZyBaseAgent.HANDLER.post {
                dialog.close()
                if (rechargeDialog === dialog) rechargeDialog = null
            }
        }
    }

    // 每日签到
    fun requestDailySign(resultBack: BelvetiaRequestDataBack) {
        model.requestDailySign(resultBack)
    }

    /**
     * 互动短视频信息
     */
    fun requestReciprocal() {
        model.requestReciprocal(object : BelvetiaRequestDataBack {
            override fun onSuccess(
                data: Any?,
                info: String?,
                url: String?,
                id: Int,
                type: Int?,
                orderId: Any?,
                pos: Int
            ) {
                if (data !is ReciprocalUrlInfo) return
                val list = data.a
                val activity = BelvetiaZyBaseAgent.getActivity()
                if (AppUtils.isPageFinish(activity)) return
                // The gift player comes from the current activity when it is an AnswerActivity or
                // CallActivity, and otherwise from BelvetiaIMNAppUtil; if there is none, nothing
                // is queued.
                val giftPlay = when (activity) {
                    is AnswerActivity -> {
                        activity.giftPlayHelper
                    }
                    is CallActivity -> {
                        activity.callPresenter.giftPlayHelper
                    }
                    else -> BelvetiaIMNAppUtil.getGiftPlay()
                }
                if (giftPlay == null) return
                val local = BelvetiaVideoDownloadHelper("reciprocalVideo")
                list.forEach {
                    // Entries containing .mp4 are queued only if already cached, by local path
                    // with type 11, so an uncached video is skipped. Every other entry is queued
                    // as given with type 12.
                    if (it.contains(".mp4")) {
                        val file: File? = local.getCacheFile(it)
                        if (file != null && file.exists()) {
                            giftPlay.addTask(file.absolutePath, 11)
                        }
                    } else {
                        giftPlay.addTask(it, 12)
                    }
                }
            }

            override fun onFail(info: String?, code: Int, orderId: Any?, type: Int) {
            }
        })
    }

    fun restCallRoom() {
        // The result is ignored on both paths.
        model.hang(object : BelvetiaRequestDataBack {
            override fun onSuccess(
                data: Any?,
                info: String?,
                url: String?,
                id: Int,
                type: Int?,
                orderId: Any?,
                pos: Int
            ) {

            }

            override fun onFail(info: String?, code: Int, orderId: Any?, type: Int) {

            }

        })
    }

    //查询是否有可领取的现金红包领取任务
    fun getCashRedPackageInfo(resultBack: BelvetiaRequestDataBack){
        model.getCashRedPackageInfo(resultBack)
    }

    /**
     * Resets the announce flag, releases the AMap client, cancels a pending singleRequest retry,
     * and closes the dialog directly rather than through the handler.
     */
    fun onDestroy() {
        hasUpdateLocal = false
        mLocationClient?.onDestroy()
        singleTryTask?.let {
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(it)
            singleTryTask = null
        }
        rechargeDialog?.close()
        rechargeDialog = null
        model.onDestroy()
    }
}
