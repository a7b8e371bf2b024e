/*
 * Feeds another user's dynamic list into a DynamicTabAdapter and keeps at most one inline video
 * playing. loadData installs a callback on the page-data object and asks it for a refresh. Each
 * delivery refills dataList in place, creates the adapter once and rebinds the greeting and chat
 * buttons through sendHelloView. playVideo hooks the RecyclerView so that any scroll stops the
 * cached video; when scrolling goes idle, the visible video cards are scanned and one is cached
 * through cacheVideoInfo and started. The play* fields and videoUrl are the shared slot that
 * stopCacheVideo, cacheVideoInfo and startPlayVideo pass between them.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.manager.BelvetiaMyVideoManager;
import com.jaltavel.mjy.ui.view.FixedTextureVideoView;

import belvetia.app.data.bean.PersonaDynamicRespond;

import com.danikula.videocache.HttpProxyCacheServer;
import talnobex.com.zysj.mjy.adapter.DynamicTabAdapter;
import talnobex.com.zysj.mjy.callback.BelvetiaCallbackListDynamic;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiPre;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.app.common.event.BelvetiaUpdatePersonalEve;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.app.common.utils.BelvetiaSoundPoolUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the dynamic list on another user's page: fills the adapter from
 * BelvetiaDynamicOtherPageData, autoplays at most one muted, looping video when scrolling stops,
 * and binds the greeting and chat buttons to the first entry of the list.
 */
public class BelvetiaDynamicOtherPageManager {

    private final String TAG = "DynamicOtherPageManager_";
    private DynamicTabAdapter adapter;
    /**
     * The adapter receives this list when it is created, so the callback clears and refills this
     * same object instead of replacing it. Entry 0 also supplies the user id, nickname, avatar and
     * sex that the buttons use.
     */
    private List dataList = new ArrayList();
    private BelvetiaHelloPaiPaiPre helloPre;
    /**
     * Player handed over in onPrepared for the current video; it is set to null on recycle and in
     * stopCacheVideo.
     */
    private MediaPlayer mediaPlayer;
    /**
     * This url and the three play* fields below form the cached video slot. stopCacheVideo and the
     * idle check treat the slot as filled only when all three views are set and the url is
     * non-empty.
     */
    private String videoUrl = "";
    /**
     * Measured height of the current video cover, used as the basis for the half-visible test when
     * scrolling stops.
     */
    private int videoPageH;
    private ImageView playPageIv = null;
    private ImageView playPlayIcon = null;
    private FixedTextureVideoView playVideo = null;

    public void setHelloPre(BelvetiaHelloPaiPaiPre helloPre) {
        this.helloPre = helloPre;
    }

    /**
     * Releases list and video state. stopCacheVideo runs on the cached fields, so a playing video
     * is stopped and its cover shown again. pageData may be null, in which case only this manager
     * is reset.
     */
    public void recycleRes(DynamicOtherPageData pageData) {
        this.adapter = null;
        this.dataList.clear();
        stopCacheVideo(this.playVideo, this.playPageIv, this.playPlayIcon);
        this.videoPageH = 0;
        this.mediaPlayer = null;
        if (pageData != null) {
            pageData.recycleRes();
        }
    }

    /**
     * pageData must be non-null. The callback is installed only when none is set, so repeated
     * calls keep the activity and RecyclerView captured the first time. getRefresh then starts a
     * fresh load for friendId, and its result arrives through that callback.
     */
    public void loadData(final Activity activity, final RecyclerView rv, long friendId, DynamicOtherPageData pageData) {
        if (pageData.getCallback() == null) {
            pageData.setCallback(new BelvetiaCallbackListDynamic() {
                public void onCallback(List list, boolean hasMore) {
                    // A null or empty result leaves the list empty, and the adapter is still
                    // notified so old rows disappear.
                    BelvetiaDynamicOtherPageManager.this.dataList.clear();
                    if (list != null && list.size() > 0) {
                        BelvetiaDynamicOtherPageManager.this.dataList.addAll(list);
                    }
                    // The adapter is built on the first delivery only, with the arguments 4 and 0
                    // passed as they stand. If rv is null the adapter exists but is not attached.
                    if (BelvetiaDynamicOtherPageManager.this.adapter == null) {
                        BelvetiaDynamicOtherPageManager.this.adapter = new DynamicTabAdapter(activity, null, rv, BelvetiaDynamicOtherPageManager.this.dataList, 4, 0);
                        RecyclerView recyclerView = rv;
                        if (recyclerView != null) {
                            recyclerView.setAdapter(BelvetiaDynamicOtherPageManager.this.adapter);
                        }
                    }
                    BelvetiaDynamicOtherPageManager.this.adapter.notifyDataSetChanged();
                    // Buttons are rebound after every delivery because they read entry 0 of the
                    // list.
                    BelvetiaDynamicOtherPageManager.this.sendHelloView(activity);
                }
            });
        }
        pageData.getRefresh(friendId);
    }

