/*
 * Builds a recharge screen that shows balances, a grid of items to buy, a payment-method picker
 * and an optional banner, then sends the chosen item and method to the server to pay. Creation and
 * every full reload go through loadData, which clears the selection, re-binds click handlers and
 * fetches recharge data. The fetch callback sizes and fills the top, content and bottom sections
 * from heights that initSize derives from the screen and from whether banners exist. The fields
 * payType and checkGoods carry the user's current choice from the picker and grid into the
 * pre-check, payment and unpaid-order calls. Banner events and no-order events arrive through
 * EventBus on the main thread; they can rebuild the page or reopen the unpaid-order dialog.
 */
package com.jaltavel.mjy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.youth.banner.Banner;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;
import com.jaltavel.mjy.manager.BelvetiaAliOrder;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.manager.BelvetiaRechargeDialogManager;
import com.jaltavel.mjy.manager.BelvetiaRechargeTwoManager;
import com.jaltavel.mjy.manager.BelvetiaWxOrder;
import com.jaltavel.mjy.manager.PayManager;

import belvetia.app.data.bean.GoodsInfo;
import belvetia.app.data.bean.HtmlInfo;
import belvetia.app.data.bean.OrderRequest;
import belvetia.app.data.bean.OrderResponds;
import belvetia.app.data.bean.OrderStateRequest;
import belvetia.app.data.bean.RechargeInfo;
import belvetia.app.data.bean.UserId;
import belvetia.common.network.bean.payPreCheckReq;
import belvetia.common.network.bean.queryUnPaidOrderData;
import belvetia.app.core.dialog.CommonTipsDialogConfig;
import belvetia.app.core.dialog.BelvetiaCommonTipsDialog;
import belvetia.base.common.track.BelvetiaShenCeTrackHelper;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay;
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils;
import belvetia.common.core.view.BelvetiaMyDrawableIndicator;
import belvetia.core.common.web.BelvetiaWebType;

import talnobex.com.zysj.mjy.adapter.BelvetiaHomeBannerAdapter;
import talnobex.com.zysj.mjy.api.ApiService;
import talnobex.com.zysj.mjy.callback.MsgCallback;
import talnobex.com.zysj.mjy.data.CacheData;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import talnobex.com.zysj.mjy.request.RequestManager;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DialogHelper;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.app.common.event.BelvetiaNoOrderEve;
import talnobex.belvetia.app.common.event.BelvetiaRechargeSuccessEvent;
import talnobex.belvetia.app.common.event.EventBannerInfo;
import talnobex.belvetia.library.common.eventbus.BelvetiaEventRechargeSuccess;
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager;
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm;
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaBannerLocation;
import talnobex.belvetia.chat.app.utils.BelvetiaEntranceIconHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaEntrancePresenter;
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The current selection lives in fields shared by the layout code and the click handlers, so any
 * rebuild of the item grid must go through recycleRes or updateCheckBg to keep the highlighted
 * views and checkGoods in step.
 */
@Deprecated(since = "已废弃，新的使用RechargeCenterActivity，跳转请使用fun gotoEtcActivity(source: String?)")
public class BelvetiaRechargePageTwo extends BasePage {
    /**
     * Payment method code sent with every pre-check, payment and re-payment request. It starts at
     * 11, is replaced by a positive server value in requestData, and is set by the user through
     * checkWxPay (11) or checkAliPay (15).
     */
    private int payType = 11;

    /**
     * Views of the item now drawn as selected; updateUncheck uses them to restore the unselected
     * look and then nulls them, so at most one item is highlighted through these fields.
     */
    private LinearLayout checkBg;
    /**
     * Item whose getA() is sent to payPreCheck and PayManager.request; it is null until the grid
     * marks an item, and the recharge button refuses to pay while it is null.
     */
    private GoodsInfo checkGoods;
    private TextView checkRmbTv , checkUnitTv , checkCoinsTv ;
    /**
     * Grid position the user last touched, or -1 when none; a rebuild that keeps this value
     * re-selects that item.
     */
    private int checkPosition = -1 ;
    /**
     * Pixel sizes cached by initSize; screen sizes are filled once, while loadData zeroes topH and
     * bottomH so they follow the current banner state.
     */
    private int screenWidth ,screenHeight,topH,contentH,bottomH;
    private boolean isRefresh,isClickAliPay;
    private ApiService apiService = RetrofitHelper.INSTANCE.getApiService(ApiService.class);

    /**
     * Banner list from the last recharge-page EventBannerInfo; null or empty means no banner,
     * which also switches initSize and loadTopView to their no-banner proportions.
     */
    private List mBanners = null ;
    private BelvetiaEntranceIconHelper entranceIconHelper;
    /**
     * The icon helper is built on this presenter, and onDestroy releases the presenter.
     */
    private BelvetiaEntrancePresenter entrancePresenter;
    {
        entrancePresenter = new BelvetiaEntrancePresenter();
        entranceIconHelper = new BelvetiaEntranceIconHelper(entrancePresenter);
    }

    /**
     * Section heights depend on whether banners exist, so a switch between having and not having
     * banners rebuilds the whole page, while a non-empty list replacing a non-empty one only
     * redraws the banner. Traced: old non-empty and new empty calls loadData; old non-empty and
     * new non-empty calls loadMyBanner; old empty and new empty returns; old empty and new
     * non-empty calls loadData. Events for other banner locations are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverBanner(EventBannerInfo eventBannerInfo) {
        if(eventBannerInfo.getType() != BelvetiaBannerLocation.RECHARGE_PAGE) {
            return;
        }
        if(mBanners != null && mBanners.size() > 0) {
            mBanners = eventBannerInfo.getInfo() ;
            if(mBanners == null || mBanners.size() == 0) {
                loadData();
                return;
            }
        }
        if(mBanners != null && mBanners.size() != 0) {
            mBanners = eventBannerInfo.getInfo() ;
            loadMyBanner();
            return;
        }
        mBanners = eventBannerInfo.getInfo();
        if(mBanners == null || mBanners.size() == 0) {
            return;
        }
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before loadData, because every loader looks its views up with
        // findViewById.
        super.onCreate(savedInstanceState);
        useEventBus();
        setContentView(R.layout.lljytcbl_recharge_view_two);
        Intent intent = getIntent() ;
        if(intent != null) {
            // source feeds the recharge tracking calls; getStringExtra gives null when the extra
            // is absent, replacing the field's empty default.
            source = intent.getStringExtra("source");
        }
        entranceIconHelper.pushEntranceEvent(BelvetiaBannerLocation.RECHARGE_PAGE);
        entranceIconHelper.updateData(BelvetiaBannerLocation.RECHARGE_PAGE);
        // PayManager's onCreate, onResume and onDestroy are called from the matching lifecycle
        // methods of this page.
        PayManager.onCreate();
        loadData();
    }

    /**
     * Zeroes topH and bottomH so initSize recomputes them for the current banner state, drops the
     * old selection, re-binds the click handlers and requests fresh data; everything visible is
     * drawn in the requestData callback.
     */
    private void loadData() {
        topH = 0 ;
        bottomH = 0 ;
        recycleRes();
        setOnClick();
        requestData();
    }

