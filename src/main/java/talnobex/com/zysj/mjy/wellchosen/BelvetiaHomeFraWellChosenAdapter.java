/*
 * Binds each OnlineUserInfo to one item of R.layout.lljytcbl_well_chosen_item_view: avatar, name,
 * signature, a badge, a looping cover video, and tap handlers for chat, greeting, profile, video
 * call and follow. Video playback is not held per row; loadVideo, pauseVideo and onResumeVideo all
 * go through the static BelvetiaWellChosenAdapterManager. The chat and profile taps stop it before
 * leaving the page. The greeting and follow requests answer later, so their callbacks first check
 * the view's tag against the bound item. A recycled holder that now shows another user is left
 * untouched.
 */
package talnobex.com.zysj.mjy.wellchosen;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.CallManager;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.ui.view.FixedTextureVideoView;

import belvetia.im.sdk.init.BelvetiaIMNAgent;
import belvetia.app.data.bean.Follow;
import belvetia.app.data.bean.OnlineUserInfo;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;

import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiPre;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.util.ArrayList;
import java.util.List;

public class BelvetiaHomeFraWellChosenAdapter extends BaseQuickAdapter<OnlineUserInfo, BaseViewHolder> {

    /**
     * One greeting helper is shared by every row; updateHello hands it the row's id, name and
     * source label per request.
     */
    private BelvetiaHelloPaiPaiPre helloPaiPaiPre = new BelvetiaHelloPaiPaiPre();

    public BelvetiaHomeFraWellChosenAdapter(List<OnlineUserInfo> data) {
        super(R.layout.lljytcbl_well_chosen_item_view, data);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder holder, OnlineUserInfo u) {
        loadBetter(holder, u);
        loadIcon(holder, u);
        loadName(holder, u);
        loadSign(holder, u);
        loadVideo(holder, u);
        loadChatIcon(holder, u);
        loadHelloIcon(holder, u);
        clickBg(holder, u);
        callVideo(holder, u);
        clickLike(holder, u);
    }

