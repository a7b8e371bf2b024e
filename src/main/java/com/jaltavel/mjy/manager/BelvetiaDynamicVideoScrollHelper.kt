/*
 * Auto-plays muted, looping video in a RecyclerView feed once scrolling settles, swapping the
 * cover image for the video view of an item whose cover lies inside a vertical window.
 * playVideo(RecyclerView) installs a scroll listener that, on idle, walks the laid-out children
 * and picks video items by their PersonaDynamicRespond tag; any movement while not idle stops
 * playback. playVideoViewNew (the item now playing) and mediaPlayer (the player from its last
 * prepare) are shared by the play and stop paths. stopVideo runs before each new item starts so
 * the previous one gets its cover back, and onDestroy stops whatever is left.
 */
package com.jaltavel.mjy.manager

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltavel.mjy.R
import com.jaltavel.mjy.ui.view.FixedTextureVideoView
import belvetia.app.data.bean.PersonaDynamicRespond
import com.danikula.videocache.HttpProxyCacheServer
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import java.io.IOException

/**
 * 动态视频自动切换的辅助类
 */
class BelvetiaDynamicVideoScrollHelper(val dataList: List<*>, val outTopYDp: Int,
                                      val outBottomYDp: Int) {

    private val TAG = "DynamicVideoScrollHelper_"

    /**
     * Item view currently playing; stopVideo does nothing while this is null, and the idle handler
     * sets it just before starting playback.
     */
    private var playVideoViewNew: View? = null
    private var videoUrl: String
    /**
     * Reset to false whenever playback begins and set true in the prepared listener.
     */
    private var isPrepare: Boolean = false
    /**
     * Player handed to the prepared or size-changed listener, kept so stopVideo can drop it.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Last state from onScrollStateChanged, starting as dragging so an onScrolled before any state
     * change still stops video.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_DRAGGING

    init {
        videoUrl = ""
    }

    /**
     * Lazy so the same Runnable instance is always the one passed to removeCallbacks, which
     * matches callbacks by identity.
     */
    private val checkTask by lazy {
        Runnable {
            if (!isPrepare) {

            }
        }
    }

    /**
     * Each call adds another listener, so call it once per RecyclerView.
     */
    fun playVideo(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
                // Selection happens only once the list has stopped, never mid-drag or mid-fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (dataList.isEmpty()) {
                        return
                    }
                    val layoutManager = recyclerView.layoutManager ?: return
                    // The layout manager must be a LinearLayoutManager or this cast throws
                    // ClassCastException.
                    val linearLayoutManager = layoutManager as LinearLayoutManager

                    var findVideoItemView: View? = null
                    val childCount = linearLayoutManager.childCount
                    var index = 0
                    // Only children currently attached by the layout manager are examined, not the
                    // whole dataList.
                    while (index < childCount) {
                        val viewChild = linearLayoutManager.getChildAt(index) as ViewGroup?
                        if (viewChild != null) {
                            val dynamicTabParent = viewChild.findViewById<ViewGroup>(R.id.dynamicTabViewParent)
                            if (dynamicTabParent != null) {
                                // Items whose tag is not a PersonaDynamicRespond are skipped
                                // entirely.
                                val tag = dynamicTabParent.tag
                                if (tag is PersonaDynamicRespond) {
                                    // 视频
                                    if (tag.type == 3) {
                                        val url = tag.videoUrls
                                        val imageUrl = tag.imageUrls
                                        // Both URL lists must be non-empty; imageUrl[0] is the
                                        // cover and videoUrls[0] is what startPlayVideo plays.
                                        if (url != null && url.isNotEmpty()) {
                                            if (imageUrl != null && imageUrl.isNotEmpty()) {
                                                val dynamicTabVideoContainer = dynamicTabParent.findViewById<LinearLayout>(R.id.dynamicTabVideoContainer)
                                                val videoChildCount = dynamicTabVideoContainer.childCount
                                                var i1 = 0
                                                while (i1 < videoChildCount) {
                                                    val childView = dynamicTabVideoContainer.getChildAt(i1) as LinearLayout
                                                    // Copying the item data onto the child lets
                                                    // stopVideo and startPlayVideo read it from the
                                                    // child view alone.
                                                    childView.tag = tag
                                                    val dynamicTabVideoPage = childView.findViewById<ImageView>(R.id.dynamicTabVideoPage)
                                                    val dynamicTabVideoPlayIcon = childView.findViewById<ImageView>(R.id.dynamicTabVideoPlayIcon)
                                                    val dynamicTabVideoView = childView.findViewById<View>(R.id.dynamicTabVideoView) as FixedTextureVideoView
                                                    // Hidden children are reset to the cover state but
                                                    // are never candidates for playback.
                                                    if (childView.visibility != View.VISIBLE) {
                                                        dynamicTabVideoPage.visible()
                                                        dynamicTabVideoPlayIcon.visible()
                                                        dynamicTabVideoView.gone()
                                                        GlideUtilNew.loadIcon(dynamicTabVideoPage,
                                                                AppUtils.getCompletePath(imageUrl[0]))
                                                    } else {
                                                            dynamicTabVideoPage.visible()
                                                            dynamicTabVideoPlayIcon.visible()
                                                            dynamicTabVideoView.gone()
                                                            GlideUtilNew.loadIcon(dynamicTabVideoPage,
                                                                    AppUtils.getCompletePath(imageUrl[0]))
                                                            // The cover's top edge in window coordinates must
                                                            // fall strictly between the two converted bounds;
                                                            // with top 200 px and bottom 1200 px, y=500 plays
                                                            // while y=200 or y=1200 does not.
                                                            val location = IntArray(2)
                                                            dynamicTabVideoPage.getLocationInWindow(location)
                                                            val y = location[1]
                                                            val top = AppUtils.dip2px(outTopYDp)
                                                            val bottom = AppUtils.dip2px(outBottomYDp)
                                                            if (y > top && y < bottom) {
                                                                findVideoItemView = childView
                                                                // When several covers qualify, each one stops the
                                                                // previous, so the last qualifying child in layout
                                                                // order ends up playing.
                                                                stopVideo(1)
                                                                playVideoViewNew = findVideoItemView
                                                                playVideo(findVideoItemView)
                                                            }
                                                    }
                                                    i1++
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        index++
                    }
                    // No qualifying item after the scan means nothing should keep playing.
                    if (findVideoItemView == null) {
                        stopVideo(3)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scroll callbacks that arrive while idle, such as those from a relayout, do not
                // interrupt the current video.
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    stopVideo(2)
                }
            }
        })
    }

    /**
     * Restores the cover and play icon, stops the video view, drops the player reference and
     * clears playVideoViewNew; if the video view cannot be found it returns before the player and
     * playVideoViewNew are touched.
     */
    private fun stopVideo(reason: Int) {
        if (playVideoViewNew != null) {
            val tag = playVideoViewNew?.tag
            if (tag is PersonaDynamicRespond) {

                val pageIg: ImageView? = this.playVideoViewNew?.findViewById(R.id.dynamicTabVideoPage)
                val moment = tag.imageUrls
                if (moment != null) {
                    val visibility = moment.size
                }
                pageIg?.visibility = View.VISIBLE
                var playIg: ImageView? = null

                playIg = this.playVideoViewNew?.findViewById(R.id.dynamicTabVideoPlayIcon)
                playIg?.visibility = View.VISIBLE
                var videoView: FixedTextureVideoView? = null
                videoView = this.playVideoViewNew?.findViewById(R.id.dynamicTabVideoView)
                if (videoView != null) {
                    // Failures from pause or stop are printed and swallowed so the rest of the
                    // reset still runs.
                    try {
                        if (videoView.isPlaying) {
                            videoView.pause()
                        }
                        videoView.stopPlayback()
                        videoView.gone()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    return
                }
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer!!.setDataSource("")
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    } finally {
                        // Cleared in finally so the reference is dropped even when the call
                        // throws.
                        mediaPlayer = null
                    }

                }
                // Later stop calls become no-ops until another item starts.
                playVideoViewNew = null
            }
        }
    }

    /**
     * Clears the prepared flag for the new item before delegating.
     */
    private fun playVideo(view: View?) {
        isPrepare = false
        startPlayVideo(view)
    }

    /**
     * The cover and icon are reshown first, so the video only replaces them once its size is
     * known; nothing plays without a video view or a video URL.
     */
    private fun startPlayVideo(view: View?) {
        if (view == null) {
            return
        }
        val tag = view.tag
        if (tag is PersonaDynamicRespond) {
            val childView = view

            val pageIg = childView.findViewById<ImageView>(R.id.dynamicTabVideoPage)
            val moment = tag.imageUrls
            if (moment != null && moment.size > 0) {
                GlideUtilNew.loadIcon(pageIg, AppUtils.getCompletePath(moment[0]))
            }
            if (pageIg != null) {
                pageIg.visible()
            }
            val playIg = childView.findViewById<ImageView>(R.id.dynamicTabVideoPlayIcon)
            if (playIg != null) {
                playIg.visible()
            }
            val videoUrlArr = tag.videoUrls
            val videoView = childView.findViewById<FixedTextureVideoView>(R.id.dynamicTabVideoView)
            if (videoView == null) {
                return
            }
            if (videoUrlArr == null || videoUrlArr.size <= 0) {
                return
            }
            val url = AppUtils.getCompletePath(videoUrlArr[0])
            this.startPlayVideo(videoView, pageIg, playIg, url)
        }
    }

    /**
     * All three views are required, since the listeners toggle between them.
     */
    private fun startPlayVideo(videoView: FixedTextureVideoView?, pageIg: ImageView?, playIg: ImageView?, url: String) {
        if (videoView == null) {
            return
        }
        if (pageIg == null) {
            return
        }
        if (playIg == null) {
            return
        }
        // Without a cache proxy the item keeps showing its cover and no playback starts.
        val cacheProxy: HttpProxyCacheServer = BelvetiaMyVideoManager.getProxy(BelvetiaKBaseAgent.application) ?: return

        try {
            var proxyUrl = url
            val tempProxyUrl = cacheProxy.getProxyUrl(url)
            if (!TextUtils.isEmpty(tempProxyUrl)) {
                if (tempProxyUrl.contains("file://")) {
                    proxyUrl = tempProxyUrl
                }
            }
            // Any playback already on this view is halted before the new path is set.
            if (videoView.isPlaying) {
                videoView.pause()
                videoView.stopPlay()
                videoView.stopPlayback()
            }
            videoView.stopPlayback()
            videoView.setVideoPath(proxyUrl)
            videoView.start()
            // Returning true reports the error as handled after falling back to the cover image.
            videoView.setOnErrorListener { mp, what, extra ->
                // mediaPlayer一些错误会触发这里，例如：视频地址无效
                //图片显示
                pageIg.visibility = View.VISIBLE
                videoView.visibility = View.GONE
                videoView.stopPlayback()
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Set after start(); on prepare the player is made looping and muted before it starts.
        videoView.setOnPreparedListener { mp ->
            try {
                isPrepare = true
                // The pending check task is cancelled on the shared handler once the video is
                // ready.
                BelvetiaZyBaseAgent.HANDLER.removeCallbacks(checkTask)
                mediaPlayer = mp
                mp.isLooping = true
                //设置静音
                mp.setVolume(0f, 0f)
                mp.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The swap from cover to video waits until the player reports dimensions, and the
            // surface is fixed to the cover's size so the video fills the same area.
            mp.setOnVideoSizeChangedListener { mediaPlayer, width, height ->
                mediaPlayer.pause()
                this.mediaPlayer = mediaPlayer
                videoView.setFixedSize(pageIg.width, pageIg.height)
                videoView.invalidate()
                mediaPlayer.start()
                pageIg.visibility = View.GONE
                playIg.visibility = View.GONE
                videoView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Call from the owner's teardown so a playing item is stopped and its references released.
     */
    fun onDestroy() {
        stopVideo(4)
    }

}
