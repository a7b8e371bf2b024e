/*
 * Fills the views of a user profile page from one PersonaRespond and binds their taps: the photo
 * banner with its thumbnail strip, certification badges, name card, bottom chat, call and greeting
 * bar, follow button, dynamics, album, signatures, labels, medals, couple house and the sections
 * built from other views. Every loader takes the Activity as an argument and finds its views by id
 * on each call, so the helper holds no view references between calls. A few fields carry state
 * across loads: the banner adapter with its URL list and video flag, the voice playing flag, the
 * medal adapter and list, and the id chosen by next or previous; release() resets them before
 * another profile is shown. Many branches choose layouts, drawables and text by
 * BelvetiaInitConfig.UI_TYPE, and "self" cases compare CacheData's user id with otherId or test
 * isPerson == 1. Server actions go through RequestManager, and their RequestBack callbacks redraw
 * the affected views only after a successful reply.
 */
package com.jaltavel.mjy.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.CallManager;
import com.jaltavel.mjy.manager.BelvetiaEditDataManager;
import com.jaltavel.mjy.manager.BelvetiaEditInfoClickManager;
import com.jaltavel.mjy.manager.BelvetiaEditInfoManager;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.manager.BelvetiaLoginManger;
import com.jaltavel.mjy.manager.BelvetiaPersonaHomeManager;
import com.jaltavel.mjy.ui.activity.BelvetiaAlbumActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaSignTrueLoveActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaSoundSignActivity;
import com.jaltavel.mjy.ui.activity.DynamicOtherPage;
import com.jaltavel.mjy.ui.activity.DynamicSelfPage;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.activity.PersonaHomePageData;
import com.jaltavel.mjy.ui.activity.VerifyCentrePage;
import com.jaltavel.mjy.ui.family.BelvetiaFamilyPersonalView;
import com.jaltavel.mjy.ui.view.BelvetiaChatRoomPersonalView;
import com.jaltavel.mjy.ui.view.MyIndicatorView;

import belvetia.im.ui.BelvetiaIMBaseActivity;
import belvetia.im.sdk.init.BelvetiaIMNAgent;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.app.data.bean.CancelFollow;
import belvetia.app.data.bean.ColorData;
import belvetia.app.data.bean.DynamicInfo;
import belvetia.app.data.bean.EditInfoOne;
import belvetia.app.data.bean.EditUserBaseInfo;
import belvetia.app.data.bean.EditUserDetailInfo;
import belvetia.app.data.bean.EditUserDetailRequest;
import belvetia.app.data.bean.Follow;
import belvetia.app.data.bean.GiftWallInfoBean;
import belvetia.app.data.bean.NextUserList;
import belvetia.app.data.bean.PersonaLoveHouse;
import belvetia.app.data.bean.PersonaRespond;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;
import belvetia.bfbcdeba.deaabaab.view.BannerCustomPersona;

import talnobex.com.zysj.mjy.adapter.BelvetiaPersonaBannerAdapter;
import talnobex.com.zysj.mjy.adapter.BelvetiaPersonaGiftWallAdapter;
import talnobex.com.zysj.mjy.adapter.BelvetiaPersonalBasicAdapter;
import talnobex.com.zysj.mjy.callback.Callback;
import talnobex.com.zysj.mjy.callback.MsgCallback;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.data.HomePageData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppInit;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiPre;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.media.image.utils.BelvetiaGlideEngine;
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.app.common.event.BelvetiaUpdatePersonalEve;
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum;
import talnobex.belvetia.app.common.utils.BelvetiaSoundPoolUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.belvetia.common.base.widget.gift.BelvetiaAnimUtils;
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.basic.PictureSelector;
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.entity.LocalMedia;
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalHtmlHelper;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Most loaders call methods on the views they find without a null check, so the Activity passed in
 * must use a layout that has these ids. Otherwise the first call on a missing view throws a
 * NullPointerException. The few methods that do test a view for null return early instead.
 */
public class BelvetiaPersonaCentreHelper {

    /**
     * Right margin in pixels after each dynamic and album thumbnail. It is converted from dp once,
     * when the helper is constructed.
     */
    private int margin = AppUtils.dip2px(9F);//label横向间距
    /**
     * Width and height in pixels of each square thumbnail in the dynamics and album rows.
     * loadDynamicView and loadAlbumView both apply it.
     */
    private int size = AppUtils.dip2px(80F); //布局宽高

    /**
     * Width and height in pixels of the icon centred over a dynamic whose getA() is 3.
     */
    private int playSize = AppUtils.dip2px(30F);
    /**
     * The list held by the shared banner adapter. startLoadBanner clears and refills this same
     * object on each load, so an adapter built earlier sees the new URLs when it is notified.
     */
    private List mBannerUrlList;
    /**
     * One banner adapter kept across loads of the same profile page. It is rebuilt only when the
     * video state changes or after release().
     */
    private BelvetiaPersonaBannerAdapter bannerAdapter;
    /**
     * Video state that bannerAdapter was built with. startLoadBanner compares it with the new
     * state to decide whether the adapter can be reused.
     */
    private boolean bannerHasVideo;
    /**
     * True while a voice signature is playing. It is set when playback starts and cleared by the
     * playback callback or by a second tap, and it decides whether the next tap starts or stops
     * playback.
     */
    private boolean isPlay;


    /**
     * Receives greeting and pat actions from the strike button. While it is null, a tap only logs
     * its tracking event.
     */
    public BelvetiaHelloPaiPaiPre helloPaiPaiPre;
    /**
     * This class only ever writes false to this Boolean: in release() and when the male greeting
     * button is tapped.
     */
    public Boolean isNoRequestInfo = false;

    public void setHelloPaiPaiPre(BelvetiaHelloPaiPaiPre helloPaiPaiPre) {
        this.helloPaiPaiPre = helloPaiPaiPre;
    }

    private long enterTime = System.currentTimeMillis();

    /**
     * Resets per-profile state. The next startLoadBanner builds a fresh banner adapter, and the
     * next loadLevelMedal takes its first-load path, which sets up the medal RecyclerView again.
     */
    public void release(){
        // Clears the id that the next or previous taps store.
        otherId = 0;
        isPlay = false;
        isNoRequestInfo = false;
        // The old adapter is released before the reference is dropped.
        if (bannerAdapter != null){
            bannerAdapter.release();
            bannerAdapter = null;
        }
        // The medal list is emptied in place and the level adapter is notified before it is
        // dropped, so the row it still drives shows no items.
        if (medalList != null){
            medalList.clear();
        }
        if (levelAdapter != null){
            levelAdapter.notifyDataSetChanged();
            levelAdapter = null;
        }
    }

    /**
     * 加载守护徽章
     * @param activity
     * @param info
     */
    public void loadMedalIconGuard(Activity activity, PersonaRespond info) {
        // Only ever turns the guard badge on. With getGuardNum() of 0 or less, the view keeps
        // whatever visibility it already had.
        if (info.getGuardNum() > 0){
            ImageView personaMedalIconGuard = activity.findViewById(R.id.personaMedalIconGuard);
            //守护徽章
            personaMedalIconGuard.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 加载亲密度徽章
     * @param activity
     * @param info
     */
    public void loadMedalIconIntimacy(Activity activity, PersonaRespond info) {
        int intimacyLev = info.getIntimacyLev();
        // The badge URL is resolved from getB4(). intimacyLev is not used for the image. An empty
        // URL leaves the badge view as it was.
        String intimacyIconUrl = BelvetiaIMNAppUtil.getIntimacyIconUrl(info.getB4());
        if (!TextUtils.isEmpty(intimacyIconUrl)){
            ImageView personaMedalIconIntimacy = activity.findViewById(R.id.personaMedalIconIntimacy);
            personaMedalIconIntimacy.setVisibility(View.VISIBLE);
            //亲密度徽章
            GlideUtilNew.load(personaMedalIconIntimacy,intimacyIconUrl);
        }
    }

    /**
     * 加载banner
     *
     * @param activity
     * @param info
     */
    public void loadBanner(Activity activity, PersonaRespond info, long friendId, int isPerson) {
        // Builds two parallel URL lists, one for the large banner and one for the thumbnail strip,
        // in a fixed order: the video cover if any, then getL(), then at most five entries from
        // getP(). For example, a cover, a getL() value and seven album entries give 1 + 1 + 5 = 7
        // entries in each list. Both lists are then handed to startLoadBanner. Null info or
        // activity returns before anything is touched.
        if (activity == null || info == null) {
            return;
        }
        // friendId is stored on info before info is passed on, so the banner adapter built from it
        // receives the same object with the id set.
        info.setFriend(friendId);
        List bannerUrlList = new ArrayList<String>();
        List smallBannerUrlList = new ArrayList<String>();
        boolean hasVideo = false;
        //添加视频
        if (!TextUtils.isEmpty(info.getVideoCover())) {
            hasVideo = true;
            bannerUrlList.add(info.getVideoCover());
            smallBannerUrlList.add(AppUtils.getCompletePath(info.getVideoCoverThumb()));
        }
        //添加主头像
        if (!TextUtils.isEmpty(info.getL())) {
            bannerUrlList.add(info.getL());
            smallBannerUrlList.add(info.getL());
        }
        //添加相册
        if (info.getP().size() > 0) {
            // count rises before the test, so the sixth entry triggers the break. Each of the
            // first five URLs goes through AppUtil.getUrlPath and is added to both lists.
            int count = 0;
            for (String url : info.getP()) {
                count++;
                if (count > 5) {
                    break;
                }
                url = AppUtil.getUrlPath(activity, url);
                bannerUrlList.add(url);
                smallBannerUrlList.add(url);
            }
        }
        //UI6、UI17 不显示小图
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI6:
            case UI17:
                smallBannerUrlList.clear();
                break;
        }
        startLoadBanner(activity, hasVideo, bannerUrlList, smallBannerUrlList, info);
    }

    public void startLoadBanner(Activity activity, boolean hasVideo, List bannerUrlList, List smallBannerUrlList, PersonaRespond info) {
        // Binds the large banner, its indicator and the thumbnail strip for one load. Thumbnail
        // views are looked up by generated resource names, the adapter is built or reused, and the
        // strip is then refreshed with images and click listeners.
        if (activity == null) {
            return;
        }
        // The strip is shown only when there are at least two thumbnails. Zero or one thumbnail
        // hides personalSmallLl.
        if (smallBannerUrlList.size() <= 1) {
            activity.findViewById(R.id.personalSmallLl).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.personalSmallLl).setVisibility(View.VISIBLE);
        }
        //小图片背景
        List<View> smallCheckBgViewList = new ArrayList<View>(bannerUrlList.size());
        //小图片父类集合
        List<FrameLayout> smallParentList = new ArrayList<FrameLayout>(bannerUrlList.size());
        //小图片集合
        List<ImageView> smallPictureList = new ArrayList<ImageView>(bannerUrlList.size());
        //小图片布局
        LinearLayout smallUi3BannerParent = activity.findViewById(R.id.smallBannerParent);
        //大图片
        BannerCustomPersona mBanner = activity.findViewById(R.id.personaBanner);
        // Runs i from 1 to bannerUrlList.size() inclusive, so three URLs look up
        // smallBannerBg1..3, smallBannerParent1..3 and smallBannerPic1..3 through
        // AppUtil.getResourceId. The lists are zero-based, so index 0 holds the views with suffix
        // 1. The count follows the large list, which is never shorter than the thumbnail list that
        // updateSmallBanner walks.
        for (int i = 1, sum = bannerUrlList.size() + 1; i < sum; ++i) {
            smallCheckBgViewList.add(smallUi3BannerParent.findViewById(AppUtil.getResourceId(activity, "smallBannerBg" + i)));
            smallParentList.add(smallUi3BannerParent.findViewById(AppUtil.getResourceId(activity, "smallBannerParent" + i)));
            smallPictureList.add(smallUi3BannerParent.findViewById(AppUtil.getResourceId(activity, "smallBannerPic" + i)));
        }
        //点击banner事件
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxing fails if the tag was never set, so this listener must only be attached
                // through updateSmallBanner with refreshData true.
                int index = (Integer) v.getTag();
                //初始化适配器
                BelvetiaPersonaBannerAdapter adapter = null != bannerAdapter ? bannerAdapter : new BelvetiaPersonaBannerAdapter(R.layout.lljytcbl_persona_home_banner_view, bannerUrlList, hasVideo, CacheData.INSTANCE.getMSex(),BelvetiaPersonaCentreHelper.this,info);
                // A click opens the shared bannerAdapter at the clicked index, so later loads keep
                // refreshing the adapter the banner shows.
                mBanner.setAdapter(adapter, index);
                // refreshData is false here, so only the highlighted background moves. Images and
                // listeners are left as the load bound them.
                updateSmallBanner(smallCheckBgViewList, smallParentList, smallPictureList, hasVideo, smallBannerUrlList, index, this, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        //轮播图滚动回调
        MsgCallback bannerCallback = type -> updateSmallBanner(smallCheckBgViewList, smallParentList, smallPictureList, hasVideo, smallBannerUrlList, (Integer) type, mOnClickListener, false);
        //自定义的指示器
        MyIndicatorView mIndicator = new MyIndicatorView(activity, bannerCallback);
        //指示器背景色
        mIndicator.setIndicatorColor(0);
        //指示器选中的背景色
        mIndicator.setIndicatorSelectorColor(0);
        // A banner that starts with a video does not turn pages by itself. Without a video it
        // turns every 3000 ms.
        if (hasVideo) {
            //如果有视频，则不自动轮播
            mBanner.setAutoPlay(false);
        } else {
            //自动轮播
            mBanner.setAutoPlay(true);
            //自动滚动时间
            mBanner.setAutoTurningTime(3000);
        }
        //设置指示器
        mBanner.setIndicator(mIndicator);
        // Created on first use and then reused, so every adapter built below holds this one list
        // object across loads.
        if (null == mBannerUrlList) {
            mBannerUrlList = new ArrayList<String>();
        }
        mBannerUrlList.clear();
        mBannerUrlList.addAll(bannerUrlList);
        // The banner adapter is created once per helper, and its layout is picked by UI type at
        // that moment. Later loads with the same video state reuse it: they move the ViewPager2
        // to item 1, hand it the new info and notify it. A change in video state, or release(),
        // drops it, so the layout chosen on the first load stays until then.
        if (null != bannerAdapter && bannerHasVideo != hasVideo) {
            bannerAdapter.release();
            bannerAdapter = null;
        }
        if (null == bannerAdapter) {
            // Records the state the new adapter is built for, so the test above can detect a
            // change on the next load.
            bannerHasVideo = hasVideo;
            // UI5 uses the eview banner layout and UI6 and UI17 the fview layout. UI1, UI2 and
            // every other type use the default layout.
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI1:
                    bannerAdapter = new BelvetiaPersonaBannerAdapter(R.layout.lljytcbl_persona_home_banner_view, mBannerUrlList, hasVideo, CacheData.INSTANCE.getMSex(),BelvetiaPersonaCentreHelper.this,info);
                    break;
                case UI2:
                    bannerAdapter = new BelvetiaPersonaBannerAdapter(R.layout.lljytcbl_persona_home_banner_view, mBannerUrlList, hasVideo, CacheData.INSTANCE.getMSex(),BelvetiaPersonaCentreHelper.this,info);
                    break;
                case UI5:
                    bannerAdapter = new BelvetiaPersonaBannerAdapter(R.layout.lljytcbl_eview_persona_home_banner_view, mBannerUrlList, hasVideo, CacheData.INSTANCE.getMSex(),BelvetiaPersonaCentreHelper.this,info);
                    break;
                case UI6:
                case UI17:
                    bannerAdapter = new BelvetiaPersonaBannerAdapter(R.layout.lljytcbl_fview_persona_home_banner_view, mBannerUrlList, hasVideo, CacheData.INSTANCE.getMSex(),BelvetiaPersonaCentreHelper.this,info);
                    break;
                default:
                    bannerAdapter = new BelvetiaPersonaBannerAdapter(R.layout.lljytcbl_persona_home_banner_view, mBannerUrlList, hasVideo, CacheData.INSTANCE.getMSex(),BelvetiaPersonaCentreHelper.this,info);
                    break;
            }
            // A newly built adapter starts at position 0.
            mBanner.setAdapter(bannerAdapter, 0);
        } else {
            //数据变化，重设轮播图位置
            mBanner.getViewPager2().setCurrentItem(1);
            //刷新RecyclerView
            bannerAdapter.setRespond(info);
            bannerAdapter.notifyDataSetChanged();
        }
        // The final pass uses index 0 and refreshData true. It highlights the first thumbnail,
        // tags each parent with its index, attaches the click listener and loads every thumbnail
        // image.
        updateSmallBanner(smallCheckBgViewList, smallParentList, smallPictureList, hasVideo, smallBannerUrlList, 0, mOnClickListener, true);
    }