    /**
     * Sets GONE explicitly as well as VISIBLE, since a recycled holder may still show the badge
     * from an earlier item.
     */
    private void loadBetter(BaseViewHolder holder, OnlineUserInfo u) {
        if (u.getW()) {
            holder.getView(R.id.wellChosenBetter).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.wellChosenBetter).setVisibility(View.GONE);
        }
    }

    private void loadVideo(BaseViewHolder holder, OnlineUserInfo u) {
        SVGAImageView view = holder.getView(R.id.wellChosenLoading);
        String urlPath = AppUtils.getCompletePath(u.getVideoCoverPath());

        FixedTextureVideoView videoView = holder.getView(R.id.wellChosenVideoView);

        // The activity is fetched at bind time and passed with the completed cover path, the video
        // view and the SVGA loading view. The manager decides how they are played.
        FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
        BelvetiaWellChosenAdapterManager.playVideo(activity, videoView, urlPath, view);
    }

    private void loadName(BaseViewHolder holder, OnlineUserInfo u) {
        TextView nameTv = (TextView) holder.getView(R.id.wellChosenName);
        String name = u.getB();
        // The check matches "@" anywhere, not only as a prefix: "Ann" becomes "@Ann", while "a@b"
        // is left as it is.
        if (!name.contains("@")) {
            name = "@" + name;
        }
        // Only when getW() is true, names over 8 characters are cut to 7 plus "...". For example,
        // "@Annabelle" (10 chars) becomes "@Annabe...".
        if (u.getW() && name.length() > 8) {
            name = name.substring(0, 7) + "...";
        }
        nameTv.setText(name);

        // getX() is tested before getK(), so when both are true level 2 is used. Only level 0
        // passes an explicit white colour.
        if (u.getX()) {
            AppUtil.setVipNickName(nameTv, 2, 5);
        } else if (u.getK()) {
            AppUtil.setVipNickName(nameTv, 1, 5);
        } else {
            AppUtil.setVipNickName(nameTv, 0, 5,"#ffffffff");
        }
    }

    private void loadSign(BaseViewHolder holder, OnlineUserInfo u) {
        TextView signTv = (TextView) holder.getView(R.id.wellChosenSign);
        // Empty or null text is replaced by "" so a recycled row doesn't keep the previous user's
        // signature.
        if (!TextUtils.isEmpty(u.getN())) {
            signTv.setText(u.getN());
        } else {
            signTv.setText("");
        }
    }

    private void loadIcon(BaseViewHolder holder, OnlineUserInfo u) {
        ImageView iconIv = (ImageView) holder.getView(R.id.wellChosenIcon);
        String picturePath = AppUtils.getCompletePath(u.getC());
        GlideUtilNew.loadCircle(iconIv, picturePath);
    }

    private void loadChatIcon(BaseViewHolder holder, OnlineUserInfo u) {
        ImageView iconIv = (ImageView) holder.getView(R.id.wellChosenChat);
        // The activity is read at tap time, not bind time. Video is stopped and the chat opened
        // only while that page is not finishing; the click is tracked either way.
        iconIv.setOnClickListener((View.OnClickListener) view -> {
            FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
            if (!AppUtils.isPageFinish(activity)) {
                pauseVideo();

                BelvetiaIMNAgent.startChatActivity(activity, String.valueOf(u.getA()), u.getB(), u.getC(), "精选视频");
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Any UI type other than UI2 falls to the default icon.
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI2:
                iconIv.setBackgroundResource(R.mipmap.lljytcbl_home_featured_msg_b);
                break;
            default:
                iconIv.setBackgroundResource(R.mipmap.lljytcbl_ui_four_home_featured_icon_messages);
                break;
        }
    }

    private void loadHelloIcon(BaseViewHolder holder, OnlineUserInfo u) {
        ImageView iconIv = (ImageView) holder.getView(R.id.wellChosenHello);
        // Both branches tag the view with u, which is what updateHello's callback compares
        // against. The else branch clears the listener, so a recycled view can't send a greeting
        // for a user who has already been greeted.
        if (u.getAccost()) {// 打招呼
            iconIv.setTag(u);
            iconIv.setVisibility(View.VISIBLE);
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI2:
                    iconIv.setBackgroundResource(R.mipmap.lljytcbl_home_featured_dasan_b);
                    break;
                default:
                    iconIv.setBackgroundResource(R.mipmap.lljytcbl_ui_four_home_featured_icon_hi);
                    break;
            }
            iconIv.setOnClickListener((View.OnClickListener) view -> {
                updateHello(holder, u);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            iconIv.setTag(u);
            iconIv.setOnClickListener(null);
            iconIv.setVisibility(View.VISIBLE);
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI2:
                    iconIv.setBackgroundResource(R.mipmap.lljytcbl_home_featured_dasan_check_b);
                    break;
                default:
                    iconIv.setBackgroundResource(R.mipmap.lljytcbl_ui_four_home_featured_icon_hi_check);
                    break;
            }
        }
    }

    private void updateHello(BaseViewHolder holder, OnlineUserInfo u) {
        // On code 0 the model is updated first, so a later bind of u shows the checked icon even
        // if this holder was recycled meanwhile. Any other code leaves the row clickable.
        helloPaiPaiPre.helloBack(u.getA(), u.getB(), "视频精选", (code, message, result) -> {
            if (code == 0) {
                u.setAccost(false);
                ImageView view = (ImageView) holder.getView(R.id.wellChosenHello);
                // Identity comparison: if the holder was rebound to another item while the request
                // ran, its view is not changed.
                if (view.getTag() != u) {
                    return;
                }
                view.setOnClickListener(null);
                switch (BelvetiaInitConfig.UI_TYPE) {
                    case UI2:
                        view.setBackgroundResource(R.mipmap.lljytcbl_home_featured_dasan_check_b);
                        break;
                    default:
                        view.setBackgroundResource(R.mipmap.lljytcbl_ui_four_home_featured_icon_hi_check);
                        break;
                }
            }
        });
    }

    private void clickBg(BaseViewHolder holder, OnlineUserInfo u) {
        // The whole item opens the user's profile; the chat, greeting, call and like views set
        // their own listeners.
        holder.getView(R.id.wellChosenParent).setOnClickListener(view -> {
            FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
            if (!AppUtils.isPageFinish(activity)) {
                pauseVideo();

                BelvetiaMFGT.INSTANCE.gotoUserInfoActivity(activity, u.getA(), "视频精选");
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void callVideo(BaseViewHolder holder, OnlineUserInfo u) {
        View callView = (View) holder.getView(R.id.wellChosenChatByVideo);
        callView.setOnClickListener((View.OnClickListener) view -> {
            // The current activity is cast to AppCompatActivity, and a new CallManager is made for
            // each tap.
            new CallManager().callVideo((AppCompatActivity) BelvetiaZyBaseAgent.getActivity(), u.getA(), "视频精选");

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI2:
                callView.setBackgroundResource(R.drawable.lljytcbl_well_chose_button_bg_b);
                break;
            default:
                callView.setBackgroundResource(R.drawable.lljytcbl_well_chose_button_bg);
                break;
        }
    }

    private void clickLike(BaseViewHolder holder, OnlineUserInfo u) {
        ImageView likeView = (ImageView) holder.getView(R.id.wellChosenLike);
        ImageView iconIv = (ImageView) holder.getView(R.id.wellChosenIcon);
        likeView.setTag(u);

        // Only getJ() == 1 hides the like view; any other value shows it.
        if (u.getJ() == 1) {
            likeView.setVisibility(View.GONE);
            iconIv.setOnClickListener(null);
        } else {
            // 点击关注
            View.OnClickListener listener = (View.OnClickListener) view -> {
                updateLike(holder, u);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            };

            likeView.setVisibility(View.VISIBLE);
            likeView.setOnClickListener(listener);
            // The same listener goes on the like view and the avatar, so tapping the avatar also
            // sends a follow request.
            iconIv.setOnClickListener(listener);

            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI2:
                    likeView.setBackgroundResource(R.mipmap.lljytcbl_home_featured_like_b);
                    break;
                default:
                    likeView.setBackgroundResource(R.mipmap.lljytcbl_ui_four_home_featured_icon_add);
                    break;
            }
        }
    }

    private void updateLike(BaseViewHolder holder, OnlineUserInfo u) {
        // The request carries a one-element id list together with the signed-in user's id from
        // CacheData.
        List<Long> ids = new ArrayList<>();
        ids.add(u.getA());
        Follow follow = new Follow(CacheData.INSTANCE.getMUserId(), ids);

        RequestManager.follow(BelvetiaZyBaseAgent.getActivity(), follow, null, new RequestBack() {

            @Override
            public void onFail(String msg, int requestId, int code) {
                super.onFail(msg, requestId, code);
                // A failure shows the server's message, and the like view and avatar keep their
                // listeners so the user can tap again.
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(Object obj, String msg, int requestId, int code) {
                super.onSuccess(obj, msg, requestId, code);
                ToastUtil.showToast("关注成功");
                BelvetiaShenCeTrackHelper.INSTANCE.follow("视频精选");

                ImageView likeView = (ImageView) holder.getView(R.id.wellChosenLike);
                // As in updateHello, the result only changes the row if the holder still shows u.
                // Hiding the like view and clearing the avatar's listener leaves the avatar
                // without a tap action.
                if (likeView.getTag() != u) {
                    return;
                }
                ImageView iconIv = (ImageView) holder.getView(R.id.wellChosenIcon);
                likeView.setVisibility(View.GONE);
                iconIv.setOnClickListener(null);
            }
        });
    }

    /**
     * Calls the manager's static stopVideo, so it acts on the manager's shared playback rather
     * than a particular row.
     */
    public void pauseVideo() {
        BelvetiaWellChosenAdapterManager.stopVideo();
    }

    /**
     * Passes straight to the manager's onResumeVideo, which holds the playback state that
     * pauseVideo stopped.
     */
    public void onResumeVideo() {
        BelvetiaWellChosenAdapterManager.onResumeVideo();
    }
}
