/*
 * Drives a family chat's gift panel shown as a bottom AlertDialog. show() stores the receiver,
 * presenter, family id and user card data. initView() then puts the FamilyGiftInfo lists getB(),
 * getF() and getC() into three tabs in totalGiftList, pages them through FamilyGiftDataManager
 * into giftDataList, and shows them with FamilyGiftAdapter in FamilyGiftBanner. Sending runs
 * sendGift, sendGiftRequest and the presenter's giveFamilyGift; handleSendGiftResult updates the
 * coin balance, refreshes held gifts and may queue animations. The presenter's LiveData drive a
 * combo-send view inflated from a ViewStub and a wish-gift guide. recycle() drops these references
 * and destroys RedPointPresent.
 */
package talnobex.com.zysj.mjy.ui.family.gift;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.family.BelvetiaFamilyChatPresenter;
import com.jaltavel.mjy.ui.family.FamilyDialog;
import com.jaltavel.mjy.ui.family.gift.FamilyGiftBanner;

import belvetia.im.sdk.gift.IMGiftBannerIndicator;
import belvetia.im.sdk.gift.IMGiftIndicatorView;
import belvetia.im.sdk.init.BelvetiaIMNAgent;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNIndicatorView;
import belvetia.app.data.bean.FamilyGiftInfo;
import belvetia.app.data.bean.FamilyGiftItem;
import belvetia.app.data.bean.FamilyMemberItem;
import belvetia.app.data.bean.FamilyUserDataInfoRepo;
import belvetia.app.data.bean.FamilyWishGiftInfoBean;
import belvetia.app.data.bean.GiveFamilyGiftRepo;
import belvetia.app.data.bean.GiveFamilyGiftReq;
import belvetia.common.base.callback.FamilyGiftCallback;
import belvetia.app.core.dialog.AlertDialog;
import belvetia.shared.common.view.MyCircleProgressView;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundLinearLayout;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView;

import talnobex.com.zysj.mjy.adapter.TogetherAdapter;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.DataUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil;
import talnobex.com.zysj.mjy.utils.GiftAnimListener;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.com.zysj.mjy.web.BelvetiaHtmlTaskDialogWeb;
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils;
import talnobex.belvetia.app.common.event.FamilyGiftEvent;
import talnobex.belvetia.app.common.event.FamilyScollBottomEvent;
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader;
import talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper;
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil;
import talnobex.belvetia.bfbcdeba.deaabaab.present.RedPointPresent;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaClickHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.belvetia.chat.app.utils.SpUtils2;
import talnobex.belvetia.bfbcdeba.deaabaab.view.BelvetiaRedPointView;
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊礼物板块
 */
public class BelvetiaFamilyGiftAgent implements BelvetiaRedPointView {
    private final String TAG = "家族礼物面板_";
    private FamilyGiftBanner familyGiftBanner;
    /**
     * Holds one List<FamilyGiftItem> per tab, in title-row order: the info's getB(), getF(), then
     * getC(). initView gives a null or empty list a single getNewItem(0) placeholder, so each tab
     * has at least one entry.
     */
    List totalGiftList = new ArrayList<>();
    /**
     * The paged form of totalGiftList built by FamilyGiftDataManager.init; it is rebuilt after
     * every change to totalGiftList.
     */
    List giftDataList = new ArrayList<>();
    private FamilyGiftAdapter familyGiftAdapter;
    /**
     * Balance shown in familyGiftAllNum. It is taken from the info's getA() on open and from the
     * reply's getA() after a send or list refresh. It is compared with price times count before an
     * item whose getM() is not 1 is sent.
     */
    private long totalCoins = 0;
    private Activity mContext;
    public FamilyGiftCallback familyGiftCallBack;
    private BelvetiaIMNIndicatorView indicator;
    /**
     * Tab of the banner's current page. The indicator callback sets it, and a refresh reads it to
     * reset the dot count.
     */
    private int tabIndex;
    /**
     * Adapter position of the first page of the tab whose title was last tapped. show() resets it
     * to 0, so the panel opens on the first tab.
     */
    private int tabStartPosition;
    private int mGiftType = 0; // 0未选择发送礼物对象；1选择发送礼物对象类型
    private BelvetiaFamilyChatPresenter mPresenter;
    private String mFamilyId;
    FamilyUserDataInfoRepo mFamilyUserDataInfoRepo;
    /**
     * Receiver of the next gift. A value of 0 or less means none is chosen, and sendGiftRequest
     * asks for one. A value equal to the own user id blocks sending through isSelfCard.
     */
    private long mReceiverGiftId = 0;
    private String mReceiverGiftName = "";
    private String mReceiverGiftHead = "";
    private BelvetiaGiftPlayHelper giftPlayHelper;

    // 连击发送控件
    private ViewStub mViewStubDeliver;
    private View mGiftDeliveringView;
    private ImageView mIvmGiftIcon;
    private TextView mTvmGiftDeliverNum;
    private LinearLayout mLlGiftTimeContainer;
    private SVGAImageView mSvgaGiftDeliverBeat;
    private MyCircleProgressView mPbGiftDeliverProgress;
    /**
     * These observers are kept so a new initView can remove those from an earlier showing before
     * adding fresh ones. Otherwise each showing would add another observer, and each LiveData
     * value would be handled more than once.
     */
    private Observer mSendGiftTimesObserver;
    private Observer mEffectTimeProgressObserver;
    private Observer mWishGiftInfoObserver;

    /**
     * sendGift drops a tap whenever forbidClick(800) returns true.
     */
    private BelvetiaClickHelper clickHelper = new BelvetiaClickHelper();
    private RedPointPresent redPointPresent;
    /**
     * Current selection in the grid. show() may seed it with a placeholder carrying lastGiftId,
     * and the adapter receives it as its starting selection. The selection callback and the wish
     * guide read it later.
     */
    private FamilyGiftItem lastGiftItem;

    /**
     * recycleGiftDeliverView runs before mPresenter is cleared, because it needs the presenter to
     * clear the wish-gift info. The dialog is only forgotten here, not dismissed. redPointPresent
     * is never null here because the constructor creates it.
     */
    public void recycle() {
        if (giftPlayHelper != null) {
            giftPlayHelper.quit();
        }
        dialog = null;
        mContext = null;
        familyGiftCallBack = null;
        recycleGiftDeliverView();
        mPresenter = null;
        redPointPresent.onDestroy();
    }

    /**
     * RedPointPresent gets this agent as its view, so its answers arrive in updateRedPointView.
     */
    public BelvetiaFamilyGiftAgent() {
        redPointPresent = new RedPointPresent(this);
    }

    /**
     * Set by show() and cleared by recycle(). Helpers that take no dialog argument read this field
     * and do nothing once it is null.
     */
    AlertDialog dialog;

