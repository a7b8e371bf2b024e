/*
 * Plays the video paths passed in the launching intent, one at a time, in a single video view.
 * initView copies the intent's list into demoList and wires the back and next buttons. initData
 * then starts the entry at currentIndex, so the list has to be filled before initData runs. Each
 * switch calls clear on the view through the play manager before playing the next path, and onStop
 * and onDestroy pause and then release the view.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Bundle
import talnobex.com.zysj.mjy.utils.BelvetiaVideoPlayManager
import belvetia.badabcfd.dbbfecad.base.BaseActivity
import talnobex.com.zysj.mjy.databinding.ActivityVideoCoverSampleBinding
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.StatusBarUtils

/**
 * 示例视频页：播放传入的示例视频列表，底部按钮切换到下一个。
 */
class BelvetiaVideoCoverSampleActivity : BaseActivity() {

    private lateinit var binding: ActivityVideoCoverSampleBinding
    private val videoPlayManager: BelvetiaVideoPlayManager by lazy { BelvetiaVideoPlayManager() }

    private val demoList = mutableListOf<String>()
    /**
     * Index into demoList of the video being shown; the modulo in the click handler keeps it
     * between 0 and size minus 1.
     */
    private var currentIndex = 0

    companion object {
        const val EXTRA_DEMO_LIST = "extra_demo_list"
    }

    override fun onCreateContentView(): Any {
        binding = ActivityVideoCoverSampleBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setTitleBarTranslucent(binding.titleBar)
        @Suppress("DEPRECATION")
        intent.getStringArrayListExtra(EXTRA_DEMO_LIST)?.let {
            // A missing or empty extra leaves demoList empty, so initData and the next button show
            // the toast instead of playing.
            if (it.isNotEmpty()) demoList.addAll(it)
        }
        binding.titleBar.setOnBackClickListener { finish() }
        binding.tvSampleChange.setOnClickListener {
            if (demoList.isEmpty()) {
                this.showToast(this, "暂无示例视频")
                return@setOnClickListener
            }
            // Wraps past the end, for example with 3 videos index 2 becomes (2 + 1) % 3 = 0.
            currentIndex = (currentIndex + 1) % demoList.size
            playCurrentVideo()
        }
    }

    override fun initData() {
        if (demoList.isEmpty()) {
            this.showToast(this, "暂无示例视频")
            return
        }
        playCurrentVideo()
    }

    private fun playCurrentVideo() {
        if (demoList.isEmpty()) return
        // Any exception from clearing or playing is printed and logged, then dropped, so the
        // activity stays open.
        try {
            videoPlayManager.clear(binding.sampleVideoView)
            val path = demoList[currentIndex]
            LogDe("index= "+currentIndex+"\n path= "+path)
            videoPlayManager.playVideo(this, binding.sampleVideoView, path)
        } catch (e: Exception) {
            e.printStackTrace()
            LogDe("playCurrentVideo error: ${e.message}")
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            binding.sampleVideoView.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            binding.sampleVideoView.stopPlayback()
            // The listeners are cleared after stopping so the view keeps no callbacks set on it
            // once the activity is destroyed.
            binding.sampleVideoView.setOnCompletionListener(null)
            binding.sampleVideoView.setOnPreparedListener(null)
            binding.sampleVideoView.suspend()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only writes when BelvetiaConfigValue.isOpenLog is set.
     */
    fun LogDe(msg: String) {
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d("videoCoverSample", msg)
        }
    }
}
