/*
 * Shows a bottom gift sheet for one chat partner and carries the chosen gift through sending,
 * animation and the chat message that announces it. show builds the dialog, and initView fills
 * totalGiftList from the GiftListInfo lists, pages it through BelvetiaIMGiftDataManager and wires
 * the pager, the tabs, the balance and the send button. When quickGift is set, initView sends that
 * gift at once and the sheet is never shown. sendGift either spends a backpack item through
 * uesGift or checks the coin balance and calls sendGiftReport, whose GiftSendCallback leads back
 * into updateView. updateView refreshes intimacy and balance, queues an SVGA or MP4 animation and
 * sends a custom IM message, while refreshGift refetches the lists when a backpack entry may have
 * changed.
 */
package belvetia.im.chat.gift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qgame.animplayer.AnimView;
import com.to.aboomy.pager2banner.IndicatorView;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.im.chat.bean.BelvetiaIMNCallModel;
import belvetia.im.chat.chatpage.IMNChatActivity;
import belvetia.im.chat.chatpage.IMNChatHelper;
import belvetia.acebecdc.fdacfbab.chatpage.send.BelvetiaIMSendMsgCustomHelper;
import belvetia.chatroom.app.data.IMMsgDataHelper;
import belvetia.app.main.dialog.DialogRaiseIntimacy;
import belvetia.im.chat.util.BelvetiaGiftPlayCertificateHelper;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNIndicatorView;
import belvetia.app.data.bean.ActivityGift;
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean;
import belvetia.app.data.bean.Gift;
import belvetia.app.data.bean.GiftListInfo;
import belvetia.app.data.bean.GiftMsg;
import belvetia.app.data.bean.Gold;
import belvetia.app.data.bean.Msg;
import belvetia.app.data.bean.QuickTipsRequest;
import belvetia.app.data.bean.SendGift;
import belvetia.app.data.bean.banner;
import belvetia.common.base.bean.impageinfo;
import belvetia.base.common.bean.usePackageItemData;
import belvetia.base.common.bean.usePackageItemReq;
import belvetia.base.common.bean.usePackageItemResult;
import belvetia.bfbcdeba.deaabaab.callback.CallBackObj;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackGift;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackLong;
import belvetia.app.core.dialog.BelvetiaCustomDialog;
import belvetia.app.chat.utils.http.BelvetiaRequestManagerNew;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import belvetia.base.common.view.BelvetiaBannerCustomGift;
import belvetia.bfbcdeba.deaabaab.view.FixedTextureVideoView2;
import belvetia.chat.im.bean.BelvetiaIMSendMsgOfflineInfoBean;

import talnobex.belvetia.app.core.adapter.BannerAdapter;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.app.common.event.EventGiftInfo;
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper;
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper;
import talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper;
import talnobex.belvetia.chat.base.manager.BelvetiaVideoPlayManagerCccecbdb;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaClickHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.belvetia.chat.app.utils.SpUtils2;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper;
import talnobex.belvetia.im.chat.helper.BelvetiaIMSendMsgOfflineInfoManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the state of one open gift sheet: the tab lists, the paged adapter, the current tab and
 * the shown balance. The certificate view fields are package-visible because CertificateRunnable
 * and CertificateImageListener read and fill them.
 */
@Keep
public class BelvetiaIMGiftAgent {

    /**
     * Animation queue for results whose Gold carries a getL() value; created the first time
     * playGiftAnimation needs it.
     */
    private BelvetiaGiftPlayCertificateHelper certificateHelper;
    /**
     * Pager for the gift grid of 8 gifts per page; its indicator is resized on every tab change
     * and after refreshGift.
     */
    private IMGiftBanner giftBanner;
    /**
     * 礼物列表适配器
     */
    private BelvetiaIMGiftAdapter imGiftAdapter;
    /**
     * Certificate views are passed in through setCertificateView or, when still null, looked up by
     * id in the activity by CertificateRunnable and stored back here.
     */
    TextView certificate_text4;
    /**
     * Chat data source used for intimacy updates and for sending the custom gift message; the send
     * paths fetch BelvetiaIMNAppUtil.getDataHelper() into it when it is null.
     */
    private IMMsgDataHelper dataHelper;
    /**
     * Top banner above the grid; loadTopBanner replaces its adapter and indicator on each change,
     * and the dismiss listener stops it and drops it.
     */
    private BelvetiaBannerCustomGift topBanner;
    private BannerAdapter topBannerAdapter;
    private IndicatorView topBannerIndicatorView;

    /**
     * Layout that CertificateImageListener draws into the bitmap it sends, so it has to be laid
     * out on screen when the image arrives.
     */
    RelativeLayout chat_certificate;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    ImageView certificate_img1;
    /**
     * Tab of the page last reported by the pager callback; refreshGift returns to the start of
     * this tab after rebuilding the pages.
     */
    private int tabIndex;
    /**
     * May come from show or setGiftPlayHelper; the raise-intimacy click and playGiftAnimation
     * create one wherever it is still null.
     */
    private BelvetiaGiftPlayHelper giftPlayHelper;
    /**
     * Taken from GiftListInfo.getH() in initView and edited in place by addFirstBannerItem.
     */
    private List<banner> bannerDataList;
    public void setDataHelper(IMMsgDataHelper dataHelper) {
        this.dataHelper = dataHelper;
    }
    /**
     * Lets the caller supply the certificate views, so CertificateRunnable does not need to look
     * them up by id.
     */
    public void setCertificateView(TextView textView1, TextView textView2, TextView textView3, TextView certificate_text4, ImageView certificate_img1, RelativeLayout chat_certificate) {
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.certificate_text4 = certificate_text4;
        this.certificate_img1 = certificate_img1;
        this.chat_certificate = chat_certificate;
    }

    public BelvetiaIMGiftAgent() {

    }

    private final String TAG = "礼物处理_";
    /**
     * One gift list per visible tab, in the same order as the title list built in initView. The
     * backpack list is always last and holds at least the placeholder from AppUtils.getNullGift().
     */
    List<List<Gift>> totalGiftList = new ArrayList<>();
    /**
     * Flat page list built by BelvetiaIMGiftDataManager.init from totalGiftList; it is built again
     * whenever an entry is replaced or removed.
     */
    List<Gift> giftDataList = new ArrayList<>();
    // 默认显示的tab
    private int tabStartPosition;
    private int checkTab;
    private String title;
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Set before show to send without showing the sheet; checkQuickGift later replaces this object
     * with the list entry that has the same getC().
     */
    public void setQuickGift(Gift quickGift) {
        this.quickGift = quickGift;
    }

    /**
     * Told of each successful send: with the Gold for a coin gift, or with a null Gold and the
     * returned id as text for a backpack gift.
     */
    public BelvetiaCallbackGift giftCallBack;
    /**
     * Balance shown in giftCoinsNum. It is set from getA() of GiftListInfo or Gold, and sendGift
     * compares it with the computed cost.
     */
    private long totocoins = 0;


    public void setGiftCallBack(BelvetiaCallbackGift giftCallBack) {
        this.giftCallBack = giftCallBack;
    }

    public void setGiftPlayHelper(BelvetiaGiftPlayHelper giftPlayHelper) {
        this.giftPlayHelper = giftPlayHelper;
    }

