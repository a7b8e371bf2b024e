/*
 * Binds love-story entries into banner pages. Each page shows a cover, two small circular avatars,
 * content, title, a page tag and progress text. Every image is taken from the
 * BelvetiaBannerInitData bitmap lookup when present; otherwise it is loaded from its URL, with
 * rounding chosen by the current UI type. A single click listener is shared by all pages. It reads
 * the bound entry from the container's tag, stores its share URL and opens
 * BelvetiaLoveStoryHomeWeb, so the tag must be set on every bind.
 */
package talnobex.com.zysj.mjy.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.youth.banner.adapter.BannerAdapter;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.ui.activity.BelvetiaLoveStoryHomeWeb;

import belvetia.app.data.bean.LoveStoryEnterInfoDetail;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.data.BelvetiaBannerInitData;
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.util.List;

public class BelvetiaLoveStoryBannerAdapter extends BannerAdapter<LoveStoryEnterInfoDetail, BelvetiaLoveStoryBannerAdapter.BannerViewHolder> {
    /**
     * Created on the first bind and reused for every page afterwards. It keeps no reference to any
     * entry and reads the entry from the clicked view's tag at click time.
     */
    private View.OnClickListener listener;

    public BelvetiaLoveStoryBannerAdapter(List<LoveStoryEnterInfoDetail> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's context, so the row is
        // themed from the application's theme.
        View inflate = LayoutInflater.from(BelvetiaZyBaseAgent.getApplication()).inflate(R.layout.love_story_enter_view, parent, false);
        return new BannerViewHolder(inflate);
    }

    @Override
    public void onBindView(BannerViewHolder holder, LoveStoryEnterInfoDetail data, int position, int size) {
        final String cover = data.getJ();
        // Reset to hidden on every bind because holders are recycled. Without this, a page with a
        // cover could keep the video icon from an earlier entry that had none.
        holder.videoIcon.setVisibility(View.GONE);
        String url = cover;
        //封面为空时改用备用地址并显示视频标识
        if (TextUtils.isEmpty(cover)) {
            holder.videoIcon.setVisibility(View.VISIBLE);
            url = data.getI();
        }
        // Bitmaps already held by BelvetiaBannerInitData are set directly. A URL is loaded only
        // when the lookup returns null.
        Bitmap imgBitmap = BelvetiaBannerInitData.getLoveStoryImage(url);
        // The two small avatars use getB() and getC(). Each is looked up and falls back to a URL
        // load on its own, so one can be cached while the other is loaded.
        Bitmap small1Bitmap = BelvetiaBannerInitData.getLoveStoryImage(data.getB());
        Bitmap small2Bitmap = BelvetiaBannerInitData.getLoveStoryImage(data.getC());
        if (imgBitmap != null) {
            holder.icon.setImageBitmap(imgBitmap);
        } else {
            // Rounding on a URL load: UI11 rounds only the left corners by 8. UI12 and UI13 use
            // the avatar loader with an 8dp radius, a 1dp white border and a placeholder picked by
            // CacheData's sex value. Every other type rounds all corners by 10.
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI11://左圆角
                    GlideUtilNew.loadRound(holder.icon, url, BelvetiaGlideEnum.LEFT, 8);
                    break;
                case UI12:
                case UI13:
                    BelvetiaImageLoaderUtils.INSTANCE.loadAvatarRound(holder.icon, url, CacheData.INSTANCE.getMSex(), AppUtils.dip2px(8), R.mipmap.common_default_placeholder_ic, AppUtils.dip2px(1), Color.parseColor("#FFFFFF"));
                    break;
                default:
                    GlideUtilNew.loadRound(holder.icon, url, BelvetiaGlideEnum.ALL, 10);
                    break;
            }
        }
        if (small1Bitmap != null) {
            holder.iconSmall1.setImageBitmap(small1Bitmap);
        } else {
            GlideUtilNew.loadCircle(holder.iconSmall1, data.getB());
        }

        if (small2Bitmap != null) {
            holder.iconSmall2.setImageBitmap(small2Bitmap);
        } else {
            GlideUtilNew.loadCircle(holder.iconSmall2, data.getC());
        }
        holder.content.setText(data.getH());
        if (listener == null) {
            listener = v -> {
                // The cast needs the container's tag, set below on every bind, to hold a
                // LoveStoryEnterInfoDetail. The share URL is stored before the activity starts so
                // the web page can read it.
                BelvetiaCacheData3.INSTANCE.setShareLoveHomeUrl(((LoveStoryEnterInfoDetail) v.getTag(R.id.loveStoryEnterParent)).getN());
                AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), BelvetiaLoveStoryHomeWeb.class, false);
                AppUtils.trackEvent(BelvetiaZyBaseAgent.getApplication(), "click_lovestoryBT_inDynamicPage");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
        }
        // Set on each bind so the shared listener always sees the entry currently shown in this
        // recycled container.
        holder.container.setTag(R.id.loveStoryEnterParent, data);
        holder.container.setOnClickListener(listener);
        holder.tagTv.setTag(position);
        // The page number shown is the position exactly as passed in, with no offset added.
        holder.tagTv.setText("第" + position + "页");
        holder.title.setText(data.getO());
        BelvetiaAppUiType uiSkinType = BelvetiaInitConfig.UI_TYPE;
        // For UI11, UI12 and UI13, progress text is set only when getG() contains '#', with every
        // '#' removed: "#3/10" shows "3/10". If getG() is empty or has no '#', the text is cleared
        // on this bind.
        if (uiSkinType == BelvetiaAppUiType.UI11
                || uiSkinType == BelvetiaAppUiType.UI12
                || uiSkinType == BelvetiaAppUiType.UI13
        ) {
            holder.progressTv.setText("");
            if (!TextUtils.isEmpty(data.getG())) {
                if (data.getG().contains("#")) {
                    String progress = data.getG().replace("#", "");
                    holder.progressTv.setText(progress);
                }
            }
        } else {
            // Other UI types show getG() verbatim, including any '#' characters.
            holder.progressTv.setText(data.getG());
        }

    }

    /**
     * Caches the row's views once, when the holder is created, so binding does no lookups.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView content, tagTv, progressTv, title;
        public ImageView iconSmall1, iconSmall2;
        public ImageView videoIcon;
        public FrameLayout container;

        public BannerViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.loveStoryEnterIcon);
            iconSmall1 = view.findViewById(R.id.loveStoryEnterIconSmall1);
            iconSmall2 = view.findViewById(R.id.loveStoryEnterIconSmall2);
            content = view.findViewById(R.id.loveStoryEnterContent);
            container = view.findViewById(R.id.loveStoryEnterParent);
            videoIcon = view.findViewById(R.id.loveStoryEnterVideoIcon);
            tagTv = view.findViewById(R.id.loveStoryPageTag);
            progressTv = view.findViewById(R.id.loveStoryEnterProgress);
            title = view.findViewById(R.id.loveStoryEnterTitle);
        }
    }
}
