package talnobex.com.zysj.mjy.utils

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter
import belvetia.base.common.bean.invitePanelListBean
import belvetia.group.invite.bean.invitePanelListData
import belvetia.invite.panel.bean.invitePanelListReq
import com.scwang.smart.refresh.layout.api.RefreshLayout
import talnobex.com.zysj.mjy.adapter.BelvetiaFamilyInviteAdapter
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.data.CacheData
import kotlin.jvm.internal.Ref

object DialogHelper {

    // Loads the next page of invite list type 2 while pages remain, then ends the load-more state.
    private fun loadMoreTypeTwo(currentPage: Ref.IntRef, totalPage: Ref.IntRef, presenter: BelvetiaFamilyHomePresenter?, refresh: Ref.ObjectRef<SmartRefreshLayout>, mdata: Ref.ObjectRef<MutableList<invitePanelListBean>>, madapter: Ref.ObjectRef<BelvetiaFamilyInviteAdapter>, refreshLayout: RefreshLayout) {
        // Once the local page reaches the server's total, no request is sent. For example, page 3
        // of 3 only ends the load-more state.
        if (currentPage.element < totalPage.element) {
            // The page is advanced before the request is built, so page 1 loaded means page 2 is
            // requested.
            currentPage.element++
            val req = invitePanelListReq(CacheData.mUserId, 2, currentPage.element)
            presenter?.invitePanelList(req, object : BelvetiaCallBackAny {
                override fun onBack(code: Int, msg: String?, obj: Any?) {
                    when (code) {
                        0 -> {
                            // The payload is cast only on code 0. Any other payload type here
                            // throws ClassCastException.
                            with(obj as invitePanelListData) {
                                // The server's page and total replace the local counters, so the
                                // next guard check follows the server.
                                currentPage.element = this.currentPage
                                totalPage.element = this.totalPage
                                if (list != null && list?.size!! > 0) {
                                    mdata.element.addAll(list!!)
                                    madapter.element.notifyDataSetChanged()
                                }
                            }
                        }
                        else -> {}
                    }
                    // Runs for every response code, so the load-more footer is released even when
                    // the request is not successful.
                    refresh.element.finishLoadMore()
                }
            })
        } else {
            // No more pages, so only the loading state is cleared.
            refresh.element.finishLoadMore()
        }
    }

    // Loads the next page of invite list type 3 while pages remain, then ends the load-more state.
    private fun loadMoreTypeThree(currentPage: Ref.IntRef, totalPage: Ref.IntRef, presenter: BelvetiaFamilyHomePresenter?, refresh: Ref.ObjectRef<SmartRefreshLayout>, mdata: Ref.ObjectRef<MutableList<invitePanelListBean>>, madapter: Ref.ObjectRef<BelvetiaFamilyInviteAdapter>, refreshLayout: RefreshLayout) {
        // Same page guard as type 2. Nothing is requested once the current page reaches the total.
        if (currentPage.element < totalPage.element) {
            currentPage.element++
            val req = invitePanelListReq(CacheData.mUserId, 3, currentPage.element)
            presenter?.invitePanelList(req, object : BelvetiaCallBackAny {
                override fun onBack(code: Int, msg: String?, obj: Any?) {
                    when (code) {
                        0 -> {
                            with(obj as invitePanelListData) {
                                // The server's counters replace the locally advanced page.
                                currentPage.element = this.currentPage
                                totalPage.element = this.totalPage
                                if (list != null && list?.size!! > 0) {
                                    mdata.element.addAll(list!!)
                                    madapter.element.notifyDataSetChanged()
                                }
                            }
                        }
                        else -> {}
                    }
                    // Ends load-more on success and on failure alike.
                    refresh.element.finishLoadMore()
                }
            })
        } else {
            refresh.element.finishLoadMore()
        }
    }