    /**
     * Returns with no effect for a null or finishing activity. receiverId is unboxed into a long,
     * so it must not be null. Each call builds a new dialog and a new adapter over freshly cleared
     * gift lists.
     */
    public void show(Activity context, FamilyGiftInfo info, Long receiverId, String receiverName, String receiverHead, BelvetiaFamilyChatPresenter presenter, String familyId, FamilyUserDataInfoRepo familyUserDataInfoRepo, int giftType, int lastGiftId) {
        if (context == null || context.isFinishing()) {
            return;
        }
        mPresenter = presenter;
        mFamilyId = familyId;
        mFamilyUserDataInfoRepo = familyUserDataInfoRepo;
        mGiftType = giftType;
        mReceiverGiftId = receiverId;
        mReceiverGiftName = receiverName;
        mReceiverGiftHead = receiverHead;
        mContext = context;
        tabStartPosition = 0;
        // With lastGiftId 0 or less, lastGiftItem keeps whatever an earlier showing left in it.
        if (lastGiftId > 0) {
            lastGiftItem = getNewItem(lastGiftId);
        }
        dialog = new AlertDialog.Builder(context).setContentView(R.layout.lljytcbl_family_gift_container_view).setCancelable(true).fullWidth().location().fromBottom(true).create();
        initView(context, dialog, info);
        dialog.show();
        dialog.setCancelable(true);
    }

