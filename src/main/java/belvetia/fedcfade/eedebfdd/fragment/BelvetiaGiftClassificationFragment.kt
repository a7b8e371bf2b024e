/*
 * A fragment that shows one gift tab as horizontally snapping pages of up to eight gifts, with a
 * row of dot indicators. `newInstance` puts the list, tab type, theme and source into arguments
 * and stores the click callback directly. `initView` reads the arguments before building the
 * RecyclerView, and `lazyLoad` chunks the list into pages or shows an empty view. Clicks clear
 * selections on other pages and forward to the callback. For the backpack tab,
 * `updateSendGiftItem` swaps a sent gift for its updated bean or removes it, then reshapes pages
 * and dots.
 */
package belvetia.fedcfade.eedebfdd.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import belvetia.badabcfd.dbbfecad.base.BaseFragment
import belvetia.fedcfade.eedebfdd.R
import belvetia.chatroom.gift.bean.GiftItemInfoBean
import talnobex.belvetia.app.common.helper.BelvetiaCommonPageStatusViewHelper
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.chatroom.gift.adapter.BelvetiaGiftPageAdapter
import talnobex.belvetia.chatroom.gift.callback.GiftItemClickCallback
import talnobex.belvetia.fedcfade.eedebfdd.databinding.LljytcblGiftFragmentGiftClassificationBinding
import talnobex.belvetia.fedcfade.eedebfdd.databinding.LljytcblGiftPageEmptyViewBinding

class BelvetiaGiftClassificationFragment : BaseFragment() {
    private lateinit var mBinding: LljytcblGiftFragmentGiftClassificationBinding
    private var mIsDarkMode: Boolean = false
    private var onGiftItemClickLister: GiftItemClickCallback? = null
    private var mSource = ""
    /**
     * The tab type picks the empty-state text and gates `updateSendGiftItem`, which only acts on
     * 1103.
     */
    private var mGiftType = 1101
    /**
     * For example, 19 gifts become pages of 8, 8 and 3.
     */
    private val giftPageSize = 8

    /**
     * This needs `mBinding` to exist already. The RecyclerView is passed only as the layout
     * parent, with attachToRoot false.
     */
    private val emptyViewBinding by lazy {
        LljytcblGiftPageEmptyViewBinding.inflate(LayoutInflater.from(context), mBinding.rvGiftClassification, false)
    }

    private val emptyTipsTextColorLight by lazy {
        BelvetiaArmsUtils.getColor(R.color.gift_empty_page_light_text_color)
    }
    private val emptyTipsTextColorDark by lazy {
        BelvetiaArmsUtils.getColor(R.color.gift_empty_page_dark_text_color)
    }
    /**
     * The adapter captures `mIsDarkMode` on first access. `initArgs` therefore has to run before
     * `initRecycler` touches it.
     */
    private val mGiftPageAdapter by lazy {
        BelvetiaGiftPageAdapter(mIsDarkMode)
    }
    private val snapHelper by lazy {
        PagerSnapHelper()
    }
    private var mGiftList: ArrayList<GiftItemInfoBean> = ArrayList()


    override fun onCreateContentView(): Any {
        mBinding = LljytcblGiftFragmentGiftClassificationBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Order matters: the arguments set dark mode and data before the adapter and indicators
        // are created.
        initArgs()
        initRecycler()
        registerViewClick()
    }

    override fun initData() {}

    private fun initArgs() {
        // Missing keys keep the field defaults.
        arguments?.let { args ->
            mSource = args.getString("intent_open_source", mSource)
            mGiftType = args.getInt("intent_tab_type", mGiftType)
            mIsDarkMode = args.getBoolean("intent_dark_ui", mIsDarkMode)
            // A null list keeps the current empty list.
            mGiftList = args.getParcelableArrayList("intent_page_data") ?: mGiftList
        }
    }

    override fun lazyLoad() {
        if (mGiftList.isNotEmpty()) {
            // `chunked` gives read-only lists, so each is copied into a MutableList. That lets
            // `updateSendGiftItem` edit a page in place.
            val chunkedList = mGiftList.chunked(giftPageSize)
            val pageList = ArrayList<MutableList<GiftItemInfoBean>>()
            chunkedList.forEach {
                pageList.add(it.toMutableList())
            }

            mGiftPageAdapter.setNewInstance(pageList)
            val pageCount = pageList.size
            // The dots start with page 0 selected.
            setupIndicators(mBinding.indicatorsContainer, pageCount, 0)
            // A single page hides the dot row.
            mBinding.indicatorsContainer.visibility = if (pageCount <= 1) View.GONE else View.VISIBLE
        } else {
            showEmptyView()
        }
    }

