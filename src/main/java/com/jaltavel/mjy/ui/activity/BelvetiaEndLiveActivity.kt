/*
 * Shows the screen that appears after a live broadcast ends, in one of two layouts chosen by the
 * "type" intent extra. Type 1 fills the anchor's stats panel from an endLiveData object. Any other
 * type fills the audience panel from an audienceEndLivePageData object, including a follow button
 * and a two-column grid of other live rooms. A tips dialog opens first when a non-empty "content"
 * extra is passed, and a blurred background image is built on a worker thread. Tapping a room
 * opens LiveActivity, and a successful follow or a close button finishes this screen.
 */
package com.jaltavel.mjy.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity

import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.Follow
import belvetia.core.common.bean.audienceEndLivePageData
import belvetia.core.common.bean.endLiveData
import belvetia.core.common.bean.getLiveRoomListBean
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.adapter.BelvetiaHomeLiveAdapter
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.com.zysj.mjy.utils.BelvetiaLiveRoomListener
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.com.zysj.mjy.utils.ToastUtil

import kotlinx.android.synthetic.main.lljytcbl_activity_end_live.*

class BelvetiaEndLiveActivity : BaseActivity() {

    // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the root layout draw under the status bar area
    // without shifting when system bars change.
    override fun initData() {
        layout_item.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

    }

    // Only the value 1 selects the anchor layout in initView; every other value goes to the
    // audience branch.
    private var type = 0//1代表我是主播看 2代表我是观众看
    private var end_livedata: endLiveData? = null

    private var end_livedata2: audienceEndLivePageData? = null

    private var userid = 0L
    private var liveData: MutableList<getLiveRoomListBean> = ArrayList()
    // The adapter wraps the liveData list itself, so items added to liveData before the adapter is
    // attached are what the grid shows.
    private val mAdapter: BelvetiaHomeLiveAdapter by lazy {
        BelvetiaHomeLiveAdapter(liveData)
    }

    private var title = ""
    private var content = ""