    @Override
    protected void onResume() {

        super.onResume();
        PayManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(isClickAliPay) {
            isRefresh = true ;
        }
    }

    /**
     * Binds every click handler of the page; it runs again after each full reload and each
     * successful payment, replacing the earlier listeners on the same views.
     */
    private void setOnClick() {
        findViewById(R.id.recharge_nopay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the user's unpaid order. With code 0 the retention dialog lets the user
                // pay it (msg 1) or cancel it (any other value); any other code hides the
                // unpaid-order entry and shows the server message. A request error ends in an
                // empty handler, so nothing is shown.
                apiService.queryUnPaidOrder(new UserId(CacheData.INSTANCE.getMUserId()))
                        .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                        .retryWhen(new BelvetiaRetryWithDelay())
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                new DialogHelper().OrderRetention(BelvetiaRechargePageTwo.this, (queryUnPaidOrderData) result.getData(),  new MsgCallback(){
                                    @Override
                                    public void onUpdate(int msg) {
                                        if (msg == 1) {
                                            // When AppUtils.updateViewTime(2000) returns false the
                                            // re-payment stops here, before the loading view and
                                            // the pay request.
                                            if (!AppUtils.updateViewTime(2000)) return;
                                            BelvetiaZyBaseAgent.getActivity(BelvetiaMyLoadViewManager::show);
                                            // The order is re-paid with this page's current
                                            // payType, and the app to launch is chosen from the
                                            // same value: 11 starts WeChat, 15 starts Alipay, and
                                            // any other value launches nothing.
                                            OrderRequest orderRequest = new OrderRequest(CacheData.INSTANCE.getMUserId(), ((queryUnPaidOrderData) result.getData()).getId(), payType, "");
                                            apiService.payOrder(orderRequest)
                                                    .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                                                    .retryWhen(new BelvetiaRetryWithDelay())
                                                    .subscribe(t -> {
                                                        BelvetiaMyLoadViewManager.close();
                                                        if (t.getCode() == 0) {
                                                            if (payType == 11) {
                                                                BelvetiaWxOrder.startWeChatOrder(BelvetiaRechargePageTwo.this, (OrderResponds) t.getData());
                                                            } else if (payType == 15) {
                                                                BelvetiaAliOrder.starAliOrder(BelvetiaRechargePageTwo.this, (OrderResponds) t.getData());
                                                            }
                                                        } else {
                                                            ToastUtil.showToast(t.getMsg());
                                                        }
                                                    }, e -> BelvetiaMyLoadViewManager.close());
                                        } else {
                                            // Cancelling sends the order's getNo() as a string; a
                                            // successful cancel hides the unpaid-order entry.
                                            OrderStateRequest orderStateRequest = new OrderStateRequest(CacheData.INSTANCE.getMUserId(), "" + ((queryUnPaidOrderData)result.getData()).getNo());
                                            apiService.cancelOrder(orderStateRequest)
                                                    .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                                                    .retryWhen(new BelvetiaRetryWithDelay())
                                                    .subscribe(res -> {
                                                        BelvetiaMyLoadViewManager.close();
                                                        if (res.getCode() == 0) {
                                                            findViewById(R.id.recharge_nopay).setVisibility(View.GONE);
                                                        } else {
                                                            ToastUtil.showToast(res.getMsg());
                                                        }
                                                    }, e -> BelvetiaMyLoadViewManager.close());
                                        }
                                    }
                                } ) ;
                            } else {
                                findViewById(R.id.recharge_nopay).setVisibility(View.GONE);
                                ToastUtil.showToast(result.getMsg());
                            }
                        }, e -> {
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        backEvent();
        helpEvent(); // 帮助点击
        rechargeEvent(); // 充值按钮
        incomeDetailEvent(); // 收支明细
        rechargeAgreementEvent(); // 充值协议
        connectCustomerEvent(); // 联系客服
    }