    private void initView(Activity context, AlertDialog dialog, FamilyGiftInfo val) {
        LinearLayout backRl = dialog.getView(R.id.familyGiftTitleParent);
        RecyclerView userList = dialog.getView(R.id.family_card_list);
        // The member strip gets an adapter only when getV() holds at least one member; otherwise
        // the RecyclerView stays empty.
        if (mFamilyUserDataInfoRepo != null && mFamilyUserDataInfoRepo.getV() != null && mFamilyUserDataInfoRepo.getV().size() > 0) {
            userList.setAdapter(new TogetherAdapter(mFamilyUserDataInfoRepo.getV()));
            userList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }
        // Both lists are cleared first, because a later show on the same agent would otherwise add
        // its tabs after the earlier ones.
        giftDataList.clear();
        totalGiftList.clear();
        initTopCardView(context, dialog);
        initAddUserView(context, dialog);
        // These empty listeners make the views clickable, so taps on them are consumed instead of
        // reaching the views beneath.
        backRl.setOnClickListener(v -> {
        });
        dialog.findViewById(R.id.familyGiftBg).setOnClickListener(v -> {
        });
        dialog.getView(R.id.familyGiftBg).setBackgroundColor(context.getColor(R.color.white));
        dialog.findViewById(R.id.familyGiftUserCard).setOnClickListener(v -> {
        });
        dialog.findViewById(R.id.familyGiftAddUser).setOnClickListener(v -> {
        });
        familyGiftBanner = dialog.getView(R.id.familyGiftBanner);
        TextView hotTitle = dialog.getView(R.id.familyGiftTitleHot);
        TextView officialTitle = dialog.getView(R.id.familyGiftTitleOfficial);
        RelativeLayout backpackRl = dialog.getView(R.id.familyGiftTitleBackRl);
        TextView backpackTitle = dialog.getView(R.id.familyGiftTitleBack);
        LinearLayout numLl = dialog.getView(R.id.familyNumLl);
        FrameLayout numRl = dialog.getView(R.id.familyNumRl);
        TextView sendNum = dialog.getView(R.id.familySendNum);
        Button sendGift = dialog.getView(R.id.familyGiftSend);

        List<TextView> titleList = new ArrayList<>();
        List<FamilyGiftItem> giftHotList = val.getB();
        titleList.add(hotTitle);
        // Hot tab. A tab list that is null or empty gets one getNewItem(0) placeholder, and a
        // non-null empty list from the info is filled in place.
        if (giftHotList != null && giftHotList.size() > 0) {
            totalGiftList.add(val.getB());
        } else {
            FamilyGiftItem item = getNewItem(0);
            if (giftHotList == null) {
                giftHotList = new ArrayList<>();
            }
            giftHotList.add(item);
            totalGiftList.add(giftHotList);
        }
        List<FamilyGiftItem> giftOfficialList = val.getF();
        titleList.add(officialTitle);
        if (giftOfficialList != null && giftOfficialList.size() > 0) {
            totalGiftList.add(giftOfficialList);
        } else {
            FamilyGiftItem item = getNewItem(0);
            if (giftOfficialList == null) {
                giftOfficialList = new ArrayList<>();
            }
            giftOfficialList.add(item);
            totalGiftList.add(giftOfficialList);
        }
        // The backpack title is visible whether or not the backpack has items.
        backpackTitle.setVisibility(View.VISIBLE);
        titleList.add(backpackTitle);
        List<FamilyGiftItem> giftBackpackList = val.getC();
        if (giftBackpackList != null && giftBackpackList.size() > 0) {
            totalGiftList.add(giftBackpackList);
            backpackTitle.setVisibility(View.VISIBLE);
            // The backpack red dot is requested only when the backpack list holds real items.
            redPointPresent.requestRedPointInfo(1, 1);
        } else {
            if (giftBackpackList == null) {
                giftBackpackList = new ArrayList<>();
            }
            giftBackpackList.add(getNewItem(0));
            totalGiftList.add(giftBackpackList);
        }
        // The page size 8 also appears in the adapter call below and in refreshFamilyGiftList.
        giftDataList = FamilyGiftDataManager.init(totalGiftList, 8);
        familyGiftAdapter = new FamilyGiftAdapter(context, giftDataList, lastGiftItem, 8, data -> {
            if (data != null && data instanceof FamilyGiftItem) {
                FamilyGiftItem item = (FamilyGiftItem) data;
                // An item with getM() of 1 only forces the count to 1. It does not inform the
                // presenter and does not become lastGiftItem.
                if (item.getM() == 1) {//背包礼物只能赠送一个
                    sendNum.setText("1");
                } else {
                    // Example: with count 10 on one gift, picking one with another getA() sets the
                    // count to 1. While lastGiftItem is still null, the count is left as it is.
                    if (lastGiftItem != null && lastGiftItem.getA() != item.getA()) { //不同礼物选择切换, 数量重置为1
                        sendNum.setText("1");
                    }
                    mPresenter.onFamilyGiftSelected(CacheData.INSTANCE.getMUserId(), item);
                    lastGiftItem = item;
                }
            }
        });
        //reset indicator
        indicator = new BelvetiaIMNIndicatorView(context, index -> {
            // A banner page index is mapped to its tab, its page within that tab and that tab's
            // page count. The dot row is reset only on a tab's first or last page, the pages
            // reached when moving in from a neighbouring tab. With 3 pages, pages 0 and 2 reset it
            // and page 1 does not.
            tabIndex = FamilyGiftDataManager.getCurrentTab(index);
            int pagePosition = FamilyGiftDataManager.getPagePosition(index);
            int tabCount = FamilyGiftDataManager.getTabPageCount(tabIndex);
            //tab被切换（第一页或最后一页）
            if (pagePosition == 0 || pagePosition == tabCount - 1) {
                familyGiftBanner.resetIndicator(tabCount);
            }
            // Next, the send button and count row are reset, the title of tabIndex is highlighted,
            // and the adapter moves its check to this page.
            onBackpackTabSelect(dialog, tabIndex == 1, context, sendGift, numLl);
            updateTitle(titleList, tabIndex);
            familyGiftAdapter.updateCheck(index);
        });

        // This indicator's callback does nothing; the indicator is only styled and handed to the
        // banner.
        IMGiftIndicatorView giftCountIndicator = new IMGiftBannerIndicator(context, index -> {
        });
        giftCountIndicator.setIndicatorColor(context.getColor(R.color.color_E5E5EA));
        giftCountIndicator.setIndicatorSelectorColor(context.getColor(R.color.main_color));
        giftCountIndicator.setIndicatorSpacing(6f);


        // Bottom-centred with a 16 dp top margin; dip2px turns the dp value into pixels for this
        // screen.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = AppUtils.dip2px(16);
        indicator.setParams(lp);

        familyGiftBanner.setIndicator(indicator);
        familyGiftBanner.setGiftIndicator(giftCountIndicator);
        familyGiftBanner.setAutoPlay(false);
        familyGiftBanner.setAdapter(familyGiftAdapter);

        // The indicator starts hidden, and refreshFamilyGiftList hides it again after each
        // rebuild.
        indicator.setVisibility(View.INVISIBLE);

        totalCoins = val.getA();
        updateTotalCoins(dialog);
        TextView rechargeGift = dialog.getView(R.id.familyRechargeGift);
        rechargeGift.setOnClickListener(v -> {//充值
            AppUtils.setViewClickableTime(rechargeGift, 1000);
            quickRecharge();
        });
        sendGift.setOnClickListener(v -> {//赠送礼物
            // totalCoins is read when the button is tapped, not when the listener is set, so a
            // balance changed by an earlier send or refresh is used.
            sendGift(context, dialog, familyGiftAdapter, totalCoins);
        });
        // Tapping the count row opens or shuts the count picker (familyNumRl).
        numLl.setOnClickListener(v -> {
            if (numRl.getVisibility() == View.VISIBLE) {
                updateNumView(dialog, false);
            } else {
                updateNumView(dialog, true);
            }
        });
        initGiftNum(context, dialog, val.getD());
        // Closing through familyGiftP releases the combo views and clears the wish-gift info
        // before the dialog goes.
        dialog.getView(R.id.familyGiftP).setOnClickListener(v -> {
            recycleGiftDeliverView();
            dialog.dismiss();
        });
        // Title taps use indexes 0, titleList.size() - 2 and titleList.size() - 1, which with
        // three titles are tabs 0, 1 and 2. Each tap highlights its tab and resets the dots to
        // that tab's page count. It then stores the tab's first page in tabStartPosition for the
        // adapter and scrolls the banner there.
        hotTitle.setOnClickListener(v -> {
            updateTitle(titleList, 0);
            int tabCount = FamilyGiftDataManager.getTabPageCount(0);
            familyGiftBanner.resetIndicator(tabCount);
            tabStartPosition = FamilyGiftDataManager.getTabStartPosition(0);
            familyGiftAdapter.setClickTabPosition(tabStartPosition);
            familyGiftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);
            onBackpackTabSelect(dialog, false, context, sendGift, numLl);
        });
        officialTitle.setOnClickListener(v -> {
            updateTitle(titleList, titleList.size() - 2);
            int tabCount = FamilyGiftDataManager.getTabPageCount(titleList.size() - 2);
            familyGiftBanner.resetIndicator(tabCount);
            tabStartPosition = FamilyGiftDataManager.getTabStartPosition(titleList.size() - 2);
            familyGiftAdapter.setClickTabPosition(tabStartPosition);
            familyGiftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);
            onBackpackTabSelect(dialog, true, context, sendGift, numLl);
        });
        backpackRl.setOnClickListener(v -> {
            updateTitle(titleList, titleList.size() - 1);
            int tabCount = FamilyGiftDataManager.getTabPageCount(titleList.size() - 1);
            familyGiftBanner.resetIndicator(tabCount);
            tabStartPosition = FamilyGiftDataManager.getTabStartPosition(titleList.size() - 1);
            familyGiftAdapter.setClickTabPosition(tabStartPosition);
            familyGiftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);
            onBackpackTabSelect(dialog, true, context, sendGift, numLl);
        });

        // On dismiss, the play helper is only dropped, not quit, so playGiftAnimation builds a new
        // one next time. The adapter is recycled.
        dialog.setOnDismissListener(dialogInterface -> {
            giftPlayHelper = null;
            if (familyGiftAdapter != null) {
                familyGiftAdapter.recycle();
            }
        });
        // The panel opens on tabStartPosition, which show() set to 0, the first page of the first
        // tab.
        familyGiftAdapter.setClickTabPosition(tabStartPosition);
        familyGiftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);
        // When the adapter reports a gift id, the held lists are refetched through
        // refreshFamilyGiftList.
        familyGiftAdapter.setUpdateCallback(id -> refreshFamilyGiftList(id));
        //连击发送相关控件
        mGiftDeliveringView = null;
        mViewStubDeliver = dialog.getView(R.id.viewStub_gift_deliver);
        // Both observer set-ups cast mContext to LifecycleOwner, so the activity passed to show()
        // must be one. The observers then follow that activity's lifecycle.
        initGiftDeliveringView();
        initWishGiftGuide(dialog);
    }

    private void onBackpackTabSelect(AlertDialog dialog, boolean b, Activity context, Button sendGiftTv, LinearLayout numLl) {
        if (b) {
            sendGiftTv.setBackground(AppUtils.getLocalDrawable(R.drawable.lljytcbl_new_sendgiftback_live));
            numLl.setVisibility(View.VISIBLE);
        } else {
            sendGiftTv.setBackground(AppUtils.getLocalDrawable(R.drawable.lljytcbl_new_sendgiftback_live));
            numLl.setVisibility(View.VISIBLE);
        }
        // Every tab switch closes the count picker.
        updateNumView(dialog, false);
    }

    /**
     * 刷新礼物列表数据
     */
    private void refreshFamilyGiftList(long id) {
        // An id of 0 or a released presenter ends the refresh at once.
        if (id == 0) {
            return;
        }
        if (mPresenter == null) {
            return;
        }
        // held becomes true once any entry in any tab with this getA() has a getM() other than 0.
        // Only then is the list refetched.
        boolean held = false;
        if (totalGiftList != null && totalGiftList.size() > 0) {
            for (int i = 0; i < totalGiftList.size(); i++) {
                List<FamilyGiftItem> items = (List<FamilyGiftItem>) totalGiftList.get(i);
                if (items != null && items.size() > 0) {
                    for (FamilyGiftItem familyGiftItem : items) {
                        if (familyGiftItem == null) {
                            continue;
                        }
                        // A gift on sale shares its id with the same gift held in the backpack, so
                        // the refresh goes on when any backpack entry has this id.
                        if (familyGiftItem.getA() == id) { //传入ID为非背包礼物时不刷新
                            held |= familyGiftItem.getM() != 0;
                        }
                    }
                }
            }
        }
        if (!held) {
            return;
        }
        // Only the reply's new balance and its getC() list are used; the other tabs are kept as
        // they are.
        mPresenter.getFamilyGiftList(mFamilyId, (code, msg, data) -> {
            if (code == 0 && data != null && data instanceof FamilyGiftInfo) {
                FamilyGiftInfo value = (FamilyGiftInfo) data;
                totalCoins = value.getA();
                updateTotalCoins(dialog);
                List<FamilyGiftItem> giftBackpackList = value.getC();
                //获取新的数据
                FamilyGiftItem newItem = null;
                if (giftBackpackList != null && giftBackpackList.size() > 0) {
                    // There is no break, so the last backpack entry with this id wins.
                    for (FamilyGiftItem familyGiftItem : giftBackpackList) {
                        if (familyGiftItem.getA() == id) {
                            newItem = familyGiftItem;
                        }
                    }
                }
                // In each tab, the first matching entry with a nonzero getM() is replaced by the
                // refetched item while the adapter exists. It is removed when the refetched
                // backpack no longer lists the id. For example, if the last unit of a gift was
                // sent, its id is missing from getC() and its entry is removed.
                for (int i = 0; i < totalGiftList.size(); i++) {
                    List<FamilyGiftItem> items = (List<FamilyGiftItem>) totalGiftList.get(i);
                    if (items != null && items.size() > 0) {
                        int j = 0;
                        for (FamilyGiftItem familyGiftItem : items) {
                            if (familyGiftItem.getM() == 0) {
                                continue;
                            }
                            if (familyGiftItem.getA() == id) { //判断传入ID，是否存在于背包礼物
                                //是 替换
                                if (newItem != null) {
                                    if (j < items.size()) {
                                        if (familyGiftAdapter != null) {
                                            familyGiftAdapter.setUpdateGift(newItem);
                                            items.set(j, newItem);
                                        }
                                    }
                                } else {
                                    if (familyGiftAdapter != null) {
                                        familyGiftAdapter.setDelete(true);
                                    }
                                    items.remove(familyGiftItem);
                                    if (items.size() == 0) {//移除到最后，则添加一个假数据，保持充满一页，完显示
                                        items.add(getNewItem(0));
                                    }
                                }
                                // The break also ends the for-each right after items.remove,
                                // before the iterator moves on over the changed list, which would
                                // throw ConcurrentModificationException.
                                break;
                            }
                            j++;
                        }
                    }
                }
                // The pages are rebuilt with the same page size, and the dot row is reset to the
                // page count of the tab in tabIndex.
                giftDataList = FamilyGiftDataManager.init(totalGiftList, 8);
                if (familyGiftAdapter != null && indicator != null) {
                    familyGiftAdapter.notifyDataSetChanged();
                    familyGiftAdapter.setClickTabPosition(tabStartPosition);
                    int tabCount = FamilyGiftDataManager.getTabPageCount(tabIndex);
                    familyGiftBanner.resetIndicator(tabCount);
                    familyGiftAdapter.setClickTabPosition(tabStartPosition);
                    indicator.setVisibility(View.INVISIBLE);
                }

            }
        });

    }

    /**
     * Highlights the title at index and greys the rest. If no activity is on top, the loop stops
     * at that point, leaving the remaining colours unchanged.
     */
    private void updateTitle(List<TextView> tabList, int index) {
        for (int i = 0; i < tabList.size(); i++) {
            TextView textView = tabList.get(i);
            Context context = ActivityUtils.INSTANCE.getTopActivity();
            if (context == null) {
                return;
            }
            String title = AppUtils.getStringByTv(textView);
            if (i == index) {
                // Selecting the title whose text is the backpack label asks RedPointPresent for
                // node data with (2, 1).
                if (!TextUtils.isEmpty(title) && title.equals("背包")) {
                    redPointPresent.requestRedPointInfo(2, 1);
                }
                textView.setTextColor(context.getColor(R.color.transparent_10_black));
            } else {
                textView.setTextColor(context.getColor(R.color.color_8E8E93));
            }
        }
    }

    /**
     * Opens the recharge dialog with a source label.
     */
    private void quickRecharge() {
        BelvetiaDialogUtil.showRechargeDialog("家族：礼物面板");
    }

    private void sendGift(Activity mContext, AlertDialog dialog, FamilyGiftAdapter giftAdapter, long coins) {
        // Checks run in order: tap throttle, a selected item, an open dialog, then a receiver
        // other than oneself.
        if (clickHelper.forbidClick(800)) {
            return;
        }
        FamilyGiftItem item = giftAdapter.getSendGift();
        if (item == null) {
            return;
        }
        if (dialog == null) {
            return;
        }
        if (isSelfCard()) {
            ToastUtil.showToast("不能送给自己哦~");
            return;
        }
        if (item.getM() == 1) {//背包礼物
            // hasBack is true as soon as any tab holds a non-null entry with a nonzero getM(). The
            // break leaves only the inner loop, so the outer scan goes on but cannot reset it.
            boolean hasBack = false;
            if (totalGiftList != null) {
                for (int i = 0; i < totalGiftList.size(); i++) {
                    List<FamilyGiftItem> items = (List<FamilyGiftItem>) totalGiftList.get(i);
                    if (items != null && items.size() > 0) {
                        for (FamilyGiftItem item1 : items) {
                            if (item1 == null) {
                                continue;
                            }
                            if (item1.getM() == 0) {
                                continue;
                            }
                            hasBack = true;
                            break;
                        }
                    }
                }
            }
            if (!hasBack) {
                ToastUtil.showToast("请选择礼物");
                return;
            }
            // Items with getM() of 1 skip the balance check and are sent with the picker's count.
            sendGiftRequest(mContext, dialog, item, getSelectedGitNum(dialog));
        } else {//非背包礼物，按金币余额判断
            int giftNum = getSelectedGitNum(dialog);
            // Example: a price getD() of 50 and a count of 10 need a balance of 500. With 400, the
            // recharge dialog opens and nothing is sent.
            if (coins >= item.getD() * giftNum) {
                sendGiftRequest(mContext, dialog, item, giftNum);
            } else {
                quickRecharge();
            }
        }
    }

    /**
     * 获取已选的礼物数量
     */
    private int getSelectedGitNum(AlertDialog dialog) {
        TextView sendNum = dialog.getView(R.id.familySendNum);
        String numStr = sendNum.getText().toString();
        int num = 1;
        if (!TextUtils.isEmpty(numStr)) {
            num = AppUtil.toInt(numStr);
        }
        return num;
    }

    private void sendGiftRequest(Activity mContext, AlertDialog dialog, FamilyGiftItem item, int giftNum) {
        // Without a receiver, the user is told to pick one and the member list opens with mode 1;
        // nothing is sent.
        if (mReceiverGiftId <= 0) {
            ToastUtil.showToast("请选择送礼对象");
            BelvetiaMFGT.INSTANCE.gotoFamilyMemberListAt(mContext, mFamilyId, 1);
            return;
        }
        final List<Long> receiverIds = new ArrayList<>();
        receiverIds.add(mReceiverGiftId);
        // The request and the FamilyGiftEvent both carry the single receiver, the item's getA()
        // and the count. The presenter also gets the item and count, and handleSendGiftResult
        // handles the reply.
        GiveFamilyGiftReq giveFamilyGiftReq = new GiveFamilyGiftReq(CacheData.INSTANCE.getMUserId(), mFamilyId, 1, receiverIds, item.getA(), giftNum, item.getJ(), 0);
        FamilyGiftEvent giftEvent = new FamilyGiftEvent(0, mReceiverGiftId, mReceiverGiftName, mReceiverGiftHead, item.getM(), item.getA(), giftNum, item.getE());
        mPresenter.giveFamilyGift(giftEvent, item, giftNum, giveFamilyGiftReq, (code, msg, data) -> handleSendGiftResult(item, giftNum, code, msg, data));
    }

    private void handleSendGiftResult(FamilyGiftItem item, int giftNum, int code, String msg, Object data) {
        // Only code 0 with data counts as success; any other reply changes nothing here. data is
        // cast to GiveFamilyGiftRepo.
        if (code == 0 && data != null) {
            EventBus.getDefault().post(new FamilyScollBottomEvent(""));
            GiveFamilyGiftRepo giveFamilyGiftRepo = (GiveFamilyGiftRepo) data;
            totalCoins = giveFamilyGiftRepo.getA();
            updateTotalCoins(dialog);
            if (familyGiftCallBack != null) {
                familyGiftCallBack.onBack(giveFamilyGiftRepo, item, "");
            }
            // The list is refetched only when the sent id is held with a nonzero getM();
            // refreshFamilyGiftList decides this.
            refreshFamilyGiftList(item.getA());
            //礼物动画
            if (SpUtils2.INSTANCE.getBoolean(BelvetiaSpKey.KEY_FAMILY_GIFT)) {
                // Animations play only while the KEY_FAMILY_GIFT preference is true.
                playGiftAnimation(item, giftNum);
            }
        }
    }

    //播放礼物动画
    private void playGiftAnimation(FamilyGiftItem item, int giftNum) {
        // Built lazily, because dismissing the dialog drops the helper.
        if (giftPlayHelper == null) {
            giftPlayHelper = new BelvetiaGiftPlayHelper();
        }
        // A count of 1 or less, including 0, queues one animation. A larger count queues one per
        // unit, so 5 queues five.
        if (giftNum <= 1) {
            mPresenter.addGiftAnimation(giftPlayHelper, mContext, item);
        } else {
            for (int i = 0; i < giftNum; i++) {
                mPresenter.addGiftAnimation(giftPlayHelper, mContext, item);
            }
        }
    }

    private void initTopCardView(Activity context, AlertDialog dialog) {
        if (context == null || dialog == null) {
            return;
        }

        FrameLayout userCardFl = dialog.getView(R.id.familyGiftUserCard);
        FamilyUserDataInfoRepo val = mFamilyUserDataInfoRepo;

        // The card is shown when mGiftType is 1 or a user card was passed in; its fields are read
        // from that FamilyUserDataInfoRepo.
        if (mGiftType == 1 || val != null) {
            userCardFl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(val.getC())) {
                GlideUtilNew.loadCircleIcon(dialog.getView(R.id.familyGiftHead), val.getC());
            }
            if (!TextUtils.isEmpty(val.getB())) {
                dialog.setText(R.id.familyGiftName, val.getB());
            }
            TextView lvNum = dialog.getView(R.id.familyGiftLvFl).findViewById(R.id.tvLevelNum);
            RoundTextView sexAge = dialog.getView(R.id.familyGiftSex);
            FrameLayout lvFl = dialog.getView(R.id.familyGiftLvFl);
            ImageView levelIcon = dialog.getView(R.id.familyGiftLvFl).findViewById(R.id.ivLevelIcon);
            // A getF() of -1 hides the level badge; any other value shows it with that number.
            if (val.getF() == -1) {
                lvFl.setVisibility(View.GONE);
            } else {
                lvFl.setVisibility(View.VISIBLE);
            }
            lvNum.setText("" + val.getF());
            // getD() picks the icon on the age label. It also decides whether the badge background
            // comes from the charm table or the wealth table, both keyed by getF().
            if (val.getD() == 0) {//0女
                sexAge.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getLocalDrawable(R.mipmap.lljytcbl_family_member_woman_icon), null, null, null);
                String charmLevelBg = BelvetiaChatResourceLoader.getChatRoomCharmLevelBg(val.getF());
                if (!TextUtils.isEmpty(charmLevelBg)) {
                    BelvetiaImageLoaderUtils.INSTANCE.loadIcon(levelIcon, charmLevelBg);
                }
            } else {
                sexAge.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getLocalDrawable(R.mipmap.lljytcbl_family_member_male_icon), null, null, null);
                String wealthLevelBg = BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(val.getF());
                if (!TextUtils.isEmpty(wealthLevelBg)) {
                    BelvetiaImageLoaderUtils.INSTANCE.loadIcon(levelIcon, wealthLevelBg);
                }
            }
            sexAge.setText("" + val.getE());

            RoundTextView location = dialog.getView(R.id.familyGiftLocation);
            if (!TextUtils.isEmpty(val.getH())) {
                location.setText(val.getH());
                location.setVisibility(View.VISIBLE);
            } else {
                location.setVisibility(View.GONE);
            }
            dialog.setText(R.id.familyGiftJoinDays, "加入家族·" + val.getG() + "天");
            dialog.getView(R.id.familyGiftNew).setVisibility(val.getQ() ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(val.getP())) {//勋章
                dialog.getView(R.id.familyGiftTag).setVisibility(View.VISIBLE);
                String familyMedal = BelvetiaChatResourceLoader.getFamilyMedal(val.getP());
                if (!TextUtils.isEmpty(familyMedal)) {
                    GlideUtilNew.loadNoBg(dialog.getView(R.id.familyGiftTag), familyMedal);
                }
            } else {
                dialog.getView(R.id.familyGiftTag).setVisibility(View.GONE);
            }
            //角色标签
            RoundTextView group = dialog.getView(R.id.familyGiftGroup);
            switch (val.getJ()) {
                case 10://传主
                    group.setVisibility(View.VISIBLE);
                    group.setText(AppUtils.getString(R.string.family_patriarch));
                    group.getDelegate().setBackgroundColor(context.getColor(R.color.color_FFABBA));
                    break;
                case 20://无传主
                    group.setVisibility(View.VISIBLE);
                    group.setText(AppUtils.getString(R.string.family_no_patriarch));
                    group.getDelegate().setBackgroundColor(context.getColor(R.color.color_FFE2AA));
                    break;
                case 30://元老
                    group.setVisibility(View.VISIBLE);
                    group.setText(AppUtils.getString(R.string.family_elder));
                    group.getDelegate().setBackgroundColor(context.getColor(R.color.color_ABB8FF));
                    break;
                default:
                    group.setVisibility(View.GONE);
            }

            dialog.getView(R.id.familyGiftChat).setOnClickListener(v -> {
                // Chat is refused with a tip when the card's getD() equals the user's own mSex.
                // Otherwise chat opens with getA() converted to text.
                if (val.getD() == CacheData.INSTANCE.getMSex()) {
                    ToastUtil.showToast(AppUtils.getString(R.string.family_chat_tip));
                    return;
                }
                BelvetiaIMNAgent.startChatActivity(context, AppUtil.toString(val.getA()), val.getB(), null, "家族礼物面板");
            });
            dialog.getView(R.id.familyGiftPerson).setOnClickListener(v -> {//个人卡片
                if (AppUtils.updateViewTime(1000)) {
                    // Runs only when AppUtils.updateViewTime(1000) returns true. The card's owner
                    // opens the own home page; anyone else opens the user info page.
                    if (val.getA() == CacheData.INSTANCE.getMUserId()) {
                        BelvetiaMFGT.INSTANCE.goToPersonaHomePage3Own(context, val.getA());
                    } else {
                        BelvetiaMFGT.INSTANCE.gotoUserInfoActivity(context, val.getA(), "家族礼物", true);
                    }
                }
            });
            dialog.getView(R.id.familyGiftHead).setOnClickListener(v -> {
                if (AppUtils.updateViewTime3(1000)) {
                    if (val.getA() == CacheData.INSTANCE.getMUserId()) {
                        BelvetiaMFGT.INSTANCE.goToPersonaHomePage3Own(context, val.getA());
                    } else {
                        BelvetiaMFGT.INSTANCE.gotoUserInfoActivity(context, val.getA(), "家族礼物头部", true);
                    }
                }
            });

            dialog.getView(R.id.familyGiftMore).setOnClickListener(v -> {//更多
                FamilyDialog dia = new FamilyDialog();
                // Statuses 3 and 4 rewrite the card's role with setJ and call initTopCardView
                // again to redraw it. Status 2 only stores the card, 5 dismisses, and 6 dismisses
                // once pullBlackUser answers.
                dia.familyManagerReportDialogCard(context, val.getI(), mPresenter, mFamilyId, val, status -> {
                    switch (status) {
                        case 1://举报
                            AppUtil.jumpToMyWebPage(context, val.getN(), "举报用户", false);
                            break;
                        case 2://设置家族密友
                            mFamilyUserDataInfoRepo = val;
                            break;
                        case 3://设置家族长老
                            if (val.getL() == 20) {
                                val.setJ(20);
                            } else {
                                val.setJ(40); //设为长老
                            }
                            mFamilyUserDataInfoRepo = val;
                            initTopCardView(context, dialog);
                            break;
                        case 4://设置家族长老
                            if (val.getM() == 30) {//元老
                                val.setJ(30); //设为元老
                            } else {
                                val.setJ(40); //设为长老
                            }
                            mFamilyUserDataInfoRepo = val;
                            initTopCardView(context, dialog);
                            break;
                        case 5://踢出成员
                            dialog.dismiss();
                            break;
                        case 6://拉黑
                            mPresenter.pullBlackUser(mFamilyId, val.getA(), result -> dialog.dismiss());
                            break;
                        default:
                    }
                });
            });

            initRankView(context, dialog, val);
            RoundLinearLayout llUserLikeContainer = dialog.getView(R.id.llUserLikeContainer);
            // isSelfCard tests mReceiverGiftId, not the card's getA(), so the like button follows
            // the chosen receiver.
            if (isSelfCard()) {
                llUserLikeContainer.setVisibility(View.GONE);
            } else {
                updateLikeStatus(val.getO());
                llUserLikeContainer.setVisibility(View.VISIBLE);
                llUserLikeContainer.setOnClickListener(v -> {
                    if (mPresenter != null) {
                        // The current selected state is passed as the follow state, and the answer
                        // redraws the button through updateLikeStatus.
                        mPresenter.requestUpdateFollowStatus(context, llUserLikeContainer.isSelected(), mReceiverGiftId, isLike -> {
                            updateLikeStatus(isLike);
                            return null;
                        });
                    }
                });

            }

        } else {
            userCardFl.setVisibility(View.GONE);
        }
    }

    // 关注状态变化时，更新UI
    private void updateLikeStatus(boolean isSelect) {
        // The container's selected state also serves as the follow flag read by the like button's
        // click. Nothing happens once the dialog is gone.
        if (dialog != null) {
            RoundLinearLayout llUserLikeContainer = dialog.getView(R.id.llUserLikeContainer);
            ImageView ivLike = dialog.getView(R.id.ivLike);
            TextView tvLikeStatus = dialog.getView(R.id.tvLikeStatus);
            llUserLikeContainer.setSelected(isSelect);
            if (isSelect) {
                ivLike.setImageResource(R.mipmap.lljytcbl_family_like_select_ic);
                tvLikeStatus.setText(R.string.personal_btn_liked);
            } else {
                ivLike.setImageResource(R.mipmap.lljytcbl_family_like_normal_ic);
                tvLikeStatus.setText(R.string.personal_btn_like);
            }
        }
    }

    private void initAddUserView(Activity context, AlertDialog dialog) {
        if (context == null || dialog == null) {
            return;
        }

        FrameLayout addUserFl = dialog.getView(R.id.familyGiftAddUser);
        // Only mGiftType 0 shows the receiver picker row. Tapping it opens the member list with
        // mode 1 when updateViewTime(1000) allows.
        if (mGiftType == 0) {
            addUserFl.setVisibility(View.VISIBLE);
            updateAddUserView(dialog, mReceiverGiftName, mReceiverGiftHead);
            dialog.getView(R.id.familyGiftAddUserLl).setOnClickListener(v -> {
                if (AppUtils.updateViewTime(1000)) {
                    BelvetiaMFGT.INSTANCE.gotoFamilyMemberListAt(context, mFamilyId, 1);
                }
            });
        } else {
            addUserFl.setVisibility(View.GONE);
        }
    }

    private void initGiftNum(Activity context, AlertDialog dialog, List<Integer> numList) {
        if (context == null || dialog == null) {
            return;
        }

        RecyclerView recyclerView = dialog.getView(R.id.familyCountRcl);
        TextView sendNum = dialog.getView(R.id.familySendNum);
        if (recyclerView == null) {
            return;
        }
        // The picker lists the numbers from the info's getD(). Choosing one writes it to
        // familySendNum and closes the picker, as does a tap on the picker's frame.
        FamilyGiftNumAdapter adapter = new FamilyGiftNumAdapter(numList);
        recyclerView.setLayoutManager(BelvetiaLayoutManagerUtil.getVerticalLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            sendNum.setText("" + numList.get(position));
            updateNumView(dialog, false);
        });
        FrameLayout familyNumRl = dialog.getView(R.id.familyNumRl);
        familyNumRl.setOnClickListener(v -> {
            updateNumView(dialog, false);
        });
    }

    /**
     * Shows or hides the count picker and swaps the arrow icon to match.
     */
    private void updateNumView(AlertDialog dialog, boolean isShow) {
        if (dialog == null) {
            return;
        }
        FrameLayout numRl = dialog.getView(R.id.familyNumRl);
        ImageView numUp = dialog.getView(R.id.familyGiftNumUp);
        if (isShow) {
            numRl.setVisibility(View.VISIBLE);
            numUp.setImageResource(R.mipmap.lljytcbl_family_gift_num_up);
        } else {
            numRl.setVisibility(View.GONE);
            numUp.setImageResource(R.mipmap.lljytcbl_family_gift_num_down);
        }
    }

    /**
     * Applies a member picked elsewhere, but only with mGiftType 0 and an open dialog. It sets the
     * receiver used by the next send.
     */
    public void updateAddUser(FamilyMemberItem value) {
        if (value != null) {
            if (mGiftType == 0) {
                if (dialog == null) {
                    return;
                }
                updateAddUserView(dialog, value.getF(), value.getG());
                mReceiverGiftId = value.getA();
                mReceiverGiftName = value.getF();
                mReceiverGiftHead = value.getG();
            }
        }
    }

    private void updateAddUserView(AlertDialog dialog, String name, String head) {
        if (dialog == null) {
            return;
        }
        ImageView addHead = dialog.getView(R.id.familyGiftAddHead);
        TextView addName = dialog.getView(R.id.familyGiftAddName);
        if (!TextUtils.isEmpty(head)) {
            addHead.setVisibility(View.VISIBLE);
            GlideUtilNew.loadCircleIcon(addHead, head);
        } else {
            addHead.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(name)) {
            addName.setVisibility(View.VISIBLE);
            addName.setText(name);
        } else {
            addName.setVisibility(View.GONE);
        }
    }

    private void updateTotalCoins(AlertDialog dialog) {
        if (dialog == null) {
            return;
        }
        TextView allNum = dialog.getView(R.id.familyGiftAllNum);
        allNum.setText(String.valueOf(totalCoins));
    }

    //占位礼物
    private FamilyGiftItem getNewItem(int type) {
        // Placeholder item: the first constructor argument is type, and every other field is empty
        // or 0. It fills empty tabs and carries lastGiftId as the starting selection.
        FamilyGiftItem item = new FamilyGiftItem(type, "", 0
                , 0, "", "", "", 0L, 0L, 0L, 0, "", 0, 0, 0, "", "", 0);
        return item;
    }

    /**
     * 初始化待连击列表
     */
    private void initGiftDeliveringView() {
        // Both old observers are removed together, since they are always created together just
        // below. With mContext as owner, LiveData stops delivering once that activity is
        // destroyed.
        if (mSendGiftTimesObserver != null) {
            mPresenter.getSendGiftTimes().removeObserver(mSendGiftTimesObserver);
            mPresenter.getSendGiftEffectTimeProgress().removeObserver(mEffectTimeProgressObserver);
        }
        mSendGiftTimesObserver = value -> handleSendGiftTimes((int) value);
        mEffectTimeProgressObserver = value -> handleEffectTimeProgress((int) value);
        mPresenter.getSendGiftTimes().observe((LifecycleOwner) mContext, mSendGiftTimesObserver);
        mPresenter.getSendGiftEffectTimeProgress().observe((LifecycleOwner) mContext, mEffectTimeProgressObserver);
    }

    private void handleSendGiftTimes(int times) {
        // The combo view is inflated on the first value, then shown only while times is above 0.
        if (mGiftDeliveringView == null) {
            inflatedGiftDeliveringView();
        }
        if (mGiftDeliveringView != null) {
            mGiftDeliveringView.setVisibility(times > 0 ? View.VISIBLE : View.GONE);
        }
        if (mTvmGiftDeliverNum != null) {//赋值礼物连击次数
            if (mIvmGiftIcon != null && mPresenter != null && mPresenter.getMSendGiftConfigPair() != null) {//加载礼物的图标
                String giftIcon = mPresenter.getMSendGiftConfigPair().getFirst().getE();
                // An icon path without http gets the source domain in front, so "/g/a.png" becomes
                // that domain followed by "/g/a.png".
                if (!giftIcon.contains("http")) {
                    giftIcon = DataUtil.getSourceDomain(mContext) + giftIcon;
                }
                GlideUtilNew.load(mIvmGiftIcon, giftIcon);
            }
            // The count is shown with a trailing space, and the container gets the presenter's
            // scale animation on each update.
            mTvmGiftDeliverNum.setText(times + " ");
            mPresenter.playGiftDeliverScaleAnim(mLlGiftTimeContainer);
        }
    }

    private void handleEffectTimeProgress(int progress) {
        if (mGiftDeliveringView == null) {
            inflatedGiftDeliveringView();
        }
        if (mPbGiftDeliverProgress != null) {
            mPbGiftDeliverProgress.setProgress(progress, true);
        }
    }

    private void inflatedGiftDeliveringView() {
        // ViewStub.inflate works only once, so mGiftDeliveringView guards it. After
        // recycleGiftDeliverView the stub is null and nothing is inflated again.
        if (mViewStubDeliver == null) {
            return;
        }
        if (mGiftDeliveringView == null) {
            mGiftDeliveringView = mViewStubDeliver.inflate();
            mLlGiftTimeContainer = mGiftDeliveringView.findViewById(R.id.ll_gift_deliver_times);
            mIvmGiftIcon = mGiftDeliveringView.findViewById(R.id.iv_gift_icon);
            mTvmGiftDeliverNum = mGiftDeliveringView.findViewById(R.id.tv_gift_deliver_times);
            mSvgaGiftDeliverBeat = mGiftDeliveringView.findViewById(R.id.iv_gift_deliver_send_svga);
            mPbGiftDeliverProgress = mGiftDeliveringView.findViewById(R.id.pb_gift_deliver_countdown);
            // A tap on the countdown plays the beat effect and sends the same gift again. The
            // presenter's config pair supplies the item and count for handleSendGiftResult.
            mPbGiftDeliverProgress.setOnClickListener(v -> {
                if (dialog != null) {
                    handleGiftBtnBeatEffect(true);
                    //继续连击赠送
                    if (mPresenter != null) {
                        mPresenter.continueGiveFamilyGift((code, msg, data) -> handleSendGiftResult((FamilyGiftItem) mPresenter.getMSendGiftConfigPair().getFirst(), (int) mPresenter.getMSendGiftConfigPair().getSecond(), code, msg, data));
                    }
                }
            });
            // When the beat animation's listener fires its callback, the beat view is hidden.
            mSvgaGiftDeliverBeat.setCallback(new GiftAnimListener(mSvgaGiftDeliverBeat, () -> handleGiftBtnBeatEffect(false)));
        }
    }

    /**
     * 处理连击按钮的点击动效
     */
    private void handleGiftBtnBeatEffect(boolean visible) {
        if (mSvgaGiftDeliverBeat != null) {
            if (visible) {
                mSvgaGiftDeliverBeat.setVisibility(View.VISIBLE);
                mSvgaGiftDeliverBeat.startAnimation();
            } else {
                mSvgaGiftDeliverBeat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 愿望礼物引导界面UI及数据处理
     */
    private void initWishGiftGuide(AlertDialog dialog) {
        ConstraintLayout clWishGuideContainer = (ConstraintLayout) dialog.findViewById(R.id.clWishGiftGuideContainer);
        ImageView ivWishGuideBg = (ImageView) dialog.findViewById(R.id.ivWishGiftGuideBg);
        ImageView ivWishGiftIcon = (ImageView) dialog.findViewById(R.id.ivWishGiftIcon);
        TextView tvGiftTitle = (TextView) dialog.findViewById(R.id.tvGiftTitle);
        TextView tvGiftDesc = (TextView) dialog.findViewById(R.id.tvGiftDesc);
        ProgressBar pbWishGuideProgress = dialog.findViewById(R.id.pbWishGiftGuideProgress);
        TextView tvGiftProgressDesc = dialog.findViewById(R.id.tvGiftProgressDesc);
        View viewSpace = dialog.findViewById(R.id.viewSpace);
        // A tap on the background opens lastGiftItem's getP() page in a full-screen web dialog,
        // when that value is not empty.
        ivWishGuideBg.setOnClickListener(v -> {
            if (AppUtils.updateViewTime(1000)) {
                if (lastGiftItem != null && !TextUtils.isEmpty(lastGiftItem.getP())) {
                    BelvetiaHtmlTaskDialogWeb htmlTaskDialog = new BelvetiaHtmlTaskDialogWeb();
                    htmlTaskDialog.setThemeId(R.style.FullScreenDialogDark);
                    htmlTaskDialog.initWebView();
                    htmlTaskDialog.show("", lastGiftItem.getP());
                }
            }
        });
        if (mWishGiftInfoObserver != null) {
            mPresenter.getMLiveData4FamilyWishGiftInfo().removeObserver(mWishGiftInfoObserver);
        }
        mPresenter.getMLiveData4FamilyWishGiftInfo().observe((LifecycleOwner) mContext, mWishGiftInfoObserver = value -> {
            if (value != null) {
                FamilyWishGiftInfoBean wishGiftInfo = (FamilyWishGiftInfoBean) value;
                //背景
                GlideUtilNew.load(ivWishGuideBg, wishGiftInfo.getG());
                //图标
                GlideUtilNew.load(ivWishGiftIcon, wishGiftInfo.getC(), R.drawable.lljytcbl_trans_bg);
                //标题
                tvGiftTitle.setText(wishGiftInfo.getA());
                //描述
                tvGiftDesc.setText(wishGiftInfo.getB());
                //进度
                if (wishGiftInfo.getE() > 0) {
                    // Integer progress in percent: getD() 3 of getE() 8 gives 300 / 8 = 37. A
                    // getE() of 0 or less hides the bar instead of dividing by zero.
                    pbWishGuideProgress.setProgress(wishGiftInfo.getD() * 100 / wishGiftInfo.getE());
                    pbWishGuideProgress.setVisibility(View.VISIBLE);
                } else {
                    pbWishGuideProgress.setVisibility(View.GONE);
                }
                //进度描述
                tvGiftProgressDesc.setText(wishGiftInfo.getF());
                // The spacer shows only when the user card above is hidden.
                viewSpace.setVisibility(dialog.getView(R.id.familyGiftUserCard).getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                clWishGuideContainer.setVisibility(View.VISIBLE);
            } else {
                // A null value hides the whole guide.
                clWishGuideContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 回收连击发送控件，并清除愿望礼物信息
     */
    private void recycleGiftDeliverView() {
        //清除控件及数据
        mViewStubDeliver = null;
        // With the stub and views cleared, later combo events can no longer inflate or update
        // anything. The wish-gift info is reset through the presenter while it is still set.
        mGiftDeliveringView = null;
        mTvmGiftDeliverNum = null;
        mPbGiftDeliverProgress = null;
        if (mPresenter != null) {
            mPresenter.updateWishGiftInfo(null);
        }
    }

    /**
     * 美人榜 和 礼物墙
     */
    private void initRankView(Activity context, AlertDialog dialog, FamilyUserDataInfoRepo familyUserDataInfo) {
        LinearLayout llBeautRank = dialog.getView(R.id.llBeautRank);
        TextView tvBeautRank = dialog.getView(R.id.tvBeautRank);
        // Both rows take their text from the card and open a page only for a non-empty URL: getR()
        // in a full-screen web dialog, getT() through jumpToMyWebPage.
        tvBeautRank.setText(familyUserDataInfo.getS());
        llBeautRank.setOnClickListener(v -> {
            if (AppUtils.updateViewTime(1000)) {
                String url = familyUserDataInfo.getR();
                if (!TextUtils.isEmpty(url)) {
                    BelvetiaHtmlTaskDialogWeb htmlTaskDialog = new BelvetiaHtmlTaskDialogWeb();
                    htmlTaskDialog.setThemeId(R.style.FullScreenDialogDark);
                    htmlTaskDialog.initWebView();
                    htmlTaskDialog.show("", url);
                }
            }
        });

        LinearLayout llGiftWall = dialog.getView(R.id.llGiftWall);
        TextView tvGiftWall = dialog.getView(R.id.tvGiftWall);
        tvGiftWall.setText(familyUserDataInfo.getU());
        llGiftWall.setOnClickListener(v -> {
            if (AppUtils.updateViewTime(1000)) {
                String url = familyUserDataInfo.getT();
                if (!TextUtils.isEmpty(url)) {
                    AppUtil.jumpToMyWebPage(context, url, "", false);
                }
            }
        });

    }

    /**
     * 判定是否选择自己当做送礼对象
     */
    private boolean isSelfCard() {
        return mReceiverGiftId == CacheData.INSTANCE.getMUserId();
    }

    @Override
    public void updateRedPointView(int redPointCount, int nodeType) {
        if (dialog == null) {
            return;
        }
        // Only node type 1 is handled: the backpack title's red dot shows for a count above 0 and
        // hides otherwise.
        if (nodeType == 1) {
            TextView backRedPoint = dialog.getView(R.id.familyGiftTitleBackRed);
            if (backRedPoint != null) {
                if (redPointCount > 0) {
                    backRedPoint.setVisibility(View.VISIBLE);
                } else {
                    backRedPoint.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Inner, non-static adapter for the count picker; each row shows its number as text.
     */
    public class FamilyGiftNumAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public FamilyGiftNumAdapter(List<Integer> data) {
            super(R.layout.lljytcbl_family_gift_num_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Integer item) {
            if (holder != null) {
                holder.setText(R.id.familyGiftNumTv, "" + item);
            }
        }
    }
}
