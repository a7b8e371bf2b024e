/*
 * Plays one video from the "path" extra, starting at the "position" extra and looping at half
 * volume until the user taps it; initData and start are empty, so all setup happens in initView.
 */
package com.jaltavel.mjy.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.VideoView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.base.BaseActivity;
import com.jaltavel.mjy.manager.BelvetiaMyVideoManager;

import com.danikula.videocache.HttpProxyCacheServer;

public class BelvetiaMyVideoPlayPage extends BaseActivity {


    @Override
    protected int attachLayoutRes() {
        return com.jaltavel.mjy.R.layout.lljytcbl_video_page_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        // The position is passed straight to seekTo as milliseconds; without the extra playback
        // starts at 0.
        int pos = intent.getIntExtra("position", 0);
        HttpProxyCacheServer proxy = BelvetiaMyVideoManager.getProxy(this);
        // Without a cache proxy the method returns before any path is set, so nothing plays.
        if (proxy == null) {
            return;
        }
        String proxyUrl = proxy.getProxyUrl(path);
        // The proxy URL replaces the path only when it is a local file URL, meaning the cache
        // already holds the video; otherwise the original path is streamed.
        if (!TextUtils.isEmpty(proxyUrl) && proxyUrl.contains("file://")) {
            path = proxyUrl;
        }
        VideoView videoView = findViewById(com.jaltavel.mjy.R.id.videoPagePlayer);
        videoView.setVideoPath(path);
        videoView.setOnPreparedListener(mp -> {
            mp.seekTo(pos);
            // Looping, start and volume wait for the seek to finish so playback begins at pos
            // rather than at the beginning.
            mp.setOnSeekCompleteListener(mp1 -> {
                mp.setLooping(true);
                videoView.start();
                mp.setVolume(0.5f, 0.5f);
            });
        });

        // Tapping the video closes the page.
        videoView.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
