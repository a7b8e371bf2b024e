package belvetia.app.im.chatpage;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.imsdk.v2.V2TIMMessage;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.chatpage.holder.BelvetiaIMLoadHolder;
import belvetia.app.im.chatpage.holder.BelvetiaIMQuestAnswerHolder;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.common.base.bean.BelvetiaIMCloudInfo;
import belvetia.app.data.bean.BelvetiaMsgCustomInfoBean;
import belvetia.app.data.bean.JumpInfo;
import belvetia.app.data.bean.QuestionAnswerContent;
import belvetia.app.data.bean.QuestionAnswerInfo;
import belvetia.app.data.bean.TipsButtonInfo;
import belvetia.app.data.bean.TipsInfoDataV3;
import belvetia.app.data.bean.TipsInfoV3;
import belvetia.app.chat.utils.http.BelvetiaRequestManagerNew;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout;
import talnobex.belvetia.app.common.event.ChatWebEve;
import talnobex.belvetia.app.common.event.EventTaskGuideEntrance;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.base.common.utils.BelvetiaGsonHelper;
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import talnobex.com.zysj.mjy.utils.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class BelvetiaIMNChatAdapterLoadHelper extends BelvetiaIMSendChatEvent implements BelvetiaIMNChatAdapterLoadImpl {

    /**
     * 主动提示语功能
     */
    @Override
    public void loadTipsV3(BelvetiaIMLoadHolder viewHolder, V2TIMMessage v2TIMMessage) {
        String content = BelvetiaIMNMsgParser.getContent(v2TIMMessage);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        TipsInfoDataV3 tipsInfoDataV3 = BelvetiaGsonHelper.getGson().fromJson(content, TipsInfoV3.class).getBody();
        if (tipsInfoDataV3 == null) {
            return;
        }

        List<TipsButtonInfo> buttons = tipsInfoDataV3.getButtons();

        View chatPageTipsStyle1 = viewHolder.getView(R.IdRes.chatPageTipsStyle1);
        View chatPageTipsStyle2 = viewHolder.getView(R.IdRes.chatPageTipsStyle2);
        // 底部带按钮
        if (buttons != null && buttons.size() > 0) {
            chatPageTipsStyle1.setVisibility(View.GONE);
            chatPageTipsStyle2.setVisibility(View.VISIBLE);
            loadTipsStyle2(viewHolder, chatPageTipsStyle2, v2TIMMessage, tipsInfoDataV3, buttons);
            return;
        }

        chatPageTipsStyle1.setVisibility(View.VISIBLE);
        chatPageTipsStyle2.setVisibility(View.GONE);

        View chatPageTipsThreeBg = (FrameLayout) viewHolder.getView(R.IdRes.chatPageTipsThreeBg);
        TextView chatPageTipsThreeContent = (TextView) viewHolder.getView(R.IdRes.chatPageTipsThreeContent);


        String tipContent = "";
        String tipColor = "";
        String tipBackgroundColor = "";
        HashMap<String, JumpInfo> tipJumpInfos = new HashMap<>();
        if (v2TIMMessage.isSelf()) {
            tipContent = tipsInfoDataV3.getSenderTip();
            tipColor = tipsInfoDataV3.getSenderColor();
            tipBackgroundColor = tipsInfoDataV3.getSenderBackgroundColor();
            tipJumpInfos = tipsInfoDataV3.getSenderTipJumpMap();
        } else {
            tipContent = tipsInfoDataV3.getReceiverTip();
            tipColor = tipsInfoDataV3.getReceiverColor();
            tipBackgroundColor = tipsInfoDataV3.getReceiverBackgroundColor();
            tipJumpInfos = tipsInfoDataV3.getReceiverTipJumpMap();
        }

        // 背景色
        if (!TextUtils.isEmpty(tipBackgroundColor)) {
            if(chatPageTipsThreeBg instanceof RoundFrameLayout){
                ((RoundFrameLayout)chatPageTipsThreeBg).getDelegate().setBackgroundColor(Color.parseColor(tipBackgroundColor));
            }else{
                chatPageTipsThreeBg.setBackgroundColor(Color.parseColor(tipBackgroundColor));
            }
        } else {
            if(chatPageTipsThreeBg instanceof RoundFrameLayout){
                ((RoundFrameLayout)chatPageTipsThreeBg).getDelegate().setBackgroundColor(AppUtils.getColor(R.color.chat_tip_bg2));
            }else{
                chatPageTipsThreeBg.setBackgroundColor(AppUtils.getColor(R.color.chat_tip_bg2));
            }
        }

        // 文字颜色
        if (!TextUtils.isEmpty(tipColor)) {
            chatPageTipsThreeContent.setTextColor(Color.parseColor(tipColor));
        } else {
            chatPageTipsThreeContent.setTextColor(AppUtils.getColor(R.color.chat_tip_color1));
        }

        View chatPageTipsParentV3 = (FrameLayout) viewHolder.getView(R.IdRes.chatPageTipsParentV3);
        if (TextUtils.isEmpty(tipContent)) {
            chatPageTipsParentV3.getLayoutParams().height = 0;
            chatPageTipsParentV3.setVisibility(View.GONE);
        }else{
            chatPageTipsParentV3.setVisibility(View.VISIBLE);
            chatPageTipsParentV3.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 加载文本
            BelvetiaRichTextUtil.loadRichText(chatPageTipsThreeContent, tipContent, tipJumpInfos, AppUtils.dip2px(20), true, 4, "私聊提示消息");
        }
    }

    /**
     * tips 底部带按钮样式
     */
    private void loadTipsStyle2(BelvetiaIMLoadHolder viewHolder, View chatPageTipsStyle2, V2TIMMessage v2TIMMessage, TipsInfoDataV3 tipsInfoDataV3, List<TipsButtonInfo> tipsButtonInfoList) {
        TextView chatPageTipsThreeContent = (TextView) chatPageTipsStyle2.findViewById(R.IdRes.chatPageTipsThreeContent);

        String tipContent = "";
        String tipColor = "";
        HashMap<String, JumpInfo> tipJumpInfos = new HashMap<>();
        if (v2TIMMessage.isSelf()) {
            tipContent = tipsInfoDataV3.getSenderTip();
            tipColor = tipsInfoDataV3.getSenderColor();
            tipJumpInfos = tipsInfoDataV3.getSenderTipJumpMap();
        } else {
            tipContent = tipsInfoDataV3.getReceiverTip();
            tipColor = tipsInfoDataV3.getReceiverColor();
            tipJumpInfos = tipsInfoDataV3.getReceiverTipJumpMap();
        }

        // 文字颜色
        if (!TextUtils.isEmpty(tipColor)) {
            chatPageTipsThreeContent.setTextColor(Color.parseColor(tipColor));
        } else {
            chatPageTipsThreeContent.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
        }

        View chatPageTipsParentV3 = (FrameLayout) viewHolder.getView(R.IdRes.chatPageTipsParentV3);
        if (TextUtils.isEmpty(tipContent)) {
            chatPageTipsParentV3.getLayoutParams().height = 0;
            chatPageTipsParentV3.setVisibility(View.GONE);
            return;
        }

        chatPageTipsParentV3.setVisibility(View.VISIBLE);
        chatPageTipsParentV3.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 加载文本
        BelvetiaRichTextUtil.loadRichText(chatPageTipsThreeContent, tipContent, tipJumpInfos, AppUtils.dip2px(20), true, 4, "私聊提示消息");

        // 按钮
        View chatPageTipsBt1 = chatPageTipsStyle2.findViewById(R.IdRes.chatPageTipsBt1);
        chatPageTipsBt1.setVisibility(View.GONE);
        ImageView chatPageTipsBt1Icon = chatPageTipsBt1.findViewById(R.IdRes.chatPageTipsBt1Icon);
        TextView chatPageTipsBt1Title = chatPageTipsBt1.findViewById(R.IdRes.chatPageTipsBt1Title);

        View chatPageTipsBt2 = chatPageTipsStyle2.findViewById(R.IdRes.chatPageTipsBt2);
        chatPageTipsBt2.setVisibility(View.GONE);
        ImageView chatPageTipsBt2Icon = chatPageTipsBt2.findViewById(R.IdRes.chatPageTipsBt2Icon);
        TextView chatPageTipsBt2Title = chatPageTipsBt2.findViewById(R.IdRes.chatPageTipsBt2Title);

        List<View> views = new ArrayList<>();
        views.add(chatPageTipsBt1);
        views.add(chatPageTipsBt2);

        List<ImageView> icons = new ArrayList<>();
        icons.add(chatPageTipsBt1Icon);
        icons.add(chatPageTipsBt2Icon);

        List<TextView> texts = new ArrayList<>();
        texts.add(chatPageTipsBt1Title);
        texts.add(chatPageTipsBt2Title);

        for (int i = 0; i < tipsButtonInfoList.size(); i++) {
            if (i >= views.size()) {
                continue;
            }

            View currentView = views.get(i);
            currentView.setVisibility(View.VISIBLE);
            TipsButtonInfo tipsButtonInfo = tipsButtonInfoList.get(i);
            ImageView currentIcon = icons.get(i);
            GlideUtilNew.load(currentIcon, tipsButtonInfo.getIcon());
            TextView currentTitle = texts.get(i);
            currentTitle.setText(tipsButtonInfo.getName());
            currentView.setOnClickListener(v -> {
                if (tipsButtonInfo.getJumpConfig() != null) {
                    BelvetiaRichTextUtil.doClickLogic(tipsButtonInfo.getJumpConfig(), 4, "私聊");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * tipsV3 2.0
     */
    public void loadTipsV3_2(LinearLayout chatPageDiamondParent, TextView chatPageDiamondCount, ImageView chatPageCashIcon, FrameLayout chatPageTipsParentV3, TextView chatPageTipsThreeContent, CardView chatPageTipsThreeBg, V2TIMMessage v2TIMMessage) {
        String customData = v2TIMMessage.getCloudCustomData();
        if (TextUtils.isEmpty(customData)) {
            return;
        }
        BelvetiaMsgCustomInfoBean belvetiaMsgCustomInfoBean = BelvetiaGsonHelper.getGson().fromJson(customData, BelvetiaMsgCustomInfoBean.class);

        if (!v2TIMMessage.isSelf()) {
            if(belvetiaMsgCustomInfoBean.getExpireTime() == null){
                //未设置过期时间
                return;
            }
            //填充钻石内容
            if (chatPageDiamondParent != null) {
                chatPageDiamondParent.setOnClickListener(v -> {
                    if (CacheData.INSTANCE.getMSex() == 0) {
                        if (belvetiaMsgCustomInfoBean.getJumpUrl() != null && !TextUtils.isEmpty(belvetiaMsgCustomInfoBean.getJumpUrl())) {
                            EventBus.getDefault().post(new EventTaskGuideEntrance(belvetiaMsgCustomInfoBean.getJumpType(), belvetiaMsgCustomInfoBean.getJumpUrl(), null));
                        } else {
                            EventBus.getDefault().post(new ChatWebEve());
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                if (belvetiaMsgCustomInfoBean.getExpireTime() > 0 && belvetiaMsgCustomInfoBean.getExpireTime() < System.currentTimeMillis()) {
                    // 已过期
                    if (!TextUtils.isEmpty(belvetiaMsgCustomInfoBean.getExpireContent())) {
                        chatPageDiamondParent.setVisibility(View.VISIBLE);
                        if (belvetiaMsgCustomInfoBean.getExpireIcon() == null || belvetiaMsgCustomInfoBean.getExpireIcon().isEmpty()) {
                            chatPageCashIcon.setImageResource(R.mipmap.lljytcbl_message_icon_diamond_hui);
                        }else{
                            GlideUtilNew.load(chatPageCashIcon, belvetiaMsgCustomInfoBean.getExpireIcon());
                        }
                        chatPageDiamondCount.setText(belvetiaMsgCustomInfoBean.getExpireContent());
                    } else {
                        chatPageDiamondParent.setVisibility(View.GONE);
                    }
                } else {
                    // 非过期
                    if (!TextUtils.isEmpty(belvetiaMsgCustomInfoBean.getDefaultContent())) {
                        chatPageDiamondParent.setVisibility(View.VISIBLE);
                        if (belvetiaMsgCustomInfoBean.getDefaultIcon() == null || belvetiaMsgCustomInfoBean.getDefaultIcon().isEmpty()) {
                            chatPageCashIcon.setImageResource(R.mipmap.lljytcbl_diamond_icon_small);
                        }else{
                            GlideUtilNew.load(chatPageCashIcon, belvetiaMsgCustomInfoBean.getDefaultIcon());
                        }
                        chatPageDiamondCount.setText(belvetiaMsgCustomInfoBean.getDefaultContent());

                    } else {
                        chatPageDiamondParent.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (chatPageDiamondParent != null) {
                if (belvetiaMsgCustomInfoBean.getSenderContent() != null && !belvetiaMsgCustomInfoBean.getSenderContent().isEmpty()) {
                    chatPageDiamondParent.setVisibility(View.VISIBLE);
                    if (belvetiaMsgCustomInfoBean.getSenderType() == 1) {
                        chatPageCashIcon.setVisibility(View.VISIBLE);
                        chatPageCashIcon.setImageResource(R.mipmap.lljytcbl_diamond_icon_small);
                        chatPageDiamondParent.setOnClickListener(v -> {
                            if (belvetiaMsgCustomInfoBean.getSenderUrl() != null && (!(belvetiaMsgCustomInfoBean.getSenderUrl().isEmpty()))){
                                EventBus.getDefault().post(new EventTaskGuideEntrance(28, belvetiaMsgCustomInfoBean.getSenderUrl(), null));
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    } else if (belvetiaMsgCustomInfoBean.getSenderType() == 2) {
                        chatPageCashIcon.setVisibility(View.GONE);
                    } else if (belvetiaMsgCustomInfoBean.getSenderType() == 3) {
                        if (!TextUtils.isEmpty(belvetiaMsgCustomInfoBean.getSenderIcon())){
                            chatPageCashIcon.setVisibility(View.VISIBLE);
                            GlideUtilNew.load(chatPageCashIcon, belvetiaMsgCustomInfoBean.getSenderIcon());
                        }else {
                            chatPageCashIcon.setVisibility(View.GONE);
                        }
                        chatPageDiamondParent.setOnClickListener(v -> {
                            if (belvetiaMsgCustomInfoBean.getSenderUrl() != null && (!(belvetiaMsgCustomInfoBean.getSenderUrl().isEmpty()))){
                                EventBus.getDefault().post(new EventTaskGuideEntrance(belvetiaMsgCustomInfoBean.getSenderJumpType(), belvetiaMsgCustomInfoBean.getSenderUrl(), null));
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                    chatPageDiamondCount.setText(belvetiaMsgCustomInfoBean.getSenderContent());
                } else {
                    chatPageDiamondParent.setVisibility(View.GONE);
                }
            }
        }
        TipsInfoDataV3 tipsInfoDataV3;
        if (belvetiaMsgCustomInfoBean.getExpireTime() != null && belvetiaMsgCustomInfoBean.getExpireTime() > 0 && belvetiaMsgCustomInfoBean.getExpireTime() < System.currentTimeMillis()) {
            tipsInfoDataV3 = belvetiaMsgCustomInfoBean.getChatTipsMsg();
            // 没有数据或没有容器时隐藏容器
            if (tipsInfoDataV3 == null || chatPageTipsParentV3 == null) {
                if (chatPageTipsParentV3 != null) {
                    chatPageTipsThreeBg.setVisibility(View.GONE);
                    chatPageTipsParentV3.setVisibility(View.GONE);
                }
                return;
            }

        } else {
            tipsInfoDataV3 = belvetiaMsgCustomInfoBean.getChatTipsMsgUnexpired();
            // 没有数据隐藏容器
            if (tipsInfoDataV3 == null) {
                if (chatPageTipsParentV3 != null) {
                    chatPageTipsThreeBg.setVisibility(View.GONE);
                    chatPageTipsParentV3.setVisibility(View.GONE);
                }
                return;
            }

        }

        String tipContent = "";
        String tipColor = "";
        String tipBackgroundColor = "";
        HashMap<String, JumpInfo> tipJumpInfos = new HashMap<>();
        if (v2TIMMessage.isSelf()) {
            tipContent = tipsInfoDataV3.getSenderTip();
            tipColor = tipsInfoDataV3.getSenderColor();
            tipBackgroundColor = tipsInfoDataV3.getSenderBackgroundColor();
            tipJumpInfos = tipsInfoDataV3.getSenderTipJumpMap();
        } else {
            tipContent = tipsInfoDataV3.getReceiverTip();
            tipColor = tipsInfoDataV3.getReceiverColor();
            tipBackgroundColor = tipsInfoDataV3.getReceiverBackgroundColor();
            tipJumpInfos = tipsInfoDataV3.getReceiverTipJumpMap();
        }

        // 背景色
        if (!TextUtils.isEmpty(tipBackgroundColor)) {
            chatPageTipsParentV3.setBackgroundColor(Color.parseColor(tipBackgroundColor));
        } else {
            chatPageTipsParentV3.setBackgroundColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.chat_tip_bg2));
        }

        // 文字颜色
        if (!TextUtils.isEmpty(tipColor)) {
            chatPageTipsThreeContent.setTextColor(Color.parseColor(tipColor));
        } else {
            chatPageTipsThreeContent.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
        }

        // 内容为空隐藏
        if (TextUtils.isEmpty(tipContent)) {
            chatPageTipsParentV3.setVisibility(View.GONE);
            chatPageTipsThreeBg.setVisibility(View.GONE);
        } else {
            chatPageTipsThreeBg.setVisibility(View.VISIBLE);
            chatPageTipsParentV3.setVisibility(View.VISIBLE);
            // 加载文本
            BelvetiaRichTextUtil.loadRichText(chatPageTipsThreeContent, tipContent, tipJumpInfos, AppUtils.dip2px(20), true, 4, "私聊提示消息");
        }
    }

    /**
     * 加载话题内容
     */
    @Override
    public void loadTopicThemeContent(RecyclerView.ViewHolder holder, V2TIMMessage message) {
        if (!(holder instanceof BelvetiaIMQuestAnswerHolder)) {
            return;
        }

        String content = BelvetiaIMNMsgParser.getContent(message);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        QuestionAnswerContent questionAnswerContent = null;
        try {
            QuestionAnswerInfo jumpConfig = BelvetiaGsonHelper.getGson().fromJson(content, QuestionAnswerInfo.class);
            questionAnswerContent = jumpConfig.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        BelvetiaIMQuestAnswerHolder questAnswerHolder = (BelvetiaIMQuestAnswerHolder) holder;
        ImageView questAnswerTitleIcon = (ImageView) questAnswerHolder.getView(R.IdRes.questAnswerTitleIcon);
        TextView questAnswerTitle = (TextView) questAnswerHolder.getView(R.IdRes.questAnswerTitle);
        if (questAnswerTitle == null) {
            return;
        }
        TextView questAnswerTitleSub = (TextView) questAnswerHolder.getView(R.IdRes.questAnswerTitleSub);
        TextView questAnswerButton = (TextView) questAnswerHolder.getView(R.IdRes.questAnswerButton);

        GlideUtilNew.loadNoBg(questAnswerTitleIcon, questionAnswerContent.getTitleIcon());
        questAnswerTitle.setText(questionAnswerContent.getTitle());
        questAnswerTitleSub.setText(questionAnswerContent.getSubTitle());
        LinearLayout questAnswerParent = (LinearLayout) questAnswerHolder.getView(R.IdRes.questAnswerParent);
        LinkedHashMap<String, String> questionContentMap = questionAnswerContent.getQuestionContentMap();
        if (questionContentMap == null || questionContentMap.size() == 0) {
            return;
        }

        // 内容部分高亮
        HashMap<String, JumpInfo> questionContentHighlightMap = questionAnswerContent.getQuestionContentHighlightMap();

        // 设置内容
        List<String> keyList = new ArrayList<>(questionContentMap.keySet());
        List<String> valueList = new ArrayList<>(questionContentMap.values());
        for (int i = 0; i < questAnswerParent.getChildCount(); i++) {
            View currentChile = questAnswerParent.getChildAt(i);
            if(i >= questionContentMap.size()){
                // 应该显示给后端数据，由后端选择多少条
                 currentChile.setVisibility(View.GONE);
            }else{
                currentChile.setVisibility(View.VISIBLE);
                TextView questAnswerItemTv = (TextView) currentChile.findViewById(R.IdRes.questAnswerItemTv);
                String key = keyList.get(i);
                String showContent = "";
                String[] split = key.split("#");
                if(split.length == 2){
                    showContent = split[0] + " 或 " + split[1] + " " + valueList.get(i);
                }else{
                    showContent = key + "&nbsp &nbsp &nbsp &nbsp &nbsp " + valueList.get(i);
                }
                questAnswerItemTv.setText(showContent);
                BelvetiaRichTextUtil.loadRichText(questAnswerItemTv, showContent, questionContentHighlightMap, AppUtils.dip2px(20), true, 4,"私聊话匣子");
            }
        }

        int confessionState = 0;
        BelvetiaIMCloudInfo cloudInfo = BelvetiaIMNMsgParser.getCloudInfo(message);
        if (cloudInfo != null) {
            confessionState = cloudInfo.getConfessionState();
        }
        // 判断是否过期
        if (confessionState == 0 && (System.currentTimeMillis() > questionAnswerContent.getExpireTimestamp())) {
            confessionState = 2;
            markTopicThemeState(message, confessionState);
        }

        // 根据状态渲染不同处理
        switch (confessionState) {
            case 0:
                // 默认 本人显示 等待对方接受， 其他显示 摇骰子
                if (message.isSelf()) {
                    questAnswerButton.setText("等待对方接受...");
                    questAnswerButton.setOnClickListener(null);
                    questAnswerButton.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius24_aeaeb2);
                } else {
                    questAnswerButton.setText("摇骰子");
                    questAnswerButton.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius27_b133ff_c059ff);
                    playTouZi(questAnswerHolder, message,questAnswerButton, questionAnswerContent.getMsgKey());
                }
                break;
            case 1:
                // 成功
                questAnswerButton.setText("已完成");
                questAnswerButton.setOnClickListener(null);
                questAnswerButton.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius24_aeaeb2);
                break;
            case 2:
                // 失效
                questAnswerButton.setText("已失效");
                questAnswerButton.setOnClickListener(null);
                questAnswerButton.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius24_aeaeb2);
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(message.getCloudCustomData())) {
            try {
                loadDiamond(message, (LinearLayout) questAnswerHolder.getView(R.IdRes.chatPageDiamondParent), (TextView) questAnswerHolder.getView(R.IdRes.chatPageDiamondCount), confessionState == 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 摇骰子功能
     */
    private void playTouZi(RecyclerView.ViewHolder holder, V2TIMMessage message,TextView exposeDetails, String msgKey) {
        exposeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (CacheData.INSTANCE.getMSex() == 0) {
                    AppUtils.trackEvent("click_Accept_InHuaXiaZi_FeMale");
                } else {
                    AppUtils.trackEvent("click_Accept_InHuaXiaZi_Male");
                }

                // 先本地设置状态
                message.setLocalCustomInt(1);
                loadTopicTheme(holder, message);

                // 调用摇骰子接口
                BelvetiaRequestManagerNew.questionAnswerIm(AppUtils.toLong(Constants.chatPageUserId), 4, 2,msgKey, "", new RequestBack() {
                    @Override
                    public void onFail(String msg, int errno, int resultCode) {
                        super.onFail(msg, errno, resultCode);
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object data, String msg, int errno, int resultCode) {
                        super.onSuccess(data, msg, errno, resultCode);
                        markTopicThemeState(message, 1);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


}
