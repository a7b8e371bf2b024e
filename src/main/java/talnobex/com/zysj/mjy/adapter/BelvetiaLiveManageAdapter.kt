/*
 * Binds live-room admin rows with avatar, name, wealth level badge, contribution value and a
 * button whose text comes from CacheData.liveMangerTitle. Tapping a row requests that user's info
 * through ApiService on an io-to-main scheduler with retryWhen. When the response code is 0 it
 * opens a user card dialog, and otherwise it toasts the message. The subscription is disposed when
 * the RecyclerView detaches from its window. The request reads the shared CacheData values mUserId
 * and anchorId. The button itself is registered as a child click, so its action is handled by
 * whoever listens on the adapter.
 */
package talnobex.com.zysj.mjy.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R

import belvetia.common.core.bean.getLiveRoomAdminListBean
import belvetia.common.network.bean.getLiveRoomUserInfoData
import belvetia.core.common.bean.getLiveRoomUserInfoReq
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.com.zysj.mjy.utils.BelvetiaDialogHelper2
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaLiveManageAdapter(data: MutableList<getLiveRoomAdminListBean>) : BaseQuickAdapter<getLiveRoomAdminListBean, BaseViewHolder>(
    R.layout.lljytcbl_live_manage_item,data) {
    private val mDialogHelper: DialogHelper by lazy { DialogHelper() }
    /**
     * Created on the first row tap, not at adapter construction.
     */
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    override fun convert(helper: BaseViewHolder, item: getLiveRoomAdminListBean) {
        val live_manage_img = helper.getView<ImageView>(R.id.live_manage_img)
        val live_manage_name = helper.getView<TextView>(R.id.live_manage_name)
        val liveManageRichFl = helper.getView<View>(R.id.liveManageRichFl)
        val live_manage_icon = helper.getView<TextView>(R.id.live_manage_icon)
        val live_manage_num = helper.getView<TextView>(R.id.live_manage_num)
        val live_manage_btn = helper.getView<TextView>(R.id.live_manage_btn)

        GlideUtilNew.loadCircle(live_manage_img,item.c)
        live_manage_name.text = item.b
        // The text shows item.d for every value, negatives included. The wealth icon is loaded
        // only when d >= 0.
        liveManageRichFl.findViewById<TextView>(R.id.tvLevelNum).text = ("" + item.d)
        if (item.d>=0){
            // Picks the background resource for level d, with corner radius 0 and
            // lljytcbl_mine_grade_default_bg as the fallback image.
            BelvetiaImageLoaderUtils.loadRoundIcon(liveManageRichFl.findViewById(R.id.ivLevelIcon), BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(item.d), 0f,R.mipmap.lljytcbl_mine_grade_default_bg)
        }

        // For example, e = 120 shows "贡献值：120".
        live_manage_num.text = "贡献值：${item.e}"
        live_manage_btn.text=CacheData.liveMangerTitle


        // Set on every bind, so the listener always captures the item currently bound to this
        // holder.
        helper.getView<LinearLayout>(R.id.item_lin).setOnClickListener {
            // Sends the current user id, the anchor id and the tapped row's item.a. Failed
            // attempts are retried by BelvetiaRetryWithDelay before the error handler runs.
            val request = apiService.getLiveRoomUserInfo(getLiveRoomUserInfoReq(CacheData.mUserId,CacheData.anchorId,item.a)).compose(
                BelvetiaSchedulerUtils.ioToMain()).retryWhen(BelvetiaRetryWithDelay()).subscribe({
                Log.e("getLiveRoomUserInfo",it.toString())
                // Only code 0 opens the card. The same data object supplies both the clicked
                // user's id and the full info.
                if (it.code==0){
                    BelvetiaDialogHelper2().showLiveUserCard(
                        (it.data as getLiveRoomUserInfoData).a,   //点击用户id
                        CacheData.anchorId,  //主播id
                        it.data as getLiveRoomUserInfoData,
                        context!!,
                        object : MsgCallback {
                            // The card's update callback does nothing in this list.
                            override fun onUpdate(roomId: Int) {

                            }
                        })
                }else{
                    ToastUtil.showToast(it.msg)
                }
            },{
                // Reached after the retries are exhausted, and shows the throwable's message.
                ToastUtil.showToast(it.message)
            })
            // Each tap adds its own listener. When the list leaves the window, the listener
            // removes itself and disposes the request, so the result callbacks never run after
            // detachment.
            recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    request.dispose()
                }
            })
            // Reports the tap to the Sensors Data auto-track helper, since a plain lambda listener
            // is not tracked automatically.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Registered on every bind so button taps reach the adapter's child-click listener
        // separately from the row tap above.
        addChildClickViewIds(R.id.live_manage_btn)
        bindViewClickListener(helper, R.id.live_manage_btn)

    }


}
