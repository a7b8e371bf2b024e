/*
 * Fills a RecyclerView feed from a DynamicTabSquareAdapterData source and plays one muted, looping
 * video for an item that stops inside the visible band after scrolling. loadData shows cached
 * items first, then registers a callback that replaces the list with each new result and falls
 * back to the cached snapshot when a result is empty. Whichever path runs first creates the
 * adapter. playVideo adds a scroll listener: when scrolling goes idle it scans the visible
 * children, stores a qualifying video in the player fields through cacheVideoInfo, and starts it;
 * any scroll movement calls stopCacheVideo, which restores the cover and clears those fields.
 * dataList is the same instance the adapter holds, so each change to it is followed by
 * notifyDataChange.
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
import talnobex.com.zysj.mjy.data.DynamicTabSquareAdapterData;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.UpdateEmptyPage;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态
 */
public class DynamicSquareHelper {
    private final String TAG = "DynamicSquareHelper_";

    /**
     * Never reassigned, because the adapter is built on this exact list; contents are replaced in
     * place with clear and addAll.
     */
    private List dataList = new ArrayList<>();

    /**
     * Provides the cache, the refresh callback and the hasCacheData flag; when it is null,
     * loadData does nothing.
     */
    private DynamicTabSquareAdapterData dataHelper;
    /**
     * Created lazily by loadData or its callback and dropped by recycleRes; until it exists,
     * notifyDataChange is a no-op.
     */
    private DynamicTabAdapter adapter;

    public DynamicSquareHelper(DynamicTabSquareAdapterData dataHelper) {
        this.dataHelper = dataHelper;
    }

    /**
     * Returns the live list, not a copy, so callers see and affect what the adapter shows.
     */
    public List getDataList() {
        return dataList;
    }

    private View view;

    /**
     * The list is emptied and the adapter notified before the adapter is dropped, so the
     * RecyclerView shows nothing rather than stale rows; the stored player fields are then
     * released.
     */
    public void recycleRes() {
        view = null;
        dataList.clear();
        notifyDataChange();
        adapter = null;
        stopCacheVideo(playVideo, playPageIv, playPlayIcon);
        if (dataHelper != null) {
            dataHelper.recycleRes();
        }
    }

    /**
     * 加载数据
     */
    public void loadData(Activity activity, View contentView, RecyclerView rvList) {
        if (dataHelper == null) {
            return;
        }
        // The cached snapshot is shown at once and is also captured by the callback below as the
        // fallback for empty results.
        List list = dataHelper.getCache();
        if (list != null && list.size() > 0) {
            dataList.clear();
            notifyDataChange();
            dataList.addAll(list);
            notifyDataChange();

            AppUtils.sendCheckDataEvent(UpdateEmptyPage.DYNAMIC_SQUARE);

            // The adapter is built only once; if rvList is null, it is created but not attached,
            // and hasCacheData stays unset on this path.
            if (adapter == null) {
                adapter = new DynamicTabAdapter(activity, contentView, rvList, dataList, 1, 0);
                if (rvList != null) {
                    rvList.setAdapter(adapter);
                    notifyDataChange();
                    if (dataHelper != null) {
                        dataHelper.setHasCacheData(true);
                    }
                }
            }
        }
        // A callback is registered only when none exists, so a later loadData reuses the first
        // one, along with its captured activity, views and cache snapshot.
        if (dataHelper.getCallback() == null) {
            dataHelper.setCallback((data, success) -> {

                // check
                if (dataList == null || dataList.size() == 0) {
                    AppUtils.sendCheckDataEvent(UpdateEmptyPage.DYNAMIC_SQUARE);
                }
                dataList.clear();
                notifyDataChange();
                if (data != null && data.size() > 0) {
                    dataList.addAll(data);
                    notifyDataChange();

                    if (dataHelper != null) {
                        dataHelper.setHasCacheData(true);
                    }
                } else {
                    // Example: the cache had 10 items and a refresh returns 0, so the list is
                    // cleared and then refilled with those 10; without an earlier non-empty load
                    // it stays empty.
                    if (dataHelper != null && dataHelper.isHasCacheData() && list != null && list.size() > 0) {
                        dataList.clear();
                        notifyDataChange();
                        dataList.addAll(list);
                        notifyDataChange();
                    }
                }

                // Covers the case where there was no cache, so the adapter is first created on a
                // data result.
                if (adapter == null) {
                    adapter = new DynamicTabAdapter(activity, contentView, rvList, dataList, 1, 0);
                    if (rvList != null) {
                        rvList.setAdapter(adapter);
                        notifyDataChange();
                    }
                }
            });
        }
        // Runs on every call, whether or not cached data was shown.
        if (dataHelper != null) dataHelper.getRefresh();
    }

    private void notifyDataChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * 检测测试
     */
    private void checkTest() {

    }