    private fun initRecycler() {
        mBinding.rvGiftClassification.animation = null
        mBinding.rvGiftClassification.adapter = mGiftPageAdapter

        // PagerSnapHelper makes each fling settle on exactly one page.
        snapHelper.attachToRecyclerView(mBinding.rvGiftClassification)
        initIndicators(mBinding.rvGiftClassification, mBinding.indicatorsContainer, snapHelper)

        // The adapter reports the item and its page and slot. Other pages are cleared first, then
        // the outer callback gets this tab's type with the item.
        mGiftPageAdapter.onGiftItemClickLister = { itemData, pagePosition, itemPosition ->
            onGiftPageItemClick(pagePosition, itemPosition)
            onGiftItemClickLister?.onGiftItemClick(mGiftType, itemData)
        }
    }

    private fun initIndicators(rvMenu: RecyclerView, indicatorsContainer: LinearLayout, menuHelper: SnapHelper) {
        rvMenu.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The selected dot is updated only when scrolling stops. Before that the snapped
                // page is not final.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // If no snap view is found, the dots stay as they were. A missing layout
                    // manager makes the position fall back to 0.
                    menuHelper.findSnapView(rvMenu.layoutManager)?.let { view ->
                        updateCurrentIndicator(rvMenu.layoutManager?.getPosition(view) ?: 0, indicatorsContainer)
                    }
                }
            }
        })
    }

    private fun setupIndicators(indicatorsContainer: LinearLayout, pageCount: Int, startPos: Int) {
        // Any old dots are cleared first, so this can rebuild after a page is removed.
        indicatorsContainer.removeAllViews()

        for (i in 0 until pageCount) {
            val p = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // These margins are raw pixels, not dp.
            p.setMargins(8, 0, 8, 0)
            val imageView = ImageView(indicatorsContainer.context)
            imageView.setImageResource(
                if (i == startPos) R.drawable.lljytcbl_theme_shape_dot_banner_circle_selected else R.drawable.lljytcbl_theme_shape_dot_banner_normal
            )
            indicatorsContainer.addView(imageView, p)
        }
    }

    private fun updateCurrentIndicator(position: Int, indicatorsContainer: LinearLayout) {
        // The cast assumes the container only holds the ImageViews added by `setupIndicators`.
        for (i in 0 until indicatorsContainer.childCount) {
            (indicatorsContainer.getChildAt(i) as ImageView).setImageResource(
                if (i == position) R.drawable.lljytcbl_theme_shape_dot_banner_circle_selected else R.drawable.lljytcbl_theme_shape_dot_banner_normal
            )
        }
    }

    private fun showEmptyView() {
        // Stretching the list lets the adapter's empty view fill the fragment.
        mBinding.rvGiftClassification.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val emptyView = emptyViewBinding.root
        BelvetiaCommonPageStatusViewHelper.setCommonEmptyViewDetails(
            emptyView,
            getEmptyViewIconResId(),
            getEmptyViewTipsMsg(),
            if (mIsDarkMode) emptyTipsTextColorDark else emptyTipsTextColorLight
        )
        // The adapter shows this view while its data is empty.
        mGiftPageAdapter.setEmptyView(emptyView)
    }

    private fun onGiftPageItemClick(pagePosition: Int, itemPosition: Int) {
        // Every page except the clicked one has its items unchecked. The clicked page's items are
        // left as they are.
        for (i in 0 until mGiftPageAdapter.data.size) {
            if (i != pagePosition) {
                val pageData = mGiftPageAdapter.getItem(i)
                uncheckSelection(pageData)
            }
        }
        // Every page is rebound, because any page may have changed.
        mGiftPageAdapter.notifyDataSetChanged()
    }

    //非当前类型页面Item类型同步
    fun uncheckGiftPageSelection(selectGiftType: Int) {
        // Selecting a gift in another tab clears all selections here. The rebind below runs in
        // either case.
        if (selectGiftType != mGiftType) {
            for (i in 0 until mGiftPageAdapter.data.size) {
                val pageData = mGiftPageAdapter.getItem(i)
                uncheckSelection(pageData)
            }
        }
        mGiftPageAdapter.notifyDataSetChanged()
    }

    private fun uncheckSelection(pageData: MutableList<GiftItemInfoBean>) {
        // The beans are changed in place, so `mGiftList` sees the same flags.
        pageData.forEach { it.checkState = false }
    }

    private fun getEmptyViewIconResId(): Int {
        return if (mIsDarkMode) R.mipmap.lljytcbl_gift_page_empty_dark_ic else R.mipmap.lljytcbl_gift_page_empty_light_ic
    }

    private fun getEmptyViewTipsMsg(): String {
        return when (mGiftType) {
            1101 -> "暂无热门礼物哦~"
            1102 -> "暂无亲密礼物哦~"
            // 1103 is the backpack tab, the only one whose list shrinks as gifts are sent.
            1103 -> "你的背包里还没有礼物哦~"
            else -> "这里还没有礼物哦~"
        }
    }

    fun updateSendGiftItem(currSendGift: GiftItemInfoBean, giftInfo: GiftItemInfoBean?) {
        //更新背包礼物 礼物个数
        if (1103 == mGiftType) {
            // currSendGift must be an element of mGiftList. Its page and slot are looked up in
            // the adapter's page lists.
            val sendGiftIndex = mGiftList.indexOf(currSendGift)
            // The page is found by the first page list that contains the gift. Its slot is found
            // within that page, or is -1 when no page holds it.
            val sendGiftPagePos = mGiftPageAdapter.data.indexOfFirst { it.contains(currSendGift) }
            val sendGiftItemPaos = if (sendGiftPagePos >= 0) mGiftPageAdapter.getItem(sendGiftPagePos).indexOf(currSendGift) else -1
            // A non-null `giftInfo` replaces the sent gift, for example with a new count. A null
            // one removes it from the list and its page.
            if (giftInfo != null) {
                mGiftList[sendGiftIndex] = giftInfo
                if (sendGiftPagePos >= 0) {
                    val sendGiftPageData = mGiftPageAdapter.getItem(sendGiftPagePos)
                    // The old selection state carries over, so the sent gift stays selected after
                    // the swap.
                    giftInfo.checkState = currSendGift.checkState
                    if (sendGiftPageData.isNotEmpty() && sendGiftItemPaos <= sendGiftPageData.size - 1) {
                        sendGiftPageData[sendGiftItemPaos] = giftInfo
                    }
                    // Only the touched page is rebound.
                    mGiftPageAdapter.notifyItemChanged(sendGiftPagePos)
                }
            } else {
                mGiftList.removeAt(sendGiftIndex)
                if (sendGiftPagePos >= 0) {
                    val sendGiftPageData = mGiftPageAdapter.getItem(sendGiftPagePos)
                    if (sendGiftPageData.isNotEmpty() && sendGiftItemPaos <= sendGiftPageData.size - 1) {
                        sendGiftPageData.removeAt(sendGiftItemPaos)
                    }
                    // When a page empties but gifts remain, the page is dropped. The other pages
                    // are not re-chunked, so a page can keep fewer than eight.
                    if (sendGiftPageData.isEmpty() && mGiftList.isNotEmpty()) {
                        mGiftPageAdapter.removeAt(sendGiftPagePos)
                        val pageCount = mGiftPageAdapter.data.size
                        // For example, with 3 pages, emptying page 2 leaves 2 pages, and the
                        // selected dot is min(2, 1) = 1.
                        setupIndicators(mBinding.indicatorsContainer, pageCount, minOf(sendGiftPagePos, pageCount - 1))
                        mBinding.indicatorsContainer.visibility = if (pageCount <= 1) View.GONE else View.VISIBLE
                    } else {
                        // Either the page still has gifts, or the whole list is now empty, which
                        // the next block handles.
                        mGiftPageAdapter.notifyItemChanged(sendGiftPagePos)
                    }
                }
                //礼物赠完
                if (mGiftList.isEmpty()) {
                    // When the last gift is gone, the adapter is cleared and the empty view shows,
                    // even if the emptied page was not removed above.
                    mGiftPageAdapter.setNewInstance(null)
                    showEmptyView()
                }
            }
        }
    }

    private fun registerViewClick() {}

    companion object {
        /**
         * Only plain values go into the Bundle. The callback is set as a field on this instance.
         */
        fun newInstance(
            gftList: ArrayList<GiftItemInfoBean>,
            tabType: Int,
            darkMode: Boolean,
            source: String,
            giftItemClickCallback: GiftItemClickCallback
        ): BelvetiaGiftClassificationFragment {
            val fragment = BelvetiaGiftClassificationFragment()

            val args = Bundle()
            args.putParcelableArrayList("intent_page_data", gftList)
            args.putInt("intent_tab_type", tabType)
            args.putBoolean("intent_dark_ui", darkMode)
            args.putString("intent_open_source", source)
            fragment.arguments = args
            fragment.onGiftItemClickLister = giftItemClickCallback
            return fragment
        }
    }
}
