/*
 * Drives the dynamics tab of a user's own page. It binds a publish button, fills a RecyclerView
 * from BelvetiaDynamicSelfPageData, and autoplays one muted, looping video. loadData registers a
 * load callback that refills dataList, creates the adapter on first use and toggles the empty
 * view. playVideo installs a scroll listener: when scrolling settles it records the visible video
 * whose cover sits mostly between the title and bottom bars, then starts it; any scroll movement
 * stops it and clears the play fields. recycleRes releases the adapter, list, player state and
 * data object.
 */
package com.jaltavel.mjy.ui.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.manager.BelvetiaMyVideoManager;
import com.jaltavel.mjy.ui.view.FixedTextureVideoView;

import belvetia.app.data.bean.PersonaDynamicRespond;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;

import com.danikula.videocache.HttpProxyCacheServer;
import talnobex.com.zysj.mjy.adapter.DynamicTabAdapter;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心页面动态页面管理类
 */
public class DynamicSelfPageManager {
    private final String TAG = "DynamicSelfPageManager_";
    /**
     * Rows shown by the adapter. The load callback refills this list in place, and the scroll
     * listener reads it and returns early while it is empty.
     */
    private List dataList = new ArrayList();
    /**
     * Built inside the load callback rather than in loadData, so it does not exist until the first
     * callback has run.
     */
    private DynamicTabAdapter adapter;

    public DynamicSelfPageManager() {
    }

    /**
     * 回收资源
     */
    public void recycleRes(BelvetiaDynamicSelfPageData belvetiaSelfPageDynamicData) {

        // The adapter is released and dropped before the list is cleared. Because the field is
        // then null, a later load callback would build a fresh adapter.
        if (adapter != null) {
            adapter.recycleRes();
            adapter = null;
        }

        dataList.clear();

        // Stops the video recorded in the play fields, restores its cover and clears those fields.
        stopCacheVideo(playVideo, playPageIv, playPlayIcon);
        videoPageH = 0;
        mediaPlayer = null;

        if (belvetiaSelfPageDynamicData != null) {
            belvetiaSelfPageDynamicData.recycleRes();
        }

    }


