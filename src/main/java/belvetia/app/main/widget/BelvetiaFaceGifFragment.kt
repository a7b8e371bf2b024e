/*
 * Loads GIF stickers from BelvetiaRequestManagerNew.getEmoJiGif2 into a 4-column grid. newInstance
 * fixes the mode: collected GIFs (request flag 1) or the general set (flag 0). The loadData
 * callback passes the list to initData, which replaces or appends the adapter data, toggles the
 * empty views and sets the SmartRefreshLayout load-more state. reLoad resets the page to 1 before
 * it fetches. In collect mode, resuming always reloads, a GifCollectEvent removes the matching
 * item or reloads, and a long-press reports the item id to the handler.
 */
package belvetia.app.main.widget

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import belvetia.app.main.R
import belvetia.common.core.base.BelvetiaBaseSimpleFragment
import belvetia.app.main.bean.emoteHotImgData
import belvetia.app.main.bean.emoteHotImgList
import belvetia.app.chat.utils.http.BelvetiaRequestManagerNew
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack

import talnobex.belvetia.app.common.event.GifCollectEvent
import talnobex.belvetia.foundation.kit.extras.setVisible
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import org.greenrobot.eventbus.Subscribe

import kotlinx.android.synthetic.main.lljytcbl_fragment_chat_face.*

import org.greenrobot.eventbus.ThreadMode

class BelvetiaFaceGifFragment : BelvetiaBaseSimpleFragment() {
    private var mSmartRefreshLayout: SmartRefreshLayout? = null
    /**
     * A value of 1 means the next result replaces the list, and a value above 1 means it is
     * appended; reLoad sets it back to 1.
     */
    private var mPage = 1
    /**
     * Decides the request flag, whether load-more can turn on, the long-press handler, event
     * handling and what onResume does.
     */
    private var isCollect: Boolean = false
    private var oIChatHandle: BelvetiaIChatHandle? = null

    private val mAdapter: BelvetiaFaceGifAdapter = BelvetiaFaceGifAdapter(R.layout.lljytcbl_holder_item_face_gif)


    private fun initData(list: List<emoteHotImgData>?) {
        // After reLoad, mPage is 1, so the first result replaces the old items and later results
        // are added to them.
        if (mPage > 1) {
            if (list != null) mAdapter.addData(list)
        } else {
            mAdapter.setList(list)
        }
        // The empty views follow the whole adapter data, so an empty later page leaves the grid
        // that is already loaded on screen.
        emptyTv?.setVisible(mAdapter.data.isEmpty())
        emptyIv?.setVisible(mAdapter.data.isEmpty())

        // A null or empty result counts as the end of the list.
        val hasData = list != null && list.isNotEmpty()

        if (hasData) {
            // Load-more turns on only in general mode; collect mode keeps it off even when data
            // arrives.
            mSmartRefreshLayout?.setEnableLoadMore(!isCollect)
            mSmartRefreshLayout?.finishLoadMore()
        } else {
            // The no-more-data state stays until reLoad calls resetNoMoreData.
            mSmartRefreshLayout?.finishLoadMoreWithNoMoreData()
        }
        if (hasData) {
            mPage++
        }
    }



    fun checkData(){
        if (mAdapter.data.isEmpty()) reLoad()
    }

    override fun initViews(view: View) {

        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout)
        mSmartRefreshLayout?.apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setRefreshFooter(ClassicsFooter(context))
            // The listener only ends the footer's loading state; it does not call loadData.
            setOnLoadMoreListener {
                finishLoadMore()
            }
        }
        val mRecyclerView = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = BelvetiaLayoutManagerUtil.getGridLayoutManager(context, 4)
        mRecyclerView.adapter = mAdapter

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position)
            oIChatHandle?.onFaceGifSend(item)
        }
        // The long-press handler is registered only in collect mode. Returning true marks the
        // long-press as consumed.
        if (isCollect) {
            mAdapter.setOnItemLongClickListener { adapter, view, position ->
                val item = mAdapter.getItem(position)
                oIChatHandle?.onFaceGifLongClick(item.id.toString(),view)
                true
            }
        }
    }

    /**
     * Delivered on the main thread while this subscriber is registered with EventBus; it is
     * ignored outside collect mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGifCollectEvent(gifCollectEvent: GifCollectEvent) {
        if (isCollect) {
            if (gifCollectEvent.isRemove) {
                // find returns the first item with the same id, and nothing is removed when no
                // item matches.
                val remove = mAdapter.data.find { it.id == gifCollectEvent.id }
                remove?.let {
                    mAdapter.remove(remove)
                }
            } else {
                // Any event that is not a removal reloads the collected list from page 1.
                reLoad()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Collect mode fetches on every resume, while general mode fetches only when nothing has
        // loaded yet.
        if (isCollect){
            reLoad()
        }else{
            checkData()
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_fragment_chat_face
    }


    private fun reLoad() {
        mPage = 1
        // Load-more is turned off and the no-more-data flag is cleared, so initData sets the
        // footer state again from the new result.
        mSmartRefreshLayout?.setEnableLoadMore(false)
        mSmartRefreshLayout?.resetNoMoreData()
        loadData()
    }

    private fun loadData() {
        BelvetiaRequestManagerNew.getEmoJiGif2(
            if (isCollect) {
               1
            }else{
                0
            },
            object : RequestBack() {
                override fun onSuccess(data: Any?, msg: String, code: Int, extra: Int) {
                    super.onSuccess(data, msg, code, extra)
                    // The safe cast turns any other data type into a null list, which initData
                    // treats as the end of the list.
                    val list1 = data as? emoteHotImgList
                    Log.e("facegif_log",list1?.list.toString()+"")
                    initData(list1?.list)
                    mPage++
                }

                override fun onFail(msg: String, code: Int, extra: Int) {
                    super.onFail(msg, code, extra)
                    // On failure both empty views are shown, whatever the adapter already holds.
                    emptyTv.visible()
                    emptyIv.visible()
                }
            }
        )
    }

    companion object {
        /**
         * isCollect must be set here because initViews reads it once to decide on the long-press
         * handler.
         */
        fun newInstance(oIChatHandle: BelvetiaIChatHandle?, isCollect: Boolean): BelvetiaFaceGifFragment {
            val fragment = BelvetiaFaceGifFragment()
            fragment.oIChatHandle = oIChatHandle
            fragment.isCollect = isCollect
            return fragment
        }
    }
}
