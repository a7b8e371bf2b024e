/*
 * Shows the user's liked dynamic posts in a RecyclerView and auto-plays one muted, looping video
 * after scrolling stops. loadData fills dataList from the data helper's cache, registers a refresh
 * callback once that replaces the list, and builds a DynamicTabAdapter over that same list object.
 * playVideo attaches a scroll listener: when scrolling goes idle it records the video item whose
 * cover sits far enough on screen, then starts it, and any scroll movement stops it again. The
 * fields playVideo, playPageIv, playPlayIcon and videoUrl are shared state that are set together
 * by cacheVideoInfo and cleared together by stopCacheVideo.
 */
package talnobex.com.zysj.mjy.ui.fragment;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaMyVideoManager;
import com.jaltavel.mjy.ui.view.FixedTextureVideoView;

import belvetia.app.data.bean.PersonaDynamicRespond;

import com.danikula.videocache.HttpProxyCacheServer;
import talnobex.com.zysj.mjy.adapter.DynamicTabAdapter;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.data.DynamicTabLikeAdapterData;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.UpdateEmptyPage;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DynamicLikeHelper {

    private final static String TAG = "DynamicLikeHelper_";

    private final DynamicTabLikeAdapterData dataHelper;
    /**
     * The adapter is built over this exact list instance, so every change made here must be
     * followed by notifyDataChange to reach the screen; entries are cast to PersonaDynamicRespond
     * in initDynamicLikeRed.
     */
    private final List dataList = new ArrayList<>();
    private DynamicTabAdapter adapter;
    /**
     * Height used for the on-screen test of the current candidate; it is recomputed for every
     * video child examined.
     */
    private int videoPageH;
    private String videoUrl = "";
    /**
     * Set only from the prepared callback in startPlayVideo and dropped in stopCacheVideo.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Together with playPlayIcon, playVideo and videoUrl this describes the chosen video;
     * startPlayVideo runs only when all four are present.
     */
    private ImageView playPageIv = null;
    private ImageView playPlayIcon = null;
    private FixedTextureVideoView playVideo = null;

    public DynamicLikeHelper(DynamicTabLikeAdapterData dataHelper) {
        this.dataHelper = dataHelper;
    }

    public List getDataList() {
        return dataList;
    }

    /**
     * The list is cleared and the adapter notified before the adapter reference is dropped, so the
     * adapter ends up showing an empty list; then any chosen video is stopped and the data helper
     * releases its own resources.
     */
    public void recycleRes() {
        dataList.clear();
        notifyDataChange();
        adapter = null;
        stopCacheVideo(playVideo, playPageIv, playPlayIcon);
        if (dataHelper != null) dataHelper.recycleRes();
    }

    public void loadData(Activity context, View rootView, RecyclerView recyclerView) {
        if (dataHelper == null) return;
        // Cached items are shown right away, before any refreshed data arrives.
        List oldData = dataHelper.getCache();
        if (oldData != null && oldData.size() > 0) {
            dataList.clear();
            notifyDataChange();
            dataList.addAll(oldData);
            notifyDataChange();
            //标记内存有数据
            dataHelper.setHasCacheData(true);
            // The adapter is created only on the first load with data and reused afterwards; if
            // recyclerView is null it exists but is never attached.
            if (adapter == null) {
                adapter = new DynamicTabAdapter(context, rootView, recyclerView, dataList, 2, 0);
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                    notifyDataChange();
                }
            }
            initDynamicLikeRed();
        }
        // The callback is registered only once, so later loadData calls keep the first lambda,
        // which captured the first call's context, views and oldData.
        if (dataHelper.getCallback() == null)
            dataHelper.setCallback((newList, isRefresh) -> {
                // When the list is still empty on arrival, the empty-page check is sent before the
                // list is replaced.
                if (null == dataList || dataList.size() == 0)
                    AppUtils.sendCheckDataEvent(UpdateEmptyPage.DYNAMIC_LIKE);
                dataList.clear();
                notifyDataChange();
                if (newList != null && newList.size() > 0) {
                    dataList.addAll(newList);
                    notifyDataChange();
                    if (dataHelper != null) dataHelper.setHasCacheData(true);
                } else {
                    // An empty result falls back to oldData, the cache captured when the callback
                    // was registered, but only if cached data was flagged earlier.
                    if (dataHelper != null && dataHelper.isHasCacheData() && oldData != null && oldData.size() > 0) {
                        dataList.clear();
                        notifyDataChange();
                        dataList.addAll(oldData);
                        notifyDataChange();
                    }
                }
                if (adapter == null) {
                    adapter = new DynamicTabAdapter(context, rootView, recyclerView, dataList, 2, 0);
                    if (recyclerView != null) {
                        recyclerView.setAdapter(adapter);
                        notifyDataChange();
                    }
                }
                initDynamicLikeRed();

                // Sent again when the list is still empty after the fallback.
                if (dataList.size() == 0) {
                    AppUtils.sendCheckDataEvent(UpdateEmptyPage.DYNAMIC_LIKE);
                    notifyDataChange();
                }

            });
        // Called on every loadData, after the callback is in place.
        dataHelper.getRefresh();
    }

    private void notifyDataChange() {
        if (null != adapter)
            adapter.notifyDataSetChanged();
    }

    /**
     * Each call adds another listener; calling it twice would run the selection and stop logic
     * twice per event.
     */
    public void playVideo(SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (dataList.size() == 0) return;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                        if (layoutManager == null) return;

                        // The cast assumes the RecyclerView uses a LinearLayoutManager.
                        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;

                        // Only the currently attached child views are examined, not the whole data
                        // list.
                        for (int first = 0, count = manager.getChildCount(); first < count; first++) {
                            ViewGroup itemParent = (ViewGroup) manager.getChildAt(first);
                            if (itemParent == null) continue;
                            ViewGroup viewParent = itemParent.findViewById(R.id.dynamicTabViewParent);
                            if (viewParent == null) continue;
                            // The bean for each row is read from the tag on dynamicTabViewParent;
                            // rows without such a tag are skipped.
                            Object tag = viewParent.getTag();
                            if (tag == null) continue;
                            if (!(tag instanceof PersonaDynamicRespond))
                                continue;
                            PersonaDynamicRespond bean = (PersonaDynamicRespond) tag;
                            LinearLayout dynamicTabVideoContainer = viewParent.findViewById(R.id.dynamicTabVideoContainer);
                            for (int j = 0; j < dynamicTabVideoContainer.getChildCount(); j++) {
                                LinearLayout child = (LinearLayout) dynamicTabVideoContainer.getChildAt(j);
                                ImageView page = child.findViewById(R.id.dynamicTabVideoPage);
                                // The cover is made visible for every child before the type and
                                // list checks, so non-video rows also get their cover shown.
                                page.setVisibility(View.VISIBLE);
                                ImageView playIcon = child.findViewById(R.id.dynamicTabVideoPlayIcon);
                                FixedTextureVideoView video = child.findViewById(R.id.dynamicTabVideoView);
                                // Every child j reads index 0 of the video and cover lists, not
                                // index j.
                                List<String> videoList = bean.getVideos();
                                List<String> videoTabList = bean.getVideoCovers();
                                // type 3 is a video dynamic
                                if (bean.getType() != 3 || videoList == null || videoList.size() == 0
                                        || videoTabList == null || videoTabList.size() == 0)
                                    continue;
                                if (child.getVisibility() != View.VISIBLE) continue;
                                GlideUtilNew.loadIcon(page, AppUtils.getCompletePath(videoTabList.get(0)));
                                // Falls back from the cover height to the container height and
                                // then the video view height; if all are zero the row is not laid
                                // out yet and is skipped.
                                videoPageH = page.getMeasuredHeight();
                                if (videoPageH == 0) {
                                    videoPageH = dynamicTabVideoContainer.getMeasuredHeight();
                                    if (videoPageH == 0)
                                        videoPageH = video.getMeasuredHeight();
                                }
                                if (videoPageH == 0) continue;
                                int[] locations = new int[2];
                                page.getLocationOnScreen(locations);
                                int y = locations[1];
                                int statusBar = AppUtils.getStatusBarHeight();
                                // The top bound adds the status bar to a 54dp bar, and the bottom
                                // bound subtracts 54dp from the full screen height.
                                int bottomNavH = AppUtils.dip2px(54.0F);
                                int topH = statusBar + bottomNavH;
                                int h = AppUtils.getHeightPx(BelvetiaKBaseAgent.Companion.getContext());
                                int screenH = h - AppUtils.dip2px(54.0F);
                                int halfH = videoPageH / 2;
                                // cache the video whose cover is at least half visible on screen
                                if (y > -halfH + topH && y < screenH + statusBar - halfH) {
                                    videoUrl = AppUtils.getCompletePath(videoList.get(0));
                                    // Each qualifying video overwrites the previous one, so the
                                    // last qualifying child in layout order is the one played.
                                    cacheVideoInfo(video, page, playIcon, videoUrl);
                                }
                            }
                        }

                        if (BelvetiaLogUtil.state()) {
                            checkTest();
                        }

                        // Playback starts only after the loop, for the single video left in the
                        // shared fields.
                        if (playVideo != null && playPageIv != null && playPlayIcon != null && !TextUtils.isEmpty(videoUrl))
                            startPlayVideo(playVideo, playPageIv, playPlayIcon, videoUrl);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled fires on every scroll step, so any movement stops and clears the
                // chosen video, and the next idle state picks again.
                stopCacheVideo(playVideo, playPageIv, playPlayIcon);
            }
        });
    }

    private void checkTest() {
    }

    /**
     * Only records the views and URL; playback is started separately by the scroll listener.
     */
    public void cacheVideoInfo(FixedTextureVideoView video, ImageView pageImg, ImageView playIcon, String videoUrl) {
        this.playVideo = video;
        this.playPageIv = pageImg;
        this.playPlayIcon = playIcon;
        this.videoUrl = videoUrl;
    }

    /**
     * Callers pass the shared fields themselves; if any piece is missing the state is simply reset
     * without touching views.
     */
    private void stopCacheVideo(FixedTextureVideoView video, ImageView pageImg, ImageView playIcon) {
        if (playVideo == null || playPageIv == null || playPlayIcon == null || TextUtils.isEmpty(videoUrl)) {
            playVideo = null;
            playPageIv = null;
            playPlayIcon = null;
            videoUrl = "";
            return;
        }
        if (video.isPlaying()) {
            video.pause();
            video.setVideoPath("http://");
        }
        // After stopping, the cover and play icon are shown again, the video view is hidden and
        // the shared state is cleared, so a later idle can choose anew.
        video.stopPlayback();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDataSource("");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
        pageImg.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
        video.setVisibility(View.GONE);
        playVideo = null;
        playPageIv = null;
        playPlayIcon = null;
        videoUrl = "";
    }

    private void startPlayVideo(FixedTextureVideoView video, ImageView pageImg, ImageView playIcon, String videoUrl) {
        // Without a proxy nothing plays, but the shared fields stay set until the next scroll
        // clears them.
        HttpProxyCacheServer proxy = BelvetiaMyVideoManager.getProxy(BelvetiaKBaseAgent.Companion.getApplication());
        if (null == proxy) return;
        try {
            // If the proxy result is not a file URL, the original remote URL is kept rather than
            // the proxy URL.
            String proxyUrl = proxy.getProxyUrl(videoUrl);
            // prefer the locally cached file when the proxy already has it
            if (!TextUtils.isEmpty(proxyUrl) && proxyUrl.contains("file://"))
                videoUrl = proxyUrl;
            video.setVideoPath(videoUrl);
            // Returning true marks the error as handled by this listener; the cover is shown again
            // and playback stopped.
            video.setOnErrorListener((mp, what, extra) -> {
                pageImg.setVisibility(View.VISIBLE);
                video.setVisibility(View.GONE);
                video.stopPlayback();
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The prepared player is kept in mediaPlayer, set to loop, muted with volume 0 and
        // started.
        video.setOnPreparedListener(mp -> {
            try {
                mediaPlayer = mp;
                mp.setLooping(true);
                mp.setVolume(0, 0);
                mp.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cover is swapped for the video only once a video size is reported, and the video
            // is sized to the cover's current width and height.
            mp.setOnVideoSizeChangedListener((changedMp, width, height) -> {
                changedMp.pause();
                mediaPlayer = changedMp;
                video.setFixedSize(pageImg.getWidth(), pageImg.getHeight());
                video.invalidate();
                changedMp.start();
                pageImg.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                video.setVisibility(View.VISIBLE);
                // The same visibility is applied again after 500 ms, only if this video is still
                // the cached one.
                BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
                    if (playVideo != video) return;
                    pageImg.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    video.setVisibility(View.VISIBLE);
                }, 500);
            });
        });

    }

    private void initDynamicLikeRed() {
        // On the first page the first item's dynamicId is stored in CacheData, or cleared when the
        // list is empty, and the "dynamic" event is posted only after that store.
        if (dataHelper != null && dataHelper.currentPage == 1) { //第一页数据验证首个id是否更新了
            if (dataList.size() > 0) {
                PersonaDynamicRespond connectRespond = (PersonaDynamicRespond) dataList.get(0);
                CacheData.INSTANCE.setDynamicid(connectRespond.getDynamicId());
            } else {
                CacheData.INSTANCE.setDynamicid("");
            }
            EventBus.getDefault().post("dynamic");
        }
    }

    /**
     * Lifecycle calls are forwarded to the adapter and ignored while none exists.
     */
    public void onResume() {
        if (null != adapter)
            adapter.onResume();
    }

    public void onPause() {
        if (null != adapter)
            adapter.onPause();
    }
}