    /**
     * 发布动态view点击事件
     */
    public void publishDynamic(DynamicSelfPage activity) {
        // Layouts UI12 to UI14 look up the publish view by its resource name at runtime. Every
        // other layout uses the compiled dynamicSelfPublishIv id. Both listeners open the
        // send-dynamic screen with the same arguments and record the same tracking source.
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI12:
            case UI13:
            case UI14: {
                activity.findViewById(AppUtils.getViewId("dynamicSelfPublishLl")).setOnClickListener(v -> {
                    BelvetiaMFGT.INSTANCE.gotoSendDynamicActivityCheck(activity, 0, "", true);

                    BelvetiaShenCeTrackHelper.INSTANCE.publishDynamic("用户主页");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            }
            default: {
                activity.findViewById(R.id.dynamicSelfPublishIv).setOnClickListener(v -> {
                    BelvetiaMFGT.INSTANCE.gotoSendDynamicActivityCheck(activity, 0, "", true);
                    BelvetiaShenCeTrackHelper.INSTANCE.publishDynamic("用户主页");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            }
        }
    }


    /**
     * 加载动态数据
     */
    public void loadData(Activity activity, RecyclerView recyclerView, long dynamicUserId, BelvetiaDynamicSelfPageData belvetiaSelfPageDynamicData) {
        // The callback is set only while none is present. Later calls therefore reuse the activity
        // and recyclerView captured by the first call, although each call still requests a refresh
        // for the given user id.
        if (belvetiaSelfPageDynamicData.getCallback() == null) {
            belvetiaSelfPageDynamicData.setCallback((dynamicData, isError) -> {
                // Clearing and refilling keeps the same list instance. A null or empty result
                // leaves it empty, and showNullView then shows the empty layout.
                dataList.clear();
                if (dynamicData != null && dynamicData.size() > 0) {
                    dataList.addAll(dynamicData);
                }
                if (adapter == null) {
                    adapter = new DynamicTabAdapter(activity, null, recyclerView, dataList, 3, 0);
                    adapter.setSelfPageData(belvetiaSelfPageDynamicData);
                    // With a null recyclerView the adapter is still built and notified, but it is
                    // never attached.
                    if (recyclerView != null) {
                        recyclerView.setAdapter(adapter);
                    }
                }
                adapter.notifyDataSetChanged();
                showNullView(activity);
            });
        }

        belvetiaSelfPageDynamicData.getRefresh(dynamicUserId);
    }

    private FixedTextureVideoView playVideo;
    private ImageView playPageIv, playPlayIcon;
    private String videoUrl = "";

    /**
     * 播放视频
     */
    public void playVideo(SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    // Only the idle state is handled, so a candidate is chosen after scrolling
                    // settles.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (dataList.size() == 0) {
                            return;
                        }

                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager == null)
                            return;

                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                        int childCount = linearLayoutManager.getChildCount();
                        // Every attached child is checked. A later qualifying video overwrites an
                        // earlier one in the play fields, so the last qualifying child in the
                        // layout manager's order is the one played.
                        for (int i = 0; i < childCount; i++) {
                            ViewGroup viewGroup = (ViewGroup) linearLayoutManager.getChildAt(i);
                            if (viewGroup != null) {
                                ViewGroup dynamicViewParent = viewGroup.findViewById(R.id.dynamicTabViewParent);
                                if (dynamicViewParent == null) {
                                    continue;
                                }
                                // The row's bound data is read from its tag, and rows without a
                                // PersonaDynamicRespond tag are skipped.
                                Object tag = dynamicViewParent.getTag();
                                if (tag == null || !(tag instanceof PersonaDynamicRespond)) {
                                    continue;
                                }

                                PersonaDynamicRespond respond = ((PersonaDynamicRespond) tag);

                                LinearLayout videoContainer = dynamicViewParent.findViewById(R.id.dynamicTabVideoContainer);
                                int videoContainerCount = videoContainer.getChildCount();
                                for (int k = 0; k < videoContainerCount; k++) {
                                    LinearLayout videoItem = (LinearLayout) videoContainer.getChildAt(k);
                                    ImageView videoPage = videoItem.findViewById(R.id.dynamicTabVideoPage);

                                    // The cover is made visible for every video item before any
                                    // skip check, so skipped items still show their cover.
                                    videoPage.setVisibility(View.VISIBLE);
                                    ImageView videoPlayIcon = videoItem.findViewById(R.id.dynamicTabVideoPlayIcon);
                                    FixedTextureVideoView videoView = videoItem.findViewById(R.id.dynamicTabVideoView);

                                    List<String> videoUrlList = respond.getD();
                                    List<String> g = respond.getG();
                                    // An item qualifies only if getB() is 3 and both getD() and
                                    // getG() hold at least one entry. The first entry of each is
                                    // used as the video URL and the cover.
                                    if (respond.getB() != 3 || videoUrlList == null || videoUrlList.size() == 0 || g == null || g.size() == 0) {
                                        continue;
                                    }

                                    if (videoItem.getVisibility() != View.VISIBLE)
                                        continue;

                                    GlideUtilNew.loadIcon(videoPage, AppUtils.getCompletePath(g.get(0)));

                                    // Height falls back from the cover to the container to the
                                    // video view, since any of them may not be measured yet. If
                                    // all three are zero, the item is skipped.
                                    videoPageH = videoPage.getMeasuredHeight();
                                    if (videoPageH == 0) {
                                        videoPageH = videoContainer.getMeasuredHeight();
                                        if (videoPageH == 0) {
                                            videoPageH = videoView.getMeasuredHeight();
                                        }
                                    }
                                    if (videoPageH == 0) {
                                        continue;
                                    }
                                    int[] location = new int[2];
                                    videoPage.getLocationOnScreen(location);
                                    int y = location[1];
                                    int statusBarHeight = AppUtils.getStatusBarHeight();
                                    int titleH = AppUtils.dip2px(54);
                                    int bottomH = AppUtils.dip2px(54);
                                    int height = AppUtils.getHeightPx(BelvetiaKBaseAgent.Companion.getContext());
                                    // Example: with a 60 px status bar, 54 dp converting to 162
                                    // px, a 2000 px screen and a 600 px cover (half 300), the
                                    // cover's top y must lie strictly between -78 and 1598.
                                    int videoPageHalfH = (videoPageH / 2);
                                    // 视频封面有一半以上处于标题栏和底部栏之间时才记录为待播放视频
                                    if (y > -videoPageHalfH + statusBarHeight + titleH && y < (height + statusBarHeight - bottomH - videoPageHalfH)) {
                                        videoUrl = AppUtils.getCompletePath(videoUrlList.get(0));
                                        cacheVideoInfo(videoView, videoPage, videoPlayIcon, videoUrl);
                                    }
                                }
                            }
                        }

                        if (BelvetiaLogUtil.state()) {
                            checkTest();
                        }

                        // Starts whichever candidate is recorded, either from this pass or from
                        // before it. A started video stays recorded until the next onScrolled or
                        // recycleRes.
                        if (playVideo != null && playPageIv != null && playPlayIcon != null && !TextUtils.isEmpty(videoUrl)) {
                            startPlayVideo(playVideo, playPageIv, playPlayIcon, videoUrl);
                        }
                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any movement, even a single pixel, stops and forgets the recorded video. The
                // idle handler then picks a new one.
                stopCacheVideo(playVideo, playPageIv, playPlayIcon);
            }
        });

    }

    /**
     * Cover height from the latest idle pass, used for the half-height visibility window.
     * recycleRes resets it to 0.
     */
    private int videoPageH;

    /**
     * Only records the candidate; playback begins later from the idle handler.
     */
    public void cacheVideoInfo(FixedTextureVideoView videoView, ImageView videoPage, ImageView videoPlayIcon, String videoUrl) {
        playVideo = videoView;
        playPageIv = videoPage;
        playPlayIcon = videoPlayIcon;
        this.videoUrl = videoUrl;
    }

    private void stopCacheVideo(FixedTextureVideoView videoView, ImageView videoPage, ImageView videoPlayIcon) {
        // The check reads the fields, not the parameters, and every call in this class passes the
        // fields themselves. When nothing is recorded, it only clears the fields.
        if (playVideo != null && playPageIv != null && playPlayIcon != null && !TextUtils.isEmpty(videoUrl)) {

            if (videoView.isPlaying()) {
                videoView.pause();
                videoView.setVideoPath("http://");
            }

            videoView.stopPlayback();

            if (mediaPlayer != null) {
                try {
                    mediaPlayer.setDataSource("");
                    mediaPlayer = null;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            // Brings back the cover and play icon and hides the video surface, the reverse of what
            // the size-change callback does.
            videoPage.setVisibility(View.VISIBLE);

            videoPlayIcon.setVisibility(View.VISIBLE);

            videoView.setVisibility(View.GONE);

            // Clearing playVideo also makes any pending delayed update from startPlayVideo return
            // early, because playVideo no longer matches that video view.
            playVideo = null;
            playPageIv = null;
            playPlayIcon = null;
            videoUrl = "";

        } else {
            playVideo = null;
            playPageIv = null;
            playPlayIcon = null;
            videoUrl = "";
        }
    }

    private MediaPlayer mediaPlayer;

    private void startPlayVideo(FixedTextureVideoView videoView, ImageView videoPage, ImageView videoPlayIcon, String videoPath) {

        // Without the cache proxy, nothing plays and the cover stays visible.
        HttpProxyCacheServer proxy = BelvetiaMyVideoManager.getProxy(BelvetiaKBaseAgent.Companion.getApplication());
        if (proxy == null)
            return;

        try {
            String videoPath2 = proxy.getProxyUrl(videoPath);
            if (!TextUtils.isEmpty(videoPath2) && videoPath2.contains("file://"))
                videoPath = videoPath2;
            videoView.setVideoPath(videoPath);
            // On a playback error the cover returns and the view is hidden. Returning true marks
            // the error as handled.
            videoView.setOnErrorListener((mp, what, extra) -> {

                videoPage.setVisibility(View.VISIBLE);

                videoView.setVisibility(View.GONE);

                videoView.stopPlayback();

                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Once prepared, the player loops silently. The cover is not hidden here; it is hidden
        // only when the size-change callback fires.
        videoView.setOnPreparedListener(mp -> {
            try {
                mediaPlayer = mp;
                mp.setLooping(true);
                mp.setVolume(0, 0);
                mp.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mp.setOnVideoSizeChangedListener((mp1, width, height) -> {

                mp1.pause();

                mediaPlayer = mp1;

                // Pins the surface to the cover's current size so the video fills exactly the
                // cover's area.
                videoView.setFixedSize(videoPage.getWidth(), videoPage.getHeight());

                videoView.invalidate();

                mp1.start();

                videoPage.setVisibility(View.GONE);

                videoPlayIcon.setVisibility(View.GONE);

                videoView.setVisibility(View.VISIBLE);

                // Reapplies the same visibility 500 ms later, unless this video is no longer the
                // recorded one.
                BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
                    if (playVideo != videoView) {
                        return;
                    }

                    videoPage.setVisibility(View.GONE);

                    videoPlayIcon.setVisibility(View.GONE);

                    videoView.setVisibility(View.VISIBLE);
                }, 500);
            });
        });
    }

    private void checkTest() {
    }

    /**
     * 显示空空如也布局
     */
    private void showNullView(Activity activity) {
        // Nothing happens for a null activity. Otherwise the empty layout is shown whenever
        // dataList is empty, with its image hidden and the no-dynamics message set.
        if (activity == null) return;
        View nullView = activity.findViewById(R.id.layout_no_data);
        if (dataList.size() > 0) {
            nullView.setVisibility(View.GONE);
        } else {
            nullView.setVisibility(View.VISIBLE);
            TextView text = activity.findViewById(R.id.no_data_text);
            activity.findViewById(R.id.no_data_img).setVisibility(View.GONE);
            text.setText(AppUtils.getString(R.string.send_dynamic_null));
        }
    }
}
