/*
 * Drives a RecyclerView feed of posts whose rows depend on the screen context in flag and on the
 * app-wide BelvetiaInitConfig.UI_TYPE. Row 0 may be one header (banner, topic entry, love story
 * entry, or the combined UI10 entry), followed by one row per PersonaDynamicRespond and one bottom
 * spacer row. getItemCount works out the row count and stores it in dataSize, which
 * getItemViewType then reads, so the header rules in getItemCount, getItemViewType and
 * onBindViewHolder must stay in step. onBindViewHolder subtracts the header and runs a fixed chain
 * of load methods that fill each view and attach click handlers. Those handlers share
 * keyboardHelper, the weak activity reference and static page-data holders to open detail,
 * profile, chat and video screens and refresh rows when those screens report back.
 */
package talnobex.com.zysj.mjy.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.youth.banner.Banner;
import com.zhpan.bannerview.BannerViewPager;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaCommentInputManager;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.ui.activity.BelvetiaDynamicDetailPageData;
import com.jaltavel.mjy.ui.activity.BelvetiaDynamicSelfPageData;
import com.jaltavel.mjy.ui.activity.BelvetiaLoveStoryEnterData;
import com.jaltavel.mjy.ui.activity.BelvetiaLoveStoryHomeWeb;
import com.jaltavel.mjy.ui.activity.DynamicDetailPage;
import com.jaltavel.mjy.ui.activity.PersonaHomePageData;
import com.jaltavel.mjy.ui.view.FixedTextureVideoView;

import belvetia.app.data.bean.DynamicCommentRequest;
import belvetia.app.data.bean.DynamicDetailTopicInfo;
import belvetia.app.data.bean.LoveStoryEnterInfoDetail;
import belvetia.app.data.bean.LoveStoryEnterInfoRespond;
import belvetia.app.data.bean.PersonaDynamicRespond;
import belvetia.app.data.bean.TopicSquareData;
import belvetia.app.data.bean.TopicSquareList;
import belvetia.app.data.bean.VideoPlayInfo;
import belvetia.common.network.bean.likeDynamicRequest;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.common.core.view.BelvetiaMyDrawableIndicator;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout;

import talnobex.com.zysj.mjy.callback.RequestCallback;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.data.BelvetiaBannerInitData;
import talnobex.com.zysj.mjy.request.BelvetiaRequestDeleteDynamic;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DialogHelper;
import talnobex.com.zysj.mjy.utils.BelvetiaDepthPageTransformer2;
import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiPre;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.HomeInit;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.chat.base.manager.BelvetiaVideoPlayManagerCccecbdb;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaBannerLocation;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaSoftKeyBoardHelper;
import talnobex.belvetia.app.common.utils.BelvetiaSoundPoolUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.belvetia.app.common.utils.decorate.BelvetiaSpaceItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The int constants below are the view types. flag picks the screen context: besides the five
 * values listed above, getSource also names 6 and 7, and loadReadCount treats 6 and 7 like the
 * detail page. Nothing here changes flag after construction, so every row bound by one adapter
 * shares the same context.
 */
public class DynamicTabAdapter extends RecyclerView.Adapter<DynamicTabAdapter.VH> {


    /**
     * flag--->1 :动态广场
     * flag--->2 : 动态喜欢
     * flag--->3 : 动态个人主页
     * flag--->4 : 好友个人主页
     * flag--->5 : 动态详情页
     */

    private int dataSize = 0;
    /**
     * View type ids that getItemViewType returns and onCreateViewHolder matches. At most one of
     * BANNER, LOVE_STORY, TOPIC or LOVE_STORY_UI10 appears, and only at position 0. BOTTOM marks
     * the last row (dataSize - 1) and DYNAMIC is every other row. dataSize, declared above, holds
     * the row count that getItemCount last computed.
     */
    private final int DYNAMIC = 1;
    private final int BANNER = 2;
    private final int LOVE_STORY = 3;//爱情故事
    private final int TOPIC = 4;  //话题
    private final int BOTTOM = 5;   //底部的
    private final int LOVE_STORY_UI10 = 6;
    /**
     * Screen context given to the constructor. It decides header visibility, which controls get
     * listeners, where the like and comment views are looked up, and the source label sent with
     * navigation and requests.
     */
    private int flag;

    private final String TAG = "DynamicTabAdapter_";
    /**
     * Raw WeakReference to the hosting Activity, so the adapter does not keep the screen alive.
     * Each use casts get() to Activity and stops when it is null. recycleRes clears and drops it.
     */
    private WeakReference activityRef;
    /**
     * Container view from the constructor. When flag is 5 loadLikeCount looks up the like controls
     * in it instead of in the row, and when flag is 1 or 2 clickComment finds the comment input
     * layout in it.
     */
    private View parentView;
    private RecyclerView recyclerView;
    private List dynamicDataList;
    private List bannerDataList;
    private BelvetiaDynamicSelfPageData selfPageData;
    /**
     * Item view of the bottom spacer row, saved by onBindViewHolder when the shifted position runs
     * past the post list. updateBottomView changes its height while the inline comment input is
     * open.
     */
    private View bottomView;
    /**
     * Prefix joined to every picture, video and cover path before loading. It is filled lazily
     * from CacheData on bind and read again only while it is empty.
     */
    private String ossPath;
    /**
     * Created in the constructor and used by clickVideo to open the full-screen player. recycleRes
     * calls destroy() on it but does not set the field to null.
     */
    private BelvetiaVideoPlayManagerCccecbdb videoPageManager;
    /**
     * EditText of the inline comment input. clickComment sets it each time the input opens, and
     * sendComment reads its text.
     */
    private EditText commentInput;
    /**
     * Shared soft-keyboard helper, created lazily by the first clickComment and handed to
     * BelvetiaCommentInputManager. Every click handler checks it first: while the keyboard is
     * showing, a tap only closes it and the normal action does not run.
     */
    private BelvetiaSoftKeyBoardHelper keyboardHelper;

    /**
     * hasInitBanner makes showBanner start at most one banner fetch per adapter lifetime.
     * hasBanner holds that fetch's result. isDetailUpdate is a one-shot flag that makes the next
     * loadContent return without touching the text.
     */
    private boolean hasInitBanner;
    private boolean hasBanner;
    private boolean isDetailUpdate;
    private boolean hasInit = false;

    /**
     * Sends the greeting and pat requests for the hello button. One instance serves every row.
     */
    private BelvetiaHelloPaiPaiPre helloPaiPaiPre = new BelvetiaHelloPaiPaiPre();

    /**
     * Love story Banner for the non-UI14 layout, kept so onPause and onResume can stop and restart
     * it. It stays null until loadLoveStory's fetch returns.
     */
    private Banner bannerLoveStory;
    /**
     * Becomes non-null once the non-UI14 love story banner is built. From then on loadLoveStory
     * returns at once, so the banner is built only once.
     */
    private BelvetiaLoveStoryBannerAdapter loveStoryBannerAdapter; //爱情故事
    /**
     * Becomes non-null once the banner header is set up. loadBanner skips all setup after that.
     */
    private BelvetiaHomeBannerAdapter homeBannerAdapter; //Banner
    /**
     * UI14 love story state. The fetched list and the current page index live on the adapter
     * rather than on a holder, so a rebound header row reopens on the same story without another
     * fetch.
     */
    private BelvetiaDyLoveImgAdapter loveStoryUi14BannerAdapter;
    private int currentLoveIndexUi14 = 0;
    private List loveStoryListUi14;
    /**
     * Value from the constructor. It is sent to the detail page as the "familyType" extra, and in
     * loadHello it hides the hello button on the detail page when it equals 1. The lambda
     * parameters named familyType in the profile callbacks shadow this field.
     */
    private int familyType = 0;

    /**
     * recycleRes must run first because it nulls fields and sets flag to 0. Running it after the
     * assignments would wipe the new values. On a fresh instance videoPageManager is still null
     * there, so nothing is destroyed before the new manager is created.
     */
    public DynamicTabAdapter(Activity activity, View parentView, RecyclerView recyclerView, List dynamicDataList, int flag, int familyType) {
        recycleRes();
        activityRef = new WeakReference<>(activity);
        this.parentView = parentView;
        this.recyclerView = recyclerView;
        this.dynamicDataList = dynamicDataList;
        this.videoPageManager = new BelvetiaVideoPlayManagerCccecbdb();
        this.flag = flag;
        this.familyType = familyType;
    }

    /**
     * Needed only for flag 3. clickDelete calls selfPageData.delete after a successful delete
     * request, and without it the post stays in the list even though the request succeeded.
     */
    public void setSelfPageData(BelvetiaDynamicSelfPageData selfPageData) {
        this.selfPageData = selfPageData;
    }

    /**
     * Drops the view, list and activity references and resets all banner and love story state. A
     * later showBanner therefore fetches again, and loadBanner and loadLoveStory rebuild their
     * banners. flag returns to 0, so the show methods defer to HomeInit until flag is assigned
     * again.
     */
    public void recycleRes() {

        isDetailUpdate = false;
        parentView = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        recyclerView = null;
        dataSize = 0;
        hasInitBanner = false;
        hasBanner = false;
        loveStoryBannerAdapter = null;
        bannerLoveStory = null;
        loveStoryListUi14 = null;
        loveStoryUi14BannerAdapter = null;
        commentInput = null;
        dynamicDataList = null;
        bannerDataList = null;
        homeBannerAdapter = null;
        bottomView = null;
        flag = 0;
        if (videoPageManager != null) {
            videoPageManager.destroy();
        }
    }

    /**
     * Header precedence at position 0 depends on UI_TYPE. UI9, UI15 and UI16 allow only the
     * banner. UI10 prefers the combined entry, then the banner. Every other UI tries topic, then
     * love story, then banner. The BOTTOM test relies on dataSize from the latest getItemCount.
     * Example: default UI with the topic entry and 3 posts gives 5 rows: 0 is TOPIC, 1 to 3 are
     * DYNAMIC and 4 is BOTTOM.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI15:
                case UI16:
                case UI9:
                    if (showBanner()) {
                        return BANNER;
                    }
                    break;
                case UI10:
                    if (showTopicEnter() || showLoveStory()) {
                        return LOVE_STORY_UI10;
                    }
                    if (showBanner()) {
                        return BANNER;
                    }
                    break;
                default:
                    if (showTopicEnter()) {
                        return TOPIC;
                    }

                    if (showLoveStory()) {
                        return LOVE_STORY;
                    }

                    if (showBanner()) {
                        return BANNER;
                    }
                    break;
            }
        }

        // With no header and no posts dataSize is 1, so position 0 falls through to here and
        // becomes the bottom spacer.
        if (position == dataSize - 1) {
            return BOTTOM;
        }

        return DYNAMIC;
    }

    /**
     * Computes header count plus posts plus one spacer and stores the total in dataSize as a side
     * effect. Calling showBanner here can start the banner fetch. For flag 2 an empty or null list
     * returns 0, with no header and no spacer, and leaves dataSize unchanged. For other flags a
     * null list returns only the header count, either 0 or 1.
     */
    @Override
    public int getItemCount() {
        if (flag == 2) {
            if (dynamicDataList == null || dynamicDataList.size() == 0) {
                return 0;
            }
        }
        //默认的
        dataSize = 0;
        // The header checks here must match getItemViewType and onBindViewHolder exactly. If one
        // side counts a header the others do not, every post shifts by one row and the last post
        // is treated as BOTTOM.
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI15:
            case UI16:
            case UI9:
                if (showBanner()) {
                    dataSize += 1;
                }
                break;
            case UI10:
                if (showTopicEnter() || showLoveStory()) {
                    dataSize += 1;
                } else {
                    if (showBanner()) {
                        dataSize += 1;
                    }
                }
                break;
            default:
                if (showTopicEnter()) {
                    dataSize += 1;
                } else if (showLoveStory()) {
                    dataSize += 1;
                } else {
                    if (showBanner()) {
                        dataSize += 1;
                    }
                }
                break;
        }

