/*
 * Shows a persona's media banner from a list of path strings. When hasVideo is true, the item at
 * position 0 is played as a video and every other item is shown as a picture; otherwise all items
 * are pictures. The video goes through a play manager that is created on the first video bind and
 * destroyed by release(). A picture tap opens the photo viewer over the list without the video
 * entry. A video tap opens a video page built from the PersonaRespond given to the constructor or
 * to setRespond.
 */
package talnobex.com.zysj.mjy.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.page.BelvetiaPersonaCentreHelper;
import com.jaltavel.mjy.ui.activity.BelvetiaPersonaHomePage3Own;

import belvetia.app.data.bean.PersonaRespond;
import belvetia.app.data.bean.VideoPlayInfo;
import belvetia.bfbcdeba.deaabaab.view.FixedTextureVideoView2;

import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DataUtil;
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils;
import talnobex.belvetia.chat.base.manager.BelvetiaVideoPlayManagerCccecbdb;
import talnobex.belvetia.chat.base.page.BelvetiaVideoPageManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.util.ArrayList;
import java.util.List;

public class BelvetiaPersonaBannerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int mGender;
    private boolean hasVideo;
    private BelvetiaVideoPlayManagerCccecbdb videoPlayManager;
    /**
     * Read when the video is tapped, not when it is bound, so setRespond changes what a later tap
     * opens. While it is null, a tap is only tracked.
     */
    private PersonaRespond respond;
    /**
     * May be null. When present, its isNoRequestInfo flag is set to true on a picture tap and on
     * every video bind.
     */
    private BelvetiaPersonaCentreHelper helper;

    public void setRespond(PersonaRespond respond) {
        this.respond = respond;
    }

    public BelvetiaPersonaBannerAdapter(int layoutResId, List<String> data, boolean hasVideo, int g, BelvetiaPersonaCentreHelper centreHelper, PersonaRespond respond) {
        super(layoutResId, data);
        this.mGender = g;
        this.respond = respond;
        this.hasVideo = hasVideo;
        helper = centreHelper;
    }

    @Override
    protected void convert(BaseViewHolder holder, String urlPath) {
        if (hasVideo) {
            // The position is looked up from the item's value, not taken from the holder, to
            // decide whether this is the video slot.
            int position = getItemPosition(urlPath);
            if (position == 0) {
                doVideoLogic(holder, urlPath);
            } else {
                doPicLogic(holder, urlPath, true);
            }
        } else {
            doPicLogic(holder, urlPath, false);
        }
    }

    /**
     * rmFirst is true when the list starts with the video entry. The viewer then gets the list
     * without it and an index lowered by one: for [video, a, b], tapping b at position 2 opens [a,
     * b] at index 1.
     */
    private void doPicLogic(BaseViewHolder holder, String urlPath, boolean rmFirst) {
        String url = AppUtil.getUrlPath(BelvetiaZyBaseAgent.getApplication(), urlPath);
        ImageView pic = holder.getView(R.id.personaBannerPic);
        // The pause icon and video view are hidden here because this holder may have been recycled
        // from the video slot.
        pic.setVisibility(View.VISIBLE);
        GlideUtilNew.loadNoBg(pic, url);
        ImageView videoPauseIcon = holder.getView(R.id.personaBannerVideoPause);
        videoPauseIcon.setVisibility(View.GONE);
        FixedTextureVideoView2 videoView = holder.getView(R.id.personaBannerVideo);
        videoView.setVisibility(View.GONE);
        pic.setOnClickListener(v -> {
            if (helper != null) {
                helper.isNoRequestInfo = true;
            }
            // Copied so that removing the video entry does not change the adapter's own data.
            List<String> list = new ArrayList<>(getData());
            if (rmFirst) {
                list.remove(0);
                BelvetiaPictureSelectorUtils.openPhoto(list, getItemPosition(urlPath) - 1, null);
            } else {
                BelvetiaPictureSelectorUtils.openPhoto(list, getItemPosition(urlPath), null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void doVideoLogic(BaseViewHolder holder, String urlPath) {
        ImageView pic = holder.getView(R.id.personaBannerPic);
        pic.setVisibility(View.VISIBLE);
        ImageView videoPauseIcon = holder.getView(R.id.personaBannerVideoPause);
        FixedTextureVideoView2 videoView = holder.getView(R.id.personaBannerVideo);
        if (helper != null) {
            helper.isNoRequestInfo = true;
        }
        String pathTemp = urlPath;
        // Paths that contain "url" are used as they are. Any other path is resolved through
        // DataUtil.getPicPath first.
        if (!pathTemp.contains("url")) {
            pathTemp = DataUtil.getPicPath(BelvetiaKBaseAgent.Companion.getApplication().getApplicationContext(), pathTemp);
        }
        if (videoPlayManager == null) {
            videoPlayManager = new BelvetiaVideoPlayManagerCccecbdb();
        }
        // The cover image is loaded into the picture view only when the proxy has not cached the
        // video.
        if (!videoPlayManager.getProxy().isCached(pathTemp)) {
            GlideUtilNew.loadNoBg(pic, pathTemp);
        }
        // The height limit defaults to 375dp, rises to 483dp for UI17 and UI6, and to 445dp for
        // UI5. The width limit is the full screen width in pixels.
        int maxHeight = AppUtils.dip2px(375);
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI17:
            case UI6:
                maxHeight = AppUtils.dip2px(483);
                break;
            case UI5:
                maxHeight = AppUtils.dip2px(445);
                break;
            default:
                break;
        }
        int maxWidth = AppUtils.getWidthPx(BelvetiaKBaseAgent.Companion.getApplication().getApplicationContext());
        videoPlayManager.startPlayVideo(videoView, pic, videoPauseIcon, pathTemp, maxWidth, maxHeight, false);
        //视频点击跳转详情
        videoView.setOnClickListener(v -> {
            if (respond == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // A sta value of 0 marks the video as free, and any non-zero z marks the persona as
            // blacklisted. Both are passed into VideoPlayInfo.
            boolean isFree = respond.getSta() == 0;
            boolean isBlack = respond.getZ() != 0;
            FragmentActivity fragmentActivity = BelvetiaZyBaseAgent.getActivity();
            // If the current activity is finishing, the tap is only tracked and nothing opens.
            if (AppUtils.isPageFinish(fragmentActivity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // On BelvetiaPersonaHomePage3Own, the video page opens directly from the complete cover
            // path, without building a VideoPlayInfo.
            if (fragmentActivity instanceof BelvetiaPersonaHomePage3Own) {
                new BelvetiaVideoPageManager().start(fragmentActivity, AppUtils.getCompletePath(respond.getVideoCover()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            VideoPlayInfo videoPlayInfo = new VideoPlayInfo(respond.getFriend(), respond.getL(), respond.getA(), isFree, isBlack,
                    respond.getVideoCover(), respond.getVideoCoverThumb(), true, 0, respond.getB(), false);
            // Checked because release() may have cleared the manager after this listener was
            // attached.
            if (videoPlayManager != null) {
                videoPlayManager.openVideoPage(videoPlayInfo, respond.getVideoCover(), respond.getVideoCoverThumb(), "个人主页视频封面");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Safe to call repeatedly. After it runs, the next video bind creates a fresh play manager.
     */
    public void release() {
        if (videoPlayManager != null) {
            videoPlayManager.destroy();
            videoPlayManager = null;
        }
    }
}