    // Switches to the first tab and shows its already loaded list.
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    private fun selectTypeOne(
        type: Ref.IntRef, text1: Ref.ObjectRef<TextView>, text2: Ref.ObjectRef<TextView>, text3: Ref.ObjectRef<TextView>,
        line1: Ref.ObjectRef<TextView>, line2: Ref.ObjectRef<TextView>, line3: Ref.ObjectRef<TextView>,
        madapter: Ref.ObjectRef<BelvetiaFamilyInviteAdapter>, refresh1: Ref.ObjectRef<SmartRefreshLayout>, refresh2: Ref.ObjectRef<SmartRefreshLayout>,
        refresh3: Ref.ObjectRef<SmartRefreshLayout>, mdata: Ref.ObjectRef<MutableList<invitePanelListBean>>, familyInviteNull: Ref.ObjectRef<RelativeLayout>,
        nullText: Ref.ObjectRef<TextView>, it: View
    ) {
        // Tab one makes no request. Its empty view reflects only the list already held.
        if (mdata.element.size > 0) {
            familyInviteNull.element?.visibility = View.GONE
        } else {
            familyInviteNull.element?.visibility = View.VISIBLE
            nullText.element?.text = "最近没有收到搭讪招呼\n你的缘分正在路上哦~"
        }
        // type records the active tab as 1, 2 or 3.
        type.element = 1
        text1.element?.setTextColor(Color.parseColor("#000000"))
        text2.element?.setTextColor(Color.parseColor("#AEAEB2"))
        text3.element?.setTextColor(Color.parseColor("#AEAEB2"))
        line1.element?.visibility = View.VISIBLE
        line2.element?.visibility = View.GONE
        line3.element?.visibility = View.GONE
        // Points the adapter at this tab's list before notifying, so it redraws these rows.
        madapter.element.data = mdata.element
        madapter.element.notifyDataSetChanged()
        refresh1.element?.visibility = View.VISIBLE
        refresh2.element?.visibility = View.GONE
        refresh3.element?.visibility = View.GONE
        // Reports the click to Sensors analytics after the tab state has been applied.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    // Switches to the second tab and loads its first page when nothing is loaded yet.
    private fun selectTypeTwo(
        type: Ref.IntRef, text1: Ref.ObjectRef<TextView>, text2: Ref.ObjectRef<TextView>, text3: Ref.ObjectRef<TextView>,
        line1: Ref.ObjectRef<TextView>, line2: Ref.ObjectRef<TextView>, line3: Ref.ObjectRef<TextView>,
        refresh1: Ref.ObjectRef<SmartRefreshLayout>, refresh2: Ref.ObjectRef<SmartRefreshLayout>, refresh3: Ref.ObjectRef<SmartRefreshLayout>,
        mdata: Ref.ObjectRef<MutableList<invitePanelListBean>>, presenter: BelvetiaFamilyHomePresenter?, familyInviteNull: Ref.ObjectRef<RelativeLayout>,
        nullText: Ref.ObjectRef<TextView>, madapter: Ref.ObjectRef<BelvetiaFamilyInviteAdapter>, it: View
    ) {
        type.element = 2
        text1.element?.setTextColor(Color.parseColor("#AEAEB2"))
        text2.element?.setTextColor(Color.parseColor("#000000"))
        text3.element?.setTextColor(Color.parseColor("#AEAEB2"))
        line1.element?.visibility = View.GONE
        line2.element?.visibility = View.VISIBLE
        line3.element?.visibility = View.GONE
        refresh1.element?.visibility = View.GONE
        refresh2.element?.visibility = View.VISIBLE
        refresh3.element?.visibility = View.GONE
        // Page 1 is fetched only while this tab's list is empty. Later visits reuse the rows
        // already loaded.
        if (mdata.element.size < 1) {
            val req = invitePanelListReq(CacheData.mUserId, 2, 1)
            presenter?.invitePanelList(req, object : BelvetiaCallBackAny {
                override fun onBack(code: Int, msg: String?, obj: Any?) {
                    when (code) {
                        0 -> {
                            with(obj as invitePanelListData) {
                                if (list != null && list?.size!! > 0) {
                                    mdata.element.addAll(list!!)
                                    madapter.element.notifyDataSetChanged()
                                }
                                // This check sits inside the code-0 branch. A failed first load
                                // leaves the empty view as it was.
                                if (mdata.element.size > 0) {
                                    familyInviteNull.element?.visibility = View.GONE
                                } else {
                                    familyInviteNull.element?.visibility = View.VISIBLE
                                    nullText.element?.text = "亲密度>30℃的密友才会显示到这里哦"
                                }
                            }
                        }
                        else -> {}
                    }
                }
            })
        } else {
            // A non-empty list already exists, so the empty view is hidden without a request.
            familyInviteNull.element?.visibility = View.GONE
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    // Switches to the third tab and loads its first page when nothing is loaded yet.
    private fun selectTypeThree(
        type: Ref.IntRef, text1: Ref.ObjectRef<TextView>, text2: Ref.ObjectRef<TextView>, text3: Ref.ObjectRef<TextView>,
        line1: Ref.ObjectRef<TextView>, line2: Ref.ObjectRef<TextView>, line3: Ref.ObjectRef<TextView>,
        refresh1: Ref.ObjectRef<SmartRefreshLayout>, refresh2: Ref.ObjectRef<SmartRefreshLayout>, refresh3: Ref.ObjectRef<SmartRefreshLayout>,
        mdata: Ref.ObjectRef<MutableList<invitePanelListBean>>, presenter: BelvetiaFamilyHomePresenter?, familyInviteNull: Ref.ObjectRef<RelativeLayout>,
        nullText: Ref.ObjectRef<TextView>, madapter: Ref.ObjectRef<BelvetiaFamilyInviteAdapter>, it: View
    ) {
        type.element = 3
        text1.element?.setTextColor(Color.parseColor("#AEAEB2"))
        text2.element?.setTextColor(Color.parseColor("#AEAEB2"))
        text3.element?.setTextColor(Color.parseColor("#000000"))
        line1.element?.visibility = View.GONE
        line2.element?.visibility = View.GONE
        line3.element?.visibility = View.VISIBLE
        refresh1.element?.visibility = View.GONE
        refresh2.element?.visibility = View.GONE
        refresh3.element?.visibility = View.VISIBLE
        // Same rule as tab two. The first page is requested only when nothing is loaded.
        if (mdata.element.size < 1) {
            val req = invitePanelListReq(CacheData.mUserId, 3, 1)
            presenter?.invitePanelList(req, object : BelvetiaCallBackAny {
                override fun onBack(code: Int, msg: String?, obj: Any?) {
                    when (code) {
                        0 -> {
                            with(obj as invitePanelListData) {
                                if (list != null && list?.size!! > 0) {
                                    mdata.element.addAll(list!!)
                                    madapter.element.notifyDataSetChanged()
                                }
                            }
                        }
                        else -> {}
                    }
                    // Unlike tab two, this runs for every response code. A failed first load with
                    // no rows still shows the empty message.
                    if (mdata.element.size > 0) {
                        familyInviteNull.element?.visibility = View.GONE
                    } else {
                        familyInviteNull.element?.visibility = View.VISIBLE
                        nullText.element?.text = "还没有人喜欢你哦，\n多聊天提升用户注意力～"
                    }
                }
            })
        } else {
            // Existing rows mean the empty view stays hidden.
            familyInviteNull.element?.visibility = View.GONE
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