    private final BelvetiaClickHelper clickHelper = new BelvetiaClickHelper();

    /**
     * Runs on the main thread for each EventGiftInfo posted between the registration in show and
     * the unregistration on dismiss or in cleanup. It replaces both the shown balance and
     * totocoins with getA(); after cleanup coinsTv is null, so the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRechargeCallback(EventGiftInfo info)
    {
        if (coinsTv == null) return;
        GiftListInfo giftInfo = info.getGiftInfo();
        if (giftInfo != null) {
            totocoins = giftInfo.getA();
            coinsTv.setText(giftInfo.getA() + "");
        }
    }

    private TextView coinsTv = null;
    private BelvetiaIMNIndicatorView indicator;
    public Gift quickGift = null;
    /**
     * Opens the sheet for chatUserId; a null or finishing activity makes it do nothing. The guide
     * video and the quick-gift exit are both decided after initView, and the dialog is only shown
     * when neither path returned.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void show(Activity context, GiftListInfo info, String chatUserId, String chatUserName, int xinyu, BelvetiaGiftPlayHelper giftPlayHelper) {
        if (context == null || context.isFinishing()) {
            return;
        }
        // Cleared again by the dismiss listener and by the quick-gift exit below, so it is true
        // only while a sheet is open.
        Constants.showGiftDialog = true;
        EventBus.getDefault().register(this);
        this.giftPlayHelper = giftPlayHelper;
        // sendGiftReport and the result callbacks read the receiver from this cache rather than
        // from chatUserId, so it must be set before initView can send a quick gift.
        BelvetiaCacheData3.INSTANCE.setReceiverGiftId(AppUtils.toLong(chatUserId));
        BelvetiaCustomDialog dialog = new BelvetiaCustomDialog(context, R.layout.lljytcbl_chat_page_gift_container_new, belvetia.acebecdc.fdacfbab.R.style.FullScreenDialogLight);
        dialog.fromBottom();
        initView(context, dialog, info, chatUserId, chatUserName, xinyu);
        View giftContent = dialog.findViewById(R.id.chatPageGiftContent);

        String giftGuideBanner = SwitchHelper.INSTANCE.getGiftGuideBanner();

        // The guide video plays only when no quick gift is pending, the switch supplies a video
        // address and the stored flag shows it has never played. The flag is written before
        // playback starts, so an interrupted video does not play again on the next open.
        if (quickGift == null) {
            if (!TextUtils.isEmpty(giftGuideBanner) && !SpUtils2.INSTANCE.getBoolean(BelvetiaSpKey.KEY_GIFT_GUIDE_BANNER, false)) {
                giftContent.setVisibility(View.GONE);
                SpUtils2.INSTANCE.putBoolean(BelvetiaSpKey.KEY_GIFT_GUIDE_BANNER, true);
                FixedTextureVideoView2 videoView2 = dialog.findViewById(R.id.rechargeGuideVideoView);
                BelvetiaVideoPlayManagerCccecbdb playManager = new BelvetiaVideoPlayManagerCccecbdb();
                videoView2.setOnTouchListener((v, event) -> {
                    // 在视频播放时禁止点击事件
                    return true;
                });
                // Closing the sheet while the video still runs releases the player as well.
                videoView2.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // The completion callback hides the view after destroying the player, so
                        // this check stops a later detach from destroying the player a second
                        // time.
                        if (videoView2.getVisibility() != View.GONE) {
                            playManager.destroy();
                        }
                    }
                });
                // When the video ends, the grid comes back and the player is released.
                playManager.playVideo(videoView2, giftGuideBanner, () -> {
                    giftContent.setVisibility(View.VISIBLE);
                    videoView2.setVisibility(View.GONE);
                    playManager.destroy();
                });
            } else {
                giftContent.setVisibility(View.VISIBLE);
            }
        }

        // The quick gift was already sent inside initView, so the grid stays hidden and the sheet
        // is not shown.
        if (quickGift != null) {
            giftContent.setVisibility(View.GONE);
            Constants.showGiftDialog = false;
            EventBus.getDefault().unregister(this);
            return;
        }

        BusinessHelper.addPageDialog(dialog, context);
        dialog.show();
    }

    /**
     * Builds the tabs in a fixed order: hot from getB, close from getC, guard from getD, then
     * backpack from getF. Each tab adds its title view and its list together, so their indexes
     * match. It then pages the lists, hooks up the pager callbacks and tab clicks, shows the
     * balance, and sends quickGift at once if one is set.
     */
    private void initView(Activity activity, BelvetiaCustomDialog dialog, GiftListInfo giftListInfo, String chatUserId, String chatUserName, int xinyu) {
        View chatPageGiftTitleParent = (LinearLayout) dialog.getView(R.id.chatPageGiftTitleParent);
        TextView chatPageGiftIntimacy = dialog.findViewById(R.id.chatPageGiftIntimacy);
        View chatPageGiftBg = (LinearLayout) dialog.findViewById(R.id.chatPageGiftBg);
        // 清空缓存数据
        giftDataList.clear();
        totalGiftList.clear();

        // These handlers only track the click, but they make the title row and the body consume
        // taps, so the close-on-tap handler on chatPageGiftParent only sees taps outside the
        // sheet.
        chatPageGiftTitleParent.setOnClickListener(view -> SensorsDataAutoTrackHelper.trackViewOnClick(view));
        chatPageGiftBg.setOnClickListener(view -> SensorsDataAutoTrackHelper.trackViewOnClick(view));

        View chatPageGiftRaiseTips = dialog.findViewById(R.id.chatPageGiftRaiseTips);
        // Closes this sheet and opens DialogRaiseIntimacy with the same list, user and xinyu; the
        // pager callback shows this tip only on the close tab.
        chatPageGiftRaiseTips.setOnClickListener(v -> {
            try {
                dialog.dismiss();
                DialogRaiseIntimacy dialogRaiseIntimacy = new DialogRaiseIntimacy();
                if (giftPlayHelper == null) giftPlayHelper = new BelvetiaGiftPlayHelper();
                dialogRaiseIntimacy.show(activity, giftListInfo, chatUserId, chatUserName, xinyu, giftPlayHelper);

            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 页面寄存器
        giftBanner = dialog.getView(R.id.chatPageGiftBanner);
        // tab
        TextView chatPageGiftTitleHot = dialog.getView(R.id.chatPageGiftTitleHot);
        TextView chatPageGiftTitleClose = dialog.getView(R.id.chatPageGiftTitleClose);
        TextView chatPageGiftTitleGuard = dialog.getView(R.id.chatPageGiftTitleGuard);
        RelativeLayout chatPageGiftTitleBackPageRe = dialog.getView(R.id.chatPageGiftTitleBackPageRe);
        TextView chatPageGiftTitleBackPage = dialog.getView(R.id.chatPageGiftTitleBackPage);
        TextView chatPageGiftTitleBackRed = dialog.getView(R.id.chatPageGiftTitleBackRed);
        List<TextView> chatPageGiftTitleBackTvList = new ArrayList<>();
        // A tab is added only when its list is non-empty. Example: if getB and getD are filled and
        // getC is empty, the tabs are [hot, guard, backpack] and indexOf for the close title
        // returns -1.
        List<Gift> chatPageTypeHot = giftListInfo.getB();
        if (chatPageTypeHot != null && chatPageTypeHot.size() > 0) {
            chatPageGiftTitleBackTvList.add(chatPageGiftTitleHot);
            totalGiftList.add(giftListInfo.getB());
            chatPageGiftTitleHot.setVisibility(View.VISIBLE);
        } else {
            chatPageGiftTitleHot.setVisibility(View.GONE);
        }
        List<Gift> chatPageTypeClose = giftListInfo.getC();
        if (chatPageTypeClose != null && chatPageTypeClose.size() > 0) {
            totalGiftList.add(chatPageTypeClose);
            chatPageGiftTitleBackTvList.add(chatPageGiftTitleClose);
            chatPageGiftTitleClose.setVisibility(View.VISIBLE);
        } else {
            chatPageGiftTitleClose.setVisibility(View.GONE);
        }
        List<Gift> chatPageTypeGuard = giftListInfo.getD();
        if (chatPageTypeGuard != null && chatPageTypeGuard.size() > 0) {
            totalGiftList.add(chatPageTypeGuard);
            chatPageGiftTitleBackTvList.add(chatPageGiftTitleGuard);
            chatPageGiftTitleGuard.setVisibility(View.VISIBLE);
        } else {
            chatPageGiftTitleGuard.setVisibility(View.GONE);
        }
        // The backpack tab is always added. When getF is null or empty, a placeholder gift gives
        // it a page, and the red badge appears only when getG() is above zero and items exist.
        chatPageGiftTitleBackPage.setVisibility(View.VISIBLE);
        chatPageGiftTitleBackTvList.add(chatPageGiftTitleBackPage);
        List<Gift> backPageGiftList = giftListInfo.getF();
        if (backPageGiftList != null && backPageGiftList.size() > 0) {
            totalGiftList.add(backPageGiftList);
            chatPageGiftTitleBackPage.setVisibility(View.VISIBLE);
            if (giftListInfo.getG() > 0) {
                chatPageGiftTitleBackRed.setVisibility(View.VISIBLE);
            } else {
                chatPageGiftTitleBackRed.setVisibility(View.GONE);
            }
        } else {
            if (backPageGiftList == null) {
                backPageGiftList = new ArrayList<>();
            }
            backPageGiftList.add(AppUtils.getNullGift());
            totalGiftList.add(backPageGiftList);
            chatPageGiftTitleBackRed.setVisibility(View.GONE);
        }
        bannerDataList = giftListInfo.getH();

        // 前端列表回调Gift
        CallBackObj giftItemClick = gift1 -> {
            if (gift1 != null && gift1 instanceof Gift) {
                Gift gift = (Gift) gift1;

                //开始显示亲密度的数据;
                if (!TextUtils.isEmpty(((Gift) gift1).getL1())) {
                    chatPageGiftIntimacy.setText(((Gift) gift1).getL1());
                } else {
                    String B = gift.getB();
                    if (!TextUtils.isEmpty(B) && B.contains(":")) {
                        String[] split = B.split(":");
                        if (split.length == 2) {
                            long giftIntimacy = AppUtils.toLong(split[1]);
                            chatPageGiftIntimacy.setText("亲密度+" + giftIntimacy * 10 + "℃");
                        }
                    }
                }

                addFirstBannerItem(dialog, gift);
            }
        };

        // 获取分页数据
        giftDataList = BelvetiaIMGiftDataManager.init(totalGiftList, 8);
        imGiftAdapter = new BelvetiaIMGiftAdapter(activity, giftDataList, 8, giftItemClick);

        // 指示器
        CallbackInt pagePosition = pagerPosition -> {
            tabIndex = BelvetiaIMGiftDataManager.getCurrentTab(pagerPosition);
            int currentTabPagePosition = BelvetiaIMGiftDataManager.getPagePosition(pagerPosition);
            int indicatorCount = BelvetiaIMGiftDataManager.getTabPageCount(tabIndex);
            if (currentTabPagePosition == 0 || currentTabPagePosition == indicatorCount - 1) {
                giftBanner.resetIndicator(indicatorCount);
            }
            // 亲密度显示逻辑
            if (tabIndex == chatPageGiftTitleBackTvList.indexOf(chatPageGiftTitleClose)) {
                chatPageGiftRaiseTips.setVisibility(View.VISIBLE);
            } else {
                chatPageGiftRaiseTips.setVisibility(View.GONE);
            }
            updateTitle(chatPageGiftTitleBackTvList, tabIndex);
            imGiftAdapter.updateCheck(pagerPosition);
        };

        CallbackInt pagePositionTop = i -> {

        };
        indicator = new BelvetiaIMNIndicatorView(activity, pagePosition);
        BelvetiaIMGiftBannerIndicator giftBottomIndicator = new BelvetiaIMGiftBannerIndicator(activity, pagePositionTop);
        indicator.setIndicatorColor(Color.parseColor("#666666"));
        indicator.setIndicatorSelectorColor(Color.parseColor("#cccccc"));
        indicator.setIndicatorSpacing(6F);

        // Places the page indicator at the bottom centre of the banner; it is attached and then
        // kept INVISIBLE, and refreshGift hides it again after rebuilding.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin= AppUtils.dip2px(16f);
        indicator.setParams(params);
        giftBanner.setIndicator(indicator);
        giftBanner.setGiftIndicator(giftBottomIndicator);
        giftBanner.setAutoPlay(false);
        giftBanner.setAdapter(imGiftAdapter);
        indicator.setVisibility(View.INVISIBLE);
        // 用户金币
        coinsTv = dialog.getView(R.id.giftCoinsNum);
        // Start value of the balance; receiveRechargeCallback and parseGiftData overwrite this
        // field later.
        totocoins = giftListInfo.getA();
        coinsTv.setText(String.valueOf(totocoins));
        LinearLayout rechargeGift = dialog.getView(R.id.rechargeGift);
        // Blocks repeat taps for 1000 ms, then fires the recharge track event.
        rechargeGift.setOnClickListener(v -> {
            AppUtils.setViewClickableTime(rechargeGift, 1000);
            rechargeCoins();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 快捷发礼物
        if (quickGift != null) {
            // The dismiss listener is only attached further down, so this dismiss cannot run
            // cleanup before sendGift reads totalGiftList and the adapter.
            dialog.dismiss();
            sendGift(activity, dialog, imGiftAdapter, totocoins, chatUserId, chatUserName, xinyu, giftListInfo);
        }
        // 底部发送按钮
        Button giftSend = dialog.getView(R.id.giftSend);
        // totocoins here is the field, read at tap time, so the comparison uses a balance updated
        // by an event or by a previous send.
        giftSend.setOnClickListener(v -> {
            sendGift(activity, dialog, imGiftAdapter, totocoins, chatUserId, chatUserName, xinyu, giftListInfo);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // dialog空白处消失
        dialog.getView(R.id.chatPageGiftParent).setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 礼物背景透明度处理
        chatPageGiftBg = (LinearLayout) dialog.getView(R.id.chatPageGiftBg);
        // Alpha 230 out of 255 leaves the sheet background slightly see-through on every UI type
        // except UI11.
        if (BelvetiaConfigValue.UI_TYPE != BelvetiaAppUiType.UI11) {
            chatPageGiftBg.getBackground().setAlpha(230);
        }

        List<TextView> chatPageGiftTitleBackTvListFinal = chatPageGiftTitleBackTvList;
        chatPageGiftTitleHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public  void onClick(View v) {
                // The hot title is visible only when getB is non-empty, and then its list is
                // always first, so index 0 is used directly. The other tabs look up their index
                // because earlier tabs may be missing.
                updateTitle(chatPageGiftTitleBackTvListFinal, 0);
                int indicatorCount = BelvetiaIMGiftDataManager.getTabPageCount(0);
                giftBanner.resetIndicator(indicatorCount);
                tabStartPosition = BelvetiaIMGiftDataManager.getTabStartPosition(0);
                imGiftAdapter.setClickTabPosition(tabStartPosition);
                giftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        chatPageGiftTitleClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public  void onClick(View v) {
                int tab = chatPageGiftTitleBackTvListFinal.indexOf(chatPageGiftTitleClose);
                updateTitle(chatPageGiftTitleBackTvListFinal, tab);
                int indicatorCount = BelvetiaIMGiftDataManager.getTabPageCount(tab);
                giftBanner.resetIndicator(indicatorCount);
                tabStartPosition = BelvetiaIMGiftDataManager.getTabStartPosition(tab);
                imGiftAdapter.setClickTabPosition(tabStartPosition);
                giftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        chatPageGiftTitleGuard.setOnClickListener(new View.OnClickListener() {
            @Override
            public  void onClick(View v) {
                int tab = chatPageGiftTitleBackTvListFinal.indexOf(chatPageGiftTitleGuard);
                updateTitle(chatPageGiftTitleBackTvListFinal, tab);
                int indicatorCount = BelvetiaIMGiftDataManager.getTabPageCount(tab);
                giftBanner.resetIndicator(indicatorCount);
                tabStartPosition = BelvetiaIMGiftDataManager.getTabStartPosition(tab);
                imGiftAdapter.setClickTabPosition(tabStartPosition);
                giftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        /**
         * 背包
         */

        chatPageGiftTitleBackPageRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public  void onClick(View v) {
                // The backpack is always the last tab, so its index is size() - 1; with hot, close
                // and guard all present, that is 3.
                updateTitle(chatPageGiftTitleBackTvListFinal, chatPageGiftTitleBackTvListFinal.size() - 1);
                int indicatorCount = BelvetiaIMGiftDataManager.getTabPageCount(chatPageGiftTitleBackTvListFinal.size() - 1);
                giftBanner.resetIndicator(indicatorCount);
                tabStartPosition = BelvetiaIMGiftDataManager.getTabStartPosition(chatPageGiftTitleBackTvListFinal.size() - 1);
                imGiftAdapter.setClickTabPosition(tabStartPosition);
                giftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs on every close of the sheet. The adapter is recycled before cleanup sets
        // imGiftAdapter to null, since it can no longer be reached after that. cleanup also nulls
        // the lists that late network callbacks check.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Constants.showGiftDialog = false;
                EventBus.getDefault().unregister(BelvetiaIMGiftAgent.this);
                IMNChatHelper chatHelper = BelvetiaIMNAppUtil.getChatHelper();
                if (chatHelper != null) {
                    IMNChatActivity chatPage = BelvetiaIMNAppUtil.getChatPage();
                    if (!AppUtils.isPageFinish(chatPage)) {
                        Log.e("过期时间","弹窗消失2");
                        chatHelper.closeEmoJiSoftKeyBord(chatPage);
                    }
                }
                //banner清除工作
                if (topBanner != null) {
                    topBanner.stopTurning();
                    topBanner.cleanup();
                    topBanner = null;
                }
                giftPlayHelper = null;
                if (imGiftAdapter != null) {
                    imGiftAdapter.recycle();
                }
                cleanup();
            }
        });

        // Opens on tabStartPosition, which is 0 on a fresh instance: the first page of the first
        // tab.
        imGiftAdapter.setClickTabPosition(tabStartPosition);
        giftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);
        // The adapter reports a gift id whose entry may have changed; refreshGift refetches the
        // list and updates or removes that entry.
        imGiftAdapter.setUpdateCallback(new BelvetiaCallbackLong() {
            @Override
            public void onBack(long uniId) {
                refreshGift(chatUserId, uniId);
            }
        });
    }

    /**
     * Rebuilds the top banner for the given list. A null or empty list hides the container with
     * INVISIBLE, so it keeps its space. Otherwise a new adapter and indicator replace the old
     * ones, and the banner turns every 3000 ms.
     */
    private void loadTopBanner(BelvetiaCustomDialog dialog, List<banner> bannerArrayList) {

        View chatPageGiftTopParent = dialog.getView(R.id.chatPageGiftTopParent);
        if (bannerArrayList == null || bannerArrayList.size() == 0) {
            chatPageGiftTopParent.setVisibility(View.INVISIBLE);
            return;
        } else {
            chatPageGiftTopParent.setVisibility(View.VISIBLE);
        }

        topBanner = dialog.getView(R.id.chatPageGiftTopBanner);
        topBanner.setVisibility(View.VISIBLE);
        topBannerAdapter = new BannerAdapter(bannerArrayList, R.layout.lljytcbl_banner_layout_gift_top, R.id.bannerIcon, R.id.bannerParent);
        topBannerIndicatorView = new IndicatorView(BelvetiaKBaseAgent.Companion.getApplication().getApplicationContext());
        topBannerIndicatorView.setIndicatorColor(Color.parseColor("#B9B9B9"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = AppUtils.dip2px(4f);
        topBannerIndicatorView.setParams(params);
        topBannerIndicatorView.setIndicatorSelectorColor(Color.parseColor("#FFFFFF"));
        topBanner.setIndicator(topBannerIndicatorView);
        topBanner.setAutoPlay(true);
        topBanner.setAutoTurningTime(3000);
        topBanner.setEnabled(false);
        topBanner.setAdapter(topBannerAdapter);
    }

    /**
     * Creates an empty synchronized list only when the server sent none. Otherwise it returns the
     * server's own getH() list, so the changes in addFirstBannerItem edit that list in place.
     */
    private List<banner> getSafeBannerList() {
        if (bannerDataList == null) {
            bannerDataList = Collections.synchronizedList(new ArrayList<banner>());
        }
        return bannerDataList;
    }

    /**
     * Keeps a front entry for the selected gift, built from getA1() and getB1() with the last
     * constructor argument set to true, which getLocalExtraData() reads back. Example: with server
     * list [S], tapping a gift whose getA1() is "a" gives [G, S], and then tapping one with empty
     * getA1() removes G and leaves [S]. Each change hands loadTopBanner a copy, so the banner
     * adapter never holds the list edited here.
     */
    private void addFirstBannerItem(BelvetiaCustomDialog dialog, Gift gift) {
        String a1 = gift.getA1();
        String b1 = gift.getB1();
        List<banner> safeBannerList = getSafeBannerList();

        // 🔥 检查安全列表是否为空
        if (safeBannerList.isEmpty()) {
            if (!TextUtils.isEmpty(a1)) {
                safeBannerList.add(0, new banner(a1, b1, "", "", 0, 0, null, 0, true));
                loadTopBanner(dialog, new ArrayList<>(safeBannerList));
            }
            return;
        }

        // 🔥 安全检查
        if (safeBannerList.isEmpty()) {
            return;
        }

        banner realFirstBannerItem = safeBannerList.get(0);
        if (realFirstBannerItem == null) {
            return;
        }
        // 直接修改原列表，而不是创建新列表
        synchronized (safeBannerList) {
            if (realFirstBannerItem.getLocalExtraData()) {
                if (TextUtils.isEmpty(a1)) {
                    // 安全移除第一个元素
                    safeBannerList.remove(realFirstBannerItem);
                } else {
                    // 安全替换第一个元素
                    banner newItem = new banner(a1, b1, "", "", 0, 0, null, 0, true);
                    safeBannerList.remove(realFirstBannerItem);
                    safeBannerList.add(0, newItem);
                }

                // 重新初始化banner
                loadTopBanner(dialog, new ArrayList<>(safeBannerList));
            } else {
                if (!TextUtils.isEmpty(a1)) {
                    // 添加新条目到开头
                    safeBannerList.add(0, new banner(a1, b1, "", "", 0, 0, null, 0, true));

                    loadTopBanner(dialog, new ArrayList<>(safeBannerList));
                } else {
                    // 如果URL为空，只是更新显示
                    if (safeBannerList.size() > 0) {
                        if (topBannerAdapter == null) {
                            loadTopBanner(dialog, new ArrayList<>(safeBannerList));
                        } else {
                            if (topBanner != null && topBannerIndicatorView != null && safeBannerList.size() > 0) {
                                topBannerAdapter.notifyItemChanged(0);
                                int targetIndex = safeBannerList.size() - 1;
                                if (targetIndex >= 0) {
                                    ViewPager2 viewPager2 = topBanner.getViewPager2();
                                    if (viewPager2 != null) {
                                        viewPager2.setCurrentItem(targetIndex);
                                        topBannerIndicatorView.onPageSelected(0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    private void showGiftDesc(BelvetiaCustomDialog dialog, List<banner> bannerArrayList, Gift gift) {
        String a1 = gift.getA1();
        String b1 = gift.getB1();
        ImageView giftTopDesc = (ImageView) dialog.getView(R.id.chatPageGiftTopDesc);
        View chatPageGiftTopParent = dialog.getView(R.id.chatPageGiftTopParent);
        View chatPageGiftTopBanner = dialog.getView(R.id.chatPageGiftTopBanner);
        if (TextUtils.isEmpty(a1)) {
            giftTopDesc.setVisibility(View.GONE);

            // 还原初始状态
            if (bannerArrayList == null || bannerArrayList.size() == 0) {
                chatPageGiftTopParent.setVisibility(View.INVISIBLE);
                chatPageGiftTopBanner.setVisibility(View.GONE);
                return;
            }
            chatPageGiftTopParent.setVisibility(View.VISIBLE);
            chatPageGiftTopBanner.setVisibility(View.VISIBLE);
        } else {
            chatPageGiftTopBanner.setVisibility(View.GONE);
            giftTopDesc.setVisibility(View.VISIBLE);
            GlideUtilNew.load(giftTopDesc, a1);
            chatPageGiftTopParent.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(b1)) {
                giftTopDesc.setOnClickListener(v -> {
                    FragmentActivity activity = BelvetiaZyBaseAgent.getActivity();
                    if (AppUtils.isPageFinish(activity)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    AppUtils.jumpToMyWebPage(activity, b1, "", false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }

    /**
     * 刷新礼物列表
     */
    final void refreshGift(String chatUserId, long uniId) {
        if (TextUtils.isEmpty(chatUserId) || uniId == 0) return;
        // 如果是包裹礼物则更新数量，如果为0则删除
        boolean held = false;
        if (totalGiftList != null && totalGiftList.size() > 0) {
            for (List<Gift> gifts : totalGiftList) {
                if (gifts == null || gifts.size() <= 0) continue;
                for (Gift gift : gifts) {
                    if (gift == null) continue;
                    if (gift.getA() == uniId
                            && gift.getL() != 0)
                        held = true;
                }
            }
        }
        if (!held) return;
        BelvetiaRequestManagerNew.requestGiftListNew(AppUtils.toLong(chatUserId), null, 0, new RequestBack() {
            @Override
            public void onSuccess(Object successObj, String msg, int code, int store) {
                super.onSuccess(successObj, msg, code, store);
                // The sheet may have been closed meanwhile; cleanup has then released the lists.
                if (!(successObj instanceof GiftListInfo) || totalGiftList == null) return;
                GiftListInfo giftListInfo = (GiftListInfo) successObj;
                List<Gift> f = giftListInfo.getF();
                Gift targetGift = null;
                if (f != null && f.size() > 0) {
                    // No break here, so if several fresh entries share the id, the last one wins.
                    for (Gift gift : f) {
                        if (gift.getA() == uniId) {
                            targetGift = gift;
                        }
                    }
                }
                for (List<Gift> gifts : totalGiftList) {
                    if (gifts == null || gifts.size() <= 0) continue;
                    int index = 0;
                    for (Gift gift : gifts) {
                        if (gift.getL() == 0) continue;
                        if (gift.getA() == uniId) {
                            if (targetGift != null) {
                                if (index < gifts.size()) {
                                    if (imGiftAdapter != null) {
                                        imGiftAdapter.setUpdateGift(targetGift);
                                        gifts.set(index, targetGift);
                                    }
                                }
                            } else {
                                // 删除
                                if (imGiftAdapter != null) {
                                    imGiftAdapter.setDelete(true);
                                }
                                // The break right after this ends the for-each loop, because its
                                // iterator cannot continue once the list has changed size.
                                gifts.remove(gift);
                                if (gifts.size() == 0)
                                    gifts.add(AppUtils.getNullGift());
                            }
                            break;
                        }
                        index++;
                    }
                }
                // 进行重新设置
                giftDataList = BelvetiaIMGiftDataManager.init(totalGiftList, 8);
                // The sheet may have been closed meanwhile, and cleanup nulls the adapter and the
                // indicator; in that case the pager is left alone.
                if (imGiftAdapter == null || indicator == null) {
                    return;
                }
                // 更新数据
                imGiftAdapter.notifyDataSetChanged();
                // The tab's page count may have changed, so the pager returns to the first page of
                // the current tab with the indicator resized.
                tabStartPosition = BelvetiaIMGiftDataManager.getTabStartPosition(tabIndex);
                imGiftAdapter.setClickTabPosition(tabStartPosition);
                int indicatorCount = BelvetiaIMGiftDataManager.getTabPageCount(tabIndex);
                giftBanner.resetIndicator(indicatorCount);
                imGiftAdapter.setClickTabPosition(tabStartPosition);
                giftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);
                indicator.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 更新标题
     *
     * @param chatPageGiftTitleBackTvList tv
     * @param i                           下标
     */
    private void updateTitle(List<TextView> chatPageGiftTitleBackTvList, int i) {
        int chatPageBackTextColor;
        int chatPageBackTextColorLight;
        for (int j = 0; j < chatPageGiftTitleBackTvList.size(); j++) {
            TextView tv = chatPageGiftTitleBackTvList.get(j);
            if (BelvetiaConfigValue.UI_TYPE == BelvetiaAppUiType.UI11) {
                chatPageBackTextColor = Color.parseColor("#FFFFF848");
                chatPageBackTextColorLight = Color.parseColor("#99FFFFFF");
            } else {
                chatPageBackTextColor = Color.parseColor("#F6CA33");
                chatPageBackTextColorLight = Color.parseColor("#ffc2c2c2");

            }
            if (j == i) {
                //实心
                tv.setTextColor(chatPageBackTextColor);
            } else {
                //空心
                tv.setTextColor(chatPageBackTextColorLight);

            }
        }

    }

    /**
     * 用户充值
     */
    private void rechargeCoins() {
        IMNChatHelper chatHelper = new IMNChatHelper();
        chatHelper.sendTrack(10, "发送礼物");
    }

    /**
     * Searches the hot, close, guard and backpack lists, in that order, for the quick gift by
     * getC(). The first match becomes quickGift, so the list's own object is sent; null means no
     * list holds that gift.
     */
    private Gift checkQuickGift(GiftListInfo info, Gift target) {
        List<Gift> gifts = new ArrayList<>();
        if (info.getB() != null && info.getB().size() > 0) {
            gifts.addAll(info.getB());
        }
        if (info.getC() != null && info.getC().size() > 0) {
            gifts.addAll(info.getC());
        }
        if (info.getD() != null && info.getD().size() > 0) {
            gifts.addAll(info.getD());
        }
        if (info.getF() != null && info.getF().size() > 0) {
            gifts.addAll(info.getF());
        }
        if (gifts.size() > 0) {
            for (Gift g : gifts) {
                if (g == null) continue;
                if (TextUtils.equals(g.getC(), this.quickGift.getC())) {
                    this.quickGift = g;
                    return g;
                }
            }
        }
        return null;
    }

    /**
     * Takes the quick gift, or else the adapter's selection, and sends it one of two ways. An
     * entry with getL() equal to 1 is spent through uesGift; any other goes through the coin check
     * to sendGiftReport. A quick gift that no list holds opens the chat page's own gift sheet
     * instead, with Constants.chatPageOpenGift set first.
     */
    private void sendGift(Activity context, BelvetiaCustomDialog dialog, BelvetiaIMGiftAdapter imGiftAdapter, long totocoins, String chatUserId, String chatUserName, int xinyu, GiftListInfo info) {
        if (clickHelper.forbidClick(800)) return;
        Gift gift = null;
        if (this.quickGift != null) {
            gift = checkQuickGift(info, this.quickGift);
            if (gift == null) {
                IMNChatActivity chatPage = BelvetiaIMNAppUtil.getChatPage();
                if (!AppUtils.isPageFinish(chatPage)) {
                    Constants.chatPageOpenGift = true;
                    chatPage.showGiftDialog();
                }
                return;
            }
        }
        if (gift == null) gift = imGiftAdapter.getSendGift();
        if (gift == null)
            return;
        // 包裹礼物
        if (gift.getL() == 1) {
            // Refuses the send with a toast when no list holds any entry with non-zero getL().
            boolean flag = false;
            if (totalGiftList != null && totalGiftList.size() > 0) {
                for (List<Gift> gifts : totalGiftList) {
                    if (gifts == null || gifts.size() <= 0) continue;
                    for (Gift gift1 : gifts) {
                        if (gift1 == null) continue;
                        if (gift1.getL() == 0) continue;
                        flag = true;
                        break;
                    }
                }
            }
            if (!flag) {
                ToastUtil.showToast("请选择礼物");
                return;
            }
            Gift finalGift = gift;
            // 发送礼物
            BelvetiaRequestManagerNew.uesGift(new usePackageItemReq(CacheData.INSTANCE.getMUserId(), Long.parseLong(chatUserId), finalGift.getJ(), xinyu), null, xinyu, new RequestBack() {
                @Override
                public void onFail(String msg, int code, int store) {
                    super.onFail(msg, code, store);
                    dialog.dismiss();
                }

                @Override
                public void onSuccess(Object successObj, String msg, int code, int store) {
                    super.onSuccess(successObj, msg, code, store);
                    // The refresh uses the receiver cached by show, and it runs only when both the
                    // item's getJ() and that id are non-zero.
                    long receiveGiftId = BelvetiaCacheData3.INSTANCE.getReceiverGiftId();
                    if (finalGift != null && finalGift.getJ() != 0 && receiveGiftId != 0) {
                        refreshGift(String.valueOf(receiveGiftId), finalGift.getA());
                    }
                    // updateView changes views, so it runs directly on the main thread or is
                    // posted to it.
                    if (AppUtils.isUiThread()) {
                        updateView(context, dialog, successObj, finalGift, String.valueOf(receiveGiftId), chatUserName, 1, msg, code);
                    } else {
                        BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                updateView(context, dialog, successObj, finalGift, String.valueOf(receiveGiftId), chatUserName, 1, msg, code);
                            }
                        });
                    }
                }
            });
        } else {
            // 判断余额
            String giftPrice = gift.getB();
            // getB() is split at ':' and the cost is the first part times the second, so "30:2"
            // needs 60. A value without exactly two parts leaves the cost at 0, and the send goes
            // ahead.
            int needGold = 0;
            if (!TextUtils.isEmpty(giftPrice) && giftPrice.contains(":")) {
                String[] split = giftPrice.split(":");
                if (split.length == 2) {
                    int giftCount = AppUtils.getInt(split[1]);
                    int price = AppUtils.getInt(split[0]);
                    needGold = price * giftCount;
                }
            }
            // When the balance is too low nothing is sent; the recharge track event fires instead.
            if (totocoins >= needGold) {
                sendGiftReport(context, dialog, gift, 1, chatUserId, chatUserName, xinyu);
            } else {
                // 跳转充值界面
                rechargeCoins();
            }
        }
    }

    /**
     * 上报礼物
     *
     * @param context  上下文
     * @param dialog   dialog
     * @param gift     礼物
     * @param giftNum  礼物数量
     * @param chatUser 接受者Id
     */
    private void sendGiftReport(Activity context, BelvetiaCustomDialog dialog, Gift gift, int giftNum, String chatUser, String chatUserName, int xinyu) {
        // Reports one entry in the form id:count, so gift getA() 12 with giftNum 1 gives "12:1".
        // The receiver is the id cached in show, and GiftSendCallback keeps what updateView needs
        // afterwards.
        List<String> giftNumList = new ArrayList<>();
        giftNumList.add(gift.getA() + ":" + giftNum);
        SendGift sendGift = new SendGift(CacheData.INSTANCE.getMUserId(), giftNumList, BelvetiaCacheData3.INSTANCE.getReceiverGiftId(), xinyu);
        BelvetiaRequestManagerNew.reportGift(sendGift, null, 0, new GiftSendCallback(this, context, dialog, gift, chatUserName, giftNum, chatUser));
    }

    // 发送礼物结果处理
    final void updateView(Activity context, BelvetiaCustomDialog dialog, Object successObj, Gift gift, String chatUser, String chatUserName, int count, String msg, int code) {
        if (code == 5) {
            // 用户金币不足
            rechargeCoins();
            return;
        }
        if (code == 6) {
            new IMNChatHelper().sendChatPageEvent(34, msg);
            return;
        }
        if (code != 0) {
            return;
        }
        AppUtils.updateChatPageInfo(9);
        // 刷新余额
        if (successObj instanceof Gold) {
            Gold info = (Gold) successObj;
            if (giftCallBack != null) {
                giftCallBack.onBack(info, gift, "");
            }
            // A coin send needs chat page info to go on: the data helper's copy when one is set,
            // or else a fetch by user ids. If that fetch fails, no animation, message or balance
            // update follows.
            if (dataHelper != null) {
                parseGiftData(context, dialog, dataHelper.getChatUserInfo(), info, gift, chatUser, chatUserName, count, msg, code);
            } else {
                BelvetiaRequestManagerNew.getChatPageBaseInfo(new QuickTipsRequest(AppUtils.getUserId(), AppUtils.toLong(chatUser)), null, 0, new RequestBack() {
                    @Override
                    public void onSuccess(Object successObj, String msg, int code, int store) {
                        super.onSuccess(successObj, msg, code, store);
                        if (successObj instanceof impageinfo) {
                            impageinfo pageInfo = (impageinfo) successObj;
                            parseGiftData(context, dialog, pageInfo, info, gift, chatUser, chatUserName, count, msg, code);
                        }
                    }

                    @Override
                    public void onFail(String msg, int code, int store) {
                        super.onFail(msg, code, store);
                    }
                });
            }
        } else if (successObj instanceof usePackageItemResult) {
            usePackageItemResult result = (usePackageItemResult) successObj;
            // getB() goes through Gson to JSON and back, so it can be read as usePackageItemData
            // whatever type it was parsed into.
            usePackageItemData itemData = new Gson().fromJson(new Gson().toJson(result.getB()), usePackageItemData.class);
            Long uniId = itemData.getA();
            Long IMIValue = itemData.getB();
            if (giftCallBack != null) {
                giftCallBack.onBack(null, gift, "" + uniId);
            }
            if (IMIValue != 0) {
                if (dataHelper != null) {
                    updateGiftIntimacy(AppUtils.toLong(String.valueOf(IMIValue)));
                }
            }

            // There is no Gold here, so the animation always goes to the plain giftPlayHelper
            // queue.
            playGiftAnimation(gift, null);
            String avatar = CacheData.INSTANCE.getMAvatar();
            String nick = CacheData.INSTANCE.getMNick();
            String userId = String.valueOf(CacheData.INSTANCE.getMUserId());
            int lvStatus = CacheData.INSTANCE.getMUserLv();
            int volta = CacheData.INSTANCE.getMUserAvatarLv();
            // 构建消息model
            GiftMsg msgInfo = new GiftMsg(gift.getA(), gift.getC(), count, userId, avatar, "0", chatUser, nick, gift.getE(), gift.getF(), lvStatus, volta, gift.getG(), 0, 1, "" + uniId, chatUserName, 0, "", gift.getD1(), gift.getH1(), gift.getI1(), gift.getJ1(), "",gift.getL1());
            String msgInfoStr = new Gson().toJson(new Msg(3, msgInfo));
            // 设置请求参数
            BelvetiaIMNCallModel callModel = new BelvetiaIMNCallModel();

            callModel.requestUser = chatUser;
            callModel.businessID = "chatGift";
            callModel.duration = 0;
            callModel.videoGift = msgInfoStr;
            callModel.callType = 0;
            callModel.action = 8;
            callModel.roomId = AppUtils.toInt(userId);
            callModel.gift = gift;
            String callModelStr = new Gson().toJson(callModel);
            BelvetiaIMSendMsgCustomHelper ims = new BelvetiaIMSendMsgCustomHelper();
            if (dataHelper == null) {
                dataHelper = BelvetiaIMNAppUtil.getDataHelper();
            }
            ims.sendCustom(callModelStr, chatUser, dataHelper);
        }
    }

    /**
     * Falls back to the app-wide data helper and keeps it for later sends; when none exists, the
     * intimacy value is dropped.
     */
    private void updateGiftIntimacy(long IMIValue) {
        if (dataHelper == null) {
            dataHelper = BelvetiaIMNAppUtil.getDataHelper();
        }
        if (dataHelper != null) {
            dataHelper.updateGiftIntimacy(IMIValue);
        }
    }

    /**
     * 解析礼物返回值
     *
     * @param pageInfo 聊天页信息
     * @param gold     gold
     * @param chatUser chatid
     */
    private void parseGiftData(Activity activity, BelvetiaCustomDialog dialog, impageinfo pageInfo, Gold gold, Gift gift, String chatUser, String chatUserName, int count, String msg, int code) {

        if (pageInfo != null) {
            updateGiftIntimacy(AppUtils.toLong(String.valueOf(gold.getF())));
        }
        playGiftAnimation(gift, gold);
        sendGiftMessage(activity, gold, gift, count, chatUser, chatUserName);
        ((TextView) dialog.getView(R.id.giftCoinsNum)).setText(String.valueOf(totocoins = gold.getA()));
        quickGiftView(activity, gold, pageInfo);
    }

    // 领取成功状态下，设置可以显示礼物
    private void quickGiftView(Activity context, Gold gold, impageinfo pageInfo) {
        // Acts only inside IMNChatActivity. The chat_gift_icon is hidden unless gold.getH() exists
        // and its getA() is true; in that case the value is also stored on pageInfo and its image
        // is loaded.
        if (context == null) return;
        if (context instanceof IMNChatActivity) {
            IMNChatActivity chatActivity = (IMNChatActivity) context;
            ImageView view = chatActivity.findViewById(R.id.chat_gift_icon);
            if (view == null) return;
            if (gold.getH() == null) {
                view.setVisibility(View.GONE);
                return;
            }
            if (!gold.getH().getA()) {
                view.setVisibility(View.GONE);
                return;
            }
            if (pageInfo != null) {
                pageInfo.setM1(gold.getH());
            }
            view.setVisibility(View.VISIBLE);
            GlideUtilNew.load(view, gold.getH().getB().getB());
        }
    }

    /**
     * Builds the file name as getF() + getA() plus ".svga" for type 2 or ".mp4" for type 3, so
     * "gifts/" and 12 give "gifts/12.svga"; other types play nothing. A Gold with getL() goes
     * whole to the certificate queue as JSON that carries this path. Otherwise the path goes to
     * giftPlayHelper as task type 7 or 8.
     */
    private void playGiftAnimation(Gift gift, Gold gold) {
        if (giftPlayHelper == null) {
            giftPlayHelper = new BelvetiaGiftPlayHelper();
        }
        if (gift.getE() == 2) {
            String filePath = gift.getF() + gift.getA() + ".svga";
            if (gold != null && gold.getL() != null) {
                if (certificateHelper == null) {
                    certificateHelper = new BelvetiaGiftPlayCertificateHelper();
                }
                gold.setLocalAnimaPath(filePath);
                String playJsonString = new Gson().toJson(gold);
                certificateHelper.addTask(playJsonString);
            } else {
                giftPlayHelper.addTask(filePath, 7);
            }
        } else if (gift.getE() == 3) {
            //mp4动画
            Log.e("mp4adsad", gift.getI() + "       " + gift.getA() + ".mp4");
            String url = gift.getF() + gift.getA() + ".mp4";
            if (gold != null && gold.getL() != null) {
                if (certificateHelper == null) {
                    certificateHelper = new BelvetiaGiftPlayCertificateHelper();
                }
                gold.setLocalAnimaPath(url);
                String playJsonString = new Gson().toJson(gold);
                certificateHelper.addTask(playJsonString);
            } else {
                giftPlayHelper.addTask(url, 8);
            }
        }
    }

    /**
     * 发送礼物link消息
     */
    private void sendGiftMessage(Activity context, Gold info, Gift gift, int count, String chatUser, String chatUserName) {
        // Wraps a GiftMsg in a Msg of type 3 and puts its JSON into a call model with business id
        // chatGift, action 8, the Gold and the gift. That model's JSON is sent as a custom IM
        // message to chatUser, with the sender's own id as roomId.
        String avatar = CacheData.INSTANCE.getMAvatar();
        String nick = CacheData.INSTANCE.getMNick();
        String userId = String.valueOf(CacheData.INSTANCE.getMUserId());
        int lvStatus = CacheData.INSTANCE.getMUserLv();
        int volta = CacheData.INSTANCE.getMUserAvatarLv();
        // 构建消息model
        GiftMsg msgInfo = new GiftMsg(gift.getA(), gift.getC(), count, userId, avatar, "0", chatUser, nick, gift.getE(), gift.getF(), lvStatus, volta, gift.getG(), 0, 1, String.valueOf(info.getE()), chatUserName, 0, "", gift.getD1(), gift.getH1(), gift.getI1(), gift.getJ1(), "",gift.getL1());
        String msgInfoStr = new Gson().toJson(new Msg(3, msgInfo));
        // 设置请求参数
        BelvetiaIMNCallModel callModel = new BelvetiaIMNCallModel();
        callModel.requestUser = chatUser;
        callModel.businessID = "chatGift";
        callModel.duration = 0;
        callModel.videoGift = msgInfoStr;
        callModel.callType = 0;
        callModel.action = 8;
        callModel.roomId = AppUtils.toInt(userId);
        callModel.gold = info;
        callModel.gift = gift;
        String callModelStr = new Gson().toJson(callModel);
        BelvetiaIMSendMsgCustomHelper ims = new BelvetiaIMSendMsgCustomHelper();
        if (dataHelper == null) {
            dataHelper = BelvetiaIMNAppUtil.getDataHelper();
        }
        ims.sendCustom(callModelStr, chatUser, dataHelper);
    }

    public void playMp4Video(Activity context, String mp4Path) {
        AnimView animView = (AnimView) context.findViewById(R.id.chat_animview);
    }

    // 封装的bitmap
    public Bitmap getBitmapFromView(View view) {
        // Returns null until the view has been laid out with a non-zero size, so the certificate
        // is then not sent.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            // Define a bitmap with the same size as the view
            Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            // Bind a canvas to it
            Canvas canvas = new Canvas(returnedBitmap);
            // Draw the view on the canvas
            view.draw(canvas);
            // Return the bitmap
            return returnedBitmap;
        } else {
            return null;
        }
    }

    // Save bitmap to file
    public void saveBitmapToFile(Context context,
                                 Bitmap bitmap,
                                 String path,
                                 String chatUser,
                                 Gold info) {
        // Writes the bitmap under images/ in the app's external files folder and overwrites any
        // file with the same name. It then sends that file to chatUser as an IM image whose cloud
        // custom data holds the Gold's getL().getA() as uuid, or an empty uuid when either is
        // null.
        String targetPath = BelvetiaZyBaseAgent.getActivity().getExternalFilesDir(null) + "/images/";
        // fileIsExist creates the folder when it is missing; only a failed mkdirs skips the save.
        if (!fileIsExist(targetPath)) {
            Log.d("Save Bitmap", "TargetPath isn't exist");
        } else {
            File fileImage = new File(targetPath, path);
            try {
                FileOutputStream fos = new FileOutputStream(fileImage);
                // PNG is lossless, so the quality value of 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                String uuid = "";
                if (info != null) {
                    ActivityGift activityGift = info.getL();
                    if (activityGift != null) {
                        uuid = activityGift.getA();
                    }
                }
                V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(fileImage.getAbsolutePath());
                BelvetiaMsgCustomInfoBean customInfo = new BelvetiaMsgCustomInfoBean();
                customInfo.setUuid(uuid);
                v2TIMMessage.setCloudCustomData(new Gson().toJson(customInfo));

                // 发送云通信离线推送
                V2TIMOfflinePushInfo offlinePushInfo = new V2TIMOfflinePushInfo();
                offlinePushInfo = BelvetiaIMSendMsgOfflineInfoManager.createV2TIMOfflinePushInfo(
                        offlinePushInfo,
                        new BelvetiaIMSendMsgOfflineInfoBean(
                                BelvetiaAppAccountHelper.INSTANCE.getUserId() + "",
                                null,
                                chatUser
                        )
                );

                // A null group id makes this a one-to-one message, and passing false for
                // onlineUserOnly lets the message reach a receiver who is offline.
                V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, chatUser, null, 2, false, offlinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        Log.e("imgdasa", "成功");
                        if (dataHelper != null) {
                            /**
                             *  发送图片消息成功时进行消息的上屏
                             */
                            dataHelper.receiveNewMsg(v2TIMMessage, false);
                            dataHelper.updateMessage(v2TIMMessage, 4);
                            /**
                             * 如果存在红包消息则发送任务
                             */
                            dataHelper.receiveRedPkgTask(v2TIMMessage);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.e("imgdasa", code + desc);
                    }
                });

                Log.d("Save Bitmap", "The picture is save to your phone!" + fileImage.getAbsolutePath());
            } catch (Exception e) {
                Log.e("imgdasa", e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the path exists or when mkdirs created it, together with any missing
     * parent folders.
     */
    public Boolean fileIsExist(String strFile) {
        File f = new File(strFile);
        if (!f.exists()) {//判断文件路径是否存在，若不存在则创建
            return f.mkdirs();
        }
        return true;
    }

    /**
     * Releases references and stops events. totalGiftList and giftDataList become null, so this
     * instance cannot run initView again. The isRegistered check lets this run after the dismiss
     * listener in initView has already unregistered.
     */
    public void cleanup() {
        if (giftPlayHelper != null) {
            giftPlayHelper = null;
        }
        if (certificateHelper != null) {
            certificateHelper = null;
        }
        if (imGiftAdapter != null) {
            imGiftAdapter = null;
        }
        if (giftBanner != null) {
            giftBanner = null;
        }
        if (totalGiftList != null) {
            totalGiftList.clear();
            totalGiftList = null;
        }
        if (giftDataList != null) {
            giftDataList.clear();
            giftDataList = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        giftCallBack = null;
        dataHelper = null;
        certificate_img1 = null;
        certificate_text4 = null;
        textView3 = null;
        textView2 = null;
        textView1 = null;
        chat_certificate = null;
        coinsTv = null;
        indicator = null;
        quickGift = null;
    }
}
