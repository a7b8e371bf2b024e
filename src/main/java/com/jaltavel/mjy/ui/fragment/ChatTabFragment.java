package com.jaltavel.mjy.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaConversationFraHelper;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;
import com.jaltavel.mjy.page.BelvetiaChatTabFraHelper;
import com.jaltavel.mjy.page.ChatTabFraManager;

import belvetia.common.core.base.BelvetiaBaseSimpleFragment;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.data.BelvetiaTvWallData;
import talnobex.com.zysj.mjy.event.ConversationRefreshEvent;
import talnobex.com.zysj.mjy.event.PaixuSetEvent;
import talnobex.com.zysj.mjy.ui.fragment.BelvetiaDynamicLikeManager;
import talnobex.com.zysj.mjy.ui.fragment.DynamicSquareManager;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import talnobex.belvetia.app.common.em.BelvetiaFloatScreenTypeEnum;
import talnobex.belvetia.app.common.event.ChatClickEvent;
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventBusName;
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventPageReceiver;
import talnobex.belvetia.chat.base.manager.BelvetiaFloatScreenFullPlayHelper;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex;
import talnobex.belvetia.chat.app.utils.BelvetiaSvgaPlayHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ChatTabFragment extends BelvetiaBaseSimpleFragment {
    private ChatTabFragmentDelegate chatTabFragmentDelegate; // 逻辑util
    private BelvetiaConversationFraHelper fraHelper;

    private BelvetiaChatTabFraHelper helper;

    private TextView closeUnreadTv;
    private ImageView chat_paixu;
    private RelativeLayout chat_paixu_lin;
    private TextView text1,text2,text3,text4,text5;


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recycle();
    }

    @Override
    public void initViews(View view) {
        chatTabFragmentDelegate = new ChatTabFragmentDelegate(this, view);
        recycle();
        initHelper();
        text1 = view.findViewById(R.id.chat_paixu1);
        text2 = view.findViewById(R.id.chat_paixu2);
        text3 = view.findViewById(R.id.chat_paixu3);
        text4 = view.findViewById(R.id.chat_paixu4);
        text5 = view.findViewById(R.id.chat_paixu5);
        chat_paixu = view.findViewById(R.id.chat_paixu);
        chat_paixu_lin = view.findViewById(R.id.chat_paixu_lin);
        initManagerDialog(view);
        helper.initCloseTipsBg(view);
        helper.initGoddessSubsidy(view);
        initpaixu(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lljytcbl_fragment_home, container, false);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.lljytcbl_fragment_home;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void initHelper() {
        if (helper == null) {
            ChatTabFraManager.setHelper(null);
            helper = new BelvetiaChatTabFraHelper();
            ChatTabFraManager.setHelper(helper);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //方法 优化 刷新UI
        matchUi(getView());

        BelvetiaTvWallData.setPause(true,1);
        BelvetiaFloatScreenFullPlayHelper.INSTANCE.registerFragmentFloatScreenHandler(this, BelvetiaFloatScreenTypeEnum.C2C);
        initHelper();

        DynamicSquareManager.onPause();
        BelvetiaDynamicLikeManager.onPause();

        if (CacheData.INSTANCE.getFirstsort()) {
            CacheData.INSTANCE.setFirstsort(false);
            SVGAImageView svgaImageView = getView().findViewById(R.id.chat_paixu_svga);
            svgaImageView.setVisibility(View.VISIBLE);
            svgaImageView.startAnimation();
            BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    svgaImageView.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BelvetiaFloatScreenFullPlayHelper.INSTANCE.unRegisterFragmentFloatScreenHandler();
    }

    /**
     * 管理 图标
     */
    private void initManagerDialog(View view) {
        ImageView conversationManager = view.findViewById(R.id.conversationManagerIcon);
        conversationManager.setOnClickListener(v -> {
            if (chatTabFragmentDelegate != null) {
                chatTabFragmentDelegate.clickMoreIcon();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fraHelper != null) {
            fraHelper.setCallRecordBack(null);
            fraHelper = null;
        }
        ChatTabFraManager.release();
    }

    private void recycle() {
        if (helper != null) {
            helper.release();
            helper = null;
        }

        ChatTabFraManager.setHelper(null);
        if (closeUnreadTv != null) {
            closeUnreadTv = null;
        }
    }

    @Override
    public void checkDataResult() {
        super.checkDataResult();
        final boolean isVideoToRechargeDialog = Constants.isVideoToRechargeDialog;
        BelvetiaHomePageIndex homePageIndex = BelvetiaHomePageIndex.RECOMMEND;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BelvetiaEventPageReceiver eventReceiver) {
        BelvetiaEventBusName eventBusName = eventReceiver.getEventBusName();
        if (eventBusName == null) {
            return;
        }
        switch (eventBusName) {
            case UPDATE_HONEY_UN_READ:
                chatTabFragmentDelegate.updateIntimateUnread(eventReceiver.getMsgLong());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatClickEvent(ChatClickEvent basePushMsg) {
        View view = getView();
        if (view == null) {
            return;
        }
        BelvetiaSvgaPlayHelper svgaPlayHelper = new BelvetiaSvgaPlayHelper();
        final SVGAImageView svgaImageView = view.findViewById(R.id.chat_charm_goddess_svga);
        svgaPlayHelper.play(svgaImageView, "chat_charm.svga");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaixuSetEvent(PaixuSetEvent basePushMsg) {
        if (chat_paixu_lin != null) {
            if(basePushMsg.getType() == 1)
                chat_paixu_lin.setVisibility(View.VISIBLE);
            else {
                if (chat_paixu != null) {
                    CacheData.INSTANCE.setSortType(1);
                    matchUi(getView());
                }
            }
        }
    }
    public void initpaixu(View view) {
        view.findViewById(R.id.chat_paixu_svga).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.chat_paixu_svga).setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        updatePaixu();
        chat_paixu_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chat_paixu_lin.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.chat_paixu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePaixu();
                chat_paixu_lin.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.chat_paixu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheData.INSTANCE.setSortType(1);
                updatePaixu();
                chat_paixu_lin.setVisibility(View.GONE);
                EventBus.getDefault().post(new ConversationRefreshEvent());
                ToastUtil.showToast("消息已按照聊天时间排序");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.chat_paixu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheData.INSTANCE.setSortType(2);
                updatePaixu();
                chat_paixu_lin.setVisibility(View.GONE);
                EventBus.getDefault().post(new ConversationRefreshEvent());
                ToastUtil.showToast("消息已按照亲密度排序");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.chat_paixu3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheData.INSTANCE.setSortType(3);
                updatePaixu();
                chat_paixu_lin.setVisibility(View.GONE);
                EventBus.getDefault().post(new ConversationRefreshEvent());
                ToastUtil.showToast("已优先展示当前在线用户");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.chat_paixu4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheData.INSTANCE.setSortType(4);
                updatePaixu();
                chat_paixu_lin.setVisibility(View.GONE);
                EventBus.getDefault().post(new ConversationRefreshEvent());
                ToastUtil.showToast("已筛出待我回复消息");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.chat_paixu5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheData.INSTANCE.setSortType(5);
                updatePaixu();
                chat_paixu_lin.setVisibility(View.GONE);
                EventBus.getDefault().post(new ConversationRefreshEvent());
                ToastUtil.showToast("已筛出待对方回复消息");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void updatePaixu(){
        switch (CacheData.INSTANCE.getSortType()){
            case 1:
                chat_paixu.setImageResource(R.mipmap.lljytcbl_chat_paixu);

                text1.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon6), null, null, null);
                text2.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon2), null, null, null);
                text3.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon3), null, null, null);
                text4.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon4), null, null, null);
                text5.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon5), null, null, null);

                text1.setTextColor(Color.parseColor("#FF096C"));
                text2.setTextColor(Color.BLACK);
                text3.setTextColor(Color.BLACK);
                text4.setTextColor(Color.BLACK);
                text5.setTextColor(Color.BLACK);
                break;
            case 2:
                chat_paixu.setImageResource(R.mipmap.lljytcbl_chat_paixu_icon_red);

                text1.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon1), null, null, null);
                text2.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon7), null, null, null);
                text3.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon3), null, null, null);
                text4.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon4), null, null, null);
                text5.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon5), null, null, null);

                text1.setTextColor(Color.BLACK);
                text2.setTextColor(Color.parseColor("#FF096C"));
                text3.setTextColor(Color.BLACK);
                text4.setTextColor(Color.BLACK);
                text5.setTextColor(Color.BLACK);
                break;
            case 3:
                chat_paixu.setImageResource(R.mipmap.lljytcbl_chat_paixu_icon_red);

                text1.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon1), null, null, null);
                text2.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon2), null, null, null);
                text3.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon8), null, null, null);
                text4.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon4), null, null, null);
                text5.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon5), null, null, null);

                text1.setTextColor(Color.BLACK);
                text2.setTextColor(Color.BLACK);
                text3.setTextColor(Color.parseColor("#FF096C"));
                text4.setTextColor(Color.BLACK);
                text5.setTextColor(Color.BLACK);
                break;
            case 4:
                chat_paixu.setImageResource(R.mipmap.lljytcbl_chat_paixu_icon_red);

                text1.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon1), null, null, null);
                text2.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon2), null, null, null);
                text3.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon3), null, null, null);
                text4.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon9), null, null, null);
                text5.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon5), null, null, null);

                text1.setTextColor(Color.BLACK);
                text2.setTextColor(Color.BLACK);
                text3.setTextColor(Color.BLACK);
                text4.setTextColor(Color.parseColor("#FF096C"));
                text5.setTextColor(Color.BLACK);
                break;
            case 5:
                chat_paixu.setImageResource(R.mipmap.lljytcbl_chat_paixu_icon_red);

                text1.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon1), null, null, null);
                text2.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon2), null, null, null);
                text3.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon3), null, null, null);
                text4.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon4), null, null, null);
                text5.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.lljytcbl_chat_paixu_icon10), null, null, null);

                text1.setTextColor(Color.BLACK);
                text2.setTextColor(Color.BLACK);
                text3.setTextColor(Color.BLACK);
                text4.setTextColor(Color.BLACK);
                text5.setTextColor(Color.parseColor("#FF096C"));
                break;
        }
        //方法 优化 刷新UI
        matchUi(getView());
    }

    private void matchUi(View view) {
        if (view == null)
            return;

        final ImageView chat_paixu = view.findViewById(R.id.chat_paixu);
        final ImageView chat_paixu0 = view.findViewById(R.id.chat_paixu0);
        final ImageView conversationManagerIcon = view.findViewById(R.id.conversationManagerIcon);
        final ImageView conversationManagerIcon0 = view.findViewById(R.id.conversationManagerIcon0);
        final LinearLayout chatTabParent = view.findViewById(R.id.chatTabParent);
        final LinearLayout chatTabRightIconParent = view.findViewById(R.id.chatTabRightIconParent);


        switch (BelvetiaInitConfig.UI_TYPE) {
            default:
                if (chat_paixu != null) {
                    int sortType = CacheData.INSTANCE.getSortType();
                    this.chat_paixu.setImageResource(sortType >= 2 && sortType <= 5 ? R.mipmap.lljytcbl_chat_paixu_icon_red : R.mipmap.lljytcbl_chat_paixu);
                }
                if (conversationManagerIcon0 != null) {
                    conversationManagerIcon0.setVisibility(View.GONE);
                }
                if (conversationManagerIcon != null) {
                    conversationManagerIcon.setImageResource(R.mipmap.lljytcbl_conversation_manager_icon_new);
                }
                break;
            case UI5:
                if (chat_paixu != null) {
                    chat_paixu.setImageResource(R.mipmap.lljytcbl_chat_paixu);
                }
                if (conversationManagerIcon != null) {
                    conversationManagerIcon.setImageResource(R.mipmap.lljytcbl_conversation_manager_icon_new);
                }
                break;
            case UI6:
            case UI17:
                // 隐藏右侧图标区，改用排序和管理的另一组图标
                chatTabRightIconParent.setVisibility(View.GONE);
                if (chat_paixu0 != null) {
                    chat_paixu0.setVisibility(View.VISIBLE);
                    chat_paixu0.setImageResource(R.mipmap.lljytcbl_chat_paixu);
                }
                if (conversationManagerIcon0 != null) {
                    conversationManagerIcon0.setVisibility(View.VISIBLE);
                    conversationManagerIcon0.setImageResource(R.mipmap.lljytcbl_conversation_manager_icon_new);
                }
                // 顶部水平居中
                if (chatTabParent != null) {
                    chatTabParent.setGravity(Gravity.CENTER_HORIZONTAL);
                }

                break;
        }
        if (chat_paixu0 != null) {
            chat_paixu0.setOnClickListener(v -> {
                updatePaixu();
                chat_paixu_lin.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        if (conversationManagerIcon0 != null) {
            conversationManagerIcon0.setOnClickListener(v -> {
                if (chatTabFragmentDelegate != null) {
                    chatTabFragmentDelegate.clickMoreIcon();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

    }

}
