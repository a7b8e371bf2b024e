/*
 * When scrolling stops, it resumes the current video if its index is among the completely visible
 * positions, or else has the fragment pick a random visible item; starting a drag stops playback.
 */
package com.jaltavel.mjy.ui.fragment.dating

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DatingHotScrollListener(private val view:RecyclerView,private val fragment: BelvetiaDatingFraHot) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // Reads the RecyclerView given at construction rather than the callback argument,
                // and the cast requires a LinearLayoutManager.
                val layoutManager = view.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

                if (fragment.mAdapter.playIndex in firstVisibleItemPosition..lastVisibleItemPosition) {
                    fragment.mAdapter.resumePlay()
                } else {
                    //当前播放视频不可见，就随机播放一个可见的视频
                    fragment.playVideo()
                }
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                fragment.mAdapter.stopPlay()
            }
        }
    }
}
