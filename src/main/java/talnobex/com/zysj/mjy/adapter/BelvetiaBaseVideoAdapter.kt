/*
 * Base for list adapters that play one video at a time, moving a single reused
 * FixedTextureVideoView into the container of the row being played. playVideo first releases any
 * earlier playback, then stores its options, takes the row's VideoPoolItem, and has
 * BelvetiaVideoPlayManager play either a cached local file, picked by tagType, or the item's i
 * value. The stored item and options let onResumePlay restart the same video after onPausePlay has
 * torn it down. stopPlay and resumePlay pause and continue inside the same view, tracked by
 * isPlay. release resets playIndex to -1.
 */
package talnobex.com.zysj.mjy.adapter

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import talnobex.com.zysj.mjy.utils.BelvetiaVideoPlayManager
import com.jaltavel.mjy.ui.view.FixedTextureVideoView
import belvetia.app.data.bean.VideoPoolItem
import talnobex.belvetia.bfbcdeba.deaabaab.extras.dp2px
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaVideoDownloadHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.utils.BelvetiaSystemUtil

/**
 * 视频播放基类
 */
abstract class BelvetiaBaseVideoAdapter<T : Any>(layoutResId: Int, private val tagType: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {
    /**
     * Created on the first playVideo call and reused after that; it can be read from outside but
     * is set only here.
     */
    var preferenceVideoView: FixedTextureVideoView? = null
        private set
    private var videoLayout: FrameLayout? = null
    private var playIv: ImageView? = null
    /**
     * Starts at -1 and goes back to -1 on release; it stays -1 if the requested row is missing or
     * is not a VideoPoolItem.
     */
    var playIndex: Int = -1
        private set
    private var isPlay: Boolean = false
    private var videoPlayHelper: BelvetiaVideoPlayManager? = null
    private var mIsMx: Boolean = false
    private var mIsMutex: Boolean = false
    private var mIsLooping: Boolean = false
    private var completeListener: MediaPlayer.OnCompletionListener? = null
    private var playItem: VideoPoolItem? = null

    /**
     * 播放视频
     *
     * @param index   索引
     * @param isMx    默认：true 播放后全屏幕
     * @param isMutex 默认：false
     * @param withClickListener 是否需要点击播放，或暂停
     * @param completeListener 播放结束监听，传null默认循环播放
     */
    fun playVideo(
        videoLayout: FrameLayout?,
        playIv: ImageView? = null,
        index: Int,
        isMx: Boolean = true,
        isMutex: Boolean = false,
        withClickListener: Boolean = true,
        completeListener: MediaPlayer.OnCompletionListener? = null
    ) {
        // Releasing first clears the previous row's container and resets playIndex, even if the
        // new index then turns out to be invalid.
        release()
        this.mIsMx = isMx
        this.mIsMutex = isMutex
        this.completeListener = completeListener
        // The early return happens after the mode flags and completeListener are already stored,
        // so those change even when nothing plays.
        val bean = data.getOrNull(index) as? VideoPoolItem ?: return
        this.playIndex = index
        this.videoLayout = videoLayout
        this.playIv = playIv
        if (preferenceVideoView == null) {
            preferenceVideoView = FixedTextureVideoView(context)
        } else {
            (preferenceVideoView?.parent as? ViewGroup)?.removeAllViews()
        }
        if (withClickListener) {
            preferenceVideoView?.let {
                // Tapping the video toggles between stopPlay and resumePlay based on isPlay.
                it.setOnClickListener {
                    if (isPlay) {
                        stopPlay()
                    } else {
                        resumePlay()
                    }
                }
            }
        }
        if (isMx) {
            val height: Int = BelvetiaSystemUtil.getMaxHeight(context)
            val width: Int = BelvetiaSystemUtil.getMaxWidth(context)
            // Example: a max width of 1080 and max height of 2000 give a fixed size of 1080 by
            // 2000 + dp2px(80).
            preferenceVideoView?.setFixedSize(width, height + dp2px(80))
        }
        // Passing no completion listener means the video loops; passing one disables looping and
        // hands the end of playback to the caller.
        mIsLooping = completeListener == null
        preferenceVideoView?.setOnCompletionListener(completeListener)
        if (videoPlayHelper == null) {
            videoPlayHelper = BelvetiaVideoPlayManager()
        }
        playItem = bean
        val localVideoPath = getLocalVideoPath()
        // An empty cache path means there is no local copy, so playback falls back to the item's i
        // value.
        if (TextUtils.isEmpty(localVideoPath)) {
            videoPlayHelper?.playVideo(
                context,
                preferenceVideoView,
                bean.i,
                isMx,
                isMutex,
                mIsLooping
            )
        } else {
            videoPlayHelper?.playLocalVideo(
                context,
                preferenceVideoView,
                localVideoPath,
                isMx,
                isMutex,
                mIsLooping
            )
        }
        // An Android view that already has a parent cannot be added again, so it is detached
        // before addView.
        checkParent()
        videoLayout?.addView(preferenceVideoView)
        isPlay = true
    }

    /**
     * Builds the full path from playItem.i and asks the downloader matching tagType 1, 2 or 3 for
     * a cached file; with no item, an empty url or any other tagType it returns an empty string.
     */
    private fun getLocalVideoPath(): String {
        playItem?.let {
            val url = AppUtils.getCompletePath(it.i)
            if (TextUtils.isEmpty(url)) return ""
            return when (tagType) {
                1 -> {
                    return specialOfferDownLoader.getCacheVideoPath(url)
                }
                2 -> {
                    return highBeautyDownLoader.getCacheVideoPath(url)
                }
                3 -> {
                    return activeDownLoader.getCacheVideoPath(url)
                }
                else -> {
                    ""
                }
            }
        }
        return ""
    }
    /**
     * Created lazily, one per cache name, so only the downloader for this adapter's tagType is
     * ever built.
     */
    private val highBeautyDownLoader by lazy {
        BelvetiaVideoDownloadHelper("videoHighBeauty")
    }
    private val specialOfferDownLoader by lazy {
        BelvetiaVideoDownloadHelper("videoSpecialOffer")
    }
    private val activeDownLoader by lazy {
        BelvetiaVideoDownloadHelper("videoActive")
    }

    /**
     * 恢复播放
     */
    fun resumePlay() {
        // Hiding the play icon and resuming the existing view continues playback without reloading
        // the source.
        playIv?.gone()
        preferenceVideoView?.resumePlay()
        isPlay = true
    }

    /**
     * 恢复重新播放
     */
    fun onResumePlay() {
        // Rebuilds playback from the stored playItem and mode flags, following the same
        // local-or-remote choice that playVideo makes.
        playIv?.gone()
        preferenceVideoView?.setOnCompletionListener(completeListener)
        val localVideoPath = getLocalVideoPath()
        if (TextUtils.isEmpty(localVideoPath)) {
            videoPlayHelper?.playVideo(
                context,
                preferenceVideoView,
                playItem?.i,
                mIsMx,
                mIsMutex,
                mIsLooping
            )
        } else {
            videoPlayHelper?.playLocalVideo(
                context,
                preferenceVideoView,
                localVideoPath,
                mIsMx,
                mIsMutex,
                mIsLooping
            )
        }
        checkParent()
        videoLayout?.addView(preferenceVideoView)
    }


    fun onPausePlay() {
        playIv?.gone()
        // Tears down the player and its container but keeps playItem, playIndex and the flags, so
        // that onResumePlay can start the same video again.
        videoPlayHelper?.clear(preferenceVideoView)
        videoLayout?.removeAllViews()
    }

    fun stopPlay() {
        // Showing the play icon gives the user something to tap to resume.
        playIv?.visible()
        preferenceVideoView?.stopPlay()
        isPlay = false
    }

    fun release() {
        playIv?.gone()
        // Only the index is reset; playItem and the flags stay in place until the next playVideo
        // call.
        playIndex = -1
        videoPlayHelper?.clear(preferenceVideoView)
        videoLayout?.removeAllViews()
    }

    private fun checkParent() {
        try {
            // 从原父布局中移除视频控件
            if (preferenceVideoView != null) {
                (preferenceVideoView!!.parent as ViewGroup).removeView(preferenceVideoView)
            }
        } catch (e: java.lang.Exception) {
            // When the view has no parent, the cast throws and is caught here, so the only effect
            // is a printed stack trace.
            e.printStackTrace()
        }
    }
}
