/*
 * Binds a custom tip message into one TextView, choosing text, color and jump map by who is
 * looking at it. layoutViews reads the tip body and, for received messages, may parse the
 * message's cloud custom data JSON for a receiver id. It then installs a click handler and picks
 * one branch: own message, red-package tip (for the red-package user or for other receivers),
 * targeted receiver, or everyone else. onRecycled removes the click handler so a reused view drops
 * the old message.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.classicui.widget.message.MessageBaseHolder;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message.BelvetiaTipMessageBean;
import belvetia.app.data.bean.FamilyCloudCustomData;
import belvetia.app.data.bean.TipsInfoDataV3;

import talnobex.belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.interfaces.OnItemClickListener;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义提示消息的holder
 **/
public class BelvetiaCustomTipsMessageHolder extends MessageBaseHolder {
    public static final String TAG = BelvetiaCustomTipsMessageHolder.class.getSimpleName();
    /**
     * The only view this holder fills, looked up once in the constructor; findViewById gives null
     * when the layout lacks this id, which layoutViews checks.
     */
    private TextView family_tips_text;


    public BelvetiaCustomTipsMessageHolder(View itemView) {
        super(itemView);
        family_tips_text = itemView.findViewById(R.id.family_tips_text);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.lljytcbl_custom_tips_message;
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        // With no message or no tip view it returns at once, so the view keeps whatever the
        // previous bind left on it.
        if(msg == null || family_tips_text == null)return;
        if(msg instanceof BelvetiaTipMessageBean){
            BelvetiaTipMessageBean bean = (BelvetiaTipMessageBean) msg;
            // Holders are reused, so a tip bean without data resets the text, default color and
            // click handler; without this the previous message's tip and listener would stay
            // visible.
            if(bean.getData() == null){
                family_tips_text.setText("");
                family_tips_text.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
                family_tips_text.setOnClickListener(null);
                return;
            }
            // Every branch below takes its tip text, color and jump map from this body.
            TipsInfoDataV3 data = bean.getData().getBody();
            //接收消息时，获取附加字段对象
            Map<String, Object> cloudCustomData = null;
            FamilyCloudCustomData customData = null;
            // Cloud custom data is a JSON string. Gson parses it into a HashMap whose nested
            // objects come back as maps, so the CustomData entry is written back to JSON and
            // parsed again into FamilyCloudCustomData. The result is used only for received
            // messages without a red package id.
            if(msg.getV2TIMMessage().getCloudCustomData() != null){
                cloudCustomData = new Gson().fromJson(msg.getV2TIMMessage().getCloudCustomData(), HashMap.class);
                //先转为map即可获取CustomData
                if(cloudCustomData != null && cloudCustomData.get("CustomData") != null){
                    //使用gson先转换为json，再转换为对应的javabean
                    customData = new Gson().fromJson(new Gson().toJson(cloudCustomData.get("CustomData")), FamilyCloudCustomData.class);
                }
            }
            if(family_tips_text != null){
                family_tips_text.setOnClickListener(null);
                // The listener is rebuilt on each bind so it captures the current msg. It forwards
                // the click to onItemClickListener when one is set, then reports it to Sensors
                // Data tracking.
                family_tips_text.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageClick(family_tips_text, msg);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
            // Own message: sender color and sender tip. Each branch passes a non-empty color to
            // Color.parseColor, so the value must be a string it accepts, such as #FF5A5A. An
            // empty or null color falls back to chat_tip_color1.
            if(msg.isSelf()){
                //自己发出去的消息
                String senderColor = data.getSenderColor();
                if (!TextUtils.isEmpty(data.getSenderColor())) {
                    family_tips_text.setTextColor(Color.parseColor(senderColor));
                } else {
                    family_tips_text.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
                }
                // A non-empty red package id selects loadRichText2, which also receives the red
                // package id and message uid. A null or "" id uses plain loadRichText.
                if (data.getRedPackageId() != null && !data.getRedPackageId().equals("")) {
                    BelvetiaRichTextUtil.loadRichText2(family_tips_text, data.getSenderTip(), data.getSenderTipJumpMap(), AppUtils.dip2px(20.0F), false, data.getRedPackageId(), data.getRedPackageMsgUid(),3,"家族富文本高亮");
                } else {
                    BelvetiaRichTextUtil.loadRichText(family_tips_text, data.getSenderTip(), data.getSenderTipJumpMap(), AppUtils.dip2px(20.0F), false,3,"家族");
                }
            }else{
                //收到的不是自己的消息
                if(data.getRedPackageId() != null && !data.getRedPackageId().equals("")){
                    // For a received red-package tip, a viewer whose user id matches the red
                    // package user id gets the redPackageUser fields. Anyone else gets the
                    // receiver fields.
                    if(data.getRedPackageUserId() == CacheData.INSTANCE.getMUserId()){
                        //红包关联的用户是自己
                        String redPackageUserColor = data.getRedPackageUserColor();
                        if (!TextUtils.isEmpty(data.getRedPackageUserColor())) {
                            family_tips_text.setTextColor(Color.parseColor(redPackageUserColor));
                        } else {
                            family_tips_text.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
                        }
                        BelvetiaRichTextUtil.loadRichText2(family_tips_text, data.getRedPackageUserTip(), data.getRedPackageUserTipJumpMap(), AppUtils.dip2px(20.0F), false, data.getRedPackageId(), data.getRedPackageMsgUid(),3,"家族富文本高亮");
                    }else{
                        //接收方看到的提示
                        String receiverColor = data.getReceiverColor();
                        if (!TextUtils.isEmpty(data.getReceiverColor())) {
                            family_tips_text.setTextColor(Color.parseColor(receiverColor));
                        } else {
                            family_tips_text.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
                        }
                        BelvetiaRichTextUtil.loadRichText2(family_tips_text, data.getReceiverTip(), data.getReceiverTipJumpMap(), AppUtils.dip2px(20.0F), false, data.getRedPackageId(), data.getRedPackageMsgUid(),3,"家族富文本高亮");
                    }

                }else if(customData != null && customData.getReceiverId() != null){
                    //附加字段中指定了接收者
                    if(customData.getReceiverId().equals(CacheData.INSTANCE.getMUserId()+"")){
                        // Reached when customData names a receiver and the current user id, turned
                        // into a string, equals it. For user 1001, a receiverId of "1001" shows
                        // the V2 receiver fields, while "1002" falls to the other fields.
                        String receiverColor = data.getReceiverColorV2();
                        if (!TextUtils.isEmpty(data.getReceiverColorV2())) {
                            family_tips_text.setTextColor(Color.parseColor(receiverColor));
                        } else {
                            family_tips_text.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
                        }
                        BelvetiaRichTextUtil.loadRichText(family_tips_text,  data.getReceiverTipV2(), data.getReceiverTipJumpMapV2(), AppUtils.dip2px(20.0F), false, 3,"家族");
                    }else{
                        String otherColor = data.getOtherColor();
                        if (!TextUtils.isEmpty(data.getOtherColor())) {
                            family_tips_text.setTextColor(Color.parseColor(otherColor));
                        } else {
                            family_tips_text.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
                        }
                        BelvetiaRichTextUtil.loadRichText(family_tips_text, data.getOtherTip(), data.getOtherTipJumpMap(), AppUtils.dip2px(20.0F), false, 3,"家族");
                    }
                }else{
                    //其他人看到的提示
                    String otherColor = data.getOtherColor();
                    // Default for a received message that has neither a red package id nor a
                    // receiverId in customData.
                    if (!TextUtils.isEmpty(data.getOtherColor())) {
                        family_tips_text.setTextColor(Color.parseColor(otherColor));
                    } else {
                        family_tips_text.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
                    }
                    BelvetiaRichTextUtil.loadRichText(family_tips_text, data.getOtherTip(), data.getOtherTipJumpMap(), AppUtils.dip2px(20.0F), false, 3,"家族");
                }
            }
        }
    }

    @Override
    public void onRecycled() {
        if(family_tips_text != null){
            // Drops the click lambda, which holds the bound message, before the base class
            // recycles the holder.
            family_tips_text.setOnClickListener(null);
        }
        super.onRecycled();
    }
}
