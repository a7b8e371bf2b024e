/*
 * Presenter that loads pages of families for one tab from the model, turns them into display rows
 * and hands them to the view. loadBannerData fetches banners first and then calls refreshData
 * whether it succeeds or fails. refreshData reloads page 1 and places one banner row in the list.
 * loadMoreData appends later pages, using the nextPage and totalPage values set by the last
 * successful response. initOnScrollListener keeps the latest scroll deltas and gives them to the
 * view once scrolling stops.
 */
package com.jaltavel.mjy.ui.family

import androidx.recyclerview.widget.RecyclerView

import belvetia.app.data.bean.FamilyPlazaInfo
import belvetia.app.data.bean.FamilyTabInfo
import belvetia.app.data.bean.FamilyTabListRsp
import belvetia.app.data.bean.bannerList

import talnobex.belvetia.app.common.event.FamilyPlazaRefreshEvent
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class BelvetiaFamilyPlazaFraPre(
    val view: BelvetiaFamilyPlazaFraView,
    private val lineCount: Int,
    private val tabId: Int
) {
    private val tag = "FamilyPlazaFraPre_$tabId"
    /**
     * Page to request next. It is reset to 1 on refresh and set to currentPage + 1 after each
     * successful load; loadMoreData stops when it is 0 or greater than totalPage.
     */
    var nextPage: Int = 1
    /**
     * Starts at 0, so a loadMoreData call before any successful load finds 1 > 0 and only ends the
     * loading state.
     */
    var totalPage: Int = 0
    var currentPage: Int = 1
    var hasBanner: Boolean = false
    private var mRecyclerView: RecyclerView? = null
    /**
     * These hold the dx/dy of the last onScrolled call, not an accumulated offset.
     */
    private var scrollX = 0
    private var scrollY = 0

    private val model: BelvetiaFamilyFraModel by lazy { BelvetiaFamilyFraModel() }

    /**
     * Rows shown on screen: FamilyPlazaInfo items with type 0 for a family and type 1 for the
     * single banner row.
     */
    val familyDataList = mutableListOf<Any>()
    val bannerDataList = mutableListOf<Any>()
    /**
     * Raw families from every loaded page, with no banner row.
     */
    val listData = mutableListOf<Any>()


    /**
     * Posts the refresh event before the request, and on success replaces the lists instead of
     * appending to them.
     */
    fun refreshData() {
        nextPage = 1
        EventBus.getDefault().post(FamilyPlazaRefreshEvent(true))

        model.loadFamilyData(1, tabId, object : BelvetiaRequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                tag: String?,
                code: Int,
                extra: Int?,
                obj: Any?,
                action: Int
            ) {
                view?.finishLoad()
                // Reset here so it is true only when this refresh actually inserts a banner row.
                hasBanner = false
                familyDataList.clear()
                listData.clear()
                if (data != null && data is FamilyTabListRsp) {
                    val list = data.familyList
                    listData.addAll(list!!)
                    view.checkData(false)
                    totalPage = data.totalPage
                    currentPage = data.currentPage
                    nextPage = currentPage + 1

                    // splitData returns nothing unless lineCount is 1; otherwise the families
                    // reach listData but not the displayed rows.
                    val dataList = splitData(list)
                    if (dataList.isNotEmpty()) {
                        familyDataList.addAll(dataList)
                    }
                }
                // The banner goes after the first four families, or at the end of a shorter list
                if (bannerDataList != null && bannerDataList.size > 0) {
                    hasBanner = true
                    // With 10 families the banner goes at index 4, the fifth row; with 3 it goes
                    // at index 3, the last row; with none it is the only row.
                    val start = if (familyDataList.size > 4) 4 else familyDataList.size
                    familyDataList.add(start, FamilyPlazaInfo(null, bannerDataList, 1))
                }

                // If there are no families and no banners, the view is not updated and keeps
                // showing its previous rows.
                if (familyDataList?.size ?: 0 > 0) {
                    view.updateData(familyDataList, false)
                }

            }

            override fun onFail(err: String?, code: Int, data: Any?, action: Int) {
                view?.finishLoad()
                ToastUtil.showToast(err ?: "刷新失败")
            }
        })
    }

    /**
     * Each guard still calls finishLoad so the view's loading indicator is ended even when there
     * is nothing to request.
     */
    fun loadMoreData() {
        if (nextPage == 0) {
            view?.finishLoad()
            return
        }
        if (nextPage > totalPage) {
            view?.finishLoad()
            return
        }

        model.loadFamilyData(nextPage, tabId, object : BelvetiaRequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                tag: String?,
                code: Int,
                extra: Int?,
                obj: Any?,
                action: Int
            ) {
                view?.finishLoad()
                // A response that is not a list leaves the paging state unchanged, so the next
                // call asks for the same page again.
                if (data == null || data !is FamilyTabListRsp) {
                    return
                }

                val list = data.familyList
                listData.addAll(list!!)
                // For example, currentPage 2 with totalPage 3 gives nextPage 3; after page 3,
                // nextPage becomes 4, which is greater than 3 and blocks further loads.
                totalPage = data.totalPage
                currentPage = data.currentPage
                nextPage = currentPage + 1

                val dataList = splitData(list)
                if (dataList.isEmpty() || dataList.size <= 0) {
                    return
                }

                // Only the new rows go to the view, with isLoadMore true; the banner stays where
                // refresh put it.
                familyDataList.addAll(dataList)
                view.updateData(dataList, true)
            }

            override fun onFail(err: String?, code: Int, data: Any?, action: Int) {
                // On failure nextPage is left unchanged, so the next load retries the same page.
                view?.finishLoad()
            }
        })
    }

    /**
     * Both branches end in refreshData, so banners are in place before page 1 is laid out; after a
     * failure the previously loaded banners are reused.
     */
    fun loadBannerData() {
        model.loadBanner(object : BelvetiaRequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                tag: String?,
                code: Int,
                extra: Int?,
                obj: Any?,
                action: Int
            ) {
                if (data != null && data is bannerList) {
                    bannerDataList.clear()
                    bannerDataList.addAll(data.banners!!)
                }
                refreshData()
            }

            override fun onFail(err: String?, code: Int, data: Any?, action: Int) {
                refreshData()
            }
        })
    }

    /**
     * Wraps each family as a type-0 FamilyPlazaInfo with no banner; a null or empty list, or a
     * lineCount other than 1, gives an empty list.
     */
    fun splitData(list: List<FamilyTabInfo>?): MutableList<Any> {
        val dataList = mutableListOf<Any>()
        if (list != null && list.isNotEmpty() && lineCount == 1) {
            list.forEach { item ->
                dataList.add(FamilyPlazaInfo(item, null, 0))
            }
        }
        return dataList
    }

    fun initOnScrollListener(recyclerView: RecyclerView?) {
        this.mRecyclerView = recyclerView
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Passes the deltas from the last onScrolled call, not the scroll position.
                    view.updateRefreshIcon(recyclerView,scrollX,scrollY)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollX = dx;
                scrollY = dy;
            }
        })
    }


    /**
     * Only the model is torn down; the lists and the scroll listener are left as they are.
     */
    fun onDestroy() {
        model.onDestroy()
    }


}