        if (dynamicDataList != null) {
            // The extra 1 is the bottom spacer row. It is added only when a list exists.
            dataSize = dataSize + dynamicDataList.size() + 1;
        }
        return dataSize;
    }

    /**
     * Inflates with the application context from BelvetiaKBaseAgent, not parent.getContext(). Each
     * header type has its own layout. UI14's love story layout and the UI6 and UI17 topic
     * background are looked up by resource name through AppUtils rather than through R.
     */
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        Context context = BelvetiaKBaseAgent.Companion.getContext().getApplicationContext();
        if (viewType == BANNER) {
            view = LayoutInflater.from(context).inflate(R.layout.lljytcbl_banner_dynamic, parent, false);
            return new VH(view);
        }

        if (viewType == LOVE_STORY) {
            if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI14) {
                view = LayoutInflater.from(context).inflate(AppUtils.getLayoutId("lljytcbl_banner_love_story_enter_ui14"), parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.lljytcbl_banner_love_story_enter, parent, false);
            }
            return new VH(view);
        }

        if (viewType == TOPIC) {
            view = LayoutInflater.from(context).inflate(R.layout.lljytcbl_banner_love_and_topic_enter, parent, false);
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI6:
                case UI17:
                    view.findViewById(R.id.dynamicTopBg).setBackgroundResource(AppUtils.getImageId("lljytcbl_bg_dynamic_topic"));
                    break;
                default:
                    view.findViewById(R.id.dynamicTopBg).setBackgroundResource(R.drawable.lljytcbl_bg_dynamic_topic);
                    break;
            }

            return new VH(view);
        }

        if (viewType == LOVE_STORY_UI10) {
            view = LayoutInflater.from(context).inflate(R.layout.lljytcbl_banner_love_and_topic_enter_ui10, parent, false);
            return new VH(view);
        }


        if (viewType == BOTTOM) {
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI15:
                case UI16:
                case UI9:
                    // Only UI9, UI15 and UI16 on the square (flag 1) or liked list (flag 2) use
                    // the second empty bottom layout. Every other combination falls through to the
                    // default bottom layout below.
                    if (flag == 2 || flag == 1) {
                        view = LayoutInflater.from(context).inflate(R.layout.lljytcbl_dynamic_tab_item_view_bottom_empty2, parent, false);
                        return new VH(view);
                    }
                    break;
            }
            view = LayoutInflater.from(context).inflate(R.layout.lljytcbl_dynamic_tab_item_view_bottom_empty, parent, false);
            return new VH(view);
        }

        // Post rows use one of three parent layouts. Each must contain the view ids the load
        // methods look up, because many of those lookups are used without a null check.
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI15:
            case UI16:
            case UI9:
                view = LayoutInflater.from(context).inflate(R.layout.lljytcbl_dynamic_tab_item_view_parent_ui9, parent, false);
                break;
            case UI10:
            case UI2:
                view = LayoutInflater.from(context).inflate(R.layout.lljytcbl_dynamic_tab_item_view_parent_ui2, parent, false);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.lljytcbl_dynamic_tab_item_view_parent, parent, false);
                break;
        }
        return new VH(view);
    }

    /**
     * The header branch mirrors getItemViewType. Position 0 binds the header and returns, and any
     * other position is reduced by one so it indexes dynamicDataList. Example: with a banner
     * header, position 3 binds post index 2. Without a header, positions map directly.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        //显示话题
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI15:
            case UI16:
            case UI9:
                if (showBanner()) {
                    if (position == 0) {
                        loadBanner(holder);
                        return;
                    }
                    position -= 1;
                }
                break;
            case UI10:
                if (showTopicEnter() || showLoveStory()) {
                    if (position == 0) {
                        loadTopicEnterUI10(holder);
                        return;
                    } else {
                        position -= 1;
                    }
                } else {
                    if (showBanner()) {
                        if (position == 0) {
                            loadBanner(holder);
                            return;
                        }
                        position -= 1;
                    }
                }
                break;
            default:
                if (showTopicEnter()) {
                    if (position == 0) {
                        loadTopicEnter(holder);
                        return;
                    } else {
                        position -= 1;
                    }
                } else if (showLoveStory()) {
                    if (position == 0) {
                        loadLoveStory(holder);
                        return;
                    } else {
                        position -= 1;
                    }
                } else {
                    if (showBanner()) {
                        if (position == 0) {
                            loadBanner(holder);
                            return;
                        }
                        position -= 1;
                    }
                }
                break;
        }

        // ossPath is read from CacheData only while empty, so once a non-empty prefix is cached
        // later changes in CacheData are not picked up.
        if (TextUtils.isEmpty(ossPath)) {
            ossPath = CacheData.INSTANCE.getMOssPath();
        }

        // After the shift, the spacer position equals dynamicDataList.size(). Saving its itemView
        // here is the only way bottomView gets set, so updateBottomView does nothing until the
        // spacer has been bound.
        if (dynamicDataList == null || position >= dynamicDataList.size()) {
            bottomView = holder.itemView;
            return;
        }
        // The load calls run in a fixed order on every bind, and each one resets the visibility it
        // controls, because holders are recycled between posts. binderData tags the row with this
        // bean, and sendHello checks that tag later. loadContent can skip itself once after
        // setDetailUpdate(true).
        PersonaDynamicRespond dataBean = (PersonaDynamicRespond) dynamicDataList.get(position);

        //加载头像
        loadIcon(holder, dataBean);

        //在线状态
        loadOnlineState(holder, dataBean);

        //加载名字
        loadName(holder, dataBean);

        //加载性别年龄背景
        loadAge(holder, dataBean);

        //加载真人认证标识
        loadRealPersonIcon(holder, dataBean);

        //加载官方认证标识
        loadOfficialIcon(holder, dataBean);

        //加载置顶标识
        loadTopIcon(holder, dataBean);

        //加载话题
        loadTopic(holder, dataBean);

        //加载我认识你
        loadHello(holder, dataBean);

        //加载发布时间
        loadPublicTime(holder, dataBean);

        //加载阅读次数
        loadReadCount(holder, dataBean);

        //加载位置
        loadAddress(holder, dataBean);

        //加载文字
        loadContent(holder, dataBean);

        //加载图片
        loadPhoto(holder, dataBean);

        //加载视频
        loadVideo(holder, dataBean);

        //绑定数据
        binderData(holder, dataBean);

        //点击进入动态个人主页
        clickToPersonaHome(holder, dataBean);

        //加载点赞数
        loadLikeCount(holder, dataBean);


        //动态个人主页：删除动态
        deleteDynamic(holder, dataBean);

        //动态个人主页：评论权限
        commentPermission(holder, dataBean);

        //加载评论数
        loadComment(holder, dataBean);

        //加载分割线
        loadSplitLine(holder);

        //其他view点击事件
        otherViewClick(holder, dataBean);

        //加载动态审核
        updateReview(holder, dataBean);

    }

    /**
     * Returns false on the own profile, friend profile and detail screens (flags 3, 4 and 5), and
     * otherwise defers to HomeInit.
     */
    public boolean showTopicEnter() {
        if (flag == 3) {
            return false;
        }

        if (flag == 4) {
            return false;
        }

        if (flag == 5) {
            return false;
        }

        return HomeInit.showTopicEnter();
    }

    /**
     * Flags 3, 4 and 5 return before the fetch block, so on those screens no banner request starts
     * and hasInitBanner stays false.
     */
    public boolean showBanner() {
        if (flag == 3) {
            return false;
        }

        if (flag == 4) {
            return false;
        }

        if (flag == 5) {
            return false;
        }

        // Only the first call starts the banner fetch. It returns whatever hasBanner holds at
        // return time; the result always arrives later, and banners then tell the list that the
        // header row was added. recycleRes clears hasInitBanner, which allows one more fetch.
        if (!hasInitBanner) {
            hasBanner = false;
            hasInitBanner = true;
            BelvetiaBannerInitData.getBannerInfo(BelvetiaBannerLocation.DYNAMIC, list -> {
                if (list != null && list.size() > 0) {
                    hasBanner = true;
                    // The same list object that loadBanner passed to homeBannerAdapter is cleared
                    // and refilled here rather than replaced. notifyDataSetChanged then makes
                    // getItemCount add the header row.
                    if (bannerDataList == null) {
                        bannerDataList = new ArrayList();
                    } else {
                        bannerDataList.clear();
                    }
                    bannerDataList.addAll(list);
                    notifyDataSetChanged();
                } else {
                    hasBanner = false;
                }
            });
        }

        return hasBanner;
    }

    /**
     * Same flag rule as showTopicEnter, deferring to HomeInit.showLoveStory for the square, the
     * liked list and other contexts.
     */
    public boolean showLoveStory() {
        if (flag == 3) {
            return false;
        }

        if (flag == 4) {
            return false;
        }

        if (flag == 5) {
            return false;
        }

        return HomeInit.showLoveStory();
    }

    /**
     * 加载Banner
     *
     * @param holder
     */
    public void loadBanner(VH holder) {
        // With no banner data this returns before homeBannerAdapter is created, so a later bind
        // after the data arrives can still do the setup.
        if (bannerDataList == null || bannerDataList.size() == 0) return;
        try {
            // Setup runs only while homeBannerAdapter is null, so only the first holder bound at
            // the banner row is configured. Later binds return without touching their view. The
            // Banner gets a drawable indicator, auto loop, 5 dp rounded corners and indicator
            // gravity 2. Any exception during setup is printed and the row stays as inflated.
            if (homeBannerAdapter == null) {
                Banner bannerView = (Banner) holder.getUserView(R.id.bannerDynamic);
                homeBannerAdapter = new BelvetiaHomeBannerAdapter(bannerDataList, 3);
                BelvetiaMyDrawableIndicator indicator = new BelvetiaMyDrawableIndicator(BelvetiaZyBaseAgent.getApplication(), R.mipmap.lljytcbl_banner_normal, R.mipmap.lljytcbl_banner_selected);
                bannerView.setIndicator(indicator);
                bannerView.isAutoLoop(true);
                bannerView.setBannerRound(AppUtils.dip2px(5));
                bannerView.setIndicatorGravity(2);
                bannerView.setAdapter(homeBannerAdapter);
                bannerView.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新底部视图高度
     *
     * @param value
     */
    private void updateBottomView(int value) {
        // Requires bottomView's layout params to be MarginLayoutParams. clickComment grows the
        // spacer to AppUtils.getHeightPx(activity) when the inline input opens, and the keyboard
        // callback with type 3 sets it back to 0.
        if (bottomView == null) return;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomView.getLayoutParams();
        layoutParams.height = value;
        bottomView.setLayoutParams(layoutParams);
    }

    /**
     * 加载爱情故事入口
     *
     * @param holder
     */
    public void loadLoveStory(VH holder) {
        // UI14 uses its own cached carousel path and never touches loveStoryBannerAdapter.
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI14) {
            loadLoveStoryUi14(holder);
            return;
        }

        if (loveStoryBannerAdapter != null) {
            return;
        }

        BelvetiaLoveStoryEnterData.getData(data -> {
            if (data == null) return;
            if (!(data instanceof LoveStoryEnterInfoRespond)) return;
            // Checked again inside the callback because two binds can both start a fetch before
            // either returns. Only the first response builds the banner, using the holder from the
            // bind that started that request. Auto loop is off here, and onResume later turns it
            // on.
            if (loveStoryBannerAdapter != null) return;
            List<LoveStoryEnterInfoDetail> dataList = ((LoveStoryEnterInfoRespond) data).getB();
            bannerLoveStory = (Banner) holder.getUserView(R.id.bannerLoveStory);
            loveStoryBannerAdapter = new BelvetiaLoveStoryBannerAdapter(dataList);
            bannerLoveStory.isAutoLoop(false);
            bannerLoveStory.setAdapter(loveStoryBannerAdapter, true);
            bannerLoveStory.setBannerRound(AppUtils.dip2px(10));
        });
    }


    /**
     * 加载爱情故事、话题
     *
     * @param holder
     */
    public void loadTopicEnter(VH holder) {
        // Shows or hides the love story part by HomeInit.showLoveStory directly rather than
        // showLoveStory(), then always requests hot topics. Every bind of this header row
        // therefore sends a new topic request.
        View loveStoryBg = holder.getUserView(R.id.loveStoryBg);
        if (HomeInit.showLoveStory()) {
            if (loveStoryBg != null) {
                loveStoryBg.setVisibility(View.VISIBLE);
            }
            loadLoveStory(holder);
        } else {
            if (loveStoryBg != null) {
                loveStoryBg.setVisibility(View.GONE);
            }
        }

        requestTopicHot(holder);
    }

    public void requestTopicHot(VH holder) {
        // Requests topic page 1. UI13 uses a vertical list and the other UIs a two-column grid.
        // The layout manager and adapter are replaced on every response. The decoration is added
        // only while the RecyclerView has none, so rebinding does not stack spacing. Empty, null
        // or unexpected data hides the list.
        final RecyclerView topicRl = (RecyclerView) holder.getUserView(R.id.topicEnterRl);

        RequestManager.topicList(1, new RequestBack() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                if (data == null) {
                    topicRl.setVisibility(View.GONE);
                    return;
                }
                if (data instanceof TopicSquareList) {
                    TopicSquareList square = (TopicSquareList) data;
                    if (square.getA() == null || square.getA().size() <= 0) {
                        topicRl.setVisibility(View.GONE);
                        return;
                    }

                    if (topicRl == null) {
                        topicRl.setVisibility(View.GONE);
                        return;
                    }
                    topicRl.setVisibility(View.VISIBLE);

                    Activity activity = (Activity) activityRef.get();
                    if (activity == null) return;

                    int spaceHor = AppUtil.dip2px(activity, 14);
                    int space = AppUtil.dip2px(activity, 10);
                    if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI13) {
                        LinearLayoutManager manager = new LinearLayoutManager(activity,
                                RecyclerView.VERTICAL, false);
                        topicRl.setLayoutManager(manager);
                    } else {
                        GridLayoutManager manager = new GridLayoutManager(activity, 2,
                                RecyclerView.VERTICAL, false);
                        topicRl.setLayoutManager(manager);
                    }
                    topicRl.setNestedScrollingEnabled(false);

                    TopicEnterAdapter adapter = new TopicEnterAdapter(square.getA());
                    topicRl.setAdapter(adapter);
                    topicRl.setHasFixedSize(true);

                    // Spacing: UI13 uses 18 dp vertical gaps only, and the other UIs 14 dp
                    // horizontal and 10 dp vertical.
                    if (topicRl.getItemDecorationCount() == 0) {

                        if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI13) {
                            topicRl.addItemDecoration(new BelvetiaSpaceItemDecoration(spaceHor, space));
                        } else {
                            topicRl.addItemDecoration(new BelvetiaSpaceItemDecoration(0, AppUtil.dip2px(activity, 18)));
                        }

                    }
                    switch (BelvetiaInitConfig.UI_TYPE) {
                        case UI12:
                        case UI13:
                        case UI14:
                            // The "more" view exists only in UI12, UI13 and UI14 layouts and is
                            // looked up by name. Tapping it opens the topic square on the activity
                            // reported by BelvetiaZyBaseAgent rather than activityRef.
                            View topicMore = holder.getUserView(AppUtils.getViewId("topicTitleMore"));
                            if (square.getA() == null || square.getA().isEmpty()) {
                                topicMore.setVisibility(View.GONE);
                            } else {
                                topicMore.setVisibility(View.VISIBLE);
                                topicMore.setOnClickListener(v -> {
                                    BelvetiaMFGT.INSTANCE.gotoTopicSquareAt(BelvetiaZyBaseAgent.getActivity());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                });
                            }
                            break;

                    }
                    if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI14) {
                        View dynamicTopicBg = holder.getUserView(AppUtils.getViewId("dynamicTopicBg"));
                        if (square.getA() == null || square.getA().isEmpty()) {
                            dynamicTopicBg.setVisibility(View.GONE);
                        } else {
                            dynamicTopicBg.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    topicRl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 加载头像
     *
     * @param holder
     * @param dataBean
     */
    public void loadIcon(VH holder, PersonaDynamicRespond dataBean) {
        // Returns without loading when getK() is empty, so a recycled row keeps whatever image its
        // ImageView already showed. Load exceptions are printed, not thrown.
        if (holder == null || dataBean == null) return;
        try {
            ImageView userIcon = (ImageView) holder.getUserView(R.id.dynamicTabUserIcon);
            if (userIcon == null || TextUtils.isEmpty(dataBean.getK())) return;
            //按UI类型的序号决定是否显示圆形头像
            switch (BelvetiaInitConfig.UI_TYPE.ordinal()) {
                case 9:
                case 10:
                case 12:
                case 13:
                    GlideUtilNew.loadCircleIcon(userIcon, dataBean.getK());
                    break;
                default:
                    GlideUtilNew.loadIcon(userIcon, dataBean.getK());
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载在线状态
     *
     * @param holder
     * @param dataBean
     */
    public void loadOnlineState(VH holder, PersonaDynamicRespond dataBean) {
        // Visible only when getM() equals "在线" exactly, whereas clickVideo treats any status
        // containing that text as online.
        View onlineIcon = holder.getUserView(R.id.dynamicTabOnlineIcon);
        if (onlineIcon == null) return;
        if (TextUtils.equals("在线", dataBean.getM())) {
            onlineIcon.setVisibility(View.VISIBLE);
        } else {
            onlineIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 点击头像进入动态个人主页
     *
     * @param holder
     * @param dataBean
     */
    public void clickToPersonaHome(VH holder, PersonaDynamicRespond dataBean) {
        //在个人主页中不做反应
        if (flag == 3) return;
        // Before opening the profile, this registers a home-page callback. When the profile screen
        // reports back, the callback sets accost to false, redraws this row's hello button and
        // clears the callback through PersonaHomePageData.onDestroy(). With no activity left, only
        // the tap is tracked.
        View userIcon = holder.getUserView(R.id.dynamicTabUserIcon);
        userIcon.setOnClickListener(v -> {
            //处理软键盘
            if (keyboardHelper != null && keyboardHelper.isShow()) {
                keyboardHelper.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            PersonaHomePageData.setHomeCallback(familyType -> {
                dataBean.setAccost(false);
                loadHello(holder, dataBean);
                PersonaHomePageData.onDestroy();
            });
            Activity activity = (Activity) activityRef.get();
            if (activity == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            AppUtil.trackEvent(activity, "click_UserInfo_InMomentsTab");
            BelvetiaMFGT.INSTANCE.gotoUserInfoActivity(activity, dataBean.getP()
                    , getSource());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Maps flag to the source label sent with profile, chat, greeting, pat and video navigation.
     * Flags outside 1 to 7, including 0 after recycleRes, give an empty string.
     */
    private String getSource() {
        String source = "";
        switch (flag) {
            case 1:
                source = "动态广场";
                break;
            case 2:
                source = "动态喜欢";
                break;
            case 3:
                source = "动态个人主页";
                break;
            case 4:
                source = "动态好友主页";
                break;
            case 5:
                source = "动态详情页";
                break;
            case 6:
                source = "动态详情页弹窗";
                break;
            case 7:
                source = "互动通知";
                break;
        }
        return source;
    }

    /**
     * 加载名字
     *
     * @param holder
     * @param dataBean
     */
    public void loadName(VH holder, PersonaDynamicRespond dataBean) {
        // getL() goes through AppUtils.splitDate with 5 before AppUtil.setNickName, together with
        // getU() and getR(), fills the name view.
        TextView userName = (TextView) holder.getUserView(R.id.dynamicTabUserName);
        AppUtil.setNickName(AppUtils.splitDate(dataBean.getL(), 5), userName, dataBean.getU(), dataBean.getR());
    }

    /**
     * 加载年龄
     *
     * @param holder
     * @param dataBean
     */
    public void loadAge(VH holder, PersonaDynamicRespond dataBean) {
        // The age badge is hidden whenever getT() or getS() is true, the same flags loadTopIcon
        // and loadOfficialIcon show. UI14 keeps the badge background but clears its text.
        TextView userAge = (TextView) holder.getUserView(R.id.dynamicTabUserAge);
        if (userAge == null) return;
        //非置顶、非官方的动态才显示年龄
        if (!dataBean.getT() && !dataBean.getS()) {
            userAge.setVisibility(View.VISIBLE);
            if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI14) {
                userAge.setText("");
            } else {
                userAge.setText(String.valueOf(dataBean.getW()));
            }

            //加载背景
            loadAgeBg(dataBean.getW1(), userAge);
        } else {
            userAge.setVisibility(View.GONE);
        }
    }

    /**
     * Any non-zero sex value gets the second icon and colour set. UI types outside the listed
     * cases keep the text colour from the layout.
     */
    private void loadAgeBg(int sex, TextView age) {
        if (age == null) return;
        if (sex == 0) {
            age.setBackgroundResource(R.mipmap.lljytcbl_sex_icon_0);
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI1:
                    age.setTextColor(Color.parseColor("#FF6DDF"));
                    break;
                case UI12:
                case UI13:
                    age.setTextColor(Color.parseColor("#FF57AE"));
                    break;
                case UI15:
                    age.setTextColor(Color.parseColor("#F970B2"));
                    break;
                case UI16:
                    age.setTextColor(Color.parseColor("#FF5CAD"));
                    break;
                case UI11:
                    age.setTextColor(Color.parseColor("#FF6DDF"));
                    break;
            }
        } else {
            age.setBackgroundResource(R.mipmap.lljytcbl_sex_icon_1);
            switch (BelvetiaInitConfig.UI_TYPE) {
                case UI1:
                    age.setTextColor(Color.parseColor("#508BFF"));
                    break;
                case UI12:
                case UI13:
                    age.setTextColor(Color.parseColor("#5674FF"));
                    break;
                case UI15:
                    age.setTextColor(Color.parseColor("#0F99FE"));
                    break;
                case UI16:
                    age.setTextColor(Color.parseColor("#668CFF"));
                    break;
                case UI11:
                    age.setTextColor(Color.parseColor("#508BFF"));
                    break;
            }
        }
    }

    /**
     * 加载真人认证标识
     *
     * @param holder
     * @param dataBean
     */
    public void loadRealPersonIcon(VH holder, PersonaDynamicRespond dataBean) {
        // The badge starts hidden on every bind. It shows only when the post is neither top nor
        // official, the viewer's gender is 1 and getX() is true. UI5 uses its own image.
        ImageView realPersonIcon = (ImageView) holder.getUserView(R.id.dynamicTabRealPersonIcon);
        if (dataBean.getT() || dataBean.getS()) {
            realPersonIcon.setVisibility(View.GONE);
        } else {
            realPersonIcon.setVisibility(View.GONE);
            if (AppUtils.getMyGender() == 1) {
                if (dataBean.getX()) {
                    switch (BelvetiaInitConfig.UI_TYPE) {
                        case UI5:
                            realPersonIcon.setImageResource(R.mipmap.lljytcbl_my_icon_true_ui5);
                            break;
                        default:
                            realPersonIcon.setImageResource(R.mipmap.lljytcbl_my_icon_true);
                            break;
                    }
                    realPersonIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 加载官方认证标识
     *
     * @param holder
     * @param dataBean
     */
    public void loadOfficialIcon(VH holder, PersonaDynamicRespond dataBean) {
        ImageView officialIcon = (ImageView) holder.getUserView(R.id.dynamicTabOfficialIcon);
        if (officialIcon == null) return;
        // Hidden first, because a recycled holder may still show the badge from an earlier
        // official post.
        officialIcon.setVisibility(View.GONE);
        if (dataBean.getS()) {
            officialIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载置顶标识
     *
     * @param holder
     * @param dataBean
     */
    public void loadTopIcon(VH holder, PersonaDynamicRespond dataBean) {
        TextView topIcon = (TextView) holder.getUserView(R.id.dynamicTabOnTopIcon);
        if (topIcon == null) return;
        // Same reset-then-show pattern as the official badge, driven by getT().
        topIcon.setVisibility(View.GONE);
        if (dataBean.getT()) {
            topIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载我认识你
     *
     * @param holder
     * @param dataBean
     */
    @SuppressLint("WrongConstant")
    public void loadHello(VH holder, PersonaDynamicRespond dataBean) {
        // Hidden on both profile screens, and on the detail page when familyType is 1 or when the
        // detail page's user id is the viewer's own. Otherwise a viewer with gender 0 sees the pat
        // action. Other viewers see greet while getAccost() is true and private chat after it.
        // UI11, UI12 and UI13 draw a labelled helloParent, and the other UIs swap helloView's
        // image. Those three UI branches use helloParent without a null check.
        ImageView helloView = (ImageView) holder.getUserView(R.id.dynamicTabHelloIcon);
        RoundFrameLayout helloParent = (RoundFrameLayout) holder.getUserView(R.id.dynamicTabHelloParent);
        //个人主页中不显示任何入口
        if (flag == 3 || flag == 4) {
            helloView.setVisibility(View.GONE);
            if (helloParent != null) {
                helloParent.setVisibility(View.GONE);
            }
            return;
        }

        if (flag == 5) {
            if (familyType == 1) {
                helloView.setVisibility(View.GONE);
                if (helloParent != null) {
                    helloParent.setVisibility(View.GONE);
                }
                return;
            }

            //动态详情页自己的动态不显示入口
            if (BelvetiaDynamicDetailPageData.getUserId() == AppUtils.getUserId()) {
                helloView.setVisibility(View.GONE);
                if (helloParent != null) {
                    helloParent.setVisibility(View.GONE);
                }
                return;
            }
        }

        //如果是女性
        if (AppUtils.getMyGender() == 0) {
            switch (BelvetiaInitConfig.UI_TYPE) {
                default:
                    helloView.setVisibility(View.VISIBLE);
                    helloView.setImageResource(R.mipmap.lljytcbl_home_dynamic_paipai);
                    break;
                case UI11:
                    helloView.setVisibility(View.GONE);
                    helloParent.setVisibility(View.VISIBLE);
                    TextView helloText = (TextView) helloParent.findViewById(R.id.homeFraUserHelloName);
                    helloText.setText("拍一拍");
                    helloText.setTextColor(Color.parseColor("#FF7134"));
                    helloParent.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#33FFDC5E"), Color.parseColor("#33FF7134")});
                    ImageView helloIcon = (ImageView) helloParent.findViewById(R.id.homeFraUserHelloIv);
                    helloIcon.setBackgroundResource(AppUtils.getImageId("lljytcbl_eleven_dashan_love_icon"));
                    break;
                case UI12:
                    helloView.setVisibility(View.GONE);
                    helloParent.setVisibility(View.VISIBLE);
                    TextView helloText1 = (TextView) helloParent.findViewById(R.id.homeFraUserHelloName);
                    helloText1.setText("拍一拍");
                    ImageView helloIcon2 = (ImageView) helloParent.findViewById(R.id.homeFraUserHelloIv);
                    helloIcon2.setBackgroundResource(AppUtils.getImageId("lljytcbl_common_hello_ic_male"));
                    break;
                case UI13:
                    helloView.setVisibility(View.GONE);
                    helloParent.setVisibility(View.VISIBLE);
                    TextView helloText2 = (TextView) helloParent.findViewById(R.id.homeFraUserHelloName);
                    helloText2.setText("拍一拍");
                    helloText2.setTextColor(Color.parseColor("#0B0B0B"));
                    helloParent.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FFB92B"), Color.parseColor("#F9D441")});
                    ImageView helloIcon3 = (ImageView) helloParent.findViewById(R.id.homeFraUserHelloIv);
                    helloIcon3.setBackgroundResource(AppUtils.getImageId("lljytcbl_common_hello_ic_male"));
                    break;
            }
        } else {
            if (dataBean.getAccost()) {
                //还没有搭讪过
                switch (BelvetiaInitConfig.UI_TYPE) {
                    case UI11:
                        helloView.setVisibility(View.GONE);
                        helloParent.setVisibility(View.VISIBLE);
                        TextView helloText = (TextView) helloParent.findViewById(R.id.homeFraUserHelloName);
                        helloText.setText("搭讪");
                        helloText.setTextColor(Color.parseColor("#FF7134"));
                        helloParent.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#33FFDC5E"), Color.parseColor("#33FF7134")});
                        ImageView helloIcon = (ImageView) helloParent.findViewById(R.id.homeFraUserHelloIv);
                        helloIcon.setBackgroundResource(AppUtils.getImageId("lljytcbl_eleven_dashan_love_icon"));
                        break;
                    default:
                        helloView.setVisibility(View.VISIBLE);
                        helloView.setImageResource(R.mipmap.lljytcbl_home_dynamic_dashan);
                        break;
                    case UI12:
                        helloView.setVisibility(View.GONE);
                        helloParent.setVisibility(View.VISIBLE);
                        TextView helloText1 = (TextView) helloParent.findViewById(R.id.homeFraUserHelloName);
                        helloText1.setText("搭讪");
                        ImageView helloIcon2 = (ImageView) helloParent.findViewById(R.id.homeFraUserHelloIv);
                        helloIcon2.setBackgroundResource(AppUtils.getImageId("lljytcbl_common_hello_ic_female"));
                        break;
                    case UI13:
                        helloView.setVisibility(View.GONE);
                        helloParent.setVisibility(View.VISIBLE);
                        TextView helloText2 = (TextView) helloParent.findViewById(R.id.homeFraUserHelloName);
                        helloText2.setText("搭讪");
                        helloText2.setTextColor(Color.parseColor("#0B0B0B"));
                        helloParent.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#FFB92B"), Color.parseColor("#F9D441")});
                        ImageView helloIcon3 = (ImageView) helloParent.findViewById(R.id.homeFraUserHelloIv);
                        helloIcon3.setBackgroundResource(AppUtils.getImageId("lljytcbl_common_hello_ic_female"));
                        break;
                }
            } else {
                //搭讪过了
                switch (BelvetiaInitConfig.UI_TYPE) {
                    case UI11:
                        helloView.setVisibility(View.GONE);
                        helloParent.setVisibility(View.VISIBLE);
                        TextView helloText = (TextView) helloParent.findViewById(R.id.homeFraUserHelloName);
                        helloText.setText("私聊");
                        // In the UI11 chat branch a missing activity returns here, before any
                        // click listener is attached below, so the row keeps the listeners of
                        // whatever it showed before.
                        Activity activity = (Activity) activityRef.get();
                        if (activity == null) return;
                        helloText.setTextColor(activity.getColor(R.color.white));
                        helloParent.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#ff6ddf"), Color.parseColor("#763dd2")});
                        ImageView helloIcon = (ImageView) helloParent.findViewById(R.id.homeFraUserHelloIv);
                        helloIcon.setBackgroundResource(AppUtils.getImageId("lljytcbl_eleven_chat_icon"));
                        break;
                    default:
                        helloView.setVisibility(View.VISIBLE);
                        helloView.setImageResource(R.mipmap.lljytcbl_home_dynamic_msg);
                        break;
                    case UI12:
                        helloView.setVisibility(View.GONE);
                        helloParent.setVisibility(View.VISIBLE);
                        TextView helloText1 = (TextView) helloParent.findViewById(R.id.homeFraUserHelloName);
                        helloText1.setText("私聊");
                        ImageView helloIcon2 = (ImageView) helloParent.findViewById(R.id.homeFraUserHelloIv);
                        helloIcon2.setBackgroundResource(AppUtils.getImageId("lljytcbl_common_chat_ic_ui12"));
                        break;
                    case UI13:
                        helloView.setVisibility(View.GONE);
                        helloParent.setVisibility(View.VISIBLE);
                        TextView helloText2 = (TextView) helloParent.findViewById(R.id.homeFraUserHelloName);
                        helloText2.setText("私聊");
                        helloText2.setTextColor(Color.parseColor("#F7CE28"));
                        helloParent.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#0B0B0B"), Color.parseColor("#0B0B0B")});
                        ImageView helloIcon3 = (ImageView) helloParent.findViewById(R.id.homeFraUserHelloIv);
                        helloIcon3.setBackgroundResource(AppUtils.getImageId("lljytcbl_common_chat_ic_ui12"));
                        break;
                }
            }
        }

        // Both the image and the labelled container route to clickHello, so whichever variant the
        // UI shows responds to taps.
        if (helloParent != null) {
            helloParent.setOnClickListener(v -> {
                if (dataBean != null) {
                    clickHello(holder, dataBean, helloView);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        helloView.setOnClickListener(v -> {
            if (dataBean != null) {
                clickHello(holder, dataBean, helloView);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * 点击我认识你
     *
     * @param holder
     * @param dataBean
     */
    public void clickHello(VH holder, PersonaDynamicRespond dataBean, ImageView helloView) {
        //处理软键盘
        if (keyboardHelper != null && keyboardHelper.isShow()) {
            // Closing a visible keyboard consumes the tap. Otherwise the button is disabled for
            // 1000 ms to absorb repeat taps, then the action is picked with the same gender and
            // getAccost() rules loadHello used to draw it.
            keyboardHelper.close();
            return;
        }

        AppUtils.setViewClickableTime(helloView, 1000);

        if (AppUtils.getMyGender() == 0) {
            paiYiPai(dataBean);
        } else {
            if (dataBean.getAccost()) {
                //还没有搭讪过
                sendHello(holder, dataBean, helloView);
            } else {
                //搭讪过了
                startChat(dataBean);
            }
        }
    }

    /**
     * 男生发送搭讪
     *
     * @param holder
     * @param dataBean
     * @param helloView
     */
    private void sendHello(VH holder, PersonaDynamicRespond dataBean, ImageView helloView) {
        // On a zero result code the bean is marked as greeted before any view work, so the row
        // shows the chat action however it is rebound later. The tag check stops the redraw when
        // the holder has since been recycled to another post. Without it, another post's button
        // would change.
        Activity activity = (Activity) activityRef.get();
        if (activity == null) return;
        AppUtil.trackEvent(activity, "click_SayHiBT_InMoment_Male");
        helloPaiPaiPre.helloBack(dataBean.getP(), dataBean.getL(), getSource(),
                (code, msg, data) -> {
                    if (code == 0) {
                        //设置已经搭讪了
                        dataBean.setAccost(false);
                        if (holder.getUserView(R.id.dynamicTabViewParent).getTag() != dataBean) return;
                        loadHello(holder, dataBean);
                        helloView.setImageResource(R.mipmap.lljytcbl_home_dynamic_msg);
                    }
                });
    }

    /***
     * 发送私聊
     * @param dataBean
     */
    private void startChat(PersonaDynamicRespond dataBean) {
        // When the viewer's cached sex equals the poster's getW1(), a tip is shown and no chat
        // screen opens.
        if (CacheData.INSTANCE.getMSex() == dataBean.getW1()) {
            ToastUtil.showToast(AppUtils.getString(R.string.family_chat_tip));
            return;
        }

        Activity activity = (Activity) activityRef.get();
        if (activity == null) return;
        AppUtil.trackEvent(activity, "click_PrivateChatBT_InMoment_Male");
        AppUtil.startChatActivity(dataBean.getP(), dataBean.getL(), dataBean.getK(), getSource());
    }


    /**
     * 女生拍一拍
     */
    private void paiYiPai(PersonaDynamicRespond dataBean) {
        // Sends the pat request. On a zero result code the device vibrates through
        // BelvetiaSoundPoolUtils, and nothing in the row changes.
        Activity activity = (Activity) activityRef.get();
        if (activity == null) return;
        AppUtil.trackEvent(activity, "click_PatBT_InMoment_Female");
        helloPaiPaiPre.paiPaiBack(dataBean.getP(), dataBean.getL(), getSource(),
                (code, msg, data) -> {
                    if (code == 0) {
                        if (activity != null) {
                            BelvetiaSoundPoolUtils.getInstance(false, true).startVibratorWave();
                        }
                    }
                });

    }

    /**
     * 加载发布时间
     *
     * @param holder
     * @param dataBean
     */
    public void loadPublicTime(VH holder, PersonaDynamicRespond dataBean) {
        // UI6, UI17 and UI2 hide the time view. In those UIs loadLikeCount writes getO() into the
        // like-count text instead.
        TextView publicTime = (TextView) holder.getUserView(R.id.dynamicTabPublicTime);
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI6:
            case UI17:
            case UI2:
                publicTime.setVisibility(View.GONE);
                break;
            default:
                publicTime.setText(dataBean.getO());
                break;
        }
    }

    /**
     * 加载阅读次数
     *
     * @param holder
     * @param dataBean
     */
    public void loadReadCount(VH holder, PersonaDynamicRespond dataBean) {

        // UI10 outside the detail contexts (flags 5, 6 and 7) shows a bare number in readParent.
        // An empty count becomes "0", and so does any count on the own profile while getF() is 0.
        // Other UIs hide readParent. On the own profile they hide the read row entirely while
        // getF() is 0, and otherwise defer to loadReadTxt.
        View readLl = holder.getUserView(R.id.dynamicReadLl);

        View readParent = holder.getUserView(R.id.dynamicTabReadParent);
        TextView readCount2 = (TextView) holder.getUserView(R.id.dynamicTabReadCount2);
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI10:
                if (flag == 5 || flag == 6 || flag == 7) {
                    //动态详情页才显示   动态详情页弹窗  互动通知
                    loadReadTxt(holder, dataBean);
                } else {
                    readLl.setVisibility(View.GONE);
                    readParent.setVisibility(View.VISIBLE);
                    String readNum = dataBean.getI();
                    //审核成功的显示，没成功的不显示
                    if (flag == 3 && dataBean.getF() == 0) {
                        readNum = "0";
                    }
                    if (TextUtils.isEmpty(readNum)) {
                        readNum = "0";
                    }
                    readCount2.setText(readNum);
                }
                break;
            default:
                readParent.setVisibility(View.GONE);
                if (flag == 3) {
                    //动态个人主页只显示审核成功的
                    if (dataBean.getF() == 0) {
                        readLl.setVisibility(View.GONE);
                        return;
                    }
                }
                loadReadTxt(holder, dataBean);
                break;
        }
    }

    /**
     * Example: getI() of "128" shows "128阅读". An empty value hides the row rather than showing
     * zero.
     */
    private void loadReadTxt(VH holder, PersonaDynamicRespond dataBean) {
        if (holder == null || dataBean == null) return;

        View dynamicReadLl = holder.getUserView(R.id.dynamicReadLl);
        TextView readCount = (TextView) holder.getUserView(R.id.dynamicTabReadCount);

        if (TextUtils.isEmpty(dataBean.getI())) {
            dynamicReadLl.setVisibility(View.GONE);
        } else {
            dynamicReadLl.setVisibility(View.VISIBLE);
            readCount.setText(dataBean.getI() + "阅读");
        }
    }

    /**
     * 加载位置
     *
     * @param holder
     * @param dataBean
     */
    public void loadAddress(VH holder, PersonaDynamicRespond dataBean) {
        // UI1 and UI10 hide this row because loadTopic shows the location in dynamicTabAddress2
        // there. Other UIs show it only when getV() is non-empty.
        View ll = holder.getUserView(R.id.dynamicTabAddressLl);
        TextView address = (TextView) holder.getUserView(R.id.dynamicTabAddress);
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI1:
            case UI10:
                //位置在话题栏中显示
                ll.setVisibility(View.GONE);
                break;
            default:
                if (!TextUtils.isEmpty(dataBean.getV())) {
                    ll.setVisibility(View.VISIBLE);
                    address.setText(dataBean.getV());
                } else {
                    ll.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 加载文字
     *
     * @param holder
     * @param dataBean
     */
    public void loadContent(VH holder, PersonaDynamicRespond dataBean) {
        // setDetailUpdate(true) makes exactly one later bind skip the text and reset the flag.
        // That bind leaves the content views as they were, including the expand control.
        if (isDetailUpdate) {
            isDetailUpdate = false;
            return;
        }

        TextView content = (TextView) holder.getUserView(R.id.dynamicTabContent);
        TextView contentMore = (TextView) holder.getUserView(R.id.dynamicTabContentMore);
        View parent = holder.getUserView(R.id.dynamicTabContentParent);
        contentMore.setVisibility(View.GONE);
        // getA2(), when non-empty, is placed directly before getC() with no separator. The parent
        // is hidden when the combined text is empty.
        String a = dataBean.getC();
        String b = dataBean.getA2();
        if (!TextUtils.isEmpty(b)) {
            a = b + a;
        }
        content.setText(a);
        if (TextUtils.isEmpty(a)) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
            // Waits 200 ms so the TextView has a Layout before asking whether its last line is
            // ellipsized. If no Layout exists by then, the expand control stays hidden. The check
            // only works when the row layout limits lines and sets ellipsizing.
            content.postDelayed(() -> {
                Layout layout = content.getLayout();
                if (layout == null) return;
                int lines = content.getLineCount();
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    clickReadAllContent(content, contentMore);
                }
            }, 200);

        }

    }

    /**
     * 读文章全文
     *
     * @param content
     * @param moreContent
     */
    public void clickReadAllContent(TextView content, TextView moreContent) {
        //点击查看文章全文
        moreContent.setTag(0);
        // The view's tag records the state: 0 is collapsed and 1 is expanded. Collapsing sets five
        // max lines again, and expanding lifts the limit to Integer.MAX_VALUE.
        moreContent.setVisibility(View.VISIBLE);
        moreContent.setOnClickListener(v -> {

            //处理软键盘
            if (keyboardHelper != null && keyboardHelper.isShow()) {
                keyboardHelper.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            int tag = (int) v.getTag();
            if (tag == 0) {
                //展开全文
                moreContent.setTag(1);
                moreContent.setText("收起>");
                content.setMaxLines(Integer.MAX_VALUE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                //收起文章
                moreContent.setTag(0);
                moreContent.setText("<全文");
                content.setMaxLines(5);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 加载动态图片并进行适配
     *
     * @param holder
     * @param dataBean
     */
    public void loadPhoto(VH holder, PersonaDynamicRespond dataBean) {
        // Example: 4 pictures bind the two-column container with two rows, and 7 bind the
        // three-column container with three rows. One picture goes through the sizing path of
        // loadLineOne. Counts above 9 match no case, so the outer container shows with all three
        // inner containers hidden.
        View pictureContainer = holder.getUserView(R.id.dynamicTabPictureContainer);
        List<String> fileUrlList = dataBean.getD();
        int type = dataBean.getB();
        //为视频的时候不处理
        if (type == 3 || fileUrlList == null || fileUrlList.isEmpty()) {
            pictureContainer.setVisibility(View.GONE);
            return;
        }
        pictureContainer.setVisibility(View.VISIBLE);
        LinearLayout pictureContainer1 = (LinearLayout) holder.getUserView(R.id.dynamicTabPictureContainer1);
        LinearLayout pictureContainer2 = (LinearLayout) holder.getUserView(R.id.dynamicTabPictureContainer2);
        LinearLayout pictureContainer3 = (LinearLayout) holder.getUserView(R.id.dynamicTabPictureContainer3);
        pictureContainer1.setTag(0);
        pictureContainer2.setTag(0);
        pictureContainer3.setTag(0);
        pictureContainer1.setVisibility(View.GONE);
        pictureContainer2.setVisibility(View.GONE);
        pictureContainer3.setVisibility(View.GONE);
        int count = fileUrlList.size();
        switch (count) {
            case 1:
                loadLineOne(pictureContainer1, dataBean);
                break;
            case 2:
            case 4:
                loadLineTwo(pictureContainer2, fileUrlList, dataBean, count);
                pictureContainer2.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                loadLineThree(pictureContainer3, fileUrlList, dataBean, count);
                pictureContainer3.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * When getZ() or getA1() is 0, the first picture is loaded once just to read its size, and the
     * variant is chosen from AppUtils.calculatePictureScale. Otherwise calculateScale uses the
     * stored values. The container is made visible before that asynchronous load returns.
     */
    private void loadLineOne(LinearLayout lineParent, PersonaDynamicRespond dataBean) {
        List<String> photoUrlList = dataBean.getD();
        lineParent.setVisibility(View.GONE);
        if (dataBean.getB() != 3 && photoUrlList != null && photoUrlList.size() != 0) {

            if (dataBean.getZ() == 0 || dataBean.getA1() == 0) {
                //缺少宽高时需要先加载图片获取宽高
                GlideUtilNew.loadPicture(photoUrlList.get(0), (url, width, height) -> startLoadLineOne(lineParent, dataBean, AppUtils.calculatePictureScale(width, height), photoUrlList));
            } else {
                startLoadLineOne(lineParent, dataBean, calculateScale(dataBean), photoUrlList);
            }
            lineParent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 开始加载
     *
     * @param lineParent
     * @param dataBean
     * @param scale
     * @param photoUrlList
     */
    private void startLoadLineOne(LinearLayout lineParent, PersonaDynamicRespond dataBean, int scale, List photoUrlList) {

        // Child i of the row is shown only when i + 1 equals scale, so the layout must order its
        // children to match scale values 1, 2 and 3. Any other scale leaves every child hidden.
        getSizeInfo(scale);

        for (int i = 0; i < lineParent.getChildCount(); i++) {
            View view = lineParent.getChildAt(i);
            if (view == null) continue;

            view.setVisibility(View.GONE);

            ImageView dynamicTabUserPicture = (ImageView) view.findViewById(R.id.dynamicTabUserPicture);

            if (i + 1 == scale) {
                dynamicTabUserPicture.setVisibility(View.VISIBLE);
                GlideUtilNew.load(dynamicTabUserPicture, ossPath + photoUrlList.get(0));
                view.setVisibility(View.VISIBLE);

                clickPhoto(dynamicTabUserPicture, photoUrlList, 0);
            }
        }
    }

    /**
     * Pixel sizes shared by all adapters, converted once when size113 is still 0 and reused
     * afterwards.
     */
    private static int size113;
    private static int size160;
    private static int size284;
    private static int size200;

    /**
     * Maps scale 1 to 160 × 160 dp, scale 2 to 284 × 200 dp and scale 3 to 113 × 160 dp, all
     * converted to pixels.
     */
    private int[] getSizeInfo(int scale) {
        int width = 113;
        int height = 160;

        if (size113 == 0) {
            size113 = AppUtils.dip2px(113);
            size160 = AppUtils.dip2px(160);
            size200 = AppUtils.dip2px(200);
            size284 = AppUtils.dip2px(284);
        }

        switch (scale) {
            case 1:
                width = size160;
                height = size160;
                break;
            case 2:
                width = size284;
                height = size200;
                break;
            case 3:
                width = size113;
                height = size160;
                break;
        }

        return new int[]{width, height};
    }


    private void loadLineTwo(LinearLayout lineParent, List photoUrlList, PersonaDynamicRespond dataBean, int count) {

        // Two pictures use one row and four use two. Every ImageView across all rows is collected
        // in reading order and hidden, then the first N are filled, so picture i lands in grid
        // cell i.
        int lineCount = 1;
        if (count == 4) {
            lineCount = 2;
        }
        ImageView dynamicTabUserPicture = null;
        List<ImageView> imageViewList = new ArrayList<>();
        for (int i = 0; i < lineParent.getChildCount(); i++) {
            LinearLayout itemView = (LinearLayout) lineParent.getChildAt(i);
            if (i < lineCount) {
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
            }
            for (int k = 0; k < itemView.getChildCount(); k++) {
                LinearLayout ll = (LinearLayout) itemView.getChildAt(k);
                dynamicTabUserPicture = (ImageView) ll.findViewById(R.id.dynamicTabUserPicture);
                dynamicTabUserPicture.setVisibility(View.GONE);
                imageViewList.add(dynamicTabUserPicture);
            }
        }

        for (int i = 0; i < imageViewList.size(); i++) {
            ImageView imageView = imageViewList.get(i);
            if (i < photoUrlList.size()) {
                imageView.setVisibility(View.VISIBLE);
                GlideUtilNew.load(imageView, ossPath + photoUrlList.get(i));
                clickPhoto(imageView, photoUrlList, i);
            }
        }

    }

    private void loadLineThree(LinearLayout lineParent, List photoUrlList, PersonaDynamicRespond dataBean, int count) {

        // Three pictures use one row, five or six use two, and seven to nine use three.
        int lineCount = 1;
        switch (count) {
            case 5:
                lineCount = 2;
                break;
            case 6:
                lineCount = 2;
                break;
            case 7:
                lineCount = 3;
                break;
            case 8:
                lineCount = 3;
                break;
            case 9:
                lineCount = 3;
                break;
        }

        ImageView dynamicTabUserPicture = null;
        List<ImageView> imageViewList = new ArrayList<>();
        for (int i = 0; i < lineParent.getChildCount(); i++) {
            LinearLayout itemView = (LinearLayout) lineParent.getChildAt(i);
            if (i < lineCount) {
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
            }
            for (int k = 0; k < itemView.getChildCount(); k++) {
                LinearLayout ll = (LinearLayout) itemView.getChildAt(k);
                dynamicTabUserPicture = (ImageView) ll.findViewById(R.id.dynamicTabUserPicture);
                // Cells are made INVISIBLE rather than GONE, so unused cells in a visible row keep
                // their width and the filled cells stay aligned in columns. Example: 5 pictures
                // show two rows of three, with cells 0 to 4 filled and cell 5 blank.
                dynamicTabUserPicture.setVisibility(View.INVISIBLE);
                imageViewList.add(dynamicTabUserPicture);
            }
        }

        for (int i = 0; i < imageViewList.size(); i++) {
            ImageView imageView = imageViewList.get(i);
            if (i < photoUrlList.size()) {
                imageView.setVisibility(View.VISIBLE);
                GlideUtilNew.load(imageView, ossPath + photoUrlList.get(i));
                clickPhoto(imageView, photoUrlList, i);
            }
        }
    }

    /**
     * 图片点击事件
     *
     * @param imageView
     * @param photoUrlList
     * @param index
     */
    public void clickPhoto(ImageView imageView, List photoUrlList, int index) {
        imageView.setOnClickListener(v -> {
            //处理软键盘
            if (keyboardHelper != null && keyboardHelper.isShow()) {
                keyboardHelper.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (photoUrlList != null && photoUrlList.size() > 0) {
                // Opens the album at the tapped picture's index within the full list.
                AppUtils.openAlbum(photoUrlList, index);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 加载视频
     *
     * @param holder
     * @param dataBean
     */
    public void loadVideo(VH holder, PersonaDynamicRespond dataBean) {

        // A video row needs type 3 plus non-empty getD() and getG() lists. The first getD() entry
        // is played and the first getG() entry is the cover. When the stored size is missing, the
        // cover is loaded first to read its dimensions, just as loadLineOne does for a picture.
        LinearLayout videoContainer = (LinearLayout) holder.getUserView(R.id.dynamicTabVideoContainer);
        List<String> videoUrlList = dataBean.getD();
        List<String> videCoverUrlList = dataBean.getG();
        videoContainer.setVisibility(View.GONE);
        if (dataBean.getB() != 3 || videoUrlList == null || videoUrlList.size() == 0 || videCoverUrlList == null || videCoverUrlList.size() == 0) {
            return;
        }

        if (dataBean.getZ() == 0 || dataBean.getA1() == 0) {
            //缺少宽高时需要先加载封面获取宽高
            GlideUtilNew.loadPicture(videCoverUrlList.get(0), (url, width, height) -> startLoadVideo(dataBean, videoContainer, videoUrlList, videCoverUrlList, AppUtils.calculatePictureScale(width, height)));
        } else {
            startLoadVideo(dataBean, videoContainer, videoUrlList, videCoverUrlList, calculateScale(dataBean));
        }
        videoContainer.setVisibility(View.VISIBLE);
    }

    private void startLoadVideo(PersonaDynamicRespond dataBean, LinearLayout videoContainer, List<String> videoUrlList, List<String> videCoverUrlList, int scale) {
        View view;
        ImageView dynamicTabVideoPage;
        ImageView dynamicTabVideoPlayIcon;
        FixedTextureVideoView dynamicTabVideoView;

        View dynamicTabVideoViewShow = null;
        // Shows only the child whose position matches scale and pauses and stops any other child
        // that is playing, so a recycled row cannot keep playing in a hidden variant. With a scale
        // that matches no child, no click listener is attached.
        for (int i = 0; i < videoContainer.getChildCount(); i++) {
            view = videoContainer.getChildAt(i);
            if (view == null) continue;
            view.setVisibility(View.GONE);

            dynamicTabVideoPage = (ImageView) view.findViewById(R.id.dynamicTabVideoPage);
            dynamicTabVideoPlayIcon = (ImageView) view.findViewById(R.id.dynamicTabVideoPlayIcon);
            dynamicTabVideoView = (FixedTextureVideoView) view.findViewById(R.id.dynamicTabVideoView);

            if (i + 1 == scale) {
                dynamicTabVideoPage.setVisibility(View.VISIBLE);
                dynamicTabVideoPlayIcon.setVisibility(View.VISIBLE);
                dynamicTabVideoView.setVisibility(View.VISIBLE);
                GlideUtilNew.load(dynamicTabVideoPage, ossPath + videCoverUrlList.get(0));
                view.setVisibility(View.VISIBLE);
                dynamicTabVideoViewShow = dynamicTabVideoView;
            } else {
                if (dynamicTabVideoView.isPlaying()) {
                    dynamicTabVideoView.pause();
                    dynamicTabVideoView.stopPlayback();
                }
            }
        }

        clickVideo(dataBean, dynamicTabVideoViewShow, videoUrlList.get(0), videCoverUrlList.get(0));
    }

    /**
     * 视频点击事件
     *
     * @param dataBean
     * @param videoView
     * @param videoUrl
     * @param videoCoverUrl
     */

    public void clickVideo(PersonaDynamicRespond dataBean, View videoView, String videoUrl, String videoCoverUrl) {
        // VideoPlayInfo takes the poster's fields, a contains-based online flag and the video URL
        // in two arguments. It also gets getZ() and getA1(), the values calculateScale reads as
        // width and height. The player opens only while BelvetiaZyBaseAgent's current activity is
        // not finishing.
        if (videoView == null) return;
        videoView.setOnClickListener(v -> {
            //处理软键盘
            if (keyboardHelper != null && keyboardHelper.isShow()) {
                keyboardHelper.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (!AppUtils.isPageFinish(BelvetiaZyBaseAgent.getActivity()) && videoPageManager != null && dataBean != null) {
                String status = dataBean.getM();
                boolean online = !TextUtils.isEmpty(status) && status != null && status.contains("在线");
                VideoPlayInfo videoPlayInfo = new VideoPlayInfo(dataBean.getP()
                        , dataBean.getK()
                        , dataBean.getL()
                        , online
                        , dataBean.getQ()
                        , videoUrl
                        , videoUrl
                        , true
                        , 0
                        , dataBean.getW1()
                        , false);
                videoPlayInfo.setM(dataBean.getZ());
                videoPlayInfo.setN(dataBean.getA1());
                videoPageManager.openVideoPage(videoPlayInfo, videoUrl, videoCoverUrl, getSource());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Returns 3 when either dimension is 0. Otherwise a ratio of at least 1.2 picks 2 for wider
     * images and 3 for taller ones, and anything closer to square picks 1. Examples: 1080 × 720
     * gives 1.5 and scale 2, 720 × 1080 gives scale 3, and 1000 × 900 gives about 1.11 and scale
     * 1.
     */
    private int calculateScale(PersonaDynamicRespond dataBean) {
        int width = dataBean.getZ();
        int height = dataBean.getA1();

        int scale = 3;

        if (width != 0 && height != 0) {
            scale = 1;
            if (width > height) {
                float value = (float) width / height;
                if (value >= 1.2) {
                    scale = 2;
                }
            }

            if (height > width) {
                float value = (float) height / width;
                if (value >= 1.2) {
                    scale = 3;
                }
            }
        }

        return scale;
    }

    /**
     * 加载话题
     *
     * @param holder
     * @param dataBean
     */
    public void loadTopic(VH holder, PersonaDynamicRespond dataBean) {

        // In UI1 and UI10 the topic area also carries the location, so it stays visible when there
        // are no topics but getV() is set. The other UIs show the area only for topics and always
        // hide the second address view.
        FlexboxLayout container = (FlexboxLayout) holder.getUserView(R.id.dynamicTabTopicFl);
        TextView dynamicTabAddress2 = (TextView) holder.getUserView(R.id.dynamicTabAddress2);
        List<DynamicDetailTopicInfo> topicInfoList = dataBean.getA3();
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI1:
            case UI10:
                if ((topicInfoList == null || topicInfoList.isEmpty()) && TextUtils.isEmpty(dataBean.getV())) {
                    container.setVisibility(View.GONE);
                    dynamicTabAddress2.setVisibility(View.GONE);
                    return;
                }
                container.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(dataBean.getV())) {
                    dynamicTabAddress2.setVisibility(View.VISIBLE);
                    dynamicTabAddress2.setText(dataBean.getV());
                } else {
                    dynamicTabAddress2.setVisibility(View.GONE);
                }
                loadTopicView(holder, dataBean);
                break;
            default:
                dynamicTabAddress2.setVisibility(View.GONE);
                if (topicInfoList == null || topicInfoList.isEmpty()) {
                    container.setVisibility(View.GONE);
                    return;
                }
                container.setVisibility(View.VISIBLE);
                loadTopicView(holder, dataBean);
                break;
        }
    }

    private void loadTopicView(VH holder, PersonaDynamicRespond dataBean) {
        // Reuses the fixed children of the topic container. Topics beyond the child count are not
        // shown, and extra children stay hidden. Tapping a topic builds a TopicSquareData from the
        // topic's fields, with an empty string and 0 for the last two arguments, and opens its
        // detail page.
        FlexboxLayout topicContainer = (FlexboxLayout) holder.getUserView(R.id.dynamicTabTopicContainer);
        List<DynamicDetailTopicInfo> topicInfoList = dataBean.getA3();
        if (topicInfoList == null || topicInfoList.isEmpty()) {
            topicContainer.setVisibility(View.GONE);
            return;
        }
        topicContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < topicContainer.getChildCount(); i++) {
            View view = topicContainer.getChildAt(i);
            view.setVisibility(View.GONE);
            if (i < topicInfoList.size()) {
                DynamicDetailTopicInfo topicInfo = topicInfoList.get(i);
                final String topicName = topicInfo.getB();
                view.setVisibility(View.VISIBLE);

                TextView topicContent = (TextView) view.findViewById(R.id.dynamicTabTopicContent);
                topicContent.setText(topicName);

                view.findViewById(R.id.dynamicTopicLl).setOnClickListener(v -> {
                    TopicSquareData square = new TopicSquareData(topicInfo.getA(), topicName, topicInfo.getC(), topicInfo.getD(), topicInfo.getE(), topicInfo.getF(), "", 0);
                    Activity activity = (Activity) activityRef.get();
                    if (activity == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    BelvetiaMFGT.INSTANCE.gotoTopicDetailsAt(activity, square);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }

    /**
     * 加载点赞数
     *
     * @param holder
     * @param dataBean
     */
    public void loadLikeCount(VH holder, PersonaDynamicRespond dataBean) {
        // On the detail page (flag 5) the like controls belong to parentView and the row's own
        // like and comment bar is hidden. Elsewhere the row's bar is shown.
        View likeParent = null;
        if (flag == 5) {
            likeParent = parentView;
            holder.getUserView(R.id.dynamicTabLikeCommentParent).setVisibility(View.GONE);
        } else {
            likeParent = holder.getUserView(R.id.dynamicTabLikeCommentParent);
            likeParent.setVisibility(View.VISIBLE);
        }

        ImageView likeIcon = (ImageView) likeParent.findViewById(R.id.dynamicTabLikeIcon);
        TextView likeCount = (TextView) likeParent.findViewById(R.id.dynamicTabLikeCount);
        View likeView = likeParent.findViewById(R.id.dynamicTabLikeParent);

        if (flag == 5) {
            if (likeIcon == null || likeCount == null) return;
            updateLikeState(likeIcon, likeCount, dataBean);
            //点赞
            clickLike(likeView, likeIcon, likeCount, dataBean);
            return;
        }

        // UI6, UI17 and UI2 hide the primary like icon and put getO() into the primary count text
        // in place of the hidden time. Like state and clicks then go to the second set of
        // controls.
        ImageView likeIcon2 = (ImageView) likeParent.findViewById(R.id.dynamicTabLikeIcon2);
        TextView likeCount2 = (TextView) likeParent.findViewById(R.id.dynamicTabLikeCount2);
        View likeView2 = likeParent.findViewById(R.id.dynamicTabLikeParent2);
        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI6:
            case UI17:
            case UI2:
                if (likeIcon2 == null || likeCount2 == null) return;
                likeIcon.setVisibility(View.GONE);
                likeCount.setText(dataBean.getO());
                likeView2.setVisibility(View.VISIBLE);
                updateLikeState(likeIcon2, likeCount2, dataBean);
                //点赞
                clickLike(likeView2, likeIcon2, likeCount2, dataBean);
                break;
            default:
                if (likeIcon == null || likeCount == null) return;
                updateLikeState(likeIcon, likeCount, dataBean);
                //点赞
                clickLike(likeView, likeIcon, likeCount, dataBean);
                break;
        }
    }

    /**
     * 点击点赞部分视图
     *
     * @param likeView
     * @param likeIcon
     * @param likeCount
     * @param dataBean
     */
    private void clickLike(View likeView, ImageView likeIcon, TextView likeCount, PersonaDynamicRespond dataBean) {
        // Binds the given set of controls to clickLikeIcon, so the view that shows the state is
        // the one that changes after a successful request.
        likeView.setOnClickListener(v -> {

            //处理软键盘
            if (keyboardHelper != null && keyboardHelper.isShow()) {
                keyboardHelper.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            clickLikeIcon(likeIcon, likeCount, dataBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 点击点赞
     *
     * @param likeIconView
     * @param likeCountView
     * @param dataBean
     */
    public void clickLikeIcon(ImageView likeIconView, TextView likeCountView, PersonaDynamicRespond dataBean) {

        // Sends status 2 when the post is already liked and 1 otherwise. The local familyType
        // copies flag at tap time, so the detail reload check uses the same flag. On failure the
        // server message is shown and the like state stays unchanged.
        Activity activity = (Activity) activityRef.get();
        if (activity == null) return;
        AppUtil.trackEvent(activity, "click_Thumbs-upBT_InMomentsTab");
        int status = dataBean.getN() ? 2 : 1;
        int familyType = flag;
        RequestManager.dynamicLike(new likeDynamicRequest(AppUtils.getUserId(), dataBean.getA(), status), new RequestBack() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);

                // The state flips only after success, so updateLikeState never shows a result the
                // server has not accepted.
                if (dataBean.getN()) {
                    //已点赞，取消点赞
                    dataBean.setN(false);
                } else {
                    dataBean.setN(true);
                }

                String likeText = dataBean.getH();
                // A result of -1 means the count text is not a plain number, and then the text is
                // left as it is. Example: "7" becomes "8" after a like and "6" after an unlike.
                int likeCount = AppUtils.stringToInt(likeText);
                if (likeCount != -1) {
                    //说明有喜欢数量
                    if (dataBean.getN()) {
                        //此时为喜欢态
                        likeText = String.valueOf(likeCount + 1);
                    } else {
                        likeText = String.valueOf(likeCount - 1);
                    }
                    dataBean.setH(likeText);
                    updateLikeState(likeIconView, likeCountView, dataBean);
                }

                if (!TextUtils.isEmpty(likeText) && likeText.contains("w")) {
                    //数值带"w"时不改数量，只刷新状态
                    updateLikeState(likeIconView, likeCountView, dataBean);
                }
                // Newly liked only: the icon scales 1.0 to 1.3 and back over 800 ms.
                if (dataBean.getN()) {
                    //属性动画
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(likeIconView, "scaleX", 1.0F, 1.3F, 1.0F);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(likeIconView, "scaleY", 1.0F, 1.3F, 1.0F);
                    animatorSet.play(animator1).with(animator2);
                    animatorSet.setDuration(800);
                    animatorSet.start();
                }

                // On the detail page the page data is reloaded with the viewer's id and the post's
                // id so the page shows the new state.
                if (familyType == 5) {
                    BelvetiaDynamicDetailPageData.load(AppUtils.getUserId(), dataBean.getA());
                }
            }
        });
    }

    /**
     * 更新喜欢
     *
     * @param likeIconView
     * @param likeCountView
     * @param dataBean
     */
    private void updateLikeState(ImageView likeIconView
            , TextView likeCountView
            , PersonaDynamicRespond dataBean) {
        // Sets the count from getH() and picks the liked or unliked icon. UI13 keeps the count's
        // layout colour in both states.
        likeCountView.setText(dataBean.getH());
        if (dataBean.getN()) {
            likeIconView.setBackgroundResource(R.mipmap.lljytcbl_like_dynamic_icon);
            if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI13) {
                likeCountView.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.main_color));
            }

        } else {
            likeIconView.setBackgroundResource(R.mipmap.lljytcbl_unlike_dynamic_icon);
            if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI13) {
                likeCountView.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.main_color_default));
            }
        }
    }

    /**
     * 加载评论数
     *
     * @param holder
     * @param dataBean
     */
    public void loadComment(VH holder, PersonaDynamicRespond dataBean) {

        // On the detail page the comment views are looked up in the activity rather than the row.
        // The count is captured at bind time, so a click decides from the count shown when the row
        // was last bound.
        int commentCount = dataBean.getJ();
        final TextView commentCountView;
        final ImageView commentIconView;
        View commentView;
        if (flag == 5) {
            Activity activity = (Activity) activityRef.get();
            if (activity == null) return;
            commentCountView = (TextView) activity.findViewById(R.id.dynamicTabCommentCount);
            commentIconView = (ImageView) activity.findViewById(R.id.dynamicTabCommentIcon);
            commentView = activity.findViewById(R.id.dynamicTabCommentParent);
        } else {
            commentCountView = (TextView) holder.getUserView(R.id.dynamicTabCommentCount);
            commentIconView = (ImageView) holder.getUserView(R.id.dynamicTabCommentIcon);
            commentView = holder.getUserView(R.id.dynamicTabCommentParent);
        }

        if (commentIconView == null || commentCountView == null) return;

        commentCountView.setText(String.valueOf(commentCount));
        commentView.setOnClickListener(v -> {
            // On the detail page a tap only reports 1 to the detail page's comment callback, when
            // one is registered.
            if (flag == 5) {
                //发送通知
                CallbackInt callback = BelvetiaDynamicDetailPageData.getDynamicCommentCallback();
                if (callback != null) {
                    callback.onBack(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            View lineView = holder.getUserView(R.id.dynamicTabLine);
            int[] location = new int[2];
            lineView.getLocationOnScreen(location);
            int lineLocationY = location[1];
            //处理软键盘
            if (keyboardHelper != null && keyboardHelper.isShow()) {
                keyboardHelper.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            clickComment(holder, dataBean, commentCount, lineLocationY);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 动态评论
     *
     * @param holder
     * @param dataBean
     * @param commentCount
     */
    public void clickComment(VH holder, PersonaDynamicRespond dataBean, int commentCount, int lineLocationY) {
        // With existing comments outside the detail page, a tap opens the detail page and
        // registers a callback that copies back the returned count, comment number and liked flag,
        // then redraws this row. With no comments an inline input opens instead.
        if (commentCount > 0 && flag != 5) {
            //进入动态详情页
            BelvetiaDynamicDetailPageData.setLikeCommentBack((no1, count, no3) -> {
                dataBean.setH(count);
                dataBean.setJ(no1);
                dataBean.setN(no3);
                loadLikeCount(holder, dataBean);
                loadComment(holder, dataBean);
            });
            startDynamicDetail(dataBean);
        } else {
            //设置评论内容
            Activity activity = (Activity) activityRef.get();
            if (activity == null) return;
            View commentInputLayout;
            // The square and liked list (flags 1 and 2) hold the input layout in parentView. Other
            // screens hold it in the activity. Without it nothing opens.
            if (flag == 2 || flag == 1) {
                commentInputLayout = parentView.findViewById(R.id.dynamicCommentInputParent);
            } else {
                commentInputLayout = activity.findViewById(R.id.dynamicCommentInputParent);
            }
            if (commentInputLayout == null) return;
            updateBottomView(AppUtils.getHeightPx(activity));
            commentInputLayout.setVisibility(View.VISIBLE);
            commentInput = commentInputLayout.findViewById(R.id.dynamicCommentInput);

            View lineView = holder.getUserView(R.id.dynamicTabLine);
            // A new BelvetiaCommentInputManager is created on each tap, but all of them share the
            // single keyboardHelper. Callback type 1 sends the comment, and keyboard callback type
            // 3 shrinks the spacer back to 0.
            BelvetiaCommentInputManager commentInputManager = new BelvetiaCommentInputManager();
            if (keyboardHelper == null) {
                keyboardHelper = new BelvetiaSoftKeyBoardHelper();
            }
            commentInputManager.init(activity, parentView, recyclerView, lineView, 0, 0, "期待你的热评...", dataBean.getA(), "", true, flag, keyboardHelper);
            commentInputManager.setCallback((content, type) -> {
                if (type == 1) {
                    //发送评论
                    sendComment(holder, activity, commentInput, dataBean);
                }
            });
            commentInputManager.setKeyBoardCallback(type -> {
                if (type == 3) {
                    updateBottomView(0);
                }
            });
        }
    }

    //发送评论
    private void sendComment(VH holder, Activity activity, EditText commentInput, PersonaDynamicRespond dataBean) {
        // Reads the current input text. On success the local comment count goes up by one, the
        // row's comment views are redrawn and the keyboard is closed. When onSuccess reports type
        // 5, the detail page data is reloaded with the poster's id and the post's id.
        String comment = AppUtils.getEditText(commentInput);
        RequestManager.commitComment(new DynamicCommentRequest(AppUtils.getUserId(), dataBean.getA(), null, comment), new RequestBack() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                dataBean.setJ(dataBean.getJ() + 1);
                loadComment(holder, dataBean);
                if (keyboardHelper != null) {
                    keyboardHelper.close();
                }
                if (type == 5) {
                    //更新详情页
                    BelvetiaDynamicDetailPageData.load(dataBean.getP(), dataBean.getA());
                }
            }
        });

    }

    /**
     * 开启动态详情页
     *
     * @param dataBean
     */
    public void startDynamicDetail(PersonaDynamicRespond dataBean) {
        Activity activity = (Activity) activityRef.get();
        if (activity == null) return;
        // The bean itself travels as an extra, so PersonaDynamicRespond must be Serializable or
        // Parcelable for this putExtra to compile. The adapter's familyType goes along as the last
        // extra.
        Intent intent = new Intent(activity, DynamicDetailPage.class);
        intent.putExtra("dynamicId", dataBean.getA());
        intent.putExtra("dynamicUserId", dataBean.getP());
        intent.putExtra("dynamicUserInfo", dataBean);
        intent.putExtra("familyType", familyType);
        AppUtils.startActivity(activity, intent, false);
    }

    /**
     * 显示一个数据，到动态的布局上
     *
     * @param holder
     * @param dataBean
     */
    public void binderData(VH holder, PersonaDynamicRespond dataBean) {
        // The tag lets sendHello's asynchronous callback check that this holder still shows the
        // same bean before it redraws.
        LinearLayout viewParent = (LinearLayout) holder.getUserView(R.id.dynamicTabViewParent);
        viewParent.setTag(dataBean);
    }

    /**
     * 动态个人主页：删除动态
     *
     * @param holder
     * @param dataBean
     */
    public void deleteDynamic(VH holder, PersonaDynamicRespond dataBean) {
        //在个人主页中出现删除按钮等
        if (flag != 3) return;

        // Only the own profile (flag 3) shows the delete button. Any other context returns before
        // touching it, so those rows keep the layout's default visibility.
        Activity activity = (Activity) activityRef.get();
        if (activity == null) return;
        ImageView deleteIv = (ImageView) holder.getUserView(R.id.dynamicTabDeleteIv);
        deleteIv.setVisibility(View.VISIBLE);
        deleteIv.setOnClickListener(v -> {
            //处理软键盘
            if (keyboardHelper != null && keyboardHelper.isShow()) {
                keyboardHelper.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            clickDelete(dataBean);
            AppUtil.trackEvent(activity, "click_DeleteMoments_InMyMomentsList");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void clickDelete(PersonaDynamicRespond dataBean) {
        Activity activity = (Activity) activityRef.get();
        if (activity == null) return;
        // Only a dialog result of 1 sends the request. The post id goes through AppUtil.toLong. On
        // success the post is removed through selfPageData, not by this adapter, and a failure
        // only shows a toast.
        new DialogHelper().deleteDynamic(activity, deleteType -> {
            if (deleteType != 1) return;
            //如果确定删除的话，则发起接口请求
            BelvetiaRequestDeleteDynamic request = new BelvetiaRequestDeleteDynamic();
            request.request(AppUtil.toLong(dataBean.getA()), "", new RequestCallback() {
                @Override
                public void onFail(String msg, int code, int familyType) {
                    AppUtil.showToast(BelvetiaZyBaseAgent.getActivity(), "删除失败，请重试");
                }

                @Override
                public void onSuccess(Object data, String msg, int code, int familyType) {
                    AppUtil.showToast(BelvetiaZyBaseAgent.getActivity(), "删除成功");
                    //删除列表中的数据
                    if (selfPageData != null) {
                        selfPageData.delete(dataBean.getA());
                    }
                }
            });
        });
    }

    /**
     * 动态个人主页：评论权限
     *
     * @param holder
     * @param dataBean
     */
    public void commentPermission(VH holder, PersonaDynamicRespond dataBean) {
        //仅在个人主页中显示
        if (flag != 3) return;

        // Own profile only: getA4() of 1 labels the post as private comments, and any other value
        // labels it as public comments.
        TextView commentPermissionTv = (TextView) holder.getUserView(R.id.dynamicTabCommentPermissionTv);

        View commentLl = holder.getUserView(R.id.dynamicTabCommentLl);
        commentLl.setVisibility(View.VISIBLE);
        if (dataBean.getA4() == 1) {
            commentPermissionTv.setText("私密评论");
        } else {
            commentPermissionTv.setText("公开评论");
        }
    }

    /**
     * 加载分割线
     *
     * @param holder
     */
    public void loadSplitLine(VH holder) {
        // The detail page shows the second line and hides the first. Elsewhere the first line is
        // transparent for UI9, UI15, UI16 and UI2 on the square and liked list, and light grey
        // everywhere else. The colour is skipped when BelvetiaZyBaseAgent has no current activity.
        // UI9, UI15 and UI16 layouts also carry a third line shown only for flags 1 and 2.
        View splitLine = holder.getUserView(R.id.dynamicTabLine);
        View splitLine2 = holder.getUserView(R.id.dynamicTabLine2);
        if (flag == 5) {
            splitLine.setVisibility(View.GONE);
            splitLine2.setVisibility(View.VISIBLE);
        } else {
            splitLine.setVisibility(View.VISIBLE);
            splitLine2.setVisibility(View.GONE);
            if (BelvetiaZyBaseAgent.getActivity() != null) {
                switch (BelvetiaInitConfig.UI_TYPE) {
                    case UI15:
                    case UI16:
                    case UI9:
                    case UI2:
                        //在做喜欢和广场的时候进行进行处理
                        if (flag == 1 || flag == 2) {
                            splitLine.setBackgroundColor(BelvetiaZyBaseAgent.getActivity().getColor(R.color.transparent));
                        } else {
                            splitLine.setBackgroundColor(BelvetiaZyBaseAgent.getActivity().getColor(R.color.color_F2F2F7));
                        }
                        break;
                    default:
                        splitLine.setBackgroundColor(BelvetiaZyBaseAgent.getActivity().getColor(R.color.color_F2F2F7));
                        break;
                }
            }
        }

        switch (BelvetiaInitConfig.UI_TYPE) {
            case UI15:
            case UI16:
            case UI9:
                //在做喜欢和广场的时候进行进行处理
                View splitLineUI9 = holder.getUserView(R.id.dynamicTabLineUI9);
                if (flag == 1 || flag == 2) {
                    splitLineUI9.setVisibility(View.VISIBLE);
                } else {
                    splitLineUI9.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 其他点击事件
     *
     * @param holder
     * @param dataBean
     */
    public void otherViewClick(VH holder, PersonaDynamicRespond dataBean) {
        // The whole row opens the detail page on every screen except the detail page itself. On
        // screens other than the own profile, a visible keyboard consumes the tap, and a profile
        // callback is also registered to redraw the hello button. The like and comment return
        // callback is registered in every case.
        View clickView = holder.getUserView(R.id.dynamicTabClickView);
        clickView.setOnClickListener(v -> {

            if (flag == 5) {
                //详情页中不响应
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (flag != 3) {
                //处理软键盘
                if (keyboardHelper != null && keyboardHelper.isShow()) {
                    keyboardHelper.close();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                PersonaHomePageData.setHomeCallback(familyType -> {
                    dataBean.setAccost(false);
                    loadHello(holder, dataBean);
                    PersonaHomePageData.onDestroy();
                });
            }
            BelvetiaDynamicDetailPageData.setLikeCommentBack((no1, count, no3) -> {
                dataBean.setH(count);
                dataBean.setJ(no1);
                dataBean.setN(no3);
                loadLikeCount(holder, dataBean);
                loadComment(holder, dataBean);
            });
            startDynamicDetail(dataBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 动态审核
     *
     * @param holder
     * @param dataBean
     */
    public void updateReview(VH holder, PersonaDynamicRespond dataBean) {
        //仅在个人主页中显示
        if (flag != 3) return;

        // Own profile only: a getF() of 0 shows the review badge. That is the same value that
        // makes loadReadCount hide or zero the read count on this screen.
        View reviewLL = holder.getUserView(R.id.dynamicReview);
        if (dataBean.getF() == 0) {
            reviewLL.setVisibility(View.VISIBLE);
        } else {
            reviewLL.setVisibility(View.GONE);
        }
    }

    /**
     * 更新动态详情页
     *
     * @param bl
     */
    public void setDetailUpdate(boolean bl) {
        // Raised by the caller before a rebind so the next loadContent keeps the current text. The
        // flag is global to the adapter, so whichever row binds next consumes it.
        isDetailUpdate = bl;
    }

    /**
     * Love story and topic parts of the combined UI10 header are shown by HomeInit directly. The
     * topic title opens the topic square, and its list is requested on every bind.
     */
    public void loadTopicEnterUI10(VH holder) {
        //加载爱情故事
        View loveStotyBg = holder.getUserView(R.id.loveStoryBgUI10);
        if (HomeInit.showLoveStory()) {
            loveStotyBg.setVisibility(View.VISIBLE);
            loadLoveUi10(holder);
        } else {
            loveStotyBg.setVisibility(View.GONE);
        }

        //话题
        View dyTopicTitleBg = holder.getUserView(R.id.dyTopicTitleBg);
        if (HomeInit.showTopicEnter()) {
            dyTopicTitleBg.setVisibility(View.VISIBLE);
            dyTopicTitleBg.setOnClickListener(v -> {
                BelvetiaMFGT.INSTANCE.gotoTopicSquareAt(BelvetiaZyBaseAgent.getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            loadTopicUI10(holder);
        } else {
            dyTopicTitleBg.setVisibility(View.GONE);
        }
    }

    public void loadLoveUi10(VH holder) {

        // The carousel always gets exactly three image entries. One story repeats a three times,
        // two give a, b, b, and three or more take the first three. Each entry prefers getJ() and
        // falls back to getI(). The whole-area click opens the first story's getN() page. An empty
        // result still creates the carousel, with an empty list and no click listener.
        List listBanner = new ArrayList();
        BelvetiaLoveStoryEnterData.getData(data -> {
            if (data == null) return;
            if (!(data instanceof LoveStoryEnterInfoRespond)) return;
            List<LoveStoryEnterInfoDetail> list = ((LoveStoryEnterInfoRespond) data).getB();
            if (list.size() > 0) {

                if (list.size() == 1) {
                    //显示一个 图片
                    String a = list.get(0).getJ();//选图icon
                    if (TextUtils.isEmpty(a)) {
                        a = list.get(0).getI();//列表背景icon
                    }

                    listBanner.add(a);
                    listBanner.add(a);
                    listBanner.add(a);

                } else if (list.size() == 2) {
                    //显示2个 图片
                    String a = list.get(0).getJ();//选图icon
                    if (TextUtils.isEmpty(a)) {
                        a = list.get(0).getI();//列表背景icon
                    }
                    String b = list.get(1).getJ();//选图icon
                    if (TextUtils.isEmpty(b)) {
                        b = list.get(1).getI();//列表背景icon
                    }

                    listBanner.add(a);
                    listBanner.add(b);
                    listBanner.add(b);

                } else if (list.size() > 2) {
                    //显示3个 图片
                    String a = list.get(0).getJ();//选图icon
                    if (TextUtils.isEmpty(a)) {
                        a = list.get(0).getI();//列表背景icon
                    }
                    String b = list.get(1).getJ();//选图icon
                    if (TextUtils.isEmpty(b)) {
                        b = list.get(1).getI();//列表背景icon
                    }
                    String c = list.get(2).getJ();//选图icon
                    if (TextUtils.isEmpty(c)) {
                        c = list.get(2).getI();//列表背景icon
                    }

                    listBanner.add(a);
                    listBanner.add(b);
                    listBanner.add(c);
                }

                View loveStotyBg = holder.getUserView(R.id.loveStoryBgUI10);
                loveStotyBg.setOnClickListener(v -> {
                    BelvetiaCacheData3.INSTANCE.setShareLoveHomeUrl(list.get(0).getN());
                    AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), BelvetiaLoveStoryHomeWeb.class, false);
                    AppUtils.trackEvent(BelvetiaZyBaseAgent.getApplication(), "click_lovestoryBT_inDynamicPage");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            BannerViewPager<String> mTabBanner = (BannerViewPager<String>) holder.getUserView(R.id.dyLoveBannerVp);
            mTabBanner.setAdapter(new BelvetiaDyLoveImgAdapter())
                    .setRevealWidth(AppUtils.dip2px(13), AppUtils.dip2px(13))
                    .setPageStyle(4, 0.4f)
                    .setScrollDuration(500).setRoundCorner(8)
                    .setIndicatorVisibility(View.GONE)
                    .create(listBanner);
        });
    }

    public void loadTopicUI10(VH holder) {
        final RecyclerView topicRl = (RecyclerView) holder.getUserView(R.id.topicEnterRlUI10);

        // Same response handling as requestTopicHot, but a horizontal list with its own adapter
        // and no decoration or "more" link. The layout manager and adapter are replaced on every
        // response.
        RequestManager.topicList(1, new RequestBack() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                if (data == null) {
                    topicRl.setVisibility(View.GONE);
                    return;
                }
                if (data instanceof TopicSquareList) {
                    TopicSquareList square = (TopicSquareList) data;
                    if (square.getA() == null || square.getA().size() == 0) {
                        topicRl.setVisibility(View.GONE);
                        return;
                    }

                    if (topicRl == null) {
                        topicRl.setVisibility(View.GONE);
                        return;
                    }

                    Activity activity = (Activity) activityRef.get();
                    if (activity == null) return;
                    topicRl.setVisibility(View.VISIBLE);

                    LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                    topicRl.setNestedScrollingEnabled(false);
                    topicRl.setLayoutManager(manager);
                    BelvetiaTopicEnterAdapterUi10 adapter = new BelvetiaTopicEnterAdapterUi10(square.getA());
                    topicRl.setAdapter(adapter);
                    topicRl.setHasFixedSize(true);
                } else {
                    topicRl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only the non-UI14 love story Banner is paused, and the transformer is removed. The UI14
     * carousel is not touched here.
     */
    public void onPause() {
        if (bannerLoveStory != null) {
            bannerLoveStory.isAutoLoop(false);
            bannerLoveStory.stop();
            bannerLoveStory.getViewPager2().setPageTransformer(null);
        }

    }

    /**
     * Turns auto loop on even though loadLoveStory built the banner without it. The old
     * transformer is cleared before a fresh depth transformer is attached.
     */
    public void onResume() {
        if (bannerLoveStory != null) {
            bannerLoveStory.isAutoLoop(true);
            bannerLoveStory.start();
            ViewPager2 viewPager2 = bannerLoveStory.getViewPager2();
            viewPager2.setPageTransformer(null);
            viewPager2.setPageTransformer(new BelvetiaDepthPageTransformer2(viewPager2));
        }

    }

    private void loadLoveStoryUi14(VH holder) {
        // When a list is already cached, it is rebound at the last selected index without a new
        // request. Otherwise the first non-empty response is cached and the carousel starts at
        // index 0.
        if (loveStoryListUi14 != null && !loveStoryListUi14.isEmpty()) {
            bindLoveStoryUi14(holder, loveStoryListUi14, currentLoveIndexUi14);
            return;
        }
        BelvetiaLoveStoryEnterData.getData(data -> {
            if (!(data instanceof LoveStoryEnterInfoRespond)) return;
            List<LoveStoryEnterInfoDetail> list = ((LoveStoryEnterInfoRespond) data).getB();
            if (list == null || list.isEmpty()) return;
            loveStoryListUi14 = list;
            currentLoveIndexUi14 = 0;
            bindLoveStoryUi14(holder, list, currentLoveIndexUi14);
        });
    }

    /**
     * Images skip stories whose getJ() and getI() are both empty, so imgList can be shorter than
     * list. A new adapter and a new page-change callback are set on every bind. The selected
     * position is reduced modulo the story count, so position 4 with three stories gives index 1.
     * Page clicks index list directly by position.
     */
    private void bindLoveStoryUi14(VH holder, List<LoveStoryEnterInfoDetail> list, int index) {
        BannerViewPager<String> loveBanner = (BannerViewPager<String>) holder.getUserView(AppUtils.getViewId("dyLoveBannerVpUi14"));
        if (loveBanner == null) return;
        if (list == null || list.isEmpty()) return;
        List<String> imgList = new ArrayList<>();
        for (LoveStoryEnterInfoDetail item : list) {
            String img = item.getJ();
            if (TextUtils.isEmpty(img)) {
                img = item.getI();
            }
            if (!TextUtils.isEmpty(img)) {
                imgList.add(img);
            }
        }
        if (imgList.isEmpty()) return;
        loveStoryUi14BannerAdapter = new BelvetiaDyLoveImgAdapter(6, true);
        loveStoryUi14BannerAdapter.setCurrentPosition(index);
        loveBanner.setAdapter(loveStoryUi14BannerAdapter)
                .setRevealWidth(AppUtils.dip2px(43), AppUtils.dip2px(54))
                .setPageStyle(2)
                .setScrollDuration(500)
                .setIndicatorVisibility(View.GONE)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setRoundCorner(6)
                .create(imgList);
        loveBanner.setCurrentItem(index, false);
        updateLoveStoryLeftUi14(holder, list, index);
        loveBanner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                int idx = position % list.size();
                currentLoveIndexUi14 = idx;
                if (loveStoryUi14BannerAdapter != null) {
                    loveStoryUi14BannerAdapter.setCurrentPosition(idx);
                }
                updateLoveStoryLeftUi14(holder, list, idx);
            }
        });
        loveBanner.setOnPageClickListener((v, position) -> {
            LoveStoryEnterInfoDetail detail = list.get(position);
            BelvetiaCacheData3.INSTANCE.setShareLoveHomeUrl(detail.getN());
            AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), BelvetiaLoveStoryHomeWeb.class, false);
        });
        View more = holder.getUserView(AppUtils.getViewId("loveStoryMore"));
        more.setOnClickListener(v -> {
            LoveStoryEnterInfoDetail detail = list.get(currentLoveIndexUi14);
            BelvetiaCacheData3.INSTANCE.setShareLoveHomeUrl(detail.getN());
            AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), BelvetiaLoveStoryHomeWeb.class, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Refreshes the avatars, title and progress text for the selected story, and ignores an index
     * outside the list. Every '#' is removed from the progress text, so "#3#/10" shows as "3/10".
     */
    private void updateLoveStoryLeftUi14(VH holder, List<LoveStoryEnterInfoDetail> list, int index) {
        if (list == null || list.isEmpty()) return;
        if (index < 0 || index >= list.size()) return;
        LoveStoryEnterInfoDetail detail = list.get(index);
        ImageView avatar1 = (ImageView) holder.getUserView(R.id.loveStoryEnterIconSmall1);
        ImageView avatar2 = (ImageView) holder.getUserView(R.id.loveStoryEnterIconSmall2);
        TextView title = (TextView) holder.getUserView(R.id.loveStoryEnterContent);
        TextView progress = (TextView) holder.getUserView(R.id.loveStoryEnterProgress);
        if (avatar1 != null) {
            GlideUtilNew.loadCircle(avatar1, detail.getB());
        }
        if (avatar2 != null) {
            GlideUtilNew.loadCircle(avatar2, detail.getC());
        }
        if (title != null) {
            title.setText(detail.getH());
        }
        if (progress != null) {
            String text = detail.getG();
            if (!TextUtils.isEmpty(text) && text.contains("#")) {
                text = text.replace("#", "");
            }
            progress.setText(text);
        }
    }

    /**
     * getUserView runs findViewById on every call with no caching, so each load method walks the
     * row's hierarchy again. Missing ids return null, and many callers use the result without
     * checking.
     */
    public static class VH extends RecyclerView.ViewHolder {
        private View view;
        private Banner banner;

        public VH(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            banner = (Banner) itemView.findViewById(R.id.home_banner);
        }

        public View getUserView(int viewId) {
            return view.findViewById(viewId);
        }
    }
}