    /**
     * 更新小图片的选择数据
     *
     * @param smallCheckBgViewList
     * @param smallParentList
     * @param smallPictureList
     * @param hasVideo
     * @param smallBannerUrlList
     * @param type
     * @param mOnClickListener
     */
    public void updateSmallBanner(List smallCheckBgViewList, List smallParentList, List smallPictureList, boolean hasVideo, List smallBannerUrlList
            , int type, View.OnClickListener mOnClickListener, boolean refreshData) {
        // Walks the thumbnail list, not the view lists. The view lists have one entry per large
        // banner URL, which is at least the thumbnail count, so every index here has views. type
        // selects the single highlighted entry, for example type 2 shows the third background.
        for (int i = 0; i < smallBannerUrlList.size(); ++i) {
            if (type == i) {
                ((View) smallCheckBgViewList.get(i)).setVisibility(View.VISIBLE);
            } else {
                ((View) smallCheckBgViewList.get(i)).setVisibility(View.INVISIBLE);
            }
            // Tags, visibility, listeners and images are rebound only when refreshData is true.
            // That happens on load, not on taps or swipes.
            if (refreshData) {
                String icon = (String) smallBannerUrlList.get(i);
                FrameLayout frameLayout = (FrameLayout) smallParentList.get(i);
                // The click listener reads this index back to open the large banner at the same
                // position.
                frameLayout.setTag(i);
                frameLayout.setVisibility(View.VISIBLE);
                //点击事件
                frameLayout.setOnClickListener(mOnClickListener);
                ImageView imageView = (ImageView) smallPictureList.get(i);
                GlideUtilNew.loadRound(imageView, icon, BelvetiaGlideEnum.ALL,4);
                // Only the first thumbnail can carry the video icon, which matches loadBanner
                // placing the video cover first.
                if (i == 0 && hasVideo) {
                    //如果是视频则显示视频图标
                    frameLayout.findViewById(R.id.smallVideo).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 加载认证信息
     *  @param activity
     * @param info
     * @param otherId
     */
    public void loadCertifyInfo(Activity activity,PersonaRespond info,long otherId) {
        //认证信息
        loadRealPhone(activity,info,otherId);
        // Each of these loaders finds its own view, reads one flag from info and replaces that
        // view's click listener. Repeated calls rebind cleanly with the newest info object.
        loadRealMan(activity,info,otherId);
        loadRealName(activity,info,otherId);
        loadCertifyInfoEdit(activity,info,otherId);
    }

    /**
     * 加载真人认证
     * @param activity
     * @param info
     * @param otherId
     */
    public void loadRealMan(Activity activity,PersonaRespond info,long otherId) {
        // Shows the real-person badge from getL1(): 1 picks the certified drawable, and any other
        // value picks the normal one. UI5, UI6/UI17 and UI11 set a labelled drawable. Every other
        // UI type uses an icon-only drawable and sets empty text.
        if (activity == null || info == null) {
            return;
        }
        TextView realMan = activity.findViewById(R.id.personalRealMan);
        Drawable drawable;
        if (info.getL1() == 1) {
            //真人认证 true
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI5:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_eview_personal_real_man);
                    realMan.setText(R.string.personal_certify_man_true);
                    realMan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                case UI6:
                case UI17:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_fview_personal_real_man);
                    realMan.setText(R.string.personal_certify_man_true);
                    realMan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                case UI11:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_personal_real_man);
                    realMan.setText(R.string.personal_certify_man_true);
                    realMan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                default:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_personal_real_new);
                    realMan.setText("");
                    realMan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
            }

        } else {
            //真人认证 normal
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI5:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_eview_personal_real_man_normal);
                    realMan.setText(R.string.personal_certify_man);
                    realMan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                case UI6:
                case UI17:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_fview_personal_real_man_normal);
                    realMan.setText(R.string.personal_certify_man);
                    realMan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                case UI11:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_personal_real_man_normal);
                    realMan.setText(R.string.personal_certify_man);
                    realMan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                default:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_personal_real_new2);
                    realMan.setText("");
                    realMan.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
            }

        }

        // The listener captures this call's info and otherId, so a later load replaces it with the
        // newer values.
        realMan.setOnClickListener(view -> {
            realManClick(activity,info,otherId);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void realManClick(Activity activity,PersonaRespond info,long otherId) {
        // Four outcomes from two tests. A certified flag on one's own page does nothing, and on
        // another's page shows a reassurance toast. An uncertified flag on one's own page opens
        // verification, chosen by CacheData's verify type: 1 goes to AppUtil.startRealPersonPage
        // and anything else to BelvetiaLoginManger with 3. On another's page it asks the server to
        // notify that user with auth type 1.
        if (activity == null || info == null) {
            return;
        }
        if (info.getL1() == 1) {
            //对方已通过真人认证
            if (CacheData.INSTANCE.getMUserId() == otherId) {
                return;
            }
            ToastUtil.showToast("对方已通过真人认证，请放心交友");
        } else {
            //对方未通过真人认证

            if(CacheData.INSTANCE.getMUserId() == otherId){
                //跳转到真人认证
                if (CacheData.INSTANCE.getVerifyType() == 1) {
                    //进入女生认证页
                    AppUtil.startRealPersonPage();
                } else {
                    //进入男生认证页
                    BelvetiaLoginManger.startActivity(activity, 3,false);
                }
            }else{
                //通知对方去真人认证
                requestNoticeAuth(otherId,1,"已成功邀请ta去真人认证");
            }
        }
    }

    /**
     * 加载手机认证
     * @param info
     */
    public void loadRealPhone(Activity activity,PersonaRespond info,long otherId) {
        // Loads the phone badge from getI1() with the same UI split as the real-person badge.
        if (activity == null || info == null) {
            return;
        }
        TextView realPhone = activity.findViewById(R.id.personalPhone);
        // When BelvetiaConfigValue.isLimitPhone() is true, the view is hidden and the method
        // returns before a drawable or listener is set.
        if (BelvetiaConfigValue.isLimitPhone()){
            realPhone.setVisibility(View.GONE);
            return;
        }else {
            realPhone.setVisibility(View.VISIBLE);
        }
        Drawable drawable;
        if (info.getI1() == 1) {
            //手机认证 true
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI5:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_eview_personal_phone);
                    realPhone.setText(R.string.personal_certify_phone_true);
                    realPhone.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                case UI6:
                case UI17:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_fview_personal_phone);
                    realPhone.setText(R.string.personal_certify_phone_true);
                    realPhone.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                case UI11:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_personal_phone);
                    realPhone.setText(R.string.personal_certify_phone_true);
                    realPhone.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                default:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_personal_phone_new);
                    realPhone.setText("");
                    realPhone.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
            }

        } else {
            //手机认证 normal
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI5:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_eview_personal_phone_normal);
                    realPhone.setText(R.string.personal_certify_phone);
                    realPhone.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                case UI6:
                case UI17:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_fview_personal_phone_normal);
                    realPhone.setText(R.string.personal_certify_phone);
                    realPhone.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                case UI11:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_personal_phone_normal);
                    realPhone.setText(R.string.personal_certify_phone);
                    realPhone.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                default:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_personal_phone_new2);
                    realPhone.setText("");
                    realPhone.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
            }


        }

        realPhone.setOnClickListener(view -> {
            realPhoneClick(activity,info,otherId);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void realPhoneClick(Activity activity,PersonaRespond info,long otherId) {
        // Same flow as the real-person tap. One's own unverified page opens BelvetiaLoginManger
        // with 1, and another user's unverified page sends notice auth type 2.
        if (activity == null || info == null) {
            return;
        }
        if (info.getI1() == 1) {
            //对方已通过手机认证
            if (CacheData.INSTANCE.getMUserId() == otherId) {
                return;
            }
            ToastUtil.showToast("对方已通过手机认证，请放心交友");
        }else{
            //对方未通过手机认证

            if(CacheData.INSTANCE.getMUserId() == otherId){
                //去认证
                BelvetiaLoginManger.startActivity(activity, 1,false);
            }else{
                //通知对方去手机认证
                requestNoticeAuth(otherId,2,"已成功邀请ta去手机认证");
            }
        }
    }

    /**
     * 加载实名认证
     * @param activity
     * @param info
     */
    public void loadRealName(Activity activity,PersonaRespond info,long otherId) {
        // Loads the real-name badge from getM1(), using the same four-way UI split and empty
        // default text as the other badges.
        if (activity == null || info == null) {
            return;
        }
        TextView realName = activity.findViewById(R.id.personalRealName);
        Drawable drawable;
        if (info.getM1() == 1) {
            //实名认证 true
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI5:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_eview_personal_real_name);
                    realName.setText(R.string.personal_certify_name_true);
                    realName.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                case UI6:
                case UI17:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_fview_personal_real_name);
                    realName.setText(R.string.personal_certify_name_true);
                    realName.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                case UI11:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_personal_real_name);
                    realName.setText(R.string.personal_certify_name_true);
                    realName.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                default:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_personal_real_name_new);
                    realName.setText("");
                    realName.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
            }

        } else {
            //实名认证 normal
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI5:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_eview_personal_real_name_normal);
                    realName.setText(R.string.personal_certify_name);
                    realName.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                case UI6:
                case UI17:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_fview_personal_real_name_normal);
                    realName.setText(R.string.personal_certify_name);
                    realName.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                case UI11:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_personal_real_name_normal);
                    realName.setText(R.string.personal_certify_name);
                    realName.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                default:
                    drawable = activity.getResources().getDrawable(R.mipmap.lljytcbl_personal_real_name_new2);
                    realName.setText("");
                    realName.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
            }

        }

        realName.setOnClickListener(view -> {
            realNameClick(activity,info,otherId);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }


    private void realNameClick(Activity activity,PersonaRespond info,long otherId) {
        // One's own uncertified page picks the verify flow by CacheData's verify type: 1 opens the
        // woman flow with VerifyCentrePage as source, and any other value opens the man flow.
        // Another user's uncertified page sends notice auth type 3.
        if (activity == null || info == null) {
            return;
        }
        if (info.getM1() == 1) {
            //对方已通过实名认证
            if (CacheData.INSTANCE.getMUserId() == otherId) {
                return;
            }
            ToastUtil.showToast("对方已通过实名认证，请放心交友");
        } else {//对方未通过实名认证

            if(CacheData.INSTANCE.getMUserId() == otherId){
                //跳转实名认证
                if (CacheData.INSTANCE.getVerifyType() == 1) {
                    AppUtil.goToRealNameVerifyWoman(activity,"VerifyCentrePage","个人主页");
                } else {
                    AppUtil.goToRealNameVerifyMan(activity,"", "个人主页",false,"");
                }
            }else{
                //通知对方去实名认证
                requestNoticeAuth(otherId,3,"已成功邀请ta去实名认证");
            }

        }
    }


    /**
     * Sends the invite and shows a toast from the reply. requestCode 0 shows the caller's
     * toastMsg, and any other code shows the server's errorMsg. Only onSuccess is overridden, so a
     * failed request falls to RequestBack's own handling.
     */
    public void requestNoticeAuth(long yourId,int authType,String toastMsg) {
        RequestManager.noticeAuth(yourId, authType, new RequestBack() {
            @Override
            public void onSuccess(Object data, String errorMsg, int requestCode, int errorCode) {
                if (requestCode != 0) {
                    ToastUtil.showToast(errorMsg);
                } else {
                    ToastUtil.showToast(toastMsg);
                }
            }
        });
    }

    /**
     * 加载认证编辑
     * @param activity
     * @param info
     * @param otherId
     */
    public void loadCertifyInfoEdit(Activity activity,PersonaRespond info, long otherId) {
        // Only the owner's page makes the certify row clickable and shows its edit icon. On
        // another user's page the row is set unclickable and the icon hidden, then the method
        // returns before a listener is set. info is not read here.
        if (activity == null) {
            return;
        }
        FrameLayout personaCertifyEditLl = activity.findViewById(R.id.personaCertifyEditLl);
        ImageView personaCertifyEdit = activity.findViewById(R.id.personaCertifyEdit);
        if (CacheData.INSTANCE.getMUserId() != otherId) {
            personaCertifyEditLl.setClickable(false);
            personaCertifyEdit.setVisibility(View.GONE);
            return;
        }
        personaCertifyEditLl.setClickable(true);
        personaCertifyEdit.setVisibility(View.VISIBLE);
        personaCertifyEditLl.setOnClickListener(view -> {
            //去认证中心
            AppUtils.startActivity(activity, VerifyCentrePage.class,false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void loadCardInfo(Activity activity, PersonaRespond info, long otherId,int isPerson) {
        // Fills the name card in three steps: the name line, then the status and badge line, then
        // the gender, age, star sign, location and ID line.
        if (activity == null || info == null) {
            return;
        }
        //昵称
        loadNickName(activity, info, otherId,isPerson);
        //认证信息
        loadMarkImg(activity, info, otherId,isPerson);
        //性别、年龄、星座、地区信息
        loadCardThreeInfo(activity, info, otherId,isPerson);
    }

    /**
     * 昵称
     *
     * @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadNickName(Activity activity, PersonaRespond info, long otherId,int isPerson) {
        // On one's own page, either by isPerson or by id, the nickname getA() is shown directly
        // and the remark label is hidden. On another user's page, the name is set only when
        // AppUtil.getRemarkName calls back with a remark, or null when there is none.
        if (activity == null || info == null) {
            return;
        }
        TextView name = activity.findViewById(R.id.personaNickName);
        TextView namePard = activity.findViewById(R.id.personaNickName_remark);

        if(isPerson == 1 || CacheData.INSTANCE.getMUserId() == otherId){
            namePard.setVisibility(View.GONE);
            // Every case passes the same four arguments except UI6 and UI17, which add a trailing
            // true. The default label sits in the middle, but Java still matches case labels by
            // value.
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI1:
                    AppUtil.setNickName(info.getA(), name, info.isVip(), info.isSvip());
                    break;
                case UI2:
                    AppUtil.setNickName(info.getA(), name, info.isVip(), info.isSvip());
                    break;
                case UI5:
                    AppUtil.setNickName(info.getA(), name, info.isVip(), info.isSvip());
                    break;
                default:
                    AppUtil.setNickName(info.getA(), name, info.isVip(), info.isSvip());
                    break;
                case UI6:
                case UI17:
                    AppUtil.setNickName(info.getA(), name, info.isVip(), info.isSvip(),true);
                    break;
            }

        }else{
            // The remark lookup is given otherId and getA(). The text drawn depends on which item
            // the callback delivers.
            AppUtil.getRemarkName(otherId, info.getA(), item -> {
                if(CacheData.INSTANCE.getMUserId() == otherId){
                    item = info.getA();
                }
                // No remark: the plain nickname is shown and the bracketed original name is
                // hidden.
                if(item == null){
                    namePard.setVisibility(View.GONE);
                    switch (BelvetiaInitConfig.UI_TYPE) {
                        case UI1:
                            AppUtil.setNickName(info.getA(), name, info.isVip(), info.isSvip());
                            break;
                        case UI2:
                            AppUtil.setNickName(info.getA(), name, info.isVip(), info.isSvip());
                            break;
                        case UI5:
                            AppUtil.setNickName(info.getA(), name, info.isVip(), info.isSvip());
                            break;
                        default:
                            AppUtil.setNickName(info.getA(), name, info.isVip(), info.isSvip());
                            break;
                        case UI6:
                        case UI17:
                            AppUtil.setNickName(info.getA(), name, info.isVip(), info.isSvip(),true);
                            break;
                    }
                }else{
                    // With a remark, the remark becomes the main name and the account nickname
                    // moves into brackets. For example, remark Amy and getA() Lily show Amy with
                    // "(Lily)" beside it.
                    namePard.setVisibility(View.VISIBLE);
                    namePard.setText("("+info.getA()+")");
                    // Both VIP flags together, or a super user, use the overload with the extra 7
                    // argument. For UI6 and UI17 its last flag is true, and false for every other
                    // type.
                    if((info.isSvip() && info.isVip()) || info.isSuperUser()){
                        switch (BelvetiaInitConfig.UI_TYPE) {
                            case UI1:
                                AppUtil.setNickName(item.toString(), name, info.isVip(), info.isSvip(),7,false);
                                break;
                            case UI2:
                                AppUtil.setNickName(item.toString(), name, info.isVip(), info.isSvip(),7,false);
                                break;
                            case UI5:
                                AppUtil.setNickName(item.toString(), name, info.isVip(), info.isSvip(),7,false);
                                break;
                            default:
                                AppUtil.setNickName(item.toString(), name, info.isVip(), info.isSvip(),7,false);
                                break;
                            case UI6:
                            case UI17:
                                AppUtil.setNickName(item.toString(), name, info.isVip(), info.isSvip(),7,true);
                                break;
                        }

                    }else{
                        switch (BelvetiaInitConfig.UI_TYPE) {
                            case UI1:
                                AppUtil.setNickName(item.toString(), name, info.isVip(), info.isSvip());
                                break;
                            case UI2:
                                AppUtil.setNickName(item.toString(), name, info.isVip(), info.isSvip());
                                break;
                            case UI5:
                                AppUtil.setNickName(item.toString(), name, info.isVip(), info.isSvip());
                                break;
                            default:
                                AppUtil.setNickName(item.toString(), name, info.isVip(), info.isSvip());
                                break;
                            case UI6:
                            case UI17:
                                AppUtil.setNickName(item.toString(), name, info.isVip(), info.isSvip(),true);
                                break;
                        }
                    }
                }
            });
        }


        ImageView personaExcellentIcon = activity.findViewById(R.id.personaExcellentIcon);
        // The excellent icon follows isSuperUser() on every load, then the VIP icon is refreshed.
        if (info.isSuperUser()){
            personaExcellentIcon.setVisibility(View.VISIBLE);
        }else{
            personaExcellentIcon.setVisibility(View.GONE);
        }
        loadVipImg(activity, info);
    }

    /**
     * 加载Vip图片
     * @param activity
     * @param info
     */
    public void loadVipImg(Activity activity, PersonaRespond info) {
        // SVIP wins over VIP, so a user with both flags gets the SVIP icon. Neither flag hides the
        // icon.
        if (activity == null || info == null) {
            return;
        }
        ImageView vipIcon = activity.findViewById(R.id.personaVipIcon);
        if (info.isSvip()) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(R.mipmap.lljytcbl_svip_small_icon);
        } else if (info.isVip()) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(R.mipmap.lljytcbl_vip_small_icon);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 认证信息
     *
     * @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadMarkImg(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        //在线状态
        String f = info.getF();
        // activity and info are used without a null check, so callers must pass both. The online
        // pill appears only when getF() equals the literal 在线, and any other value, empty or not,
        // hides it.
        LinearLayout stageLl = activity.findViewById(R.id.personaOnlineBg);
        TextView personaOnlineDesc = activity.findViewById(R.id.personaOnlineDesc);
        if (!TextUtils.isEmpty(f) && "在线".equals(f)) {
            stageLl.setVisibility(View.VISIBLE);
            stageLl.setBackgroundResource(R.drawable.lljytcbl_bg_personal_online);
            personaOnlineDesc.setText(activity.getString(R.string.personal_online));
        } else {
            stageLl.setVisibility(View.GONE);
        }
        ImageView personaNewPersonIcon = activity.findViewById(R.id.personaNewPersonIcon);
        // getNewTag() of 1 shows the new-person icon, and any other value hides it.
        if (info.getNewTag() == 1) {
            personaNewPersonIcon.setVisibility(View.VISIBLE);
            personaNewPersonIcon.setImageResource(R.mipmap.lljytcbl_new_person_icon);
        } else {
            personaNewPersonIcon.setVisibility(View.GONE);
        }
        //认证
        loadVerifyImg(activity, info, otherId,isPerson);
        //美丽、财富
        loadMeiLiCaiFu(activity, info, otherId,isPerson);

        // Runs after the verify icon and the level badges, so the whole mark line is refreshed by
        // one call.
        loadAntiFraudView(activity,info,otherId,isPerson);
    }


    /**
     *  加载真人认证
     * @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadVerifyImg(Activity activity, PersonaRespond info, long otherId,int isPerson) {
        // Shows the verified icon only when getL1() is 1. On one's own page the tap is bound even
        // while the icon is hidden, and it opens the verify centre.
        if (activity == null || info == null) {
            return;
        }
        ImageView verifyIcon = activity.findViewById(R.id.personaVerifyIcon);
        if (info.getL1() == 1) {
            verifyIcon.setVisibility(View.VISIBLE);
            verifyIcon.setImageResource(R.mipmap.lljytcbl_my_icon_true);
        } else {
            verifyIcon.setVisibility(View.GONE);
        }
        //自己的身份
        if(isPerson == 1){
            verifyIcon.setOnClickListener(view -> {
                //去认证中心
                AppUtils.startActivity(activity, VerifyCentrePage.class,false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     *  加载美丽财富
     * @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadMeiLiCaiFu(Activity activity, PersonaRespond info, long otherId,int isPerson) {
        // Each level badge shows when its hide flag is 0 and disappears for any other value. The
        // level text view is found by tvLevelNum first and falls back to personaMeiLiLv or
        // personaCaiFuLv, so layouts with either id work.
        if (activity == null || info == null) {
            return;
        }
        FrameLayout personaCaiFuBg = activity.findViewById(R.id.personaCaiFuBg);
        FrameLayout personaMeiLiBg = activity.findViewById(R.id.personaMeiLiBg);
        //判断是否隐藏魅力
        if (info.getHideCharm() == 0) {
            //不隐藏
            personaMeiLiBg.setVisibility(View.VISIBLE);
            int lev = info.getCharmLev();
            TextView tvLevelNum = personaMeiLiBg.findViewById(R.id.tvLevelNum);
            if (tvLevelNum == null) {
                tvLevelNum = personaMeiLiBg.findViewById(R.id.personaMeiLiLv);
            }
            tvLevelNum.setText(lev + "");
            // UI2, UI6 and UI17 show only the number. Every other type also loads a level
            // background image when lev is 0 or more, the layout has ivLevelIcon and the resource
            // loader returns a non-empty URL.
            switch (BelvetiaInitConfig.UI_TYPE) {
                default:
                   ImageView ivLevelIcon = personaMeiLiBg.findViewById(R.id.ivLevelIcon);
                    if (lev >= 0 && ivLevelIcon != null) {
                        String bg = BelvetiaChatResourceLoader.getChatRoomCharmLevelBg(lev);
                        if (!TextUtils.isEmpty(bg)) {
                            BelvetiaImageLoaderUtils.INSTANCE.loadIcon(ivLevelIcon,bg);
                        }
                    }
                    break;
                case UI2:
                case UI6:
                case UI17:
                    break;
            }
        } else {
            personaMeiLiBg.setVisibility(View.GONE);
        }
        //判断是否隐藏财富情况
        if (info.getHideWealth() == 0) {
            //不隐藏
            personaCaiFuBg.setVisibility(View.VISIBLE);
            // The wealth level comes from getV() and goes through the same lookup and icon rules
            // as the charm level.
            int lev = info.getV();
            TextView tvLevelNum = personaCaiFuBg.findViewById(R.id.tvLevelNum);
            if (tvLevelNum == null) {
                tvLevelNum = personaCaiFuBg.findViewById(R.id.personaCaiFuLv);
            }
            tvLevelNum.setText(lev + "");
            switch (BelvetiaInitConfig.UI_TYPE) {
                default:
                    ImageView ivLevelIcon = personaCaiFuBg.findViewById(R.id.ivLevelIcon);
                    if (lev >= 0 && ivLevelIcon != null) {
                        String bg = BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(lev);
                        if (!TextUtils.isEmpty(bg)) {
                            BelvetiaImageLoaderUtils.INSTANCE.loadIcon(ivLevelIcon, bg);
                        }
                    }
                    break;
                case UI2:
                case UI6:
                case UI17:
                    break;
            }
        } else {
            personaCaiFuBg.setVisibility(View.GONE);
        }
        //判断权限
        if (isPerson == 1) {
            caiFuClick(activity,info);
        }
    }

    /**
     * Both badges open the same web address with a suffix appended: wealth adds &type=1 and charm
     * adds &type=2, each followed by &u= and AppUtil.getUiType(). The suffix starts with &, so the
     * base address is expected to carry a query already. An empty address opens nothing, but the
     * tap is still tracked.
     */
    private void caiFuClick(Activity activity,PersonaRespond info) {
        activity.findViewById(R.id.personaCaiFuBg).setOnClickListener(view -> {
            String url = BelvetiaGlobalHtmlHelper.INSTANCE.getMeiLiCaiFuLevel();
            if (!TextUtils.isEmpty(url)) {
                AppUtil.jumpToMyWebPage(activity, url + "&type=1&u=" + AppUtil.getUiType(), "", false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        activity.findViewById(R.id.personaMeiLiBg).setOnClickListener(view -> {
            String url = BelvetiaGlobalHtmlHelper.INSTANCE.getMeiLiCaiFuLevel();
            if (!TextUtils.isEmpty(url)) {
                AppUtil.jumpToMyWebPage(activity, url + "&type=2&u=" + AppUtil.getUiType(), "", false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     *  加载反欺诈标识的状态
     * @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadAntiFraudView(Activity activity, PersonaRespond info, long otherId, int isPerson){
        // On one's own page the icon is always visible. A false getR1() shows the clickable normal
        // icon and binds antiFraudClick, and a true getR1() shows the earned icon, unclickable. On
        // another user's page it shows only when getR1() is true and is never clickable.
        ImageView personalAntiFraudImg = activity.findViewById(R.id.personalAntiFraudImg);
         // isPerson : 0 TA的个人主页; 1 我的个人主页
        if(isPerson == 1){
            personalAntiFraudImg.setVisibility(View.VISIBLE);
            if(!info.getR1()){
                // 未获得标识，显示可点击的图标
                personalAntiFraudImg.setImageResource(R.mipmap.lljytcbl_person_antifraud_icon_normal);
                personalAntiFraudImg.setClickable(true);
                antiFraudClick(activity,info,personalAntiFraudImg);
            }else{
                // 已获得标识，显示“反欺诈”标识
                personalAntiFraudImg.setImageResource(R.mipmap.lljytcbl_person_antifraud_icon);
                personalAntiFraudImg.setClickable(false);
            }

        }else{
            personalAntiFraudImg.setClickable(false);
            // 已获得标识才显示
            if(info.getR1()){
                personalAntiFraudImg.setVisibility(View.VISIBLE);
                personalAntiFraudImg.setImageResource(R.mipmap.lljytcbl_person_antifraud_icon);
            }else{
                personalAntiFraudImg.setVisibility(View.GONE);
            }

        }
    }

    private void antiFraudClick(Activity activity, PersonaRespond info, ImageView personalAntiFraudImg) {
        // setViewClickableTime guards the icon for 1000 ms against repeated taps. The page opens
        // only when getQ1() is non-empty and the HomePage from HomePageData is still alive. The
        // tracking event is logged either way.
        personalAntiFraudImg.setOnClickListener(view -> {
            AppUtils.setViewClickableTime(personalAntiFraudImg,1000);
            if(!TextUtils.isEmpty(info.getQ1())){
                //跳转到反欺诈星标页
                HomePage page = HomePageData.getPage();
                if(!AppUtils.isPageFinish(page)){
                    page.getHtmlTaskHelper().show("",info.getQ1());
                }

            }
            AppUtils.trackEvent(activity,"click_TheAntifraudStar_InMainStateHP");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 基本信息
     *
     * @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadCardThreeInfo(Activity activity, PersonaRespond info, long otherId,int isPerson) {
        // getB() of 0 shows 女, and any other value shows 男. A negative getC() hides the age, while
        // 0 or more shows it with 岁, for example 25 becomes 25岁.
        if (activity == null || info == null) {
            return;
        }
        TextView personaGender = activity.findViewById(R.id.personaGender);
        if (info.getB() == 0) {
            //女
            personaGender.setText("女");
        } else {
            //男
            personaGender.setText("男");
        }

        TextView personaAge = activity.findViewById(R.id.personaAge);
        if (info.getC() < 0) {
            personaAge.setVisibility(View.GONE);
        } else {
            personaAge.setVisibility(View.VISIBLE);
            personaAge.setText(info.getC() + "岁");
        }

        //星座
        String h = info.getBase().getH();
        //是否显示星座
        LinearLayout personaStarBg = activity.findViewById(R.id.personaStarBg);
        if (TextUtils.isEmpty(h)) {
            personaStarBg.setVisibility(View.GONE);
        } else {
            personaStarBg.setVisibility(View.VISIBLE);
            TextView personaStar = activity.findViewById(R.id.personaStar);
            personaStar.setText(h);
        }
        //位置
        loadLocation(activity, info, otherId,isPerson);
        //id
        loadUserId(activity, info, otherId);
    }

    /**
     * 加载定位
     * @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    private void loadLocation(Activity activity, PersonaRespond info, long otherId,int isPerson) {
        // An empty getI() hides the whole location pill, and otherwise its text is set.
        if (activity == null || info == null) {
            return;
        }
        String i = info.getI();
        LinearLayout personaLocationBg = activity.findViewById(R.id.personaLocationBg);
        if (TextUtils.isEmpty(i)) {
            personaLocationBg.setVisibility(View.GONE);
        } else {
            personaLocationBg.setVisibility(View.VISIBLE);
            TextView personaLocation = activity.findViewById(R.id.personaLocation);
            personaLocation.setText(i);
        }
    }

    /**
     * 加载用户id
     * @param activity
     * @param info
     * @param otherId
     */
    private void loadUserId(Activity activity, PersonaRespond info, long otherId) {
        // Shows "ID:" followed by the otherId argument, for example ID:12345. A tap copies just
        // the number through AppUtil.copyData with the 已复制 toast text.
        if (activity == null || info == null) {
            return;
        }
        TextView personalId = activity.findViewById(R.id.personalId);
        personalId.setText("ID:" + otherId);
        personalId.setOnClickListener(view -> {
            AppUtil.copyData(activity, String.valueOf(otherId), "已复制");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * The id picked by the next and previous taps. It is separate from the otherId parameters the
     * loaders receive and is reset by release().
     */
    private long otherId;

    /**
     * 加载底部按钮
     * @param activity
     * @param info
     * @param otherId
     */
    public void loadBottomView(Activity activity, PersonaRespond info, long otherId) {
        // Layouts without personChatView return before anything is bound. On one's own page the
        // bar is hidden and the method returns before any listener or label is set.
        if (activity == null || info == null) {
            return;
        }
        View personChatView = activity.findViewById(R.id.personChatView);
        RelativeLayout personChatView2 = activity.findViewById(R.id.personChatView2);
        if (null == personChatView) {
            return; //防止空指针
        }

        //自己是当事人隐藏
        if (CacheData.INSTANCE.getMUserId() == otherId) {
            personChatView.setVisibility(View.GONE);
            return;
        }

        // getY() of 1 swaps the normal bar for personChatView2, and any other value shows the
        // normal bar.
        if (info.getY() == 1) {
            personChatView.setVisibility(View.GONE);
            personChatView2.setVisibility(View.VISIBLE);
        } else {
            personChatView.setVisibility(View.VISIBLE);
            personChatView2.setVisibility(View.GONE);
        }
        personChatView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //解除拉黑状态
                RequestManager.addBlackList(activity, CacheData.INSTANCE.getMUserId(), otherId, null, new RequestBack() {
                    @Override
                    public void onFail(String errorMsg, int requestCode, int errorCode) {
                        super.onFail(errorMsg, requestCode, errorCode);
                    }

                    @Override
                    public void onSuccess(Object data, String errorMsg, int requestCode, int errorCode) {
                        super.onSuccess(data, errorMsg, requestCode, errorCode);
                        personChatView.setVisibility(View.VISIBLE);
                        personChatView2.setVisibility(View.GONE);
                        // Flips the shared flag: 0 becomes 1 and any other value becomes 0. The
                        // flag lives in Constants, so other screens read the same state.
                        if (Constants.addBlackState == 0) {
                            Constants.addBlackState = 1;
                        } else {
                            Constants.addBlackState = 0;
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //视频聊天按钮
        chatByVideo(activity,otherId,info);
        //文字聊天按钮
        chatByText(activity,info,otherId);
        //女生拍拍
        if (CacheData.INSTANCE.getMSex() == 0) {
            // The current user's sex, not the viewed user's, picks the action: 0 binds the pat
            // action and any other value the greeting. The label and icons below use the same
            // test, so they match the bound action.
            chatByPaiPai(activity,info,otherId);
        } else {
            //男生打招呼
            chatByDaSan(activity,info,otherId);
        }
        //男女入口的文字和图片
        TextView personaStrikeTxt = activity.findViewById(R.id.personaStrikeTxt);
        // 0 shows the pat image and hides the other icon, and other values do the reverse,
        // mirroring the action chosen above.
        ImageView personaPaiImg = activity.findViewById(R.id.personaPaiImg);
        ImageView personaDanSvg = activity.findViewById(R.id.personaDanSvg);

        if (CacheData.INSTANCE.getMSex() == 0) {
            //女生
            personaStrikeTxt.setText(R.string.personal_btn_pai);
            personaPaiImg.setVisibility(View.VISIBLE);
            personaDanSvg.setVisibility(View.GONE);
        } else {
            //男生
            personaStrikeTxt.setText(R.string.personal_btn_dasan);
            personaPaiImg.setVisibility(View.GONE);
            personaDanSvg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 女生拍拍
     * @param activity
     * @param info
     * @param otherId
     */
    private void chatByPaiPai(Activity activity, PersonaRespond info, long otherId) {
        // Binds the shared strike button. Because chatByDaSan binds the same button, only the one
        // picked by loadBottomView stays in effect.
        if(activity == null || info == null){
            return;
        }
        activity.findViewById(R.id.personaStrikeButton).setOnClickListener(view -> {
            //----【埋点】点击PAT打招呼----//
            AppUtil.trackEvent(activity, "click_PatBT_InHP_Female");
            if (helloPaiPaiPre != null) {
                // Passes otherId, the nickname getA() and the source text 个人主页.
                helloPaiPaiPre.paiPai(otherId,info.getA(),"个人主页");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     *  男生打招呼
     * @param activity
     * @param info
     * @param otherId
     */
    private void chatByDaSan(Activity activity, PersonaRespond info, long otherId) {
        // Same button as the pat action. This tap first writes false to isNoRequestInfo, then logs
        // its event and calls hello on helloPaiPaiPre when it is set.
        if(activity == null || info == null){
            return;
        }
        activity.findViewById(R.id.personaStrikeButton).setOnClickListener(view -> {
            isNoRequestInfo = false;
            AppUtil.trackEvent(activity, "click_SayHiBT_InHP_Male");
            if (helloPaiPaiPre != null) {
                helloPaiPaiPre.hello(otherId,info.getA(),"个人主页");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 更新打招呼按钮的状态
     * @param activity
     * @param isHelloOrPaiPai 0代表拍拍  其他代表打招呼
     */
    public void updateHelloPaiPai(Activity activity,int isHelloOrPaiPai){
        //提醒震动
        if (isHelloOrPaiPai == 0) {
            // Only isHelloOrPaiPai 0 vibrates; every other value posts BelvetiaUpdatePersonalEve(0)
            // instead.
            BelvetiaSoundPoolUtils.getInstance(false, true).startVibratorWave();
        }else {
            EventBus.getDefault().post(new BelvetiaUpdatePersonalEve(0));
        }
    }

    /**
     * 聊天按钮
     * @param activity
     * @param info
     * @param otherId
     */
    private void chatByText(Activity activity, PersonaRespond info, long otherId) {
        // A same-sex pair, judged by CacheData's sex against getB(), gets a tip and no chat. If
        // the open chat page is already this user, chat opens directly. Otherwise an open chat
        // page is finished, chat opens, and this profile page is finished too; with no chat page,
        // chat just opens. For example, viewing 42 with chat 7 open closes chat 7 and this page.
        if(activity == null || info == null){
            return;
        }
        activity.findViewById(R.id.personaChatButton).setOnClickListener(view -> {
            // TextUtils.equals accepts null, so an unset Constants.chatPageUserId simply fails the
            // match.
            String friend =  String.valueOf(otherId);
            String chatUserId = Constants.chatPageUserId;
            //判断是不是同性
            if (CacheData.INSTANCE.getMSex() == info.getB()) {
                ToastUtil.showToast(AppUtils.getString(R.string.family_chat_tip));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (TextUtils.equals(friend, chatUserId)) {
                BelvetiaIMNAgent.startChatActivity(activity, friend, info.getA(), info.getL(), "个人主页");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            //结束掉上个聊天界面
            BelvetiaIMBaseActivity chatPage = BelvetiaIMNAppUtil.getChatPage();
            if (null != chatPage) {
                chatPage.finish();
                //跳转到聊天界面
                BelvetiaIMNAgent.startChatActivity(activity, friend, info.getA(), info.getL(), "个人主页");
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            } else {
                //跳转到聊天界面
                BelvetiaIMNAgent.startChatActivity(activity, friend, info.getA(), info.getL(), "个人主页");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 加载视频按钮
     * @param activity
     * @param otherId
     * @param info
     */
    private void chatByVideo(Activity activity,long otherId,PersonaRespond info) {
        // A 1000 ms guard blocks repeated taps, and a same-sex pair gets a tip instead of a call.
        // Otherwise a new CallManager starts a video call with the source 个人主页: followed by the
        // launching intent's source extra.
        if(activity == null){
            return;
        }
        FrameLayout personaVideoButton = activity.findViewById(R.id.personaVideoButton);
        personaVideoButton.setOnClickListener(view -> {
            AppUtils.setViewClickableTime(personaVideoButton, 1000);
            if (CacheData.INSTANCE.getMSex() == info.getB()) {
                ToastUtil.showToast(AppUtils.getString(R.string.family_video_tip));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            CallManager callManager = new CallManager();
            Intent intent = activity.getIntent();
            String source = "";
            if(intent != null){
                source = intent.getStringExtra("source");
            }
            // The cast requires the page to be an AppCompatActivity, or a ClassCastException is
            // thrown.
            callManager.callVideo((AppCompatActivity) activity, otherId, "个人主页:" +source);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 点赞
     * @param activity
     * @param otherId
     * @param info
     */
    public void loadLike(Activity activity, long otherId, PersonaRespond info) {
        // getZ() of 1 or 2 draws the liked state, and every other value the unliked one. The
        // method also rebinds the tap, so updateFollow can call it after a reply to redraw both
        // look and action.
        int follow = info.getZ();
        TextView personaLikeButton = activity.findViewById(R.id.personaLikeButton);

        // The banner adapter gets this same object, so the adapter and the button work from one
        // info.
        if(null!=bannerAdapter) bannerAdapter.setRespond(info);

        if (follow == 1 || follow == 2) {
            //已关注
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI6:
                    personaLikeButton.setCompoundDrawablesWithIntrinsicBounds(null, activity.getDrawable(R.mipmap.lljytcbl_fview_personal_button_liked), null, null);
                    personaLikeButton.setText(R.string.personal_btn_liked);
                    personaLikeButton.setTextColor(activity.getColor(R.color.main_color));
                    break;
                case UI11:
                    personaLikeButton.setCompoundDrawablesWithIntrinsicBounds(null, activity.getDrawable(R.mipmap.lljytcbl_personal_button_liked), null, null);
                    personaLikeButton.setText(R.string.personal_btn_liked);
                    personaLikeButton.setTextColor(Color.parseColor("#FFA978F8"));
                    break;
                case UI17:
                    personaLikeButton.setCompoundDrawablesWithIntrinsicBounds(null, activity.getDrawable(R.mipmap.lljytcbl_fview_personal_button_liked), null, null);
                    personaLikeButton.setText(R.string.personal_btn_liked);
                    break;
                default:
                    personaLikeButton.setCompoundDrawablesWithIntrinsicBounds(null, activity.getDrawable(R.mipmap.lljytcbl_personal_button_liked), null, null);
                    personaLikeButton.setText(R.string.personal_btn_liked);
                    personaLikeButton.setTextColor(activity.getColor(R.color.main_color));
                    break;
            }
        } else {
            //未关注
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI6:
                    personaLikeButton.setCompoundDrawablesWithIntrinsicBounds(null, activity.getDrawable(R.mipmap.lljytcbl_fview_personal_button_like), null, null);
                    personaLikeButton.setText(R.string.personal_btn_like);
                    personaLikeButton.setTextColor(activity.getColor(R.color.color_4A4A4D));
                    break;
                case UI11:
                    personaLikeButton.setCompoundDrawablesWithIntrinsicBounds(null, activity.getDrawable(R.mipmap.lljytcbl_personal_button_like), null, null);
                    personaLikeButton.setText(R.string.personal_btn_like);
                    personaLikeButton.setTextColor(Color.parseColor("#FF776982"));
                    break;
                default:
                    personaLikeButton.setCompoundDrawablesWithIntrinsicBounds(null, activity.getDrawable(R.mipmap.lljytcbl_personal_button_like), null, null);
                    personaLikeButton.setText(R.string.personal_btn_like);
                    personaLikeButton.setTextColor(activity.getColor(R.color.color_4A4A4D));
                    break;
            }
        }
        //防止快速点击
        FrameLayout personaLikeBg = activity.findViewById(R.id.personaLikeBg);
        // A 1000 ms guard stops repeated taps from sending overlapping follow requests before a
        // reply arrives.
        personaLikeBg.setOnClickListener(view -> {
            AppUtils.setViewClickableTime(personaLikeBg, 1000);
            updateFollow(activity, otherId, info);
            //----【埋点】点击点赞----//
            BelvetiaShenCeTrackHelper.INSTANCE.mainFunction("点击喜欢按钮");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 取消和关注点赞
     *
     * @param context
     * @param otherId
     * @param info
     */
    public void updateFollow(Activity context, long otherId, PersonaRespond info) {
        // Reads getZ() at tap time: 1 or 2 unfollows and 0 follows, while other values send
        // nothing. A value can match only one test, so at most one request goes out. Each success
        // writes the new value into info and calls loadLike to redraw. A failure changes nothing
        // on screen.
        if(context==null) return;

        int follow = info.getZ();
        if (follow == 1 || follow == 2) {
            //取关
            RequestManager.cancelFollow(context, new CancelFollow(CacheData.INSTANCE.getMUserId(), otherId), null, new RequestBack() {
                @Override
                public void onFail(String errorMsg, int requestCode, int errorCode) {
                    super.onFail(errorMsg, requestCode, errorCode);
                }

                @Override
                public void onSuccess(Object data, String errorMsg, int requestCode, int errorCode) {
                    super.onSuccess(data, errorMsg, requestCode, errorCode);
                    info.setZ(0);
                    loadLike(context, otherId, info);
                }
            });
        }
        if (follow == 0) {
            //关注
            List other = new ArrayList<Long>();
            other.add(otherId);
            RequestManager.follow(context, new Follow(CacheData.INSTANCE.getMUserId(), other), null, new RequestBack() {
                @Override
                public void onFail(String errorMsg, int requestCode, int errorCode) {
                    super.onFail(errorMsg, requestCode, errorCode);
                }

                @Override
                public void onSuccess(Object data, String errorMsg, int requestCode, int errorCode) {
                    super.onSuccess(data, errorMsg, requestCode, errorCode);
                    //关注成功
                    info.setZ(1);
                    // Redraws the button, then logs the follow event with the 个人主页 source.
                    loadLike(context, otherId, info);
                    BelvetiaShenCeTrackHelper.INSTANCE.follow("个人主页");
                }
            });
        }
    }

    /**
     * 官方提示
     * @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadOfficialTip(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // Returns when the layout has no officialTip. The tip is hidden on one's own page or when
        // getN1() is empty, and is shown with that text otherwise.
        if (activity == null || info == null) {
            return;
        }
        TextView officialTip = activity.findViewById(R.id.officialTip);
        if (null == officialTip) {
            return;
        }
        if (isPerson == 1 || TextUtils.isEmpty(info.getN1())) {
            officialTip.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(info.getN1())) {
                officialTip.setVisibility(View.GONE);
            } else {
                officialTip.setVisibility(View.VISIBLE);
                officialTip.setText(info.getN1());
            }
        }
    }

    /**
     * 基本信息
     * @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadBasicInfo(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // A non-empty getS1() builds a new flexbox-laid adapter on each call. An empty or null
        // list hides the section on another user's page. On one's own page it keeps the section
        // but hides the list, so the edit entry stays reachable.
        if (activity == null || info == null) {
            return;
        }
        LinearLayout personaBasicLl = activity.findViewById(R.id.personaBasicLl);
        TextView personaBasicTitle = activity.findViewById(R.id.personaBasicTitle);
        RecyclerView personaBasicRl = activity.findViewById(R.id.personaBasicRl);
        if (info.getS1() != null && info.getS1().size() > 0) {
            //标签显示
            personaBasicLl.setVisibility(View.VISIBLE);
            personaBasicRl.setVisibility(View.VISIBLE);
            personaBasicTitle.setText(R.string.personal_info_title);
            //设置适配器
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
            BelvetiaPersonalBasicAdapter adapter = new BelvetiaPersonalBasicAdapter(info.getS1());
            personaBasicRl.setAdapter(adapter);
            //设置滑动
            personaBasicRl.setNestedScrollingEnabled(true);
            //设置布局管理
            personaBasicRl.setLayoutManager(layoutManager);
            //减少view大小的二次测量
            personaBasicRl.setHasFixedSize(true);
            //初始化点击事件
            initClick(activity,otherId,adapter);
        } else {
            if (isPerson == 0) {
                //TA的个人主页
                personaBasicLl.setVisibility(View.GONE);
            } else {
                personaBasicLl.setVisibility(View.VISIBLE);
                personaBasicRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击事件
     * @param activity
     * @param otherId
     * @param adapter
     */
    private void initClick(Activity activity, long otherId, BelvetiaPersonalBasicAdapter adapter) {
        // Only the owner gets the arrow and tap handlers, and both the whole section and any item
        // open the edit page with type 1. Another user's page hides the arrow and returns.
        // Listeners bound by an earlier call on the section view are not removed there.
        if(activity == null || adapter == null){
            return;
        }
        if (CacheData.INSTANCE.getMUserId() != otherId) {
            activity.findViewById(R.id.personaBasicRight).setVisibility(View.GONE);
            return;
        }
        activity.findViewById(R.id.personaBasicRight).setVisibility(View.VISIBLE);
        //跳转到编辑信息页
        //整个View跳转
        activity.findViewById(R.id.personaBasicLl).setOnClickListener(view -> {
            jumpToEditInfoPage(activity, 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //标签跳转
        adapter.setOnItemClickListener((adapter1, view, position) -> jumpToEditInfoPage(activity, 1));
    }

    /**
     * 跳转到编辑资料页
     * @param activity
     */
    public void jumpToEditInfoPage(Activity activity, int type) {
        // BelvetiaEditDataManager.reset() runs before the edit page opens, so the page starts from
        // fresh edit data. type only picks the tracking event: 0, 1 and 2 each log one, and other
        // values log none.
        if ( activity == null) {
            return;
        }
        BelvetiaEditDataManager.reset();
        BelvetiaMFGT.INSTANCE.gotoEditActivity(activity,false);

        //----【埋点】入口点击&进入“编辑资料”页/点击总入口-----//
        if (type == 0) {
            //编辑按钮
            AppUtil.trackEvent(activity, "click_EditBT_InMainStateHP");
        }else if (type == 1) {
            //点击基本资料更多
            AppUtil.trackEvent(activity, "click_MoreInfoBT_InMainStateHP");
        }else if(type == 2){
            //相册加号图标
            AppUtil.trackEvent(activity, "click_AddPhotoAlbumBT_InMainStateHP");
        }

    }

    /**
     * 上一个 下一个
     * @param activity
     * @param otherId
     * @param isPerson
     */
    public void loadNextBtn(Activity activity, long otherId, int isPerson) {
        // Both arrows hide on one's own page or when CacheData's sex is 0. Otherwise previous
        // hides at index below 1 and next hides at index at or above page count minus 1. For
        // example, with a page count of 5: index 0 shows only next, index 4 only previous, and
        // index 2 both.
        if (activity == null) {
            return;
        }
        TextView up_user = activity.findViewById(R.id.up_user);
        TextView next_user = activity.findViewById(R.id.next_user);

        //自己的主页或女生隐藏按钮
        if (CacheData.INSTANCE.getMUserId() == otherId || CacheData.INSTANCE.getMSex() == 0 ) {
            up_user.setVisibility(View.GONE);
            next_user.setVisibility(View.GONE);
            return;
        }
        up_user.setVisibility(View.VISIBLE);
        next_user.setVisibility(View.VISIBLE);
        if(CacheData.INSTANCE.getUseranim_num() < 1){
            up_user.setVisibility(View.GONE);
        }else{
            up_user.setVisibility(View.VISIBLE);
        }

        if(CacheData.INSTANCE.getUseranim_num() >= CacheData.INSTANCE.getUseranim_page() - 1){
            next_user.setVisibility(View.GONE);
        }else{
            next_user.setVisibility(View.VISIBLE);
        }
    }

    public  void loadNextBtnClick(Activity activity, long otherId, int isPerson){
        // Both arrows share one flow inside a 1000 ms updateViewTime gate. The flow releases
        // BelvetiaPersonaCentreManager and PersonaHomePageData, moves CacheData's index by plus or
        // minus one, parses the cached JSON user list and opens the chosen profile. The tracking
        // event is logged even when the gate blocks the tap.
        if (activity == null) {
            return;
        }
        activity.findViewById(R.id.next_user).setOnClickListener(view -> {
            if(AppUtils.updateViewTime(1000)){
                //下一个
                BelvetiaPersonaCentreManager.release();
                PersonaHomePageData.onDestroy();

                CacheData.INSTANCE.setUseranim_num(CacheData.INSTANCE.getUseranim_num()+1);
                Gson gson = new Gson();
                // Gson returns null for a null or empty string, and that skips the jump while the
                // index change above still stands.
                NextUserList nextUserList = gson.fromJson(CacheData.INSTANCE.getUseranim_msg(), NextUserList.class);
                if (null != nextUserList) {
                    //判断跳转到哪个人
                    this.otherId = nextUserList.getA().get(getUserAnimNum(activity));
                    activity.finish();
                    BelvetiaMFGT.INSTANCE.gotoUserInfoActivity(activity,this.otherId, "个人主页下一个");
                    activity.finish();
                    // The push-up animation pair plays as this page leaves. The previous arrow
                    // uses the second pair.
                    activity.overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
                }
            }
            AppUtil.trackEvent(activity,"click_NextBT_InHP");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        activity.findViewById(R.id.up_user).setOnClickListener(view -> {
            //上一个
            if(AppUtils.updateViewTime(1000)){
                BelvetiaPersonaCentreManager.release();
                PersonaHomePageData.onDestroy();

                CacheData.INSTANCE.setUseranim_num(CacheData.INSTANCE.getUseranim_num()-1);
                Gson gson = new Gson();
                NextUserList nextUserList = gson.fromJson(CacheData.INSTANCE.getUseranim_msg(), NextUserList.class);
                if (null != nextUserList) {
                    //判断跳转到哪个人
                    this.otherId = nextUserList.getA().get(getUserAnimNum(activity));
                    activity.finish();
                    BelvetiaMFGT.INSTANCE.gotoUserInfoActivity(activity,this.otherId, "个人主页上一个");
                    activity.finish();
                    activity.overridePendingTransition(R.anim.push_up_in2,R.anim.push_up_out2);
                }
            }
            AppUtil.trackEvent(activity,"click_PreviousBT_InHP");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 获取当前的位置
     */
    private int getUserAnimNum(Activity activity) {
        // Reads the int useranim_num from the private preferences file named kotlin_demo_file,
        // returning 0 when it is absent.
        SharedPreferences preferences = activity.getSharedPreferences("kotlin_demo_file", Context.MODE_PRIVATE);
        return preferences.getInt("useranim_num", 0);
    }

    /**
     * 加载动态
     *  @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadDynamic(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // isPerson 1 builds the owner's dynamics with add and edit entries, and any other value
        // builds another user's read-only row.
        if(isPerson == 1){
            //自己
            dynamicViewOwn(activity,info,otherId,isPerson);
        }else{
            //TA的
            dynamicView(activity,info,otherId,isPerson);
        }
    }

    //TA的动态
    public void dynamicView(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // info is used without a null check. The add button is always hidden here. An empty or
        // null list hides the section. The title count comes from getV1(), not from the list size.
        if (activity == null) {
            return;
        }
        List<DynamicInfo> q = info.getQ();
        LinearLayout personaDynamicContainer = activity.findViewById(R.id.personaDynamicContainer);
        TextView personaDynamicTitle = activity.findViewById(R.id.personaDynamicTitle);
        ImageView dynamicPicAdd = activity.findViewById(R.id.dynamicPicAdd);
        dynamicPicAdd.setVisibility(View.GONE);
        if (q == null || q.size() <= 0) {
            personaDynamicContainer.setVisibility(View.GONE);
        } else {
            //动态可见
            personaDynamicContainer.setVisibility(View.VISIBLE);
            // Only UI1 picks the pronoun: getB() of 1 gives 他的动态 and any other value 她的动态, each
            // with the count in brackets, for example 她的动态(3).
            if (BelvetiaInitConfig.UI_TYPE==BelvetiaAppUiType.UI1){
                if (1 == info.getB()){
                    personaDynamicTitle.setText("他的动态"+"("+info.getV1()+")");
                }else{
                    personaDynamicTitle.setText("她的动态"+"("+info.getV1()+")");
                }
            }else{
                personaDynamicTitle.setText("最新动态" + "(" + info.getV1() + ")");
            }

            //动态头像添加
            LinearLayout dynamicPicContainer = activity.findViewById(R.id.dynamicPicContainer);
            // If the row already has children, the method returns after the title update. The
            // existing thumbnails and their listeners are kept, and the row is built only on the
            // first load into a given container.
            if (dynamicPicContainer.getChildCount() > 0) {
                return;
            }
            dynamicPicContainer.removeAllViews();
            //添加布局
            for (int i = 0; i < q.size(); i++) {
                // Null entries are skipped, so the row can hold fewer thumbnails than the list has
                // entries.
                if (q.get(i) == null) {
                    continue;
                }
                loadDynamicView(activity,dynamicPicContainer,q.get(i), margin, size,playSize);
            }
            //跳转动态页面
            personaDynamicContainer.setOnClickListener(view -> {
                jumpToDynamicPersonPage(info,otherId);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            dynamicPicContainer.setOnClickListener(view -> {
                jumpToDynamicPersonPage(info,otherId);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    //自己动态
    public void dynamicViewOwn(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // Always shows the section and the add button. An empty list shows the bare title and
        // hides the row. Otherwise the row is rebuilt through loadDynamicOwn on every call, so new
        // posts appear on reload.
        if (activity == null || info == null) {
            return;
        }
        List<DynamicInfo> q = info.getQ();
        LinearLayout personaDynamicContainer = activity.findViewById(R.id.personaDynamicContainer);
        LinearLayout dynamicPicContainer = activity.findViewById(R.id.dynamicPicContainer);
        ImageView dynamicPicAdd = activity.findViewById(R.id.dynamicPicAdd);
        TextView personaDynamicTitle = activity.findViewById(R.id.personaDynamicTitle);
        FrameLayout personaDynamicMy = activity.findViewById(R.id.personaDynamicMy);
        //默认显示
        personaDynamicContainer.setVisibility(View.VISIBLE);
        dynamicPicAdd.setVisibility(View.VISIBLE);
        //添加数据
        if (q == null || q.size() <= 0) {
            //暂无动态
            personaDynamicTitle.setText("最新动态");
            dynamicPicContainer.setVisibility(View.GONE);
        } else {
            //展示数据
            personaDynamicTitle.setText("最新动态" + "(" + info.getV1() + ")");
            dynamicPicContainer.setVisibility(View.VISIBLE);
            loadDynamicOwn(activity,q);
            //内容点击
            dynamicPicContainer.setOnClickListener(view -> {
                // Passing 1 skips the tracking event that the title, empty view and add button log
                // with 0.
                jumpToDynamicMinePage(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        //标题点击
        personaDynamicContainer.setOnClickListener(view -> {
            jumpToDynamicMinePage(0);
            AppUtil.trackEvent(activity,"click_Moments_InPersonalHomepage");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //暂无的View
        personaDynamicMy.setOnClickListener(view -> {
            jumpToDynamicMinePage(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //按钮点击
        dynamicPicAdd.setOnClickListener(view -> {
            jumpToDynamicMinePage(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    //自己的动态
    public void loadDynamicOwn(Activity activity,List<DynamicInfo> q) {
        // Clears the row, then adds one thumbnail per non-null entry. q must not be null.
        LinearLayout dynamicPicContainer = activity.findViewById(R.id.dynamicPicContainer);
        dynamicPicContainer.removeAllViews();
        //添加布局
        for (int i = 0; i < q.size(); i++) {
            if (q.get(i) == null) {
                continue;
            }
            loadDynamicView(activity,dynamicPicContainer,q.get(i), margin, size,playSize);
        }
    }

    /**
     *  加载单个view
     * @param activity
     * @param dynamicPicContainer
     * @param dynamicInfo
     * @param margin
     * @param size
     * @param playSize
     */
    private void loadDynamicView(Activity activity,LinearLayout dynamicPicContainer, DynamicInfo dynamicInfo, int margin, int size, int playSize ) {
        // Each thumbnail is a square FrameLayout with the margin on its right. It holds the
        // inflated rounded image, resized to the same square, and for getA() of 3 a centred icon
        // of playSize.
        FrameLayout frameLayout = new FrameLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.rightMargin = margin;
        frameLayout.setLayoutParams(layoutParams);
        dynamicPicContainer.addView(frameLayout);
        //展示图片的view
        View imageView = activity.getLayoutInflater().inflate(R.layout.lljytcbl_round_image_view, null
                , false);
        ImageView roundImageView = imageView.findViewById(R.id.roundImageView);
        //设置大小
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) roundImageView.getLayoutParams();
        layoutParams1.width = size;
        layoutParams1.height = size;
        roundImageView.setLayoutParams(layoutParams1);
        frameLayout.addView(imageView);
        //加载图片
        String picUrl = AppUtil.getUrlPath(activity, dynamicInfo.getB());
        // AppUtils.getMyGender() of 1 picks loadRoundIcon, and any other value plain loadRound,
        // both with the same rounding argument.
        if(AppUtils.getMyGender() == 1){
            GlideUtilNew.loadRoundIcon(roundImageView, picUrl, BelvetiaGlideEnum.ALL, 5);
        }else{
            GlideUtilNew.loadRound(roundImageView, picUrl, BelvetiaGlideEnum.ALL, 5);
        }

        if (dynamicInfo.getA() == 3) {
            //视频标识
            ImageView imageView2 = new ImageView(activity);
            imageView2.setImageResource(R.mipmap.lljytcbl_video_pause_icon);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(playSize, playSize);
            layoutParams2.gravity = Gravity.CENTER;
            imageView2.setLayoutParams(layoutParams2);
            frameLayout.addView(imageView2);
        }
    }

    /**
     * 加载相册
     *  @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadAlbum(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // isPerson 1 builds the owner's album with the add entry, and any other value builds the
        // read-only album for otherId.
        if(activity == null || info == null) {
            return;
        }
        //用户相册
        if (isPerson == 1) {
            //自己的相册
            albumViewOwn(activity, info);
        } else {
            //ta的相册
            albumView(activity, info, otherId);
        }
    }

    //ta的相册
    public void albumView(Activity activity, PersonaRespond info, long otherId) {
        // The add icon is always hidden here. An empty or null list hides the section. The title
        // counts the list size, including empty URLs that loadAlbumView later skips.
        if (activity == null || info == null) {
            return;
        }
        LinearLayout personaAlbumContainer = activity.findViewById(R.id.personaAlbumContainer);
        ImageView dynamicAlbumAdd = activity.findViewById(R.id.dynamicAlbumAdd);
        dynamicAlbumAdd.setVisibility(View.GONE);
        List<String> p = info.getP();
        if (p == null || p.size() <= 0) {
            //没有数据则隐藏
            personaAlbumContainer.setVisibility(View.GONE);
        } else {
            //展示数据
            personaAlbumContainer.setVisibility(View.VISIBLE);
            TextView personaAlbumTitle = activity.findViewById(R.id.personaAlbumTitle);
            // Only UI1 picks the pronoun from getB(): 1 gives 他的相册 and any other value 她的相册, for
            // example 她的相册(4). Other types show 个人相册 with the count.
            if (BelvetiaInitConfig.UI_TYPE==BelvetiaAppUiType.UI1){
                if (1 == info.getB()){
                    personaAlbumTitle.setText("他的相册"+"("+p.size()+")");
                }else{
                    personaAlbumTitle.setText("她的相册"+"("+p.size()+")" );
                }
            }else{
                personaAlbumTitle.setText("个人相册" + "(" + p.size() + ")");
            }

            loadAlbumView(activity, p);
            //布局跳转
            personaAlbumContainer.setOnClickListener(view -> {
                //跳转到相册页
                jumpToAlbumPage(otherId);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            // The section and the thumbnail row both open the album page for otherId.
            activity.findViewById(R.id.dynamicAlbumContainer).setOnClickListener(view -> {
                //跳转到相册页
                jumpToAlbumPage(otherId);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }
    //自己的相册
    public void albumViewOwn(Activity activity, PersonaRespond info) {
        // Always shows the section and the add icon. An empty list shows the bare title and hides
        // the thumbnails. The section, the add icon and the row all open the owner's album.
        if (activity == null || info == null) {
            return;
        }
        List<String> p = info.getP();
        LinearLayout personaAlbumContainer = activity.findViewById(R.id.personaAlbumContainer);
        ImageView dynamicAlbumAdd = activity.findViewById(R.id.dynamicAlbumAdd);
        LinearLayout dynamicAlbumContainer = activity.findViewById(R.id.dynamicAlbumContainer);
        TextView personaAlbumTitle = activity.findViewById(R.id.personaAlbumTitle);

        //都展示
        personaAlbumContainer.setVisibility(View.VISIBLE);
        dynamicAlbumAdd.setVisibility(View.VISIBLE);

        if (p != null && p.size() > 0) {
            //有数据
            personaAlbumTitle.setText("个人相册" + "(" + p.size() + ")");
            dynamicAlbumContainer.setVisibility(View.VISIBLE);
            loadAlbumView(activity, p);
        } else {
            //无数据
            personaAlbumTitle.setText("个人相册");
            dynamicAlbumContainer.setVisibility(View.GONE);
        }

        //布局点击
        personaAlbumContainer.setOnClickListener(view -> {
            jumpToAlbumOwnPage();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //内容点击
        dynamicAlbumAdd.setOnClickListener(view -> {
            jumpToAlbumOwnPage();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        dynamicAlbumContainer.setOnClickListener(view -> {
            jumpToAlbumOwnPage();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 加载相册的list
     * @param activity
     * @param p
     */
    public void loadAlbumView(Activity activity, List<String> p) {
        // Returns at once when the row already has children, so thumbnails are built only on the
        // first load into a given container. Empty URLs are skipped. Unlike dynamics, the margin
        // and size go on each image's own layout params.
        LinearLayout dynamicAlbumContainer = activity.findViewById(R.id.dynamicAlbumContainer);
        if (dynamicAlbumContainer.getChildCount() > 0) {
            return;
        }
        dynamicAlbumContainer.removeAllViews();
        for (String picUrl : p) {
            if (TextUtils.isEmpty(picUrl)) {
                continue;
            }
            //展示图片的view
            View imageView = activity.getLayoutInflater().inflate(R.layout.lljytcbl_round_image_view, null
                    , false);
            ImageView roundImageView = imageView.findViewById(R.id.roundImageView);
            picUrl = AppUtil.getUrlPath(activity, picUrl);
            //设置大小
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) roundImageView.getLayoutParams();
            layoutParams1.rightMargin = margin;
            layoutParams1.width = size;
            layoutParams1.height = size;
            roundImageView.setLayoutParams(layoutParams1);
            dynamicAlbumContainer.addView(imageView);
            //加载图片
            if(AppUtils.getMyGender() == 1){
                GlideUtilNew.loadRoundIcon(roundImageView, picUrl, BelvetiaGlideEnum.ALL, 6);
            }else{
                GlideUtilNew.loadRound(roundImageView, picUrl, BelvetiaGlideEnum.ALL, 6);
            }

        }
    }

    /**
     * 跳转到自己的动态
     */
    public void jumpToDynamicMinePage(int isClick) {
        // Opens from BelvetiaZyBaseAgent's activity, not from a page passed in; isClick 0 also logs
        // tracking.
        AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), DynamicSelfPage.class, false);
        if (isClick == 0) {
            AppUtil.trackEvent(BelvetiaZyBaseAgent.getActivity(),"click_AddMonmentBT_InMainStateHP");
        }
    }

    /**
     * 跳转到别人的动态
     * @param info
     * @param otherId
     */
    public void jumpToDynamicPersonPage(PersonaRespond info, long otherId) {
        // userId is boxed as a Long and nickName is getA(). The page is started from
        // BelvetiaZyBaseAgent's activity.
        HashMap hashMap = new HashMap<String, Object>();
        hashMap.put("userId", otherId);
        hashMap.put("nickName", info.getA());
        AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), DynamicOtherPage.class, hashMap, false);
    }

    /**
     * 跳转到别人的相册
     * @param otherId
     */
    public void jumpToAlbumPage(long otherId) {
        // Passes only userId to the album page, again started from BelvetiaZyBaseAgent's activity.
        HashMap hashMap = new HashMap<String, Object>();
        hashMap.put("userId", otherId);
        AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), BelvetiaAlbumActivity.class, hashMap, false);
    }

    /**
     * 跳转到自己的相册
     */
    public void jumpToAlbumOwnPage() {
        //进入相册
        BelvetiaMFGT.INSTANCE.gotoMyAlbumActivity(ActivityUtils.INSTANCE.getTopActivity());
    }

    /**
     * 加载情感签名
     *
     * @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadLoveSign(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // isPerson 1 builds the editable signature, and any other value the read-only one.
        if (activity == null || info == null) {
            return;
        }
        if (isPerson == 1) {
            loveSignOwn(activity, info);
        } else {
            loveSign(activity, info);
        }
    }

    //TA的情感签名
    public void loveSign(Activity activity, PersonaRespond info) {
        // The edit view is hidden and the text background cleared first, so a UI type without its
        // own background shows none. An empty getT1() hides the section. UI1 adds a bubble
        // background and both quote icons. UI2, UI6 and UI17 wrap the text in two apostrophes on
        // each side, for example hi becomes ''hi''.
        if (activity == null || info == null) {
            return;
        }
        LinearLayout personaLoveLl = activity.findViewById(R.id.personaLoveLl);
        TextView personaLoveEdit = activity.findViewById(R.id.personaLoveEdit);
        TextView personaLoveTxt = activity.findViewById(R.id.personaLoveTxt);
        ImageView ivLoveTxtLeft = activity.findViewById(R.id.ivLoveTxtLeft);
        ImageView ivLoveTxtRight = activity.findViewById(R.id.ivLoveTxtRight);
        personaLoveEdit.setVisibility(View.GONE);
        personaLoveTxt.setBackgroundDrawable(null);
        if (TextUtils.isEmpty(info.getT1())) {
            personaLoveLl.setVisibility(View.GONE);
            return;
        } else {
            personaLoveLl.setVisibility(View.VISIBLE);
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI1:
                    personaLoveTxt.setBackgroundDrawable(AppUtils.getLocalDrawable(R.drawable.lljytcbl_persona_shape_love_text_bg));
                    personaLoveTxt.setText(info.getT1());
                    ivLoveTxtRight.setVisibility(View.VISIBLE);
                    ivLoveTxtLeft.setVisibility(View.VISIBLE);
                    break;
                case UI2:
                    personaLoveTxt.setBackgroundDrawable(AppUtils.getLocalDrawable(R.drawable.lljytcbl_corner_bg_radius6_fffbf5ff));
                    personaLoveTxt.setText("\'\'" + info.getT1() + "\'\'");
                    break;
                case UI17:
                case UI6:
                    personaLoveTxt.setBackgroundDrawable(AppUtils.getLocalDrawable(R.drawable.lljytcbl_corner_bg_radius6_fffbf5ff));
                    personaLoveTxt.setText("\'\'" + info.getT1() + "\'\'");
                    break;
                default:
                    personaLoveTxt.setText(info.getT1());
                    break;
            }
        }
    }

    //自己的情感
    public void loveSignOwn(Activity activity, PersonaRespond info) {
        // The section and edit view always show. An empty getT1() hides the text and puts the
        // personal_complete string on the edit view. Otherwise the text shows, with the UI2, UI6
        // and UI17 apostrophe wrap, and the edit text is cleared. Both tap areas open the
        // signature editor.
        if (activity == null || info == null) {
            return;
        }
        LinearLayout personaLoveLl = activity.findViewById(R.id.personaLoveLl);
        TextView personaLoveEdit = activity.findViewById(R.id.personaLoveEdit);
        TextView personaLoveTxt = activity.findViewById(R.id.personaLoveTxt);
        personaLoveLl.setVisibility(View.VISIBLE);
        personaLoveEdit.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(info.getT1())) {
            //设置空，设置暂无数据
            personaLoveTxt.setVisibility(View.GONE);
            personaLoveEdit.setText(activity.getString(R.string.personal_complete));
        } else {
            personaLoveTxt.setVisibility(View.VISIBLE);
            //展示内容
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI2:
                    personaLoveTxt.setText("\'\'" + info.getT1() + "\'\'");
                    break;
                case UI6:
                case UI17:
                    personaLoveTxt.setText("\'\'" + info.getT1() + "\'\'");
                    break;
                default:
                    personaLoveTxt.setText(info.getT1());
                    break;
            }

            personaLoveEdit.setText("");
        }
        //跳转到编辑签名页
        personaLoveLl.setOnClickListener(view -> {
            jumpToSignLovePage(activity, info);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        activity.findViewById(R.id.personaLoveFl).setOnClickListener(view -> {
            jumpToSignLovePage(activity, info);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 情感签名编辑页
     * @param activity
     * @param info
     */
    public void jumpToSignLovePage(Activity activity, PersonaRespond info) {
        // A null or empty signature becomes "", so the editor always gets a String under editSign.
        String content = info.getT1();
        if (TextUtils.isEmpty(info.getT1())) {
            content = "";
        }
        HashMap hashMap = new HashMap<String, Object>();
        hashMap.put("editSign", content);
        AppUtils.startActivity(activity, BelvetiaSignTrueLoveActivity.class, hashMap, false);
    }

    /**
     * 加载语音签名
     * @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadVoiceSign(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // An empty getVoiceSign() hides the player. On one's own page it shows the record entry,
        // which opens the recording page. On another user's page the record entry is not touched.
        // A non-empty sign hides the entry and sets up playback.
        if (activity == null || info == null) {
            return;
        }
        LinearLayout personVoceBg = activity.findViewById(R.id.personVoceBg);
        LinearLayout personRecordVoiceView = activity.findViewById(R.id.personRecordVoiceView);
        if (TextUtils.isEmpty(info.getVoiceSign())) {
            //展示录制
            personVoceBg.setVisibility(View.GONE);

            if (isPerson == 1
            ) {
                personRecordVoiceView.setVisibility(View.VISIBLE);
                //点击跳转录制详情页
                personRecordVoiceView.setOnClickListener(view -> {
                    AppUtils.startActivity(activity, BelvetiaSoundSignActivity.class,false);
                    AppUtil.trackEvent(activity,"click_RecordVoiceSignatureBT_InMainStateHP");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        } else {
            //展示播放语音
            personVoceBg.setVisibility(View.VISIBLE);
            personRecordVoiceView.setVisibility(View.GONE);
            playVoiceSign(activity, info);
        }
    }

    /**
     * 播放语音签名
     * @param activity
     * @param info
     */
    public void playVoiceSign(Activity activity, PersonaRespond info) {
        // The length shows as voiceTime followed by two apostrophes, for example 12 becomes 12''.
        // The view starts in its paused look. getVoicePlay() of 1 starts playback at once and sets
        // isPlay until the callback clears it, so the next tap stops the sound.
        if (activity == null || info == null) {
            return;
        }
        LinearLayout personVoceBg = activity.findViewById(R.id.personVoceBg);
        int voiceTime = info.getVoiceTime();
        String voiceSign = info.getVoiceSign();

        ImageView personaVoicePause = activity.findViewById(R.id.personaVoicePause);
        ImageView personaVoicePlay = activity.findViewById(R.id.personaVoicePlay);
        TextView personaVoiceLength = activity.findViewById(R.id.personaVoiceLength);
        personaVoiceLength.setText(voiceTime + "\'\'");
        personaVoicePlay.setVisibility(View.GONE);
        personaVoicePause.setVisibility(View.VISIBLE);
        // The tap handler gets the views and values of this call, so a reload rebinds it with
        // fresh data.
        personVoceBg.setOnClickListener(view -> onVoiceSignClick(personaVoicePlay,activity,personaVoicePause,personaVoiceLength,voiceTime,voiceSign,view));
        if (info.getVoicePlay() == 1) {
            //自动播放
            isPlay = true;
            personaVoicePlay.setVisibility(View.VISIBLE);
            personaVoicePause.setVisibility(View.GONE);
            BelvetiaEditInfoClickManager.playVoice(activity, personaVoiceLength, voiceTime, personaVoicePlay, personaVoicePause, voiceSign, R.drawable.lljytcbl_persona_voice_gif, () -> isPlay = false);
        }
    }

    /**
     * Toggles on isPlay. Start marks playing and passes a callback that clears isPlay when
     * playback ends. UI5 hides personaVoicePlayBg and gives it to playVoice, while other types
     * hide the pause view and give that instead. Stop resets isPlay and restores the paused look,
     * calls stopVoice, and for UI5 shows the play background again.
     */
    private void onVoiceSignClick(ImageView personaVoicePlay,Activity activity, ImageView personaVoicePause, TextView personaVoiceLength, int voiceTime, String voiceSign,View view) {
        if (!isPlay) {
            isPlay = true;
            //播放效果
            personaVoicePlay.setVisibility(View.VISIBLE);
            Callback callback = () -> isPlay = false;
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI5: {
                    ImageView personaVoicePlayBg = activity.findViewById(R.id.personaVoicePlayBg);
                    personaVoicePlayBg.setVisibility(View.GONE);
                    personaVoicePause.setVisibility(View.VISIBLE);
                    BelvetiaEditInfoClickManager.playVoice(activity, personaVoiceLength, voiceTime, personaVoicePlay, personaVoicePlayBg, voiceSign, R.drawable.lljytcbl_eview_voice_persona_play_gif, callback);
                    break;
                }
                default:
                    personaVoicePause.setVisibility(View.GONE);
                    BelvetiaEditInfoClickManager.playVoice(activity, personaVoiceLength, voiceTime, personaVoicePlay, personaVoicePause, voiceSign, R.drawable.lljytcbl_persona_voice_gif, callback);
                    break;
            }
            //----【埋点】-编辑资料-----//
            AppUtil.trackEvent(activity, "click_VoiceSignature_InPH");

        } else {
            isPlay = false;
            personaVoicePlay.setVisibility(View.GONE);
            personaVoicePause.setVisibility(View.VISIBLE);
            //------------停止播放------//
            //----【埋点】-编辑资料-----//
            AppUtil.trackEvent(activity, "click_VoiceSignature_InPH_stop");
            BelvetiaEditInfoClickManager.stopVoice(personaVoiceLength, voiceTime, personaVoicePlay);
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI5:
                    activity.findViewById(R.id.personaVoicePlayBg).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 加载视频封面
     *  @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadVideoCover(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // Only the owner's page, and only when CacheData's sex is 0, shows the video cover entry,
        // which opens the recording screen. Every other case hides it.
        if (activity == null || info == null) {
            return;
        }
        LinearLayout personVideoPhotoView = activity.findViewById(R.id.personVideoPhotoView);
        //判断是否是自己的角色 是女生
        if (isPerson == 1 && CacheData.INSTANCE.getMSex() == 0) {
            //展示录制
            personVideoPhotoView.setVisibility(View.VISIBLE);
            personVideoPhotoView.setOnClickListener(view -> {
                //点击跳转录制详情页
                BelvetiaMFGT.INSTANCE.gotoVideoCoverAt(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            personVideoPhotoView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新顶部背景的透明度
     * @param activity
     * @param hex         0-255的透明度
     */
    public void updateTopViewAlpha(Activity activity, int hex) {
        // UI5 returns without change. Above 100 the bar turns white with dark icons and the title
        // shown. At 100 or below it uses the gradient background with light icons and no title.
        // The alpha is set on the background just assigned, for example 180 gives the white bar at
        // 180 of 255.
        if (activity == null) {
            return;
        }
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI5:
                //UI5 背景不变色
                return;
        }
        LinearLayout personaTopView = activity.findViewById(R.id.personaTopView);
        ImageView personaBackImg = activity.findViewById(R.id.personaBackImg);
        TextView personaName = activity.findViewById(R.id.personaName);
        ImageView personaMore = activity.findViewById(R.id.personaMore);
        ImageView personaEdit = activity.findViewById(R.id.personaEdit);
        if (hex > 100) {
            //黑色
            personaTopView.setBackgroundResource(R.color.white);
            personaBackImg.setBackgroundResource(R.mipmap.lljytcbl_black_back_icon);
            personaMore.setBackgroundResource(R.mipmap.lljytcbl_persona_home_more_black);
            personaEdit.setBackgroundResource(R.mipmap.lljytcbl_person_home_edit_black);
            personaName.setVisibility(View.VISIBLE);
        } else {
            //白色
            personaTopView.setBackgroundResource(R.drawable.lljytcbl_bg_personal_top);
            personaBackImg.setBackgroundResource(R.mipmap.lljytcbl_persona_home_back);
            personaMore.setBackgroundResource(R.mipmap.lljytcbl_persona_home_more);
            personaEdit.setBackgroundResource(R.mipmap.lljytcbl_person_home_edit);
            personaName.setVisibility(View.GONE);
        }
        //更新透明度
        personaTopView.getBackground().setAlpha(hex);
        return;
    }

    public void loadTopView(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // info is used without a null check. The title always shows getA(). One's own page shows
        // edit, which opens the edit page with type 0. Another user's page shows the more icon,
        // whose tap starts the blacklist flow.
        if (activity == null) {
            return;
        }
        ImageView personaMore = activity.findViewById(R.id.personaMore);
        ImageView personaEdit = activity.findViewById(R.id.personaEdit);
        TextView personaName = activity.findViewById(R.id.personaName);
        //姓名显示
        personaName.setText(info.getA());

        if (isPerson == 1) {
            //自己是编辑
            personaMore.setVisibility(View.GONE);
            personaEdit.setVisibility(View.VISIBLE);
            personaEdit.setOnClickListener(view -> {
                jumpToEditInfoPage(activity, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            //ta的菜单栏
            personaMore.setVisibility(View.VISIBLE);
            personaEdit.setVisibility(View.GONE);
            personaMore.setOnClickListener(view -> {
                //添加黑名单
                if (info.getY() == 0) {
                    //加入黑名单
                    AppUtil.trackEvent(activity, "click_AddToBlacklist_InMsgPage");
                } else {
                    //移除黑名单
                    AppUtil.trackEvent(activity, "click_RemoveBlacklist_InPersonalHomepage");
                }
                // getY() 0 logs an add-to-blacklist event and other values a remove event;
                // BelvetiaPersonaHomeManager then acts on info.
                BelvetiaPersonaHomeManager homeManager = new BelvetiaPersonaHomeManager();
                homeManager.addBlackList(activity, otherId, info);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

    }

    /**
     * 加载标签view
     *  @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadLabelView(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // isPerson 1 loads the editable labels after a server reply, and any other value renders
        // read-only labels at once.
        if (activity == null) {
            return;
        }
        if (isPerson == 1) {
            //自己
            initLabelOwn(activity, info);
        } else {
            initLabel(activity, info);
        }
    }


    /**
     * 初始化ta的标签
     * @param activity
     * @param info
     */
    public void initLabel(Activity activity, PersonaRespond info) {
        // Hides both edit entries. Only UI1 rewrites the character title, prefixing 他的 for getB()
        // of 1 and 她的 otherwise. The character and hobby labels come from getBase().getF() and
        // getG() and render through loadLabel.
        if (activity == null) {
            return;
        }
        //性格标签
        activity.findViewById(R.id.personaCharacterEdit).setVisibility(View.GONE);
        activity.findViewById(R.id.personaInterestEdit).setVisibility(View.GONE);


        TextView tvCharacterTitle = activity.findViewById(R.id.tvCharacterTitle);
        String interest_title = AppUtils.getString(R.string.personal_interest_title);
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI1){
            if (1 == info.getB()){
                tvCharacterTitle.setText("他的"+interest_title);
            }else{
                tvCharacterTitle.setText("她的"+interest_title);
            }
        }

        EditUserBaseInfo baseInfo = info.getBase();
        //性格标签view
        LinearLayout personaCharacterParent = activity.findViewById(R.id.personaCharacterParent);
        FlexboxLayout personaCharacterContainer = activity.findViewById(R.id.personaCharacterContainer);
        //避免相互影响 性格 兴趣
        loadLabel(activity, baseInfo.getF(), personaCharacterContainer, personaCharacterParent);
        //兴趣标签view
        LinearLayout personaHobbyParent = activity.findViewById(R.id.personaHobbyParent);
        FlexboxLayout personaHobbyContainer = activity.findViewById(R.id.personaHobbyContainer);
        loadLabel(activity, baseInfo.getG(), personaHobbyContainer, personaHobbyParent);
    }

    /**
     * 初始化自己的标签
     * @param activity
     * @param info
     */
    public void initLabelOwn(Activity activity, PersonaRespond info) {
        // Shows both edit entries at once, but the labels appear only after the detail request for
        // the current user returns. A reply that is not an EditUserDetailInfo is ignored. The
        // label strings come from the info captured at call time, and the detail reply supplies
        // the full tag choices for the selector.
        if (activity == null) {
            return;
        }

        //性格标签
        TextView personaCharacterEdit = activity.findViewById(R.id.personaCharacterEdit);

        //兴趣标签
        TextView personaInterestEdit = activity.findViewById(R.id.personaInterestEdit);
        personaCharacterEdit.setVisibility(View.VISIBLE);
        personaInterestEdit.setVisibility(View.VISIBLE);

        //初始化
        EditUserDetailRequest editUserDetailRequest = new EditUserDetailRequest(CacheData.INSTANCE.getMUserId());
        RequestManager.getEditDetailInfo(editUserDetailRequest, null, new RequestBack() {
            @Override
            public void onSuccess(Object data, String errorMsg, int requestCode, int errorCode) {
                super.onSuccess(data, errorMsg, requestCode, errorCode);
                if(!(data instanceof EditUserDetailInfo)){
                    return;
                }
                EditUserDetailInfo editUserDetailInfo = (EditUserDetailInfo) data;
                EditUserBaseInfo baseInfo = info.getBase();
                //性格标签view
                LinearLayout personaCharacterParent = activity.findViewById(R.id.personaCharacterParent);
                TextView personaCharacterEdit = activity.findViewById(R.id.personaCharacterEdit);
                FlexboxLayout personaCharacterContainer = activity.findViewById(R.id.personaCharacterContainer);
                loadLabelOwn(activity, baseInfo.getF(), personaCharacterContainer, personaCharacterParent, personaCharacterEdit, editUserDetailInfo, 0);
                //兴趣标签view
                LinearLayout personaHobbyParent = activity.findViewById(R.id.personaHobbyParent);
                TextView personaInterestEdit = activity.findViewById(R.id.personaInterestEdit);
                FlexboxLayout personaHobbyContainer = activity.findViewById(R.id.personaHobbyContainer);
                loadLabelOwn(activity, baseInfo.getG(), personaHobbyContainer, personaHobbyParent, personaInterestEdit, editUserDetailInfo, 1);
            }
        });


    }

    /**
     * 加载ta的标签
     * @param activity
     * @param labelContent
     * @param container
     * @param parent
     */
    public void loadLabel(Activity activity, String labelContent, FlexboxLayout container, LinearLayout parent) {
        // The container is cleared first, so repeated loads do not stack tags. A null activity or
        // empty text hides the parent. Text without # becomes one tag, and text with # is split
        // into one tag per piece, for example a#b#c gives three.
        container.removeAllViews();
        if(activity == null || TextUtils.isEmpty(labelContent)){
            parent.setVisibility(View.GONE);
            return;
        }
        //展示父类
        parent.setVisibility(View.VISIBLE);
        //颜色list
        List<ColorData> colorDataList = colorList();
        List<String> labelList = new ArrayList<String>();
        String[] strings;
        if (!labelContent.contains("#")) {
            labelList.add(labelContent);
        } else {
            strings = AppUtils.split(labelContent, "#");
            if (strings.length > 0) {
                labelList.addAll(Arrays.asList(strings));
            }
        }
        if(labelList.size() > 0){
            //进行view布局
            int num = 0;
            for (String labelName : labelList) {
                num++;
                String color1, color2;
                // Tags 1 to 3 use the first shuffled pair, 4 to 6 the second, and 7 onward the
                // third. For example, eight tags give groups of 3, 3 and 2.
                switch (num) {
                    case 1:
                    case 2:
                    case 3:
                        color1 = colorDataList.get(0).getColor1();
                        color2 = colorDataList.get(0).getColor2();
                        break;
                    case 4:
                    case 5:
                    case 6:
                        color1 = colorDataList.get(1).getColor1();
                        color2 = colorDataList.get(1).getColor2();
                        break;
                    default:
                        color1 = colorDataList.get(2).getColor1();
                        color2 = colorDataList.get(2).getColor2();
                        break;
                }
                //进行视图加载
                View view = View.inflate(activity, R.layout.lljytcbl_tag_view, null);
                TextView tagTv = view.findViewById(R.id.tagTv);
                tagTv.setText(labelName);
                // UI11 keeps the tag layout's own colours. Other types set the text colour from
                // the second value and a rounded background from the first.
                if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI11) {
                    tagTv.setTextColor(Color.parseColor(color2));
                    AppUtils.setCornerBg(tagTv, color1, color1, AppUtil.dip2px(activity, 48F));
                }
                //加载标签
                container.addView(view);
            }
        }
    }

    /**
     * 加载自己的标签
     * @param activity
     * @param labelContent
     * @param container
     * @param parent
     * @param editView
     * @param type  0 性格标签   1兴趣标签
     */
    public void loadLabelOwn(Activity activity, String labelContent, FlexboxLayout container, LinearLayout parent, TextView editView, EditUserDetailInfo editUserDetailInfo, int type) {
        // type 1 is hobbies: detail list getG(), title 兴趣标签 and update key m. Any other type is
        // character: getF(), 性格标签 and key l. The parent always shows, so the owner can tap it even
        // with no tags.
        container.removeAllViews();
        //父区域
        parent.setVisibility(View.VISIBLE);
        //颜色list
        List<ColorData> colorDataList = colorList();
        List<String> labelList = new ArrayList<String>();
        List<EditInfoOne> allTagList = null;
        List<String> checkTagList = null;
        String tile = "性格标签";
        String type1 = "l";
        String[] strings;
        if (type == 1) {
            //兴趣标签
            allTagList = editUserDetailInfo.getG();
            tile = "兴趣标签";
            type1 = "m";
        } else {
            //性格标签
            allTagList = editUserDetailInfo.getF();
        }
        // Empty text or text with # is split on #, and empty pieces are dropped, for example a##b
        // gives a and b. Other text is one tag. No tags leaves the edit view showing
        // personal_complete.
        if (TextUtils.isEmpty(labelContent) || labelContent.contains("#")) {
            strings = AppUtils.split(labelContent, "#");
            List<String> asList = Arrays.asList(strings);
            if (asList != null && asList.size() > 0) {
                for (int i = 0; i < asList.size(); i++) {
                    if (!TextUtils.isEmpty(asList.get(i))) {
                        labelList.add(asList.get(i));
                    }
                }
            }
        } else {
            labelList.add(labelContent);
        }
        //显示选中的标签
        checkTagList = new ArrayList<String>(9);
        // The selector's choices are derived from the full detail list for this type.
        List allTag = BelvetiaEditInfoManager.getAllTag(allTagList);
        if (labelList.size() > 0) {
            //进行view布局
            editView.setText("");
            int num = 0;
            for (String labelName : labelList) {
                num++;
                String color1, color2;
                switch (num) {
                    case 1:
                    case 2:
                    case 3:
                        color1 = colorDataList.get(0).getColor1();
                        color2 = colorDataList.get(0).getColor2();
                        break;
                    case 4:
                    case 5:
                    case 6:
                        color1 = colorDataList.get(1).getColor1();
                        color2 = colorDataList.get(1).getColor2();
                        break;
                    default:
                        color1 = colorDataList.get(2).getColor1();
                        color2 = colorDataList.get(2).getColor2();
                        break;
                }

                checkTagList.add(labelName);
                //进行视图加载
                View view = View.inflate(activity, R.layout.lljytcbl_tag_view, null);
                TextView tagTv = view.findViewById(R.id.tagTv);
                tagTv.setText(labelName);
                if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI11) {
                    tagTv.setTextColor(Color.parseColor(color2));
                    AppUtils.setCornerBg(tagTv, color1, color1, AppUtil.dip2px(activity, 48F));
                }

                //加载标签
                container.addView(view);
            }
        } else {
            //设置空，标签数据显示待完善
            editView.setText(activity.getString(R.string.personal_complete));
        }
        // The lambda below needs effectively final values, and allTagList, type1 and tile were
        // reassigned above, so final copies are taken.
        List<EditInfoOne> finalAllTagList = allTagList;
        String finalType = type1;
        String finalTile = tile;
        // A tap opens the selector with all choices, the tags now in the container as checked, and
        // the title. A non-empty pick that differs from the current text is saved when an id is
        // found for it. An empty pick saves "". Either way the method calls itself with the pick,
        // redrawing the tags and rebinding this listener with the new text.
        parent.setOnClickListener(view -> {
            //选择标签
            BelvetiaEditInfoClickManager.selectCharacter(activity, allTag, BelvetiaEditInfoManager.getCheckTagList(container), finalTile, s -> {
                container.removeAllViews();
                //更新标签
                if (!TextUtils.isEmpty(s) && !s.equals(labelContent)) {
                    String id = BelvetiaEditInfoManager.getId(finalAllTagList, s);
                    if (!TextUtils.isEmpty(id)) {
                        BelvetiaEditInfoManager.updateInfo(activity, finalType, id, -1);
                    }
                }
                if (TextUtils.isEmpty(s)) {
                    //清空
                    BelvetiaEditInfoManager.updateInfo(activity, finalType, "", -1);
                }
                loadLabelOwn(activity, s, container, parent, editView, editUserDetailInfo, type);
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 获取颜色list
     * @return
     */
    public List<ColorData> colorList() {
        // Builds three fixed colour pairs, the first value used for background and the second for
        // text, in a new list on each call. The shuffle changes which pair each tag group gets.
        List<ColorData> colorList = new ArrayList<>();
        colorList.add(new ColorData("#FFF7E9", "#F0BB30"));
        colorList.add(new ColorData("#F6EDFE", "#AE69FC"));
        colorList.add(new ColorData("#FEEDED", "#FC4C5F"));
        Collections.shuffle(colorList);
        return colorList;
    }

    /**
     * 加载专属主播
     *  @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadLiveView(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // Hidden whenever AppInit.isOpenLive() is false. On one's own page it shows only for
        // getX1() above 0, for example 3 shows 3 and 3级主播, with the background from getY1(); the
        // tap opens the getZ1() web page. On another user's page it needs getB() of 0 and getW1()
        // true, and the tap opens the live room for otherId.
        if (activity == null || info == null) {
            return;
        }
        LinearLayout personalLiveLl = activity.findViewById(R.id.personalLiveLl);
        TextView homepage_live_level_num = activity.findViewById(R.id.homepage_live_level_num);
        TextView homepage_live_level_text = activity.findViewById(R.id.homepage_live_level_text);
        if (!AppInit.isOpenLive()) {
            personalLiveLl.setVisibility(View.GONE);
            return;
        }
        if (isPerson == 1) {
            //自己是否专属主播
            if (info.getX1() <= 0) {
                personalLiveLl.setVisibility(View.GONE);
            } else {
                personalLiveLl.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.homepage_live_level_text2).setVisibility(View.GONE);
                GlideUtilNew.load((ImageView) activity.findViewById(R.id.homepage_live_level_bg), info.getY1());
                homepage_live_level_num.setText(info.getX1() + "");
                homepage_live_level_text.setText(info.getX1() + "级主播");
                personalLiveLl.setOnClickListener(view -> {
                    AppUtil.jumpToMyWebPage(activity, info.getZ1(), "", false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        } else {
            //ta
            if (info.getB() == 0 && info.getW1()) {
                //是否展示专属主播标识
                personalLiveLl.setVisibility(View.VISIBLE);
                GlideUtilNew.load((ImageView) activity.findViewById(R.id.homepage_live_level_bg), info.getY1());
                homepage_live_level_num.setText(info.getX1() + "");
                homepage_live_level_text.setText(info.getX1() + "级主播");
                personalLiveLl.setOnClickListener(view -> {
                    BelvetiaMFGT.INSTANCE.gotoLiveActivity(activity,otherId, 2);
                    BelvetiaShenCeTrackHelper.INSTANCE.jumpToLiveRoom("对方主页跳转");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            } else {
                personalLiveLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 等级徽章
     *  @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadMedalView(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // Hidden on one's own page. Shown when any of these holds: a guard count above 0, a
        // non-empty intimacy URL, getA3() true, or a non-empty getA4(). The couple image then
        // follows getA3(), followed by the intimacy badge, the guard badge and the level medals.
        if (activity == null || info == null) {
            return;
        }
        FrameLayout medalBg = activity.findViewById(R.id.personalMedalBg);
        //自己的个人主页不展示
        if (CacheData.INSTANCE.getMUserId() == otherId) {
            medalBg.setVisibility(View.GONE);
            return;
        }
        //是否有值
        String intimacyIconUrl = BelvetiaIMNAppUtil.getIntimacyIconUrl(info.getB4());
        if (info.getGuardNum() > 0 || !TextUtils.isEmpty(intimacyIconUrl) || info.getA3() || (info.getA4()!=null && info.getA4().size()>0) ) {
            medalBg.setVisibility(View.VISIBLE);
            //情侣
            if (info.getA3()){
                activity.findViewById(R.id.personaCoupleImg).setVisibility(View.VISIBLE);
            }else{
                activity.findViewById(R.id.personaCoupleImg).setVisibility(View.GONE);
            }
            //亲密度
            loadMedalIconIntimacy(activity ,info);
            //守护徽章
            loadMedalIconGuard(activity, info);
            //等级徽章
            loadLevelMedal(activity,info,otherId,isPerson);
        } else {
            medalBg.setVisibility(View.GONE);
        }
    }

    /**
     * 加载情侣窝
     * @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadCoupleHouse(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // Hidden on one's own page or when getA2() is null. Otherwise each part loads only when
        // its value is non-empty, so a missing part keeps what the view already showed. The left
        // side shows the viewed user, avatar getL() with a dress-up resolved by getB(), and the
        // right side the current user, with CacheData's avatar and sex.
        if (activity == null || info == null) {
            return;
        }
        LinearLayout coupleHouseBg = activity.findViewById(R.id.PerCoupleHouseBg);
        if (isPerson == 1) {
            //自己的主页不展示
            coupleHouseBg.setVisibility(View.GONE);
        } else {
            //ta的情侣窝
            PersonaLoveHouse loveHouse = info.getA2();
            if (loveHouse == null) {
                coupleHouseBg.setVisibility(View.GONE);
            } else {
                coupleHouseBg.setVisibility(View.VISIBLE);
                BelvetiaAnimUtils.animUpDownLoop(activity.findViewById(R.id.perCoupleHouseImg), 0, 0);
                //设置昵称
                TextView perCoupleHouseName = activity.findViewById(R.id.perCoupleHouseName);
                if (null != perCoupleHouseName && !TextUtils.isEmpty(loveHouse.getB())) {
                    perCoupleHouseName.setText(loveHouse.getB());
                }
                //存在背景
                if (!TextUtils.isEmpty(loveHouse.getD())) {
                    GlideUtilNew.loadNoBg((ImageView) activity.findViewById(R.id.coupleBg),loveHouse.getD());
                } else {
                    GlideUtilNew.load((ImageView) activity.findViewById(R.id.coupleBg), "", R.mipmap.lljytcbl_bg_couple_personal);
                }
                //存在房子
                if (!TextUtils.isEmpty(loveHouse.getC())) {
                    GlideUtilNew.loadNoBg((ImageView) activity.findViewById(R.id.perCoupleHouseImg),loveHouse.getC());
                }

                //人的昵称
                TextView coupleName = activity.findViewById(R.id.coupleName);
                if (!TextUtils.isEmpty(loveHouse.getG())) {
                    coupleName.setText(loveHouse.getG());
                }
                //对方的头像
                if (!TextUtils.isEmpty(info.getL())) {
                    GlideUtilNew.loadCircle((ImageView) activity.findViewById(R.id.coupleLeftHead), info.getL());
                }
                //对方的装扮
                if (!TextUtils.isEmpty(loveHouse.getE())) {
                    String itemParentPath = BelvetiaChatResourceLoader.getIconCoverCircle(loveHouse.getE(), info.getB());
                    GlideUtilNew.loadNoBg((ImageView) activity.findViewById(R.id.coupleLeftImg),itemParentPath);
                }

                //我的头像
                if (!TextUtils.isEmpty(CacheData.INSTANCE.getMAvatar())) {
                    GlideUtilNew.loadCircleIcon((ImageView) activity.findViewById(R.id.coupleRightHead), CacheData.INSTANCE.getMAvatar());
                }
                //我的装扮
                if (!TextUtils.isEmpty(loveHouse.getF())) {
                    String itemParentPath = BelvetiaChatResourceLoader.getIconCoverCircle(loveHouse.getF(), CacheData.INSTANCE.getMSex());

                    GlideUtilNew.loadNoBg((ImageView) activity.findViewById(R.id.coupleRightImg),itemParentPath);
                }
            }
        }
    }

    /**
     * 加载自我介绍
     *  @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadSelfIntroduce(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // A non-empty getIc() shows the text and the getIm() image, using rounding argument 0 for
        // UI6, UI17 and UI11 and 6 for other types. The owner also gets the edit flow, while
        // another user's page hides the edit icon. Empty text hides the section on another user's
        // page. On one's own page it keeps the section and lets selfJump hide the parts.
        if (activity == null || info == null) {
            return;
        }
        LinearLayout personaSelf_introdution = activity.findViewById(R.id.personaSelf_introdution);
        ImageView personalSelfEdit = activity.findViewById(R.id.personalSelfEdit);
        TextView personalSelfContent = activity.findViewById(R.id.personalSelfContent);
        ImageView personalSelfImg = activity.findViewById(R.id.personalSelfImg);
        //先判断是否有数据
        if (!TextUtils.isEmpty(info.getIc())) {
            personaSelf_introdution.setVisibility(View.VISIBLE);
            personalSelfContent.setVisibility(View.VISIBLE);
            personalSelfImg.setVisibility(View.VISIBLE);
            //设置内容
            personalSelfContent.setText(info.getIc());
            //加载图片
            switch (BelvetiaInitConfig.UI_TYPE){
                case UI6:
                case UI17:
                    GlideUtilNew.loadRound(personalSelfImg, info.getIm(), BelvetiaGlideEnum.ALL,0);
                    break;
                case UI11:
                    GlideUtilNew.loadRound(personalSelfImg, info.getIm(), BelvetiaGlideEnum.ALL,0);
                    break;
                default:
                    GlideUtilNew.loadRound(personalSelfImg, info.getIm(), BelvetiaGlideEnum.ALL,6);
                    break;
            }


            personalSelfImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview gets a one-item list holding getIm() and opens at index 0.
                    ArrayList<LocalMedia> previewList = new ArrayList<LocalMedia>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(info.getIm());
                    previewList.add(localMedia);
                    //预览
                    try {
                        // Any exception from the preview call is caught and printed, and the tap
                        // is still tracked.
                        PictureSelector.create(activity)
                                .openPreview()
                                .setImageEngine(BelvetiaGlideEngine.Companion.createGlideEngine())
                                .startActivityPreview(0, false, previewList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (isPerson == 1) {
                selfJump(activity, info);
            } else{
                personalSelfEdit.setVisibility(View.GONE);
            }
        }else{
            personaSelf_introdution.setVisibility(View.GONE);
            if(isPerson == 1){
                //显示自我介绍
                personaSelf_introdution.setVisibility(View.VISIBLE);
                selfJump(activity,info);
            }
        }
    }

    private void selfJump(Activity activity,PersonaRespond info) {
        // Does nothing once the page is finishing. Otherwise it shows the edit icon and, with
        // empty text, hides the content and image, plus the image container for UI6 and UI17. A
        // tap runs introduceCheck, and only a success opens the editor with the current text and
        // image.
        if(AppUtils.isPageFinish(activity)){
            return;
        }
        activity.findViewById(R.id.personalSelfEdit).setVisibility(View.VISIBLE);
        TextView personalSelfContent = activity.findViewById(R.id.personalSelfContent);
        if(TextUtils.isEmpty(info.getIc())){
            personalSelfContent.setVisibility(View.GONE);
            activity.findViewById(R.id.personalSelfImg).setVisibility(View.GONE);
            switch (BelvetiaInitConfig.UI_TYPE){
                case UI6:
                case UI17:
                    activity.findViewById(R.id.personalSelfImgContainer).setVisibility(View.GONE);
                    break;
            }
        }

        activity.findViewById(R.id.personaSelf_introdution).setOnClickListener(view -> {
            //编辑自我介绍的时候都需要去查询一次
            RequestManager.introduceCheck(new RequestBack() {
                @Override
                public void onSuccess(Object data, String errorMsg, int requestCode, int errorCode) {
                    super.onSuccess(data, errorMsg, requestCode, errorCode);
                    BelvetiaMFGT.INSTANCE.goToSelfIntroductionAt(activity,info.getIc(),info.getIm());
                }
            });

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Kept between loads of one profile so later medal loads take the short path. release() clears
     * both.
     */
    private LevelAdapter levelAdapter;
    private List medalList;


    //个人中心-等级徽章列表
    public void loadLevelMedal(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        //添加勋章
        if(null != levelAdapter){
            // Later loads reassign medalList and give the row a new adapter over it. The
            // RecyclerView setup and visibility below run once per helper, until release().
            medalList = BelvetiaChatResourceLoader.getMedalList(info.getA4());
            levelAdapter = new LevelAdapter(medalList);
            ((RecyclerView) activity.findViewById(R.id.perMedalRl)).setAdapter(levelAdapter);
            levelAdapter.notifyDataSetChanged();
            return;
        }
        // First-load path: a non-empty getA4() sets up a horizontal, fixed-size list without
        // nested scrolling. An empty or null list hides the row and leaves levelAdapter null, so
        // the next call takes this path again.
        RecyclerView perMedalRl = activity.findViewById(R.id.perMedalRl);
        if (null != info.getA4() && info.getA4().size() != 0) {
            perMedalRl.setVisibility(View.VISIBLE);
            medalList = BelvetiaChatResourceLoader.getMedalList(info.getA4());
            levelAdapter = new LevelAdapter(medalList);
            perMedalRl.setAdapter(levelAdapter);

            //设置滑动
            perMedalRl.setNestedScrollingEnabled(false);
            perMedalRl.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            perMedalRl.setHasFixedSize(true);
        } else {
            perMedalRl.setVisibility(View.GONE);
        }
    }

    /**
     * Each item is an image URL from BelvetiaChatResourceLoader.getMedalList; empty URLs are
     * skipped.
     */
    public class LevelAdapter extends BaseQuickAdapter<String , BaseViewHolder> {

        /**
         * Each item uses the level medal layout and shows one image.
         */
        public LevelAdapter(List<String> data) {
            super(R.layout.lljytcbl_item_level_medal, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            if (!TextUtils.isEmpty(item)) {
                GlideUtilNew.loadNoBg((ImageView) holder.getView(R.id.levelMedalImg), item);
            }
        }
    }


    private PersonaRespond personaRespond;

    public void setPersonaRespond(PersonaRespond personaRespond) {
        this.personaRespond = personaRespond;
    }

    public void showVideoTips(Activity activity, int freeVideoCount, int maxFreeVideoCount, String freeVideoTip) {
        // Does nothing for a null activity or when CacheData's sex is 0. The tip starts INVISIBLE.
        // A non-empty tip text shows it with that text. Without text it shows only when
        // freeVideoCount reaches maxFreeVideoCount, so 3 of 3 shows it and 2 of 3 leaves it
        // invisible.
        if(activity == null || CacheData.INSTANCE.getMSex() == 0){
            return;
        }
        activity.findViewById(R.id.videoTipsLayout).setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(freeVideoTip)) {
            ((TextView) activity.findViewById(R.id.chatPageFreeVideoTipsIv)).setText(freeVideoTip);
            activity.findViewById(R.id.videoTipsLayout).setVisibility(View.VISIBLE);
        } else {
            if (freeVideoCount >= maxFreeVideoCount) {
                activity.findViewById(R.id.videoTipsLayout).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载家族信息
     *  @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadFamilyInfo(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // Skipped when the layout has no family view. Otherwise the view gets getC4(), otherId and
        // whether this is one's own page.
        if(activity == null || info == null){
            return;
        }
        BelvetiaFamilyPersonalView familyPersonalView = activity.findViewById(R.id.personalFamilyView);
        if(null != familyPersonalView){
            familyPersonalView.updateDataView(info.getC4(), otherId, isPerson == 1);
        }
    }

    /**
     * 加载礼物墙信息
     *  @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadFamilyGiftWallInfo(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // Returns when the layout has no gift wall container, and hides it when getU3() is null or
        // empty. Otherwise a new adapter is set on each call. The more icon opens getU2() only
        // when it is non-empty, and the container is shown last.
        if(activity == null || info == null){
            return;
        }
        List<GiftWallInfoBean> giftWallInfoList = info.getU3();
        ConstraintLayout clContainer = activity.findViewById(R.id.clGiftWallContainer);
        if (clContainer == null) {
            return;
        }
        if (giftWallInfoList == null || giftWallInfoList.isEmpty()) {
            clContainer.setVisibility(View.GONE);
            return;
        }
        RecyclerView rvGift = activity.findViewById(R.id.rvGiftWall);
        BelvetiaPersonaGiftWallAdapter giftWallAdapter = new BelvetiaPersonaGiftWallAdapter(giftWallInfoList);
        rvGift.setAdapter(giftWallAdapter);
        ImageView ivMore = activity.findViewById(R.id.ivMore);
        String moreUrl = info.getU2();
        ivMore.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(moreUrl)) {
                AppUtil.jumpToMyWebPage(activity, moreUrl, "", false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        clContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 加载语音房间信息
     *  @param activity
     * @param info
     * @param otherId
     * @param isPerson
     */
    public void loadChatRoomInfo(Activity activity, PersonaRespond info, long otherId, int isPerson) {
        // Skipped when the layout has no chat room view. Otherwise it passes the current voice
        // room info, otherId, whether this is one's own page, and the personalLiveLl view.
        if(activity == null || info == null){
            return;
        }
        BelvetiaChatRoomPersonalView chatRoomPersonalView = activity.findViewById(R.id.personalChatRoomView);
        View personalLiveLl = activity.findViewById(R.id.personalLiveLl);
        if(null != chatRoomPersonalView){
            chatRoomPersonalView.updateDataView(info.getCurrentVoiceRoomInfo(), otherId, isPerson == 1,personalLiveLl);
        }
    }
}
