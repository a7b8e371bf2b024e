/*
 * Shows the user's own photo album as a three-column grid whose last cell is an "add" placeholder,
 * and lets the user upload or delete photos. The presenter loads the list and answers through
 * albumListSuccess, which rebuilds two lists: albumList, the adapter's data with the placeholder,
 * and albumListNoAdd, the photos alone. The top-right button switches every real photo into or out
 * of delete mode. A delete icon opens a confirmation dialog before a delete request is sent. After
 * an upload or a delete succeeds, the list is requested again.
 */
package com.jaltavel.mjy.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import belvetia.app.data.bean.AlbumInfo
import belvetia.app.data.bean.AlbumItemInfo
import belvetia.app.data.bean.DelMyPhotoAlbumReq
import belvetia.app.core.dialog.CommonTipsDialogConfig
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView
import talnobex.com.zysj.mjy.adapter.AlbumAdapter
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAlbumView
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaAlbumPresenter
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils
import talnobex.belvetia.bfbcdeba.deaabaab.extras.dp2px
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.lib.common.utils.decorate.BelvetiaGridItemSpaceDecoration

class BelvetiaAlbumMyActivity : BasePage(), BelvetiaAlbumView {

    private val tag = "AlbumMyActivity_"
    /**
     * Backing list shared with the adapter; the placeholder with kind -100 and type "add" always
     * sits at the end.
     */
    private val albumList = mutableListOf<AlbumItemInfo>()
    /**
     * Only the real photos; the top-right button is shown when this is non-empty.
     */
    private val albumListNoAdd = mutableListOf<AlbumItemInfo>()
    private val albumAdapter by lazy { AlbumAdapter(albumList) }
    private val albumPresenter: BelvetiaAlbumPresenter by lazy {
        BelvetiaAlbumPresenter(
            this
        )
    }
    /**
     * Set in onCreate and passed to each tracking call after an upload or a delete succeeds.
     */
    private var visitTime: Long = 0L

    override fun albumListSuccess(info: AlbumInfo?) {
        if (info == null) return
        // When items is null, both lists and the previous placeholder stay as they were.
        info.items?.let {
            albumList.clear()
            albumList.addAll(it)
            //最后一位为add类型的占位
            albumList.add(AlbumItemInfo(-100, "add", -100))
            albumListNoAdd.clear()
            albumListNoAdd.addAll(it)
        }
        if (albumListNoAdd.isNotEmpty()) {
            findViewById<RoundTextView>(R.id.topViewBackRightNullBtn)?.visible()
        } else {
            findViewById<RoundTextView>(R.id.topViewBackRightNullBtn)?.gone()
        }
        albumAdapter.notifyDataSetChanged()
    }

    /**
     * The list is reloaded and the button label is reset to the edit text.
     */
    override fun delMyPhotoAlbumSuccess() {
        BelvetiaShenCeTrackHelper.mainFunction(
            "完善资料",
            visitTime
        )
        albumPresenter.getMyPhotoAlbumList()
        findViewById<RoundTextView>(R.id.topViewBackRightNullBtn)?.text =
            AppUtils.getString(R.string.album_my_right_edit)
    }

    override fun uploadPicSuccess() {
        BelvetiaShenCeTrackHelper.mainFunction(
            "完善资料",
            visitTime
        )
        albumPresenter.getMyPhotoAlbumList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_album_my)
        visitTime = System.currentTimeMillis()
        // initData puts the placeholder in and requests the list before the views are wired, so
        // the grid shows the "add" cell before any data arrives.
        initData()
        initBackView()
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initBackView() {
        findViewById<RelativeLayout>(R.id.topViewContainer)?.setBackgroundColor(Color.TRANSPARENT)
        findViewById<TextView>(R.id.topViewTitle)?.text = AppUtils.getString(R.string.album_my_title)
        findViewById<RelativeLayout>(R.id.topViewBack)?.setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.topViewRight)?.visible()
        findViewById<RoundTextView>(R.id.topViewBackRightNullBtn).text =
            AppUtils.getString(R.string.album_my_right_edit)
        // Flips isDelete on each non-placeholder item, then shows the confirm label while any item
        // is in delete mode. For example, pressing once with 3 photos marks all 3 and shows
        // "sure"; pressing again clears them and shows "edit".
        findViewById<RelativeLayout>(R.id.topViewRight)?.setOnClickListener {
            albumList.forEach {
                if (it.kind != -100) {
                    it.isDelete = !it.isDelete
                }
            }
            albumAdapter.notifyDataSetChanged()
            findViewById<RoundTextView>(R.id.topViewBackRightNullBtn)?.text =
                if (albumList.any { it.isDelete }) {
                    AppUtils.getString(R.string.album_my_right_sure)
                } else {
                    AppUtils.getString(R.string.album_my_right_edit)
                }
        }
        findViewById<RelativeLayout>(R.id.topViewBackBottomLine)?.visible()
        findViewById<RelativeLayout>(R.id.topViewBackBottomLine)
            .setBackgroundColor(getColor(R.color.color_F7F7FA))
    }

    private fun initView() {
        val albumMyRv = findViewById<RecyclerView>(R.id.albumMyRv)
        albumMyRv.adapter = albumAdapter
        albumMyRv.layoutManager =
            BelvetiaLayoutManagerUtil.getGridLayoutManager(albumMyRv.context, 3)
        albumMyRv.setNestedScrollingEnabled(true)
        albumMyRv.setHasFixedSize(true)
        albumMyRv.addItemDecoration(
            BelvetiaGridItemSpaceDecoration(
                3,
                dp2px(8),
                0,
                dp2px(8)
            )
        )
        albumAdapter.addChildClickViewIds(R.id.albumMyDelImg)
        albumAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.albumMyDelImg -> {
                    val itemInfo = adapter.getItem(position) as AlbumItemInfo
                    showDeleteDialog(itemInfo.id)
                }
            }
        }
        // The position indexes albumList directly, and the placeholder cell starts an upload. For
        // a photo, the type strings of all non-add items become the image list. Because the
        // placeholder is last, the position is the same as that photo's index in imgList.
        albumAdapter.setOnItemClickListener { adapter, view, position ->
            if (albumList[position].type == "add") {
                albumPresenter.addImageAndUpload(this)
            } else {
                val imgList = mutableListOf<String>()
                albumList.forEach {
                    if (it.type != "add") {
                        imgList.add(it.type!!)
                    }
                }
                BelvetiaPictureSelectorUtils.openPhoto(imgList, position)
            }
        }
    }

    private fun initData() {
        albumList.add(AlbumItemInfo(-100, "add", -100))
        albumPresenter.getMyPhotoAlbumList()
    }

    /**
     * On confirm, the request pairs the cached user id with this photo id; a cancel does nothing.
     */
    private fun showDeleteDialog(photoId: Long) {
        val config = CommonTipsDialogConfig(
            "",
            AppUtils.getString(R.string.album_my_delete_dialog_content)
        )
        val dialog = BelvetiaCommonTipsDialog.newInstance(
            config,
            "BelvetiaAlbumMyActivity"
        ) { isSure ->
            if (isSure) {
                val req = DelMyPhotoAlbumReq(
                    CacheData.mUserId,
                    photoId
                )
                albumPresenter.delMyPhotoAlbum(req)
            }
        }
        dialog.show(supportFragmentManager, "delete_dialog")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter when the activity is destroyed.
        albumPresenter.onDestroy()
    }
}