    /**
     * Each call adds another listener to rv, so calling it twice on the same RecyclerView makes
     * every event run twice.
     */
    public void playVideo(final SmartRefreshLayout refreshLayout, RecyclerView rv) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll movement, even one pixel, stops and clears the cached video, so
                // playback only runs while the list is still.
                BelvetiaDynamicOtherPageManager.this.stopCacheVideo(BelvetiaDynamicOtherPageManager.this.playVideo, BelvetiaDynamicOtherPageManager.this.playPageIv, BelvetiaDynamicOtherPageManager.this.playPlayIcon);
            }

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, and nothing is scanned while the list
                // is empty. The layout manager is cast to LinearLayoutManager without a check.
                if (newState == 0 && BelvetiaDynamicOtherPageManager.this.dataList.size() != 0) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager != null) {
                        LinearLayoutManager lm = (LinearLayoutManager) manager;
                        int count = lm.getChildCount();
                        // Walks the attached rows in layout order; each row tagged with a
                        // PersonaDynamicRespond has its video container scanned child by child.
                        for (int i = 0; i < count; i++) {
                            View itemView = lm.getChildAt(i);
                            ViewGroup itemView2 = (ViewGroup) itemView;
                            if (itemView2 != null) {
                                ViewGroup itemParent = (ViewGroup) itemView2.findViewById(R.id.dynamicTabViewParent);
                                if (itemParent != null) {
                                    Object obj = itemParent.getTag();
                                    if (obj != null && (obj instanceof PersonaDynamicRespond)) {
                                        PersonaDynamicRespond data = (PersonaDynamicRespond) obj;
                                        LinearLayout vc = (LinearLayout) itemParent.findViewById(R.id.dynamicTabVideoContainer);
                                        for (int j = 0; j < vc.getChildCount(); j++) {
                                            View vpp = vc.getChildAt(j);
                                            ViewGroup vp = (LinearLayout) vpp;
                                            ImageView pageIV = (ImageView) vp.findViewById(R.id.dynamicTabVideoPage);
                                            // 0 is View.VISIBLE, so every cover in a scanned row
                                            // is shown again before the video test.
                                            pageIV.setVisibility(0);
                                            ImageView playIV = (ImageView) vp.findViewById(R.id.dynamicTabVideoPlayIcon);
                                            FixedTextureVideoView videoView = (FixedTextureVideoView) vp.findViewById(R.id.dynamicTabVideoView);
                                            List<String> videolist = data.getVideoList();
                                            List<String> pagelist = data.getVideoPageList();
                                            // A slot is a candidate only for dynamic type 3 with
                                            // at least one video url and one cover url, and only
                                            // while the slot is visible. Only the first entry of
                                            // each list is used.
                                            if (data.getDynamicType() == 3 && videolist != null && videolist.size() != 0 && pagelist != null && pagelist.size() != 0 && vpp.getVisibility() == 0) {
                                                GlideUtilNew.loadIcon(pageIV, AppUtils.getCompletePath(pagelist.get(0)));
                                                // Height falls back from the cover to the container
                                                // to the video view, because a view not yet laid out
                                                // measures 0. If all three are 0 the card is
                                                // skipped.
                                                BelvetiaDynamicOtherPageManager.this.videoPageH = pageIV.getMeasuredHeight();
                                                if (BelvetiaDynamicOtherPageManager.this.videoPageH == 0) {
                                                    BelvetiaDynamicOtherPageManager.this.videoPageH = vc.getMeasuredHeight();
                                                    if (BelvetiaDynamicOtherPageManager.this.videoPageH == 0) {
                                                        BelvetiaDynamicOtherPageManager.this.videoPageH = videoView.getMeasuredHeight();
                                                    }
                                                }
                                                if (BelvetiaDynamicOtherPageManager.this.videoPageH != 0) {
                                                    int[] ll = new int[2];
                                                    pageIV.getLocationOnScreen(ll);
                                                    int top = ll[1];
                                                    int statusBarH = AppUtils.getStatusBarHeight();
                                                    int tabsH = AppUtils.dip2px(54.0f);
                                                    int liveLayoutH = AppUtils.dip2px(54.0f);
                                                    int heightPixels = AppUtils.getHeightPx(BelvetiaKBaseAgent.Companion.getContext());
                                                    // Worked example: a 600 px cover gives minRect 300.
                                                    // With a 60 px status bar, both 54 dp bars at 162 px
                                                    // on a 3x screen and a 2000 px screen height, top
                                                    // must lie strictly between -78 and 1598.
                                                    int minRect = BelvetiaDynamicOtherPageManager.this.videoPageH / 2;
                                                    // at least half of the cover must lie between the top bars and the bottom bar
                                                    if (top > (statusBarH + tabsH) - minRect && top < ((heightPixels + statusBarH) - liveLayoutH) - minRect) {
                                                        // Each qualifying card overwrites the cached slot,
                                                        // so when several qualify the last one scanned is
                                                        // the one played.
                                                        BelvetiaDynamicOtherPageManager.this.videoUrl = AppUtils.getCompletePath(videolist.get(0));
                                                        BelvetiaDynamicOtherPageManager.this.cacheVideoInfo(videoView, pageIV, playIV, BelvetiaDynamicOtherPageManager.this.videoUrl);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (BelvetiaLogUtil.state()) {
                            BelvetiaDynamicOtherPageManager.this.checkTest();
                        }
                        // Playback starts only if the scan filled the whole slot. The onScrolled
                        // calls before the idle state have already stopped any earlier video.
                        if (BelvetiaDynamicOtherPageManager.this.playVideo != null && BelvetiaDynamicOtherPageManager.this.playPageIv != null && BelvetiaDynamicOtherPageManager.this.playPlayIcon != null && !TextUtils.isEmpty(BelvetiaDynamicOtherPageManager.this.videoUrl)) {
                            BelvetiaDynamicOtherPageManager.this.startPlayVideo(BelvetiaDynamicOtherPageManager.this.playVideo, BelvetiaDynamicOtherPageManager.this.playPageIv, BelvetiaDynamicOtherPageManager.this.playPlayIcon, BelvetiaDynamicOtherPageManager.this.videoUrl);
                        }
                    }
                }
            }
        });
    }

    private void checkTest() {
        TextUtils.isEmpty(this.videoUrl);
    }

    /**
     * Only records the views and url; nothing plays until startPlayVideo is called with them.
     */
    public void cacheVideoInfo(FixedTextureVideoView surface, ImageView pageIV, ImageView playIV, String videoUrl) {
        this.playVideo = surface;
        this.playPageIv = pageIV;
        this.playPlayIcon = playIV;
        this.videoUrl = videoUrl;
    }

    /**
     * The check reads the cached fields while the work is done on the arguments; every caller here
     * passes the cached fields themselves. An incomplete slot is simply wiped without touching any
     * view.
     */
    private void stopCacheVideo(FixedTextureVideoView surface, ImageView pageIV, ImageView playIV) {
        if (this.playVideo == null || this.playPageIv == null || this.playPlayIcon == null || TextUtils.isEmpty(this.videoUrl)) {
            this.playVideo = null;
            this.playPageIv = null;
            this.playPlayIcon = null;
            this.videoUrl = "";
            return;
        }
        if (surface.isPlaying()) {
            surface.pause();
            surface.setVideoPath("http://");
        }
        surface.stopPlayback();
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.setDataSource("");
                this.mediaPlayer = null;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e2) {
                e2.printStackTrace();
            }
        }
        // Restores the idle look, with cover and play icon visible (0) and the video view gone
        // (8), then empties the slot.
        pageIV.setVisibility(0);
        playIV.setVisibility(0);
        surface.setVisibility(8);
        this.playVideo = null;
        this.playPageIv = null;
        this.playPlayIcon = null;
        this.videoUrl = "";
    }

    /**
     * Without a cache proxy nothing is started. Otherwise the path is set, and the error and
     * prepared listeners drive the swap from cover to video.
     */
    private void startPlayVideo(final FixedTextureVideoView surface, final ImageView pageIV, final ImageView playIV, String url) {
        HttpProxyCacheServer proxy = BelvetiaMyVideoManager.getProxy(BelvetiaKBaseAgent.Companion.getApplication());
        if (proxy == null) {
            return;
        }
        try {
            String proxyUrl = proxy.getProxyUrl(url);
            surface.setVideoPath(!TextUtils.isEmpty(proxyUrl) && proxyUrl.contains("file://") ? proxyUrl : url);
            surface.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                // On a playback error the cover returns and the video view is hidden; returning
                // true marks the error as handled.
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    pageIV.setVisibility(0);
                    surface.setVisibility(8);
                    surface.stopPlayback();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        surface.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // The prepared player is kept for stopCacheVideo, set to loop and muted on both
            // channels before it starts.
            public void onPrepared(MediaPlayer mp) {
                try {
                    BelvetiaDynamicOtherPageManager.this.mediaPlayer = mp;
                    BelvetiaDynamicOtherPageManager.this.mediaPlayer.setLooping(true);
                    BelvetiaDynamicOtherPageManager.this.mediaPlayer.setVolume(0.0f, 0.0f);
                    BelvetiaDynamicOtherPageManager.this.mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    // Once the video size is known, the surface is sized to the cover's current
                    // width and height so the video takes the cover's place. Then the cover and
                    // icon are hidden (8) and the surface shown (0).
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        mp.pause();
                        BelvetiaDynamicOtherPageManager.this.mediaPlayer = mp;
                        surface.setFixedSize(pageIV.getWidth(), pageIV.getHeight());
                        surface.invalidate();
                        mp.start();
                        pageIV.setVisibility(8);
                        playIV.setVisibility(8);
                        surface.setVisibility(0);
                        // The same visibility is applied again after 500 ms on the shared handler,
                        // only if this surface is still the cached video.
                        BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                            public void run() {
                                if (BelvetiaDynamicOtherPageManager.this.playVideo != surface) {
                                    return;
                                }
                                pageIV.setVisibility(8);
                                playIV.setVisibility(8);
                                surface.setVisibility(0);
                            }
                        }, 500);
                    }
                });
            }
        });
    }

    /**
     * Does nothing until the list holds at least one entry. The button art and click action depend
     * on the UI type and the cached sex value: sex 0 gets the pai action, and any other value gets
     * the dasan action.
     */
    public void sendHelloView(final Activity activity) {
        if (activity != null && this.dataList.size() > 0) {
            ImageView paiIV = (ImageView) activity.findViewById(R.id.dynamicOtherPaiImg);
            SVGAImageView daSvgIV = (SVGAImageView) activity.findViewById(R.id.dynamicOtherDaSvg);
            TextView daTV = (TextView) activity.findViewById(R.id.dynamicOtherDaTxt);
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI14:
                    // UI14 hides the image, animation and text, and shows only the button
                    // background, looked up by name.
                    View daIV = activity.findViewById(AppUtils.getViewId("dynamicOtherDaBtn"));
                    paiIV.setVisibility(8);
                    daSvgIV.setVisibility(8);
                    daTV.setVisibility(8);
                    if (CacheData.INSTANCE.getMSex() == 0) {
                        daIV.setBackgroundResource(AppUtils.getImageId("lljytcbl_dynamic_other_pai_ic"));
                        paiClick(activity);
                        break;
                    } else {
                        daIV.setBackgroundResource(AppUtils.getImageId("lljytcbl_dynamic_other_dashan_ic"));
                        daSanClick(activity);
                        break;
                    }
                default:
                    // Outside UI14 the static image shows for sex 0, and also for UI12 and UI13
                    // whatever the sex; otherwise the SVGA view shows. The label follows sex
                    // alone, so UI12 or UI13 with another sex shows the image with the dasan text.
                    if (CacheData.INSTANCE.getMSex() == 0 || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI12 || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI13) {
                        paiIV.setVisibility(0);
                        daSvgIV.setVisibility(8);
                    } else {
                        paiIV.setVisibility(8);
                        daSvgIV.setVisibility(0);
                    }
                    if (CacheData.INSTANCE.getMSex() == 0) {
                        daTV.setText(AppUtils.getString(R.string.personal_btn_pai));
                        paiClick(activity);
                        break;
                    } else {
                        daTV.setText(AppUtils.getString(R.string.personal_btn_dasan));
                        daSanClick(activity);
                        break;
                    }
            }
            activity.findViewById(R.id.dynamicOtherChatBtn).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Clicks are only acted on when AppUtils.updateViewTime(1000) returns true.
                    // Every branch still reports the click to SensorsDataAutoTrackHelper.
                    if (AppUtils.updateViewTime(1000)) {
                        List list = BelvetiaDynamicOtherPageManager.this.dataList;
                        if (list != null && list.size() > 0) {
                            // If the cached sex equals the sex of the first entry's author, a tip
                            // is shown instead of opening the chat. Otherwise the chat opens with
                            // the first entry's user id, nickname and avatar.
                            if (CacheData.INSTANCE.getMSex() == ((PersonaDynamicRespond) BelvetiaDynamicOtherPageManager.this.dataList.get(0)).getSex()) {
                                ToastUtil.showToast(AppUtils.getString(R.string.family_chat_tip));
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            } else {
                                if (BelvetiaDynamicOtherPageManager.this.dataList != null && BelvetiaDynamicOtherPageManager.this.dataList.size() > 0) {
                                    AppUtil.startChatActivity(((PersonaDynamicRespond) BelvetiaDynamicOtherPageManager.this.dataList.get(0)).getUserId(), ((PersonaDynamicRespond) BelvetiaDynamicOtherPageManager.this.dataList.get(0)).getNickName(), ((PersonaDynamicRespond) BelvetiaDynamicOtherPageManager.this.dataList.get(0)).getAvatar(), "好友动态");
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        } else {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    } else {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
    }

    /**
     * Sets the listener on the shared button id. daSanClick targets the same id, so whichever ran
     * last decides the click action.
     */
    private void paiClick(Activity activity) {
        if (activity != null) {
            activity.findViewById(R.id.dynamicOtherDaBtn).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!(BelvetiaDynamicOtherPageManager.this.helloPre == null || BelvetiaDynamicOtherPageManager.this.dataList.size() <= 0 || ((PersonaDynamicRespond) BelvetiaDynamicOtherPageManager.this.dataList.get(0)) == null)) {
                        // A result code of 0 triggers a vibration pattern; other codes are
                        // ignored.
                        BelvetiaDynamicOtherPageManager.this.helloPre.paiPaiBack(((PersonaDynamicRespond) BelvetiaDynamicOtherPageManager.this.dataList.get(0)).getUserId(), ((PersonaDynamicRespond) BelvetiaDynamicOtherPageManager.this.dataList.get(0)).getNickName(), "好友动态", (code, message, result) -> {
                            if (code == 0) {
                                BelvetiaSoundPoolUtils.getInstance(false, true).startVibratorWave();
                            }
                        });
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void daSanClick(Activity activity) {
        if (activity != null) {
            activity.findViewById(R.id.dynamicOtherDaBtn).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!(BelvetiaDynamicOtherPageManager.this.helloPre == null || BelvetiaDynamicOtherPageManager.this.dataList.size() <= 0 || ((PersonaDynamicRespond) BelvetiaDynamicOtherPageManager.this.dataList.get(0)) == null)) {
                        // A result code of 1 posts BelvetiaUpdatePersonalEve(0) on the default
                        // EventBus; other codes are ignored.
                        BelvetiaDynamicOtherPageManager.this.helloPre.helloBack(((PersonaDynamicRespond) BelvetiaDynamicOtherPageManager.this.dataList.get(0)).getUserId(), ((PersonaDynamicRespond) BelvetiaDynamicOtherPageManager.this.dataList.get(0)).getNickName(), "好友动态", (code, message, result) -> {
                            if (code == 1) {
                                EventBus.getDefault().post(new BelvetiaUpdatePersonalEve(0));
                            }
                        });
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
