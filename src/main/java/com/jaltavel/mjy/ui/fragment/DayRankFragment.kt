/*
 * Shows one donation ranking inside BelvetiaLiveRankActivity. The first three entries fill three
 * podium slots, each with an avatar, a level badge, a name and an abbreviated amount; every later
 * entry goes to a RecyclerView through BelvetiaLiveRankAdapter. Nothing is fetched for the ranking
 * itself: initView reads the host activity's data and picks list a, b or c by the "cid" argument
 * that getInstance stores. A tap on a podium slot or a list row maps back to an index in that same
 * list and calls ShowUserCard, which requests that user's details and opens a user card. lazyLoad
 * is empty, so only initView fills the views.
 */
package com.jaltavel.mjy.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseFragment
import com.jaltavel.mjy.ui.activity.BelvetiaLiveRankActivity

import belvetia.core.common.bean.getLiveRoomDonationRankBean
import belvetia.library.common.bean.getLiveRoomDonationRankData
import belvetia.core.common.bean.getLiveRoomUserInfoReq
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.adapter.BelvetiaLiveRankAdapter
import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.callback.MsgCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.BelvetiaDialogHelper2
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.GlideUtilNew

import kotlinx.android.synthetic.main.lljytcbl_day_rank_fragment.*

import java.text.DecimalFormat

@SuppressLint("ValidFragment")
public class DayRankFragment : BaseFragment(){
    companion object {
        /**
         * Stores the index under "cid", where initView reads it back with arguments!!, so a
         * fragment created without arguments fails there. The values 0, 1 and 2 pick lists a, b
         * and c; any other value leaves the podium and the list untouched.
         */
        fun getInstance(cid: Int): DayRankFragment {
            val fragment = DayRankFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }

    }

