/*
 * Shows another user's photo album as a two-column grid and opens a full-screen preview on tap.
 * onCreate reads the target user id from the intent and asks the presenter for the album, passing
 * the caller's own id, the target id and 1. The presenter answers through albumListOldSuccess,
 * which turns each entry into a full URL, writes it into albumList and refreshes the adapter.
 * albumList is the same list the adapter and the preview read from.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Bundle
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage

import belvetia.app.data.bean.FindPicOrVideo
import belvetia.app.data.bean.PicOrVideoList

import talnobex.com.zysj.mjy.callback.EventType
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAlbumView
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaAlbumPresenter
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.module.common.utils.BelvetiaOnExternalPreviewEventListenerImp
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils
import talnobex.belvetia.bfbcdeba.deaabaab.extras.dp2px
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.lib.common.utils.decorate.BelvetiaGridItemSpaceDecoration

class BelvetiaAlbumActivity : BasePage(), BelvetiaAlbumView {
    private val tag = "AlbumActivity_"
    private var userId = 0L
    /**
     * The adapter holds this exact instance, so it is cleared and refilled in place and never
     * reassigned; reassigning would leave the adapter showing the old list.
     */
    private var albumList: MutableList<String> = ArrayList()
    private val albumAdapter: AlbumOtherAdapter by lazy {
        AlbumOtherAdapter(albumList)
    }
    private val albumPresenter by lazy { BelvetiaAlbumPresenter(this) }

    override fun albumListOldSuccess(album: PicOrVideoList?) {
        showOldAlbumList(album)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.album_layout)
        initData()
        initBackView()
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initBackView() {
        AppUtil.initBackView(this, "相册", 0, false) { type ->
            if (type == EventType.TOP_VIEW_BACK) {
                finish()
            }
        }
    }

    private fun initData() {
        requestData()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.albumRlv)?.apply {
            adapter = albumAdapter
            layoutManager = BelvetiaLayoutManagerUtil.getGridLayoutManager(context, 2)
            isNestedScrollingEnabled = true
            setHasFixedSize(true)
            // spanCount matches the 2 columns of the grid layout manager above; the 8dp and 16dp
            // values are passed to the decoration in the order it takes them.
            val spanCount = 2
            val contentSpace = dp2px(8)
            val bottomSpace = dp2px(16)
            addItemDecoration(
                BelvetiaGridItemSpaceDecoration(
                    spanCount,
                    contentSpace,
                    bottomSpace,
                    bottomSpace
                )
            )
        }
        // position indexes albumList directly because it is the adapter's own data list.
        albumAdapter.setOnItemClickListener { adapter, view, position ->
            openAlbum(
                position
            )
        }
    }

    private fun requestData() {
        // Defaults to 0 when no "userId" extra is passed. It is stored in the field because
        // showOldAlbumList later builds image URLs from it.
        userId = intent.getLongExtra("userId", 0)
        val userIdSelf = AppUtils.getUserId()
        val albumPartReq = FindPicOrVideo(userIdSelf, userId, 1)
        albumPresenter.getImageListBack(albumPartReq)
    }

    private fun openAlbum(position: Int) {
        val urlList = albumList
        val index = position
        BelvetiaPictureSelectorUtils.openPhoto(
            urlList,
            index,
            BelvetiaOnExternalPreviewEventListenerImp()
        )

    }

    fun showOldAlbumList(list: PicOrVideoList?) {
        if (list != null) {
            val data = list.list
            val prefix = list.prefix
            // A null or empty response leaves the current grid unchanged rather than clearing it.
            if (data != null && data.size > 0) {
                albumList.clear()
                data.forEach {
                    // Entries that already start with "http" (including "https") are kept as they
                    // are. Otherwise the prefix, the user id and "_" are prepended, so "a.jpg"
                    // with prefix "p/" and userId 42 becomes "p/42_a.jpg".
                    val url = if (it?.indexOf("http") == 0) it else {
                        prefix + userId + "_" + it
                    }
                    albumList.add(url)
                }
                albumAdapter.notifyDataSetChanged()
            }
        }

    }


    class AlbumOtherAdapter(data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.album_view_item, data)  {
        override fun convert(holder: BaseViewHolder, item: String) {
            val view = holder.getView<ImageView>(R.id.albumOne)
            // Gender 1 uses loadRoundIcon and everyone else uses loadRound; both calls receive the
            // same arguments.
            if (AppUtils.getMyGender() == 1) {
                GlideUtilNew.loadRoundIcon(
                    view,
                    item,
                    BelvetiaGlideEnum.ALL,
                    5
                )
            } else {
                GlideUtilNew.loadRound(
                    view,
                    item,
                    BelvetiaGlideEnum.ALL,
                    5
                )
            }
        }
    }


}
