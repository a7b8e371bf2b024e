/*
 * Shows a pager of live-room fragments, one per user ID. With userType 1 it shows a single room
 * for the ID from the intent. Otherwise it fetches a list of IDs, adds one fragment per ID and
 * refreshes the adapter. A page-change callback then tracks the previous and current user IDs and
 * posts a start event. EventBus handlers close the screen, move to the next page two seconds after
 * an item-end event, or switch swiping on and off.
 */
package com.jaltavel.mjy.ui.activity

import com.jaltavel.mjy.ui.activity.BelvetiaLiveRoomFragmentFdabebaa as BelvetiaLiveRoomFragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity

import belvetia.app.data.bean.UserReq
import belvetia.common.network.bean.getNextLiveListData
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.adapter.MyPagerAdapter
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.app.common.em.BelvetiaFloatScreenTypeEnum
import talnobex.belvetia.app.common.event.BelvetiaLiveFinish
import talnobex.belvetia.app.common.event.BelvetiaLiveItemEnd
import talnobex.belvetia.app.common.event.LiveItemStart as BelvetiaLiveItemStart
import talnobex.belvetia.app.common.event.BelvetiaLiveTouch
import talnobex.belvetia.chat.base.manager.BelvetiaFloatScreenFullPlayHelper
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class LiveActivity : BaseActivity() {
    /**
     * The float-screen handler is registered on each resume and removed on each pause, so it is
     * active only while this screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        BelvetiaFloatScreenFullPlayHelper.registerActivityFloatScreenHandler(
            this,
            BelvetiaFloatScreenTypeEnum.LIVE
        )
    }
    override fun onPause() {
        super.onPause()
        BelvetiaFloatScreenFullPlayHelper.unRegisterActivityFloatScreenHandler()
    }
    private val mFragments = ArrayList<Fragment>()
    /**
     * ID of the room shown before the latest page change; on the first change it falls back to
     * otherid because userid is still 0.
     */
    var old_userid: Long =0L
    var userid: Long =0L
    /**
     * Server-supplied IDs in the same order as the fragments added for them, so a pager position
     * indexes both lists; it stays empty when userType is 1.
     */
    private val livelist=ArrayList<Long>()
    private var userType:Int= 0
    /**
     * Read from the intent extra "userId" in initData, with 0 when the extra is missing.
     */
    var otherid:Long=0
    private set

    override fun onDestroy() {
        super.onDestroy()
        CacheData.fragmentnum=0
    }
    override fun onBackPressed() {
        // Back presses are ignored on this screen
    }
    /**
     * Starts at 0, so the initial selection of page 0 is not treated as a page change.
     */
    var mPosition: Int = 0
    var firstjoin=true
    override fun initData() {

        findViewById<RelativeLayout>(R.id.layout_item).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        CacheData.fragmentnum=0
        userType = intent.getIntExtra("userType", 0)
        otherid=intent.getLongExtra("userId",0)
        Log.e("live_userid",""+otherid)
        // userType 1 shows one room, hides the close button and skips both the request and the
        // page-change callback.
        if (userType==1){
            findViewById<ImageView>(R.id.live_close).visibility=View.GONE
            mFragments.add(BelvetiaLiveRoomFragment.getInstance(userType, otherid))
        } else{
            findViewById<ImageView>(R.id.live_close).visibility=View.VISIBLE
            // The error callback runs only once `BelvetiaRetryWithDelay` stops retrying.
            addDisposable(apiService.getNextLiveList(UserReq(CacheData.mUserId,otherid)).compose(BelvetiaSchedulerUtils.ioToMain()).retryWhen(BelvetiaRetryWithDelay())
                .subscribe({
                    Log.e("getNextLiveList",it.toString())
                    // Code 0 means success; any other code only toasts the server message and adds
                    // no pages.
                    if (it.code==0){
                        findViewById<ImageView>(R.id.live_close).visibility=View.GONE
                        val data=it.data as getNextLiveListData
                        livelist.addAll(data.a)
                        if (data.a.size>0){
                            for (number in data.a){
                                val long=number
                                mFragments.add(BelvetiaLiveRoomFragment.getInstance(userType,long))
                            }
                        }
                        Log.e("livelog22","总个数 ${livelist.size}")
                        // The adapter is created further down, after this request is started; if
                        // it does not exist yet when the result arrives, the safe call skips the
                        // refresh.
                        mAdapter?.notifyDataSetChanged()
                    }else{
                        ToastUtil.showToast(it.msg)
                    }

                },{
                    ToastUtil.showToast(it.message)
                }))

            findViewById<ViewPager2>(R.id.live_viewPager)
                .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                    }

                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        if (position != mPosition) {

                            // Example: on the first swipe from page 0 to page 1, userid is 0, so
                            // old_userid becomes otherid and userid becomes livelist[1].
                            old_userid=if (userid==0L) otherid else userid
                            userid=livelist.get(position)
                            mPosition = position

                            // The start event carries the previous room's ID and the new position,
                            // not the new ID.
                            if (livelist.size>0&&livelist.size>mPosition){
                                EventBus.getDefault().post(BelvetiaLiveItemStart(old_userid,
                                    position,firstjoin))
                                // `firstjoin` is true only on the first `BelvetiaLiveItemStart`
                                // posted in this activity's lifetime.
                                firstjoin=false
                            }

                            Log.e("livelog22","item "+position+"  olduserid=$old_userid  userid=$userid")
                        }
                    }
                })
        }
        findViewById<ImageView>(R.id.live_close).setOnClickListener {
            finishAndRemoveTask()
        }
        // Built after both branches, so for userType 1 it holds only the single fragment and
        // otherwise it starts empty until the request fills mFragments.
        mAdapter=MyPagerAdapter(this,mFragments)
        val live_viewPager = R.id.live_viewPager
        // After the adapter is set, item prefetch is turned off on the pager's inner RecyclerView,
        // so neighbouring fragments are not prepared ahead of being scrolled to.
        findViewById<ViewPager2>(live_viewPager).adapter = mAdapter
        (findViewById<ViewPager2>(live_viewPager).getChildAt(0) as RecyclerView).layoutManager?.isItemPrefetchEnabled=false
    }
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(
            ApiService::class.java
        )
    }
    override fun start() {

    }
    private var mAdapter:MyPagerAdapter?=null
    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_live
    }

    override fun initView() {

    }