    /**
     * Asks BelvetiaRechargeTwoManager for recharge data and, for a non-null RechargeInfo, draws
     * the sections in order. payType is updated before loadBottomView because initPayBtView reads
     * it to mark the matching method. A null result only shows a network-error toast and leaves
     * the old views in place.
     */
    private void requestData() {
        BelvetiaRechargeTwoManager.getRechargeData(o -> {
            if (o == null) {
                ToastUtil.showToast("网络异常，请重试！");
            } else {
                RechargeInfo rechargeInfo = (RechargeInfo) o;
                // A zero or negative getF() keeps the current payType, so a reload keeps the
                // user's method unless the server sends a positive value.
                if (rechargeInfo.getF() > 0) {
                    payType = rechargeInfo.getF();
                }
                // getI() alone decides whether the unpaid-order entry is visible.
                if (rechargeInfo.getI()) {
                    findViewById(R.id.recharge_nopay).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.recharge_nopay).setVisibility(View.GONE);
                }
                loadTopView(rechargeInfo); // 加载上部
                loadContentView(rechargeInfo); // 加载中部
                loadBottomView(); // 加载下部
                loadMyBanner() ;
            }
        }, 0, 1 );
    }

    /**
     * Splits the screen height into fifteenths and gives the top and bottom sections shares that
     * depend on banners; each value is computed only while it is zero. Example with screenHeight
     * 2400: baseHeight 160; with banners topH is 700 and bottomH 540, without banners topH is 588
     * and bottomH 652. Top plus bottom is 1240 either way, so the banner only moves space between
     * them.
     */
    private void initSize() {
        if(screenWidth == 0) {
            screenWidth = AppUtils.getWidthPx(this);
        }
        if(screenHeight == 0) {
            screenHeight = AppUtils.getHeightPx(this);
        }
        int baseHeight = screenHeight / 15 ;
        if(mBanners != null && !mBanners.isEmpty()) {
            if(topH == 0) {
                topH = (int) (baseHeight * 4.5 - 20) ;
            }
            if(bottomH == 0) {
                bottomH = (int) (baseHeight * 3.5) - 20 ;
            }
        } else {
            if(topH == 0) {
                topH =  (int) (baseHeight * 3.8)  - 20 ;
            }
            if(bottomH == 0) {
                bottomH = (int) (baseHeight * 4.2) - 20 ;
            }
        }

        // contentH is never zeroed by loadData, so it keeps its first value, 1160 in the example
        // above, for the life of the page.
        if(contentH == 0) {
            contentH = (baseHeight * 7) + 40 ;
        }
    }

    /**
     * Divides topH into fifths between the back bar and the detail area, giving the detail area
     * more when banners exist, then sizes the two info rows and writes getB(), getC() and getD()
     * into the three balance texts. Example, topH 700 with banners: baseHeight 140, back bar 224,
     * detail 476, info total 476 - 59 = 417, each row 104. With topH 588 and no banners:
     * baseHeight 117, back bar 234, detail 351, info total 308, each row 154.
     */
    private void loadTopView(RechargeInfo response) {
        initSize() ;

        LinearLayout topParentView = findViewById(R.id.rechargeTopParent) ;
        topParentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topH));
        int baseHeight = topH / 5 ;
        int topBackH = baseHeight * 2 ;
        int topDetailH = baseHeight * 3 ;
        if(mBanners != null && !mBanners.isEmpty()) {
            topBackH =    (int) (baseHeight * 1.6)  ;
            topDetailH = (int) (baseHeight * 3.4)  ;
        }
        RelativeLayout topBackParentView = findViewById(R.id.rechargeTopBackParent) ;
        topBackParentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topBackH));

        RelativeLayout detailParentView = findViewById(R.id.rechargeTopDetailParent) ;
        ViewGroup.MarginLayoutParams detailParentParams = (ViewGroup.MarginLayoutParams) detailParentView.getLayoutParams() ;
        detailParentParams.height = topDetailH ;
        detailParentView.setLayoutParams(detailParentParams);

        int detailCoinsInfoH = topDetailH - (topDetailH / 8)  ; // 奖励信息等总高度
        int detailCoinsInfoContentH = detailCoinsInfoH / 2 ; // 单项信息内容高度
        if(mBanners != null && !mBanners.isEmpty()) {
            detailCoinsInfoContentH = detailCoinsInfoH / 4 ; // 单项信息内容高度
        }
        LinearLayout coinsInfoView = findViewById(R.id.rechargeCoinsInfoParent) ;
        LinearLayout.LayoutParams coinsInfoParams = (LinearLayout.LayoutParams) coinsInfoView.getLayoutParams() ;
        coinsInfoParams.height = detailCoinsInfoContentH ;
        coinsInfoView.setLayoutParams(coinsInfoParams);

        LinearLayout infoView = findViewById(R.id.rechargeCoinsDetailInfoParent) ;
        LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) infoView.getLayoutParams() ;
        infoParams.height = detailCoinsInfoContentH ;
        infoView.setLayoutParams(infoParams);

        TextView userMoneyTv = findViewById(R.id.rechargeMyCoinsTv) ;
        userMoneyTv.setText(AppUtil.toString( response.getB()));
        TextView rewardTv = findViewById(R.id.rechargePresentCoinsTv) ;
        rewardTv.setText(AppUtil.toString( response.getC() ));
        TextView experienceMoneyTv = findViewById(R.id.rechargeVideoExperienceCoinsTv) ;
        experienceMoneyTv.setText(AppUtil.toString(response.getD()));
    }

    /**
     * Rebuilds the item grid from getA() in rows of three, each inflated from one item layout. A
     * null or empty list returns before the old rows are removed, so the previous grid stays. The
     * row body advances i itself, so rows start at 0, 3, 6 and 9, and the row that would start at
     * 12 hits the i > 9 check: at most four rows and twelve items appear. In a last row with fewer
     * items, the unused slots are left untouched.
     */
    private void loadContentView(RechargeInfo response) {
        initSize() ;
        List<GoodsInfo> mApi = response.getA();
        if(mApi == null) {
            return;
        }
        int mApiSize = mApi.size() ; // 接口的项目长度
        if(mApiSize == 0) {
            return ;
        }
        LinearLayout contentViewParentView = findViewById(R.id.rechargeContentParent) ;
        contentViewParentView.removeAllViews();
        // Under UI11 the container keeps its layout background; every other UI type gets white.
        if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI11) {
            contentViewParentView.setBackgroundColor(Color.WHITE);
        }
        contentViewParentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentH));

        // Example with contentH 1160: slot height 386, textH 77, normal content 308, reward
        // content 308 + 25 * 2 = 358, so the reward frame is 50 pixels taller here.
        int baseHeight = contentH / 3   ;
        int textH = baseHeight / 5 ;
        int contentNormalH = (textH * 4) ;
        int contentRewardsH = contentNormalH + (textH/3) * 2 ;
        for(int i = 0 ; i < mApiSize ; i ++) {
            if(i % 3 == 0) {
                if(i > 9) {
                    return;
                }
                View view = View.inflate(this , R.layout.lljytcbl_recharge_view_two_item , null) ;


                // 拿去第一个充值信息
                GoodsInfo itemOne = mApi.get(i) ;
                updateContentView(view.findViewById(R.id.rechargeItemOne) ,baseHeight ,contentRewardsH , contentNormalH , itemOne , i , textH);
                i = i + 1 ;
                if(i < mApiSize) {
                    GoodsInfo itemTwo = mApi.get(i) ;
                    updateContentView(view.findViewById(R.id.rechargeItemTwo) ,baseHeight ,contentRewardsH , contentNormalH , itemTwo , i , textH);
                }
                i = i + 1 ;
                if(i < mApiSize) {
                    GoodsInfo itemThree = mApi.get(i) ;
                    updateContentView(view.findViewById(R.id.rechargeItemThree) ,baseHeight ,contentRewardsH , contentNormalH , itemThree , i , textH);
                }
                contentViewParentView.addView(view);
            }
        }
    }

    /**
     * Sizes one grid slot, fills its tag, coin amount, optional original price and price, decides
     * whether it is the selected item, binds its touch handler and fills its description lines.
     * parentH is the slot height; position is the item's index in the full list, which
     * checkPosition also uses.
     */
    private void updateContentView(View parentView  , int parentH  , int contentRewardsH , int contentNormalH ,  GoodsInfo goodsInfo , int position , int textH) {
        FrameLayout parentLayout = parentView.findViewById(R.id.rechargeItemParent);
        parentLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) parentLayout.getLayoutParams() ;
        parentParams.height = parentH ;
        parentLayout.setLayoutParams(parentParams);


        FrameLayout itemRewardLayout = parentView.findViewById(R.id.rechargeItemContentRewardsParent);
        FrameLayout.LayoutParams itemRewardParams = (FrameLayout.LayoutParams) itemRewardLayout.getLayoutParams() ;
        itemRewardParams.height = contentRewardsH ;
        itemRewardLayout.setLayoutParams(itemRewardParams);

        FrameLayout itemContentLayout = parentView.findViewById(R.id.rechargeItemContentNormalParent);
        FrameLayout.LayoutParams itemContentLayoutParams = (FrameLayout.LayoutParams) itemContentLayout.getLayoutParams() ;
        itemContentLayoutParams.height = contentNormalH ;
        itemContentLayout.setLayoutParams(itemContentLayoutParams);


        /**************update Tag ****************/
        updateTag(goodsInfo , parentView);
        /**************update Tag end ****************/


        // 充值海豆

        /****************update money ****************/
        TextView coinsTv = parentView.findViewById(R.id.rechargeCoinsTv) ;
        // 充值海豆数值
        coinsTv.setText(AppUtil.toString(goodsInfo.getC()));

        /****************update money******************/

        /****************update 原价 ****************/
        TextView originPriceTv = parentView.findViewById(R.id.rechargeRmbTv2) ;
        // The original-price text is hidden when getM() is null or empty.
        if(goodsInfo.getM() != null && !goodsInfo.getM().equals("")) {
            originPriceTv.setVisibility(View.VISIBLE);
            originPriceTv.setText(goodsInfo.getM());
        } else {
            originPriceTv.setVisibility(View.GONE);
        }
        /****************update 原价******************/

        /****************update RMB ****************/
        TextView rmbTv = parentView.findViewById(R.id.rechargeRmbTv) ;
        // 充值价格
        rmbTv.setText(goodsInfo.getD());
        /****************update RMB******************/


        /****************check charge********** ****/
        int isRecommend = goodsInfo.getI() ;  // 是否是推荐项
        // 第一个项目和推荐项为已经选择项
        if(position == 0 || isRecommend == 1) {
            // Item 0, any item whose getI() is 1, and the item at checkPosition are each marked
            // through updateCheckBg, which clears the previous mark, so the last qualifying item
            // in list order stays selected. Example: with checkPosition 2 and item 4 having getI()
            // 1, items 0, 2 and 4 are marked in turn and item 4 ends as checkGoods.
            checkGoods = goodsInfo;
            updateCheckBg(parentView);
        } else {
            if(checkPosition > -1 && checkPosition == position) {
                checkGoods = goodsInfo;
                updateCheckBg(parentView);
            } else {
                // Unmarked slots get the unchecked background directly, leaving checkBg and the
                // stored text views alone.
                LinearLayout itemCheckBg = parentView.findViewById(R.id.rechargeItemCheckBg) ;
                itemCheckBg.setBackgroundResource(R.drawable.lljytcbl_charge_unchecked_bg);
            }
        }
        /*****************check charge**************/



        /****************click charge ****************/
        parentView.findViewById(R.id.rechargeClickView).setOnTouchListener((view, motionEvent) -> {
            // The touch listener runs for each motion event of a touch and returns false, so the
            // event is not consumed. Each call makes this item checkGoods, stores its position so
            // a later reload keeps it, and redraws the highlight.
            checkGoods = goodsInfo;
            checkPosition = position ;
            updateCheckBg(parentView);
            AppUtils.trackEvent("click_item_paypage");
            return false;
        });
        /****************click charge******************/


        /****************添加充值项目描述****************/
        // 描述
        ViewGroup itemViewGroup = parentView.findViewById(R.id.rechargeContentDescView) ;
        // 整体描述
        LinearLayout itemContentLayoutParent = parentView.findViewById(R.id.rechargeContentContainer) ;

        // Description lines come from getO(); when that list is null or empty, the single text
        // from getDesc is used if it is not empty.
        List<String> Os = goodsInfo.getO() ;
        if(Os == null) {
            Os = new ArrayList<>() ;
        }

        if(Os.size() == 0) {
            String desc = getDesc(goodsInfo) ;
            if(!TextUtils.isEmpty(desc)) {
                Os.add(desc) ;
            }
        }
        // With no lines the container's visibility is left unchanged; with lines the old text
        // views are removed first, so redrawing a slot does not stack duplicates.
        if(Os.size() > 0) {
            itemContentLayoutParent.setVisibility(View.VISIBLE);
            itemViewGroup.removeAllViews();
            for(String item :  Os) {
                TextView tv = new TextView(this) ;
                tv.setTextSize(AppUtil.getFontSize(this , 10));
                tv.setText(item);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(getColor(R.color.main_color));
                itemViewGroup.addView(tv);
            }
        }
        /****************添加充值项目描述end****************/
    }



    /**
     * Builds the bonus text shown under an item. A positive getG() with getE() true wins and gives
     * one line: "送", the amount, and the unit getRechargeUnit returns for getF(). Otherwise getJ()
     * is read as "key:amount" pairs, where the key goes to getRechargeUnit. One pair gives one
     * line; "a:3#b:5" gives a line from a:3 and a line from b:5, joined by a newline, and pieces
     * after a second "#" are not read. With neither source the result is empty, and the caller
     * adds no line.
     */
    private String getDesc(GoodsInfo goodsInfo ) {
        String presentTv = "" ;
        if(goodsInfo.getG() > 0 && goodsInfo.getE() == true) {
            presentTv  = "送" + goodsInfo.getG() +
                    BelvetiaRechargeDialogManager.getRechargeUnit(String.valueOf(goodsInfo.getF()));
        }
        else if(!TextUtils.isEmpty(goodsInfo.getJ())) {
            if(goodsInfo.getJ().contains("#")) {
                String[] str1 = AppUtils.split(goodsInfo.getJ() , "#") ;
                String[] str2 = AppUtils.split(str1[0] , ":") ;
                presentTv  = "送" + str2[1] +
                        BelvetiaRechargeDialogManager.getRechargeUnit(String.valueOf(str2[0]));

                String[] str3 = AppUtils.split(str1[1] , ":") ;

                presentTv  = presentTv + "\n" + "送" + str3[1] +
                        BelvetiaRechargeDialogManager.getRechargeUnit(String.valueOf(str3[0]));
            } else {
                String[] str1 = AppUtils.split(goodsInfo.getJ() , ":") ;
                presentTv = "送" + str1[1] +
                        BelvetiaRechargeDialogManager.getRechargeUnit(String.valueOf(str1[0]));
            }
        }
        return presentTv ;
    }

    /**
     * Shows at most one of three tags. rechargeLast appears when getL() is true; otherwise
     * rechargeFirst appears when getN() is true; otherwise rechargeRewardsTv2 shows the image
     * GlideUtilNew loads from a non-empty getK(). All three are hidden first, so a redrawn slot
     * does not keep an earlier tag; a missing view in the slot layout makes the method return with
     * no change.
     */
    private void updateTag(GoodsInfo goodsInfo , View parentView) {
        if(goodsInfo == null || parentView == null) {
            return;
        }
        ImageView firstTv = parentView.findViewById(R.id.rechargeFirst) ;
        ImageView lastTv = parentView.findViewById(R.id.rechargeLast) ;
        ImageView rewardsTv = parentView.findViewById(R.id.rechargeRewardsTv2) ;

        if(lastTv == null || firstTv == null || rewardsTv == null) {
            return;
        }
        rewardsTv.setVisibility(View.GONE);
        firstTv.setVisibility(View.GONE); // 是否是首充专属
        lastTv.setVisibility(View.GONE); // 是否是末充专属

        if(goodsInfo.getL()) {
            rewardsTv.setVisibility(View.GONE);
            firstTv.setVisibility(View.GONE); // 是否是首充专属
            lastTv.setVisibility(View.VISIBLE); // 是否是末充专属
            return;
        }

        if(goodsInfo.getN()) {
            rewardsTv.setVisibility(View.GONE);
            firstTv.setVisibility(View.VISIBLE); // 是否是首充专属
            lastTv.setVisibility(View.GONE); // 是否是末充专属
            return;
        }

        String rewardsTag = goodsInfo.getK() ;
        if(!TextUtils.isEmpty(rewardsTag)) {
            rewardsTv.setVisibility(View.VISIBLE);
            firstTv.setVisibility(View.GONE);
            lastTv.setVisibility(View.GONE);
            GlideUtilNew.loadNoBg(rewardsTv, rewardsTag);
        } else {
            rewardsTv.setVisibility(View.GONE);
            firstTv.setVisibility(View.GONE);
            lastTv.setVisibility(View.GONE);
        }
    }


    /**
     * Makes the given slot the highlighted one. updateUncheck restores the previously stored
     * views; this slot's background and texts are then recolored and stored so the next call can
     * undo them.
     */
    private void updateCheckBg(View parentView) {
        updateUncheck() ;

        checkBg = parentView.findViewById(R.id.rechargeItemCheckBg) ;
        checkBg.setBackgroundResource(R.drawable.lljytcbl_charge_checked_bg);
        checkRmbTv = parentView.findViewById(R.id.rechargeRmbTv) ;
        checkUnitTv = parentView.findViewById(R.id.rechargeUnit) ;

        checkCoinsTv = parentView.findViewById(R.id.rechargeCoinsTv) ;
        checkRmbTv.setTextColor(getColor(R.color.main_color2));
        checkUnitTv.setTextColor(getColor(R.color.main_color2));
        checkCoinsTv.setTextColor(getColor(R.color.main_color));
    }

    /**
     * Restores the unselected colors on the stored views and nulls each reference, so a second
     * call does nothing. Price and unit go grey and the coin text returns to main_color2.
     */
    private void updateUncheck() {
        if(checkBg != null) {
            checkBg.setBackgroundResource(R.drawable.lljytcbl_charge_unchecked_bg);
            checkBg = null ;
        }
        if(checkRmbTv != null) {
            checkRmbTv.setTextColor(getColor(R.color.color_8E8E93));
            checkRmbTv = null ;
        }
        if(checkCoinsTv != null) {
            checkCoinsTv.setTextColor(getColor(R.color.main_color2));
            checkCoinsTv = null ;
        }
        if(checkUnitTv != null) {
            checkUnitTv.setTextColor(getColor(R.color.color_8E8E93));
            checkUnitTv = null ;
        }
    }


    /**
     * Halves bottomH into a payment-method block 20 px smaller and a pay-button block 20 px
     * larger, then splits each. Example with bottomH 540: plateH 270; method block 250, split into
     * a 130 title and a 120 plate row; pay block 290, holding a confirm row of 116 + 58 = 174 and
     * an agreement row of 58. initPayBtView runs afterwards to mark the method in payType.
     */
    private void loadBottomView() {
        initSize();

        LinearLayout layout = findViewById(R.id.rechargeBottomParent) ;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams() ;
        layoutParams.height = bottomH ;
        layout.setLayoutParams(layoutParams);
        int plateH = (bottomH / 2)  ;
        int paH = plateH - 20 ;
        int payH = plateH + 20 ;
        BelvetiaLogUtil.e("BelvetiaRechargePageTwo" , "金币商城--底部支付内容高度= " + plateH  +  "--支付方式总高度= " + paH + "--支付按钮等总高度= " + payH);

        LinearLayout plateView = findViewById(R.id.rechargeBottomPlate) ;
        LinearLayout.LayoutParams plateParams = (LinearLayout.LayoutParams) plateView.getLayoutParams() ;
        plateParams.height = paH ;
        plateView.setLayoutParams(plateParams);
        LinearLayout payView = findViewById(R.id.rechargeBottomPay) ;
        LinearLayout.LayoutParams payParams = (LinearLayout.LayoutParams) payView.getLayoutParams() ;
        payParams.height = payH ;
        payView.setLayoutParams(payParams);

        int titleH = paH / 2  ;
        LinearLayout title = findViewById(R.id.rechargePayTitleParent) ;
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) title.getLayoutParams() ;
        titleParams.height = titleH + 5;
        title.setLayoutParams(titleParams);


        LinearLayout plateParentView = findViewById(R.id.rechargePlateParent) ;
        LinearLayout.LayoutParams plateParentLayoutParams = (LinearLayout.LayoutParams) plateParentView.getLayoutParams() ;
        plateParentLayoutParams.height = titleH - 5 ;
        plateParentView.setLayoutParams(plateParentLayoutParams);

        int confirmH = payH / 5  * 2 ;
        confirmH = confirmH + (payH / 5) ;
        BelvetiaLogUtil.w("BelvetiaRechargePageTwo" , "金币商城--底部充值按钮最终高度= " + confirmH);
        LinearLayout confirmParentView = findViewById(R.id.rechargeConfirmParent) ;
        LinearLayout.LayoutParams confirmParams = (LinearLayout.LayoutParams) confirmParentView.getLayoutParams() ;
        confirmParams.height = confirmH ;
        confirmParentView.setLayoutParams(confirmParams);

        LinearLayout agreementParentView = findViewById(R.id.rechargeAgreementParent) ;
        LinearLayout.LayoutParams agreementParams = (LinearLayout.LayoutParams) agreementParentView.getLayoutParams() ;
        int agreementH = payH / 5 ;
        agreementParams.height = agreementH * 1 ;
        agreementParentView.setLayoutParams(agreementParams);
        BelvetiaLogUtil.w("BelvetiaRechargePageTwo" , "金币商城--底部协议 最终高度= " + agreementH * 2 );
        /****************支付方式****************/
        initPayBtView() ;
        /****************支付方式****************/


    }

    /**
     * Turns the second plate from the shared template into the Alipay option by setting its icon
     * and name, gives the first plate the chosen look, and binds both plates to the two check
     * methods. A payType of 11 or 15 then re-marks the matching plate; any other value leaves the
     * first plate looking chosen while payType keeps its value.
     */
    private void initPayBtView() {
        LinearLayout plateOne = findViewById(R.id.rechargePlateOne) ;
        LinearLayout plateOneBg = plateOne.findViewById(R.id.rechargePayBtnBg) ;
        plateOneBg.setBackgroundResource(R.drawable.lljytcbl_bg_pay_chose);
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11) {
            // Under UI11 the check icon is found through its resource name with AppUtils.getViewId
            // instead of a generated id.
            int checkId = AppUtils.getViewId("rechargeCheckRightIcon");
            ImageView checkRightIcon = plateOne.findViewById(checkId);
            checkRightIcon.setBackgroundResource(R.mipmap.lljytcbl_check_icon_recharge);
        }

        LinearLayout plateTwo = findViewById(R.id.rechargePlateTwo) ;
        LinearLayout plateTwoBg = plateTwo.findViewById(R.id.rechargePayBtnBg) ;
        ImageView icon = plateTwo.findViewById(R.id.rechargePayIcon) ;
        icon.setBackgroundResource(R.mipmap.lljytcbl_alipay_icon);
        TextView name = plateTwo.findViewById(R.id.rechargePayName) ;
        name.setText("支付宝");
        plateTwoBg.setBackgroundResource(R.drawable.lljytcbl_bg_pay_unchose);

        plateOne.setOnClickListener(view -> {
            checkWxPay(plateOneBg ,  plateTwoBg , plateOne , plateTwo);
            AppUtils.trackEvent(this,"click_wxpay_paypage");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        plateTwo.setOnClickListener(view -> {
            checkAliPay(plateOneBg ,  plateTwoBg , plateOne , plateTwo);
            AppUtils.trackEvent(this,"click_alipay_paypage");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        if(payType != 0) {
            if(payType == 11) {
                checkWxPay(plateOneBg ,  plateTwoBg , plateOne , plateTwo);
            } else if(payType == 15) {
                checkAliPay(plateOneBg ,  plateTwoBg , plateOne , plateTwo);
            }
            return ;
        }
    }


    /**
     * Selects the first plate: sets payType to 11 and, under UI11, swaps the two plates' check
     * icons, otherwise their backgrounds. The plates and their backgrounds are passed in because
     * the same child ids repeat inside each plate.
     */
    private void checkWxPay(LinearLayout plateOneBg1 ,  LinearLayout plateTwoBg2 ,  View plateOne1 ,  View plateTwo1) {
        payType = 11 ;
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11) {
            int checkId = AppUtils.getViewId("rechargeCheckRightIcon");
            ImageView checkRightIcon = (ImageView) plateOne1.findViewById(checkId);
            checkRightIcon.setBackgroundResource(R.mipmap.lljytcbl_check_icon_recharge);
            ImageView QuitCheckRightIcon = (ImageView) plateTwo1.findViewById(checkId);
            QuitCheckRightIcon.setBackgroundResource(R.mipmap.lljytcbl_uncheck_icon_recharge);
        } else {
            plateOneBg1.setBackgroundResource(R.drawable.lljytcbl_bg_pay_chose);
            plateTwoBg2.setBackgroundResource(R.drawable.lljytcbl_bg_pay_unchose);
        }
    }
    /**
     * Mirror of checkWxPay that sets payType to 15 and marks the second plate.
     */
    private void checkAliPay(LinearLayout plateOneBg1 ,  LinearLayout plateTwoBg2 ,  View plateOne1 ,  View plateTwo1) {
        payType = 15 ;
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11) {
            int checkId = AppUtils.getViewId("rechargeCheckRightIcon");
            ImageView checkRightIcon = (ImageView) plateOne1.findViewById(checkId);
            checkRightIcon.setBackgroundResource(R.mipmap.lljytcbl_uncheck_icon_recharge);
            ImageView QuitCheckRightIcon = (ImageView) plateTwo1.findViewById(checkId);
            QuitCheckRightIcon.setBackgroundResource(R.mipmap.lljytcbl_check_icon_recharge);
        } else {
            plateOneBg1.setBackgroundResource(R.drawable.lljytcbl_bg_pay_unchose);
            plateTwoBg2.setBackgroundResource(R.drawable.lljytcbl_bg_pay_chose);
        }
    }

    /**
     * Releases the selection state, PayManager and the entrance presenter; when the recharge
     * button was never pressed, the recharge tracking call reports false for this source.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleRes();
        PayManager.onDestroy();
        entrancePresenter.onDestroy();
        if (!isClickRecharge) {
            BelvetiaShenCeTrackHelper.INSTANCE.recharge(source, false);
        }
    }

    /**
     * super runs first, then the answer screen or call screen starts when its CacheData flag is
     * set and getIswindow() is false; both start when both flags are set. The answer screen gets
     * fromEnter "J", while the back button in backEvent passes "K".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (CacheData.INSTANCE.getIsanswer() && CacheData.INSTANCE.getIswindow() == false) {
            Intent intent = new Intent(this, AnswerActivity.class);
            intent.putExtra("fromEnter", "J");
            startActivity(intent);
        }
        if (CacheData.INSTANCE.getIscall() && CacheData.INSTANCE.getIswindow() == false) {
            startActivity(new Intent(this, CallActivity.class));
        }
        recycleRes();
    }

    /**
     * Forgets the selected item and highlighted views without recoloring them, resets
     * checkPosition to -1 and calls BelvetiaRechargeTwoManager.destroy(). loadData calls it before
     * fetching, so a full reload drops the user's pick, whereas the payment-success path calls
     * requestData directly and keeps it.
     */
    private void recycleRes() {
        checkBg = null ;
        checkGoods = null ;
        checkRmbTv = null ;
        checkUnitTv = null ;
        checkPosition = -1 ;
        checkCoinsTv = null ;
        BelvetiaRechargeTwoManager.destroy();
    }

    /**
     * Opens the recharge-question dialog through DialogHelper.
     */
    private void helpEvent() {
        findViewById(R.id.rechargeQuestions).setOnClickListener(view -> {
            new DialogHelper().showRechargeQuestion(this); // 弹出帮助弹窗
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Applies the same start rules as onBackPressed with fromEnter "K", then finishes the page.
     */
    private void backEvent() {
        findViewById(R.id.rechargeBack).setOnClickListener(view -> {
            if (CacheData.INSTANCE.getIsanswer() && CacheData.INSTANCE.getIswindow() == false) {
                Intent intent = new Intent(this, AnswerActivity.class);
                intent.putExtra("fromEnter", "K");
                startActivity(intent);
            }
            if (CacheData.INSTANCE.getIscall() && CacheData.INSTANCE.getIswindow() == false) {
                startActivity(new Intent(this, CallActivity.class));
            }
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * The click is recorded as a recharge attempt before any check, so onDestroy reports no
     * abandoned visit even when no item was chosen. With an item chosen and the
     * updateViewTime(2000) guard passing, payPreCheck is asked about checkGoods.getA() and
     * payType. Only a code-0 reply with non-empty getA() text shows a confirm dialog; a code-0
     * reply with empty text, a non-zero code or an error all go straight to PayManager.request.
     */
    private void rechargeEvent() {
        findViewById(R.id.rechargeGotoPay).setOnClickListener(v -> {
            isClickRecharge = true;
            BelvetiaShenCeTrackHelper.INSTANCE.recharge(source, true);
            if (checkGoods == null) {
                ToastUtil.showToast("充值异常，请重新选择");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if(AppUtils.updateViewTime(2000)) {
                apiService.payPreCheck(new payPreCheckReq( CacheData.INSTANCE.getMUserId() , checkGoods.getA() , payType , 1)	)
                        .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                        .retryWhen(new BelvetiaRetryWithDelay())
                        .subscribe( result -> {
                            BelvetiaMyLoadViewManager.close();
                            if (result.getCode() == 0) {
                                if(result.getData().getA() != null && !result.getData().getA().equals("")){
                                    // The dialog's title and body come from getA() and getB(), its
                                    // buttons read cancel and continue recharging, and getC()
                                    // fills the last config value; payment starts only when the
                                    // callback receives true.
                                    BelvetiaCommonTipsDialog.Companion.newInstance(new CommonTipsDialogConfig(
                                            result.getData().getA(),
                                            result.getData().getB(),
                                            "取消",
                                            "继续充值",
                                            false,
                                            0,
                                            false,
                                            false,
                                            result.getData().getC()
                                    ),"",new Function1<Boolean, Unit>() {
                                        @Override
                                        public Unit invoke(Boolean aBoolean) {
                                            if(aBoolean){
                                                PayManager.request(BelvetiaRechargePageTwo.this, checkGoods.getA(), payType, "", (info, msg) -> {
                                                    // In every pay branch, a second callback argument of
                                                    // 1 counts as success. The handlers are re-bound,
                                                    // the data is reloaded with the pick kept, a
                                                    // BelvetiaRechargeSuccessEvent with 2 is posted, and
                                                    // BelvetiaEventRechargeSuccess is posted too when
                                                    // Constants.isFirstToRecharge is set.
                                                    if(msg == 1) {
                                                        setOnClick();
                                                        requestData();
                                                        EventBus.getDefault().post(new BelvetiaRechargeSuccessEvent(2));
                                                        if (Constants.isFirstToRecharge)
                                                            EventBus.getDefault().post(new BelvetiaEventRechargeSuccess());
                                                    }
                                                });
                                            }
                                            return null;
                                        }
                                    }).show(getSupportFragmentManager(),"");
                                }else {
                                    PayManager.request(this, checkGoods.getA(), payType, "", (msg, state) -> {
                                        if(state == 1) {
                                            setOnClick();
                                            requestData();
                                            EventBus.getDefault().post(new BelvetiaRechargeSuccessEvent(2));
                                            if (Constants.isFirstToRecharge)
                                                EventBus.getDefault().post(new BelvetiaEventRechargeSuccess());
                                        }
                                    });
                                }
                            }
                            else{
                                // A non-zero pre-check code still pays directly, with the same
                                // success handling.
                                PayManager.request(this, checkGoods.getA(), payType, "", (msg, state) -> {
                                    if(state == 1) {
                                        setOnClick();
                                        requestData();
                                        EventBus.getDefault().post(new BelvetiaRechargeSuccessEvent(2));
                                        if (Constants.isFirstToRecharge)
                                            EventBus.getDefault().post(new BelvetiaEventRechargeSuccess());
                                    }
                                });
                            }
                        }, e -> {
                            // When the pre-check error reaches the subscriber, payment also
                            // proceeds directly.
                            PayManager.request(this, checkGoods.getA(), payType, "", (msg, state) -> {
                                if(state == 1) {
                                    setOnClick();
                                    requestData();
                                    EventBus.getDefault().post(new BelvetiaRechargeSuccessEvent(2));
                                    if (Constants.isFirstToRecharge)
                                        EventBus.getDefault().post(new BelvetiaEventRechargeSuccess());
                                }
                            });
                        });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Fetches the user's page URLs and opens getPayRecord() in the in-app web page with type
     * RECHARGE; a null info or an empty URL does nothing.
     */
    private void incomeDetailEvent() {
        findViewById(R.id.rechargeIncomeDetail).setOnClickListener(view -> {
            AppUtil.trackEvent(this , "click_IncomeAndExpenditureDetails");
            RequestManager.getHtmlUrl(CacheData.INSTANCE.getMUserId(), new RequestBack() {
                @Override
                public void onSuccess(Object info, String msg, int totalPage, int pageSize) {
                    super.onSuccess(info, msg, totalPage, pageSize);
                    if (info == null) return;
                    HtmlInfo htmlInfo = (HtmlInfo) info;
                    String incomeDetail = htmlInfo.getPayRecord();
                    if (!TextUtils.isEmpty(incomeDetail))
                        AppUtil.jumpToMyWebPageUserId(BelvetiaRechargePageTwo.this , incomeDetail ,"", false, BelvetiaWebType.RECHARGE);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Records the tap and opens the customer-service web page.
     */
    private void connectCustomerEvent() {
        findViewById(R.id.rechargeCustomer).setOnClickListener(view -> {
            AppUtil.trackEvent(this ,"click_ContactCS_InTopUpPage");
            AppUtil.startCustomerWeb() ;
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Opens the agreement page through BelvetiaMFGT with the code 7.
     */
    private void rechargeAgreementEvent() {
        findViewById(R.id.userRechargeAgreement).setOnClickListener(view -> {
            BelvetiaMFGT.INSTANCE.gotoWebAgentActivity(this , 7);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Entry source taken from the intent in onCreate and passed to every recharge tracking call.
     */
    private String source = "";

    /**
     * Set on the first recharge-button press; onDestroy reports an abandoned visit only while it
     * is still false.
     */
    private boolean isClickRecharge = false;


    /**
     * Event-driven copy of the unpaid-order flow in setOnClick, with two differences: a successful
     * cancel and a non-zero query code leave the unpaid-order entry visible, and every query
     * result is logged. A query error ends in an empty handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BelvetiaNoOrderEve(BelvetiaNoOrderEve eventBean){
        apiService.queryUnPaidOrder(new UserId(CacheData.INSTANCE.getMUserId()))
                .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new BelvetiaRetryWithDelay())
                .subscribe(result -> {
                    if(result.getCode() == 0) {
                        new DialogHelper().OrderRetention(BelvetiaRechargePageTwo.this, (queryUnPaidOrderData) result.getData(),  new MsgCallback(){
                            @Override
                            public void onUpdate(int msg) {
                                if (msg == 1) {
                                    if (!AppUtils.updateViewTime(2000)) return;
                                    BelvetiaZyBaseAgent.getActivity(BelvetiaMyLoadViewManager::show);
                                    // As in the click flow, the re-payment uses the page's current
                                    // payType.
                                    OrderRequest orderRequest = new OrderRequest(CacheData.INSTANCE.getMUserId(), ((queryUnPaidOrderData) result.getData()).getId(), payType, "");
                                    apiService.payOrder(orderRequest)
                                            .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                                            .retryWhen(new BelvetiaRetryWithDelay())
                                            .subscribe(t -> {
                                                BelvetiaMyLoadViewManager.close();
                                                if (t.getCode() == 0) {
                                                    if (payType == 11) {
                                                        BelvetiaWxOrder.startWeChatOrder(BelvetiaRechargePageTwo.this, (OrderResponds) t.getData());
                                                    } else if (payType == 15) {
                                                        BelvetiaAliOrder.starAliOrder(BelvetiaRechargePageTwo.this, (OrderResponds) t.getData());
                                                    }
                                                } else {
                                                    ToastUtil.showToast(t.getMsg());
                                                }
                                            }, e -> BelvetiaMyLoadViewManager.close());
                                } else {
                                    OrderStateRequest orderStateRequest = new OrderStateRequest(CacheData.INSTANCE.getMUserId(), "" + ((queryUnPaidOrderData)result.getData()).getNo());
                                    apiService.cancelOrder(orderStateRequest)
                                            .compose(BelvetiaSchedulerUtils.INSTANCE.ioToMain())
                                            .retryWhen(new BelvetiaRetryWithDelay())
                                            .subscribe(res -> {
                                                BelvetiaMyLoadViewManager.close();
                                                if (res.getCode() != 0) {
                                                    ToastUtil.showToast(res.getMsg());
                                                }
                                            }, e -> BelvetiaMyLoadViewManager.close());
                                }
                            }
                        } ) ;
                    } else {
                        ToastUtil.showToast(result.getMsg());
                    }
                    Log.e("zhifudingdan",result.toString());
                }, e -> {
                });
    }

    /**
     * Shows the banner strip from mBanners, or hides it when the list is null or empty; when the
     * layout has no my_banner view nothing happens. Each call builds a new adapter, auto-loops
     * only with more than one item, and reports the uv and pv recharge-page events on each banner
     * click.
     */
    private void loadMyBanner() {
        LinearLayout bannerParentView = findViewById(R.id.my_banner) ;
        if(bannerParentView == null) {
            return;
        }

        if(mBanners == null || mBanners.isEmpty()) {
            bannerParentView.setVisibility(View.GONE);
        } else {
            Banner banner = bannerParentView.findViewById(R.id.home_banner);
            BelvetiaHomeBannerAdapter adapter = new BelvetiaHomeBannerAdapter(mBanners, 9);
            banner.setIndicator(new BelvetiaMyDrawableIndicator(this, R.mipmap.lljytcbl_banner_normal, R.mipmap.lljytcbl_banner_selected));
            banner.isAutoLoop(mBanners.size() > 1);
            banner.setBannerRound(AppUtils.dip2px(5));
            banner.setIndicatorGravity(2); // 指示器靠右
            adapter.setBannerClickListener(() -> {
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_package_inRechargePage_uv.getEventID());
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_package_inRechargePage_pv.getEventID());
            });
            banner.setAdapter(adapter);
            bannerParentView.setVisibility(View.VISIBLE);

        }
    }
}