    private var parentAct: BelvetiaLiveRankActivity? = null
    private var topic_id: Int = 0
    /**
     * Copied from the host in initView only when the host has data. Every click handler below
     * reads it with !!, and list rows exist only after dayRank has filled them from it.
     */
    private var data: getLiveRoomDonationRankData? = null
    /**
     * The adapter holds this very list, so dayRank refills it in place and then calls
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private val rankData = mutableListOf<getLiveRoomDonationRankBean>()
    private val apiService: ApiService  by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }
    /**
     * Scratch copy that dayRank trims of its first three entries before copying the rest into
     * rankData.
     */
    private val cachedata = mutableListOf<getLiveRoomDonationRankBean>()
    /**
     * Created on first use, when initView attaches it to live_rank_list, and bound to rankData for
     * its whole life.
     */
    private val mAdapter by lazy {
        BelvetiaLiveRankAdapter(rankData)
    }
    private var currentPage = 1
    private var totalPage = 1
    /**
     * Runs the whole setup: it reads the host and the argument, fills the podium and the list
     * through dayRank, and wires the podium and row taps to ShowUserCard.
     */
    override fun initView() {

        // The host must be BelvetiaLiveRankActivity, or this cast throws.
        parentAct = activity as BelvetiaLiveRankActivity
        topic_id = arguments!!.getInt("cid")
        Log.e("fata_b", "话题id " + topic_id)

        // Without host data none of the block runs: the podium keeps its layout defaults, no
        // podium listener is set, and the list stays empty.
        if (parentAct?.data != null) {
            data = parentAct!!.data
            Log.e("fata_b", "数据 " + data)

            when (topic_id) {
                0 -> dayRank(data!!.a)
                1 -> dayRank(data!!.b)
                2 -> dayRank(data!!.c)
                else -> {
                }
            }

            // Each podium view opens the user at a fixed index: the first view index 0, the second
            // index 1, the third index 2. The entry's field a is passed as the id. The size check
            // ignores taps on an empty slot; for example, tapping the third view of a two-entry
            // list does nothing.
            live_rank_diamoind_re1_mr.setOnClickListener {

                when (topic_id) {
                    0 -> if (data!!.a.size > 0) {
                        ShowUserCard(data!!.a[0].a)
                    }
                    1 -> if (data!!.b.size > 0) {
                        ShowUserCard(data!!.b[0].a)
                    }
                    2 -> if (data!!.c.size > 0) {
                        ShowUserCard(data!!.c[0].a)
                    }
                    else -> {
                    }
                }

            }
            live_rank_re2.setOnClickListener {

                when (topic_id) {
                    0 -> if (data!!.a.size > 1) {
                        ShowUserCard(data!!.a[1].a)
                    }
                    1 -> if (data!!.b.size > 1) {
                        ShowUserCard(data!!.b[1].a)
                    }
                    2 -> if (data!!.c.size > 1) {
                        ShowUserCard(data!!.c[1].a)
                    }
                    else -> {
                    }
                }
            }
            live_rank_diamoind_re3_mr.setOnClickListener {

                when (topic_id) {
                    0 -> if (data!!.a.size > 2) {
                        ShowUserCard(data!!.a[2].a)
                    }
                    1 -> if (data!!.b.size > 2) {
                        ShowUserCard(data!!.b[2].a)
                    }
                    2 -> if (data!!.c.size > 2) {
                        ShowUserCard(data!!.c[2].a)
                    }
                    else -> {
                    }
                }
            }
        }

        // Vertical list over rankData, which after dayRank holds the entries from index 3 on.
        live_rank_list.adapter = mAdapter
        live_rank_list.layoutManager = LinearLayoutManager(live_rank_list.context, LinearLayoutManager.VERTICAL, false)

        // The list shows entries from the fourth rank on; the top three have their own views
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            var pos = position +3
            // Adding three to the row index gives the index in the full list. With six entries the
            // adapter has rows 0 to 2, and tapping row 1 opens entry 4. The size > 3 and pos <
            // size checks drop taps that map to no entry.
            when (topic_id) {
                0 -> if (data!!.a.size > 3) {

                    if (pos < (data!!.a.size)){
                        ShowUserCard(data!!.a[pos].a)
                    }

                }
                1 -> if (data!!.b.size > 3) {
                    if (pos < (data!!.b.size)){
                        ShowUserCard(data!!.b[pos].a)
                    }
                }
                2 -> if (data!!.c.size > 3) {
                    if (pos < (data!!.c.size)){
                        ShowUserCard(data!!.c[pos].a)
                    }
                }
                else -> {
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_day_rank_fragment
    }

    override fun lazyLoad() {

    }

    /**
     * Fills the podium and the list from one ranking. With more than three entries, all three
     * slots are filled and the rest go to the list. With one, two or three entries, only those
     * slots are filled and the others get placeholder text. With none, the empty-state view is
     * shown. Only the first branch writes rankData, so with three or fewer entries the list is
     * left as it was, which is empty on a first call.
     */
    fun dayRank(mdata: MutableList<getLiveRoomDonationRankBean>) {

        if (mdata.size > 3) {
            live_rank_img1.setVisibility(View.VISIBLE)
            live_rank_img2.setVisibility(View.VISIBLE)
            live_rank_img3.setVisibility(View.VISIBLE)
            // For each slot, field c goes to GlideUtilNew.loadCircle, e to the level text and
            // setRichIcon, b to the name view and d to toNum.
            GlideUtilNew.loadCircle(live_rank_img1,mdata[0].c)
            GlideUtilNew.loadCircle(live_rank_img2,mdata[1].c)
            GlideUtilNew.loadCircle(live_rank_img3,mdata[2].c)
            rankRichTop1Fl.findViewById<TextView>(R.id.tvLevelNum).setText("" + mdata[0].e)
            rankRichTop2Fl.findViewById<TextView>(R.id.tvLevelNum).setText("" + mdata[1].e)
            rankRichTop3Fl.findViewById<TextView>(R.id.tvLevelNum).setText("" + mdata[2].e)
            setRichIcon(mdata[0].e, rankRichTop1Fl)
            setRichIcon(mdata[1].e, rankRichTop2Fl)
            setRichIcon(mdata[2].e, rankRichTop3Fl)

            live_rank_name1.setText(mdata[0].b)
            live_rank_name2.setText(mdata[1].b)
            live_rank_name3.setText(mdata[2].b)

            toNum(mdata[0].d, live_rank_num1)
            toNum(mdata[1].d, live_rank_num2)
            toNum(mdata[2].d, live_rank_num3)

            live_rank_nullbg.setVisibility(View.GONE)

            // The list is copied, then index 0 is removed three times. Each removal shifts the
            // list, so the three calls drop the original entries 0, 1 and 2; for example, five
            // entries leave the original entries 3 and 4 for the adapter.
            cachedata.clear()
            cachedata.addAll(mdata)
            cachedata.removeAt(0)
            cachedata.removeAt(0)
            cachedata.removeAt(0)
            rankData.clear()
            rankData.addAll(cachedata)
            mAdapter.notifyDataSetChanged()

        } else {

            // Hidden here and shown again only in the empty case below, so one, two or three
            // entries never show the empty-state view.
            live_rank_nullbg.setVisibility(View.GONE)

            // The size is at most 3 in this branch, so the else case is an empty ranking.
            when (mdata.size) {

                1 -> {
                    live_rank_img1.setVisibility(View.VISIBLE)
                    live_rank_img2.setVisibility(View.GONE)
                    live_rank_img3.setVisibility(View.GONE)

                    GlideUtilNew.loadCircle(live_rank_img1,mdata[0].c)
                    rankRichTop1Fl.findViewById<TextView>(R.id.tvLevelNum).setText("" + mdata[0].e)
                    // Slots without a user get placeholder text. setRichIcon is not called for
                    // them, so their badge image stays as the layout left it.
                    rankRichTop2Fl.findViewById<TextView>(R.id.tvLevelNum).setText("??")
                    rankRichTop3Fl.findViewById<TextView>(R.id.tvLevelNum).setText("??")
                    setRichIcon(mdata[0].e, rankRichTop1Fl)
                    live_rank_name1.setText(mdata[0].b)
                    live_rank_name2.setText("？？？")
                    live_rank_name3.setText("？？？")

                    toNum(mdata[0].d, live_rank_num1)
                    live_rank_num2.setText("？？？")
                    live_rank_num3.setText("？？？")
                }
                2 -> {
                    live_rank_img1.setVisibility(View.VISIBLE)
                    live_rank_img2.setVisibility(View.VISIBLE)
                    live_rank_img3.setVisibility(View.GONE)
                    GlideUtilNew.loadCircle(live_rank_img1,mdata[0].c)
                    GlideUtilNew.loadCircle(live_rank_img2,mdata[1].c)
                    rankRichTop1Fl.findViewById<TextView>(R.id.tvLevelNum).setText("" + mdata[0].e)
                    rankRichTop2Fl.findViewById<TextView>(R.id.tvLevelNum).setText("" + mdata[1].e)
                    rankRichTop3Fl.findViewById<TextView>(R.id.tvLevelNum).setText("??")
                    setRichIcon(mdata[0].e, rankRichTop1Fl)
                    setRichIcon(mdata[1].e, rankRichTop2Fl)

                    live_rank_name1.setText(mdata[0].b)
                    live_rank_name2.setText(mdata[1].b)
                    live_rank_name3.setText("？？？")

                    toNum(mdata[0].d, live_rank_num1)
                    toNum(mdata[1].d, live_rank_num2)
                    live_rank_num3.setText("？？？")
                }
                3 -> {
                    live_rank_img1.setVisibility(View.VISIBLE)
                    live_rank_img2.setVisibility(View.VISIBLE)
                    live_rank_img3.setVisibility(View.VISIBLE)
                    GlideUtilNew.loadCircle(live_rank_img1,mdata[0].c)
                    GlideUtilNew.loadCircle(live_rank_img2,mdata[1].c)
                    GlideUtilNew.loadCircle(live_rank_img3,mdata[2].c)

                    rankRichTop1Fl.findViewById<TextView>(R.id.tvLevelNum).setText("" + mdata[0].e)
                    rankRichTop2Fl.findViewById<TextView>(R.id.tvLevelNum).setText("" + mdata[1].e)
                    rankRichTop3Fl.findViewById<TextView>(R.id.tvLevelNum).setText("" + mdata[2].e)
                    setRichIcon(mdata[0].e, rankRichTop1Fl)
                    setRichIcon(mdata[1].e, rankRichTop2Fl)
                    setRichIcon(mdata[2].e, rankRichTop3Fl)
                    live_rank_name1.setText(mdata[0].b)
                    live_rank_name2.setText(mdata[1].b)
                    live_rank_name3.setText(mdata[2].b)

                    toNum(mdata[0].d, live_rank_num1)
                    toNum(mdata[1].d, live_rank_num2)
                    toNum(mdata[2].d, live_rank_num3)
                }
                else -> {

                    // An empty ranking shows the empty-state view, hides all three avatars and
                    // puts placeholders in every slot.
                    live_rank_nullbg.setVisibility(View.VISIBLE)

                    live_rank_img1.setVisibility(View.GONE)
                    live_rank_img2.setVisibility(View.GONE)
                    live_rank_img3.setVisibility(View.GONE)
                    rankRichTop1Fl.findViewById<TextView>(R.id.tvLevelNum).setText("??")
                    rankRichTop2Fl.findViewById<TextView>(R.id.tvLevelNum).setText("??")
                    rankRichTop3Fl.findViewById<TextView>(R.id.tvLevelNum).setText("??")
                    live_rank_name1.setText("？？？")
                    live_rank_name2.setText("？？？")
                    live_rank_name3.setText("？？？")
                    live_rank_num1.setText("？？？")
                    live_rank_num2.setText("？？？")
                    live_rank_num3.setText("？？？")

                }
            }
        }


    }


    /**
     * Amounts of 100000 and above are shown in units of ten thousand with a "w" suffix and one
     * decimal from DecimalFormat("0.0"): 123456 becomes "12.3w" and 199999 rounds to "20.0w".
     * Exactly 100000 gets "10w" with no decimal. Anything smaller is printed whole, so 99999 stays
     * "99999".
     */
    fun toNum(l: Long, num: TextView) {
        if (l >= 100000) {
            if (l == 100000L) {
                num.setText("10w")
            } else {
                val df = DecimalFormat("0.0")
                val num1 = df.format(l.toDouble() / 10000)
                num.setText(num1 + "w")
            }
        } else {
            num.setText("" + l)
        }

    }

    /**
     * Fetches the tapped user's details for the current user and anchor, then shows the card on
     * the main thread. Failed requests are retried by BelvetiaRetryWithDelay before the error
     * toast.
     */
    fun ShowUserCard(userid : Long){
        // The request carries CacheData.mUserId, CacheData.anchorId and the tapped entry's id, in
        // that order.
        apiService.getLiveRoomUserInfo(getLiveRoomUserInfoReq(CacheData.mUserId, CacheData.anchorId, userid))
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                Log.e("getLiveRoomUserInfo",result.toString())
                // Code 0 opens the card from result.data, with result.data.a as the first argument
                // and an empty MsgCallback. Any other code shows result.msg as a toast instead.
                if (result.code == 0) {
                    BelvetiaDialogHelper2().showLiveUserCard(
                            result.data.a,CacheData.anchorId,result.data,context!!,object : MsgCallback {
                        override fun onUpdate(value: Int) {
                    }
                })
                } else {
                    ToastUtil.showToast(result.msg)
                }
            }, { e ->
                ToastUtil.showToast(e.message)
            })
    }
    /**
     * Negative levels skip the badge and leave the ImageView unchanged. Other levels load the
     * image from BelvetiaChatResourceLoader.getChatRoomWealthLevelBg with no corner radius, and
     * the default grade mipmap is passed to loadRoundIcon as well.
     */
    private fun setRichIcon(lev: Int, view: View) {
        if (lev >= 0) {
            view.findViewById<ImageView>(R.id.ivLevelIcon).apply {

                val levelIcon = BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(lev)
                BelvetiaImageLoaderUtils.loadRoundIcon(this,levelIcon,0F,R.mipmap.lljytcbl_mine_grade_default_bg)
            }
        }
    }
    override fun onDestroyView(){
        super.onDestroyView()
    }
}