@Subscribe(threadMode = ThreadMode.MAIN)
    fun LiveFinishEve(event:BelvetiaLiveFinish) {
        finishAndRemoveTask()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LiveItemEndEve(event:BelvetiaLiveItemEnd) {
        Log.e("livelog22","滑到下一个 ${mPosition+1}")
        // Example: with 3 IDs and mPosition 1, 2 <= 2, so the pager moves to page 2; with
        // mPosition 2, 2 >= 3 fails, so the activity finishes and shows a toast.
        if ((livelist.size-1)>=mPosition+1){
            BelvetiaZyBaseAgent.HANDLER.postDelayed({
                // mPosition is read when the delayed task runs, so a swipe made during the 2000 ms
                // delay shifts which page this targets.
                findViewById<ViewPager2>(R.id.live_viewPager).setCurrentItem(mPosition+1)
            }, 2000)
        }else{
            finish()
            showToast(this@LiveActivity,"没有下一个了")
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LiveTouchEve(event: BelvetiaLiveTouch) {
        // Swiping is allowed only when CacheData.isliveSlide is set and the event's flag is true;
        // otherwise user input on the pager is always turned off.
        if (CacheData.isliveSlide){
            findViewById<ViewPager2>(R.id.live_viewPager).isUserInputEnabled=event.boolean
        }else{
            findViewById<ViewPager2>(R.id.live_viewPager).isUserInputEnabled=false
        }

    }
    /**
     * A change in the network state is only logged here.
     */
    override fun onNetChange(isAvailable:Boolean) {
        super.onNetChange(isAvailable)
        Log.e("onnetlive",""+isAvailable)

    }

}