    /**
     * 播放视频
     */
    public void playVideo(SmartRefreshLayout mDynamicSmartLayout, RecyclerView mDynamicRvList) {
        // Each call adds another listener, so calling this twice scans and plays twice per idle.
        mDynamicRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state does work; other states fall through.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //empty check
                        if (dataList.size() == 0) {
                            return;
                        }
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager == null) {
                            return;
                        }
                        // The cast requires a LinearLayoutManager; any other manager throws
                        // ClassCastException.
                        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                        // Counts only the attached children, so position is a child index, not an
                        // adapter position.
                        int childCount = llm.getChildCount();
                        for (int position = 0; position < childCount; position++) {
                            ViewGroup child = (ViewGroup) llm.getChildAt(position);
                            if (child == null) {
                                continue;
                            }

                            ViewGroup viewParent = child.findViewById(R.id.dynamicTabViewParent);
                            if (viewParent == null) {
                                continue;
                            }

                            Object tag = viewParent.getTag();

                            // Only children whose parent view carries a PersonaDynamicRespond tag
                            // are examined.
                            if (tag != null && tag instanceof PersonaDynamicRespond) {
                                PersonaDynamicRespond dynamicInfo = (PersonaDynamicRespond) tag;
                                //视频列表
                                LinearLayout mVideos = viewParent.findViewById(R.id.dynamicTabVideoContainer);
                                for (int index = 0; index < mVideos.getChildCount(); index++) {
                                    LinearLayout videoItemContainer = (LinearLayout) mVideos.getChildAt(index);
                                    ImageView page = videoItemContainer.findViewById(R.id.dynamicTabVideoPage);
                                    // The cover of every video slot is made visible before any
                                    // checks, even for slots that are skipped later.
                                    page.setVisibility(View.VISIBLE);
                                    ImageView playIcon = videoItemContainer.findViewById(R.id.dynamicTabVideoPlayIcon);
                                    FixedTextureVideoView playVideo = videoItemContainer.findViewById(R.id.dynamicTabVideoView);
                                    List<String> videoList = dynamicInfo.getVideoList();
                                    List<String> localVideoPageList = dynamicInfo.getImageList();
                                    // Only type 3 items with at least one video URL and one cover
                                    // image are candidates, and only if the slot is visible.
                                    if (dynamicInfo.getType() == 3) {
                                        //videoUrl type
                                        if (videoList != null && videoList.size() != 0) {
                                            if (localVideoPageList != null && localVideoPageList.size() != 0) {
                                                if (videoItemContainer.getVisibility() == View.VISIBLE) {
                                                    GlideUtilNew.loadIcon(page, AppUtils.getCompletePath(localVideoPageList.get(0)));
                                                    //video container H size
                                                    videoPageH = page.getMeasuredHeight();
                                                    if (videoPageH == 0) {
                                                        videoPageH = mVideos.getMeasuredHeight();
                                                        if (videoPageH == 0) {
                                                            videoPageH = playVideo.getMeasuredHeight();
                                                        }
                                                    }
                                                    //检测：
                                                    if (videoPageH == 0) {
                                                        continue;
                                                    }
                                                    int[] coordinatePos = new int[2];
                                                    // Gets the cover's top edge in screen coordinates,
                                                    // which is compared with the screen bands below.
                                                    page.getLocationOnScreen(coordinatePos);
                                                    //视频开始时Y轴的坐标
                                                    int videoStartY = coordinatePos[1];
                                                    int statusBarHeight = AppUtils.getStatusBarHeight();//状态栏高度
                                                    int bottomBtnHeight = AppUtils.dip2px(54.0F);//底部tab按钮高度
                                                    int topTdModelHeight = AppUtils.dip2px(54.0F);//顶部td模块高度
                                                    //Screen Height
                                                    int screenHeight = AppUtils.getHeightPx(BelvetiaKBaseAgent.Companion.getContext());
                                                    int offsetH = bottomBtnHeight;
                                                    //video half height
                                                    int playOffsetH = -videoPageH / 2;
                                                    //视频位于可见区域内时缓存
                                                    if ((videoStartY > statusBarHeight + topTdModelHeight + playOffsetH) && (videoStartY < screenHeight + statusBarHeight - offsetH + playOffsetH)) {
                                                        // Each qualifying slot overwrites the previous one,
                                                        // so the last match in child order is the one
                                                        // played.
                                                        videoUrl = AppUtils.getCompletePath(videoList.get(0));
                                                        //缓存播放器相关的控件,统一释放
                                                        cacheVideoInfo(playVideo, page, playIcon, videoUrl);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        //test check
                        if (BelvetiaLogUtil.state()) checkTest();

                        //try play video
                        if (playVideo == null || playPageIv == null || playPlayIcon == null || TextUtils.isEmpty(videoUrl)) {
                            return;
                        }

                        startPlayVideo(playVideo, playPageIv, playPlayIcon, videoUrl);

                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls this with dx = dy = 0 after a layout pass, so a layout
                // stops playback too; the next idle rescans.
                stopCacheVideo(playVideo, playPageIv, playPlayIcon);
            }
        });
    }

    //缓存播放器相关的控件,统一释放
    private FixedTextureVideoView playVideo = null;

    /**
     * The cover image shown in place of the video while it is not playing.
     */
    private ImageView playPageIv = null;

    private ImageView playPlayIcon = null;

    /**
     * An empty string means no video is stored; every check uses TextUtils.isEmpty.
     */
    private String videoUrl = "";

    /**
     * Recomputed for each slot during the idle scan; it is not read elsewhere.
     */
    private int videoPageH;

    /**
     * Only records the slot; startPlayVideo runs separately once the scan ends.
     */
    public void cacheVideoInfo(FixedTextureVideoView playVideo, ImageView playPageIv, ImageView playPlayIcon, String videoUrl) {
        this.playVideo = playVideo;
        this.playPageIv = playPageIv;
        this.playPlayIcon = playPlayIcon;
        this.videoUrl = videoUrl;
    }

    /**
     * Set by the prepared and size-change listeners and dropped by stopCacheVideo.
     */
    private MediaPlayer mediaPlayer;

    /**
     * The guard checks the stored fields, but the work uses the parameters; both callers pass the
     * fields themselves, so they refer to the same views.
     */
    private void stopCacheVideo(FixedTextureVideoView playVideo, ImageView playPageIv, ImageView playPlayIcon) {
        if (this.playVideo != null && this.playPageIv != null && this.playPlayIcon != null && !TextUtils.isEmpty(videoUrl)) {
            if (playVideo.isPlaying()) {
                playVideo.pause();
                playVideo.setVideoPath("http://");
            }
            // Stops playback whether or not the video was still playing.
            playVideo.stopPlayback();
            if (mediaPlayer != null) {
                // Exceptions from this call are printed, and the player reference is dropped
                // either way.
                try {
                    mediaPlayer.setDataSource("");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mediaPlayer = null;
            }
            // The cover and play icon come back and the video view is hidden, so the slot looks
            // idle again.
            playPageIv.setVisibility(View.VISIBLE);
            playPlayIcon.setVisibility(View.VISIBLE);
            playVideo.setVisibility(View.GONE);
            //reset
            this.playVideo = null;
            this.playPageIv = null;
            this.playPlayIcon = null;
            this.videoUrl = "";
        } else {
            // A partial set of fields is also cleared, so a stale view is never kept.
            this.playVideo = null;
            this.playPageIv = null;
            this.playPlayIcon = null;
            this.videoUrl = "";
        }
    }

    private void startPlayVideo(FixedTextureVideoView playVideo, ImageView playPageIv, ImageView playPlayIcon, String videoUrl) {
        HttpProxyCacheServer proxy = BelvetiaMyVideoManager.getProxy(BelvetiaKBaseAgent.Companion.getApplication());
        // Without a proxy, nothing is played and the cover stays visible.
        if (proxy == null) {
            return;
        }
        try {
            String playUrl = proxy.getProxyUrl(videoUrl);
            playVideo.setVideoPath(TextUtils.isEmpty(playUrl) ? videoUrl : playUrl.contains("file://") ? playUrl : videoUrl);
            //监听错误
            playVideo.setOnErrorListener((mp, what, extra) -> {
                // On error the cover is shown again and the video view is hidden and stopped.
                playPageIv.setVisibility(View.VISIBLE);
                playVideo.setVisibility(View.GONE);
                playVideo.stopPlayback();
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        //准备完成后静音循环播放
        playVideo.setOnPreparedListener(mp_temp -> {
            try {
                mediaPlayer = mp_temp;
                mediaPlayer.setLooping(true);
                // Zero volume on both channels plus looping gives silent, repeating playback.
                mediaPlayer.setVolume(0, 0);
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When the size is known, playback pauses, the view is sized to the cover's width and
            // height, and then resumes before the cover is swapped for the video.
            mp_temp.setOnVideoSizeChangedListener((mp, width, height) -> {
                mp.pause();
                //cache player
                mediaPlayer = mp;
                playVideo.setFixedSize(playPageIv.getWidth(), playPageIv.getHeight());
                //刷新
                playVideo.invalidate();
                mediaPlayer.start();
                playPageIv.setVisibility(View.GONE);//第一帧
                playPlayIcon.setVisibility(View.GONE);//暂停按钮
                playVideo.setVisibility(View.VISIBLE);//播放的view
                // The same visibility is applied again 500 ms later, only if this video is still
                // the cached one.
                BelvetiaZyBaseAgent.HANDLER.postDelayed(() -> {
                    if (this.playVideo != playVideo) return;
                    playPageIv.setVisibility(View.GONE);//第一帧
                    playPlayIcon.setVisibility(View.GONE);//暂停按钮
                    playVideo.setVisibility(View.VISIBLE);//播放的view
                }, 500);
            });
        });
    }

    /**
     * app：onResume
     */
    public void onResume() {
        // Forwarded only once the adapter exists; before loadData creates it, this does nothing.
        if (adapter != null) adapter.onResume();
    }

    /**
     * app：onPause
     */
    public void onPause() {
        // Same rule as onResume: no adapter, no call.
        if (adapter != null) adapter.onPause();
    }
}