    override fun initView() {
        CacheData.ishomeLiveRefresh=true
        type = intent.getIntExtra("type", 0)
        userid = intent.getLongExtra("userid", 0)

        // Both modes read the same "end_live_data" key, so the serialized object must match the
        // cast for the type passed.
        if (type == 1) {
            end_livedata = intent.getSerializableExtra("end_live_data") as endLiveData
        }

        if (type == 2) {
            end_livedata2 = intent.getSerializableExtra("end_live_data") as audienceEndLivePageData
        }

        // Missing extras leave title and content as empty strings, and the dialog is skipped when
        // content is empty.
        if (intent.getStringExtra("title")!=null){
            title = intent.getStringExtra("title")!!
        }
        if (intent.getStringExtra("content")!=null){
            content = intent.getStringExtra("content")!!
        }
        if (!TextUtils.isEmpty(content)){
            //弹出提示
            DialogHelper().showTipsDialog2(this,title,content,object : BelvetiaLiveRoomListener{
                override fun exitLiveRoom() {
                }
                override fun openLiveRed() {
                }
            })
        }

        if (type == 1) {
            live_end_Finsh2.visibility = View.VISIBLE
            //主播看
            live_end_name.setText(end_livedata?.b)
            GlideUtilNew.loadCircle(live_end_img, end_livedata?.c)
            // String concatenation turns a null field into text, so a null e shows as "null"
            // rather than blank.
            live_end_anchor_level.setText("" + end_livedata?.e)
            liveEndMeiLiBg.findViewById<TextView>(R.id.tvLevelNum).setText("" + end_livedata?.d)
            // The charm icon is set only when the anchor data is present.
            end_livedata?.let { setCharmIcon(it.d, liveEndMeiLiBg) }//魅力
            live_end_userid.setText("ID:" + end_livedata?.a)
            GlideUtilNew.load(live_end_anchor_level_icon, end_livedata?.s)
            live_end_anchor_lin.visibility = View.VISIBLE
            live_end_user_lin.visibility = View.GONE
            live_end_text1.setText("" + end_livedata?.f)
            live_end_text2.setText("" + end_livedata?.g)
            live_end_text3.setText("" + end_livedata?.h)
            live_end_text4.setText("" + end_livedata?.i)
            live_end_text5.setText("" + end_livedata?.j)
            live_end_text6.setText("" + end_livedata?.k)
            live_end_text7.setText("" + end_livedata?.l)
            // The views are not filled in field order: text8 shows n and text9 shows m, and text12
            // shows r while text13 shows q.
            live_end_text8.setText("" + end_livedata?.n)
            live_end_text9.setText("" + end_livedata?.m)
            live_end_text10.setText("" + end_livedata?.o)
            live_end_text11.setText("" + end_livedata?.p)
            live_end_text12.setText("" + end_livedata?.r)
            live_end_text13.setText("" + end_livedata?.q)

        } else {
            live_end_Finsh2.visibility = View.GONE
            //观众看
            live_end_name.setText(end_livedata2?.a)
            GlideUtilNew.loadCircle(live_end_img, end_livedata2?.b)
            live_end_anchor_level.setText("" + end_livedata2?.d)
            liveEndMeiLiBg.findViewById<TextView>(R.id.tvLevelNum).setText("" + end_livedata2?.c)
            end_livedata2?.let { setCharmIcon(it.c, liveEndMeiLiBg) }//魅力
            // In audience mode the ID line comes from the "userid" extra, not from the page data.
            live_end_userid.setText("ID:" + userid)
            GlideUtilNew.load(live_end_anchor_level_icon, end_livedata2?.e)
            live_end_anchor_lin.visibility = View.GONE
            live_end_user_lin.visibility = View.VISIBLE
            // When f is true the follow button is hidden; otherwise it is shown.
            end_livedata2?.let {
                if (it.f){
                    live_end_followFinsh.visibility = View.GONE
                }else{
                    live_end_followFinsh.visibility = View.VISIBLE
                }
            }

            liveData.addAll(end_livedata2!!.g)
            val gridLayoutManager = GridLayoutManager(this, 2)
            live_end_rv.apply {
                adapter = mAdapter
                layoutManager = gridLayoutManager
            }
            // A child click opens LiveActivity as userType 2 for the tapped room's a value, then
            // finishes so this page does not stay behind it.
            mAdapter.setOnItemChildClickListener { adapter, view, position ->
                startActivity(Intent(this, LiveActivity::class.java).apply {
                    putExtra("userType", 2)
                    putExtra("userId", (liveData[position] as getLiveRoomListBean).a)
                })
                finish()
            }
        }

        // The blur runs off the main thread with radius 25 using the image field of the
        // anchor-mode data; the view is updated only if a bitmap comes back.
        Thread {
            val mBitmap = live_end_bg.getBitmap(end_livedata?.c, 25f)//开启子线程处理耗时操作
            // mBitmap 就是得到的高斯模糊的图片
            //更新UI
            mBitmap?.let {
                // The ImageView must be changed on the UI thread, so the result is posted back
                // with runOnUiThread.
                runOnUiThread {
                    live_end_bg.setImageBitmap(it)
                }
            }
        }.start()
        live_end_Finsh.setOnClickListener {
            finish()
        }
        live_end_followFinsh.setOnClickListener {

            // The request sends the current user's id with a one-element list holding the userid
            // extra; it runs on IO, delivers on main and retries through BelvetiaRetryWithDelay.
            apiService.follow(
                Follow(CacheData.mUserId, mutableListOf(userid))
            )
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe(
                    { t: Any? ->
                        val result = t as BelvetiaHttpResult<*>
                        Log.e("follow", result.toString())
                        // Only code 0 counts as success: it shows the message, records a tracking
                        // event and closes the page; any other code only shows the message.
                        if (result.code == 0) {
                            ToastUtil.showToast(result.msg)
                            BelvetiaShenCeTrackHelper.follow("直播结束页面关注")
                            finish()
                        } else {
                            ToastUtil.showToast(result.msg)
                        }
                    }) { throwable ->
                    ToastUtil.showToast(throwable.message)
                }

        }
        live_end_Finsh2.setOnClickListener {
            finish()
        }

    }

    // Lazy, so the Retrofit service is created on the first follow click.
    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    override fun start() {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_activity_end_live
    }

    // Negative levels load nothing into ivLevelIcon; level 0 and above loads the matching charm
    // background, with a default placeholder while it loads.
    private fun setCharmIcon(lev: Int, view: View) {
        if (lev >= 0) {
            BelvetiaImageLoaderUtils.loadRoundIcon(
                view.findViewById<ImageView>(R.id.ivLevelIcon),
                BelvetiaChatResourceLoader.getChatRoomCharmLevelBg(lev),
                placeholder = R.mipmap.lljytcbl_mine_grade_default_bg
            )
        }
    }

}
