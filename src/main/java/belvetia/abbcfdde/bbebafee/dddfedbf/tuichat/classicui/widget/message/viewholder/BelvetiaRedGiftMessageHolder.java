/*
 * Shows a family gift message as a card with the gift icon, receiver name and avatar, a
 * description, a type mark and an action button. The button's color and label depend on whether
 * the viewer sent the gift, received it or is a bystander. The click handler repeats that same
 * three-way test to build a FamilyGiftEvent, which it posts on the default EventBus.
 * handleGiftMask picks the corner mark from the gift type and the wish result.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.classicui.widget.message.MessageContentHolder;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message.BelvetiaFamilyGiftMessageBean;
import belvetia.app.data.bean.FamilyGiftBean;

import talnobex.belvetia.app.common.event.FamilyGiftEvent;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import org.greenrobot.eventbus.EventBus;

public class BelvetiaRedGiftMessageHolder  extends MessageContentHolder {

    public static final String TAG = "BelvetiaRedGiftMessageHolder";

    private ImageView family_gift_img1;
    private TextView family_gift_name;
    private TextView family_gift_text;
    private ImageView family_gift_img2;
    private TextView family_gift_btn;
    private ImageView family_gift_mark;

    public BelvetiaRedGiftMessageHolder(View itemView) {
        super(itemView);
        family_gift_name = itemView.findViewById(R.id.family_gift_name);
        family_gift_text = itemView.findViewById(R.id.family_gift_text);
        family_gift_btn = itemView.findViewById(R.id.family_gift_btn);
        family_gift_img1 = itemView.findViewById(R.id.family_gift_img1);
        family_gift_img2 = itemView.findViewById(R.id.family_gift_img2);
        family_gift_mark = itemView.findViewById(R.id.family_gift_mark);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.lljytcbl_redgift_message;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof BelvetiaFamilyGiftMessageBean){
            BelvetiaFamilyGiftMessageBean bean = (BelvetiaFamilyGiftMessageBean) msg;
            if (bean.getData()==null){
                return;
            }
            final FamilyGiftBean body = bean.getData().getBody();
            family_gift_name.setText(body.getReceiverName());
            family_gift_text.setText(body.getGiftDesc());
            GlideUtilNew.load(family_gift_img1, body.getGiftIcon());
            GlideUtilNew.loadRound(family_gift_img2, body.getReceiverHeadImg(), BelvetiaGlideEnum.ALL, 3);
            final int giftTypeV2 = body.getGiftTypeV2();
            // giftTypeV2 is read once and captured by the click lambda, so the event carries the
            // type shown at bind time.
            handleGiftMask(giftTypeV2, body.getWishGiftIsSuccess());

            // Viewer roles: the sender of the message, the gift's receiver when their user id
            // equals the current one, or anyone else. For example, current user 1001 looking at
            // someone else's message with receiverId 1001 gets the second style and label.
            if (msg.isSelf()){  //自己的消息
                family_gift_btn.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius21_fc6076_ff9a44);
                family_gift_btn.setText("继续赠送");
            }else if (CacheData.INSTANCE.getMUserId() == body.getReceiverId()){  //接收的消息
                family_gift_btn.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius21_ff005a_ff8ab9);
                family_gift_btn.setText("回赠");
            }else {
                family_gift_btn.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius21_7b7f93_9fa3b6);
                family_gift_btn.setText("我也要送");
            }
            family_gift_btn.setOnClickListener(v->{
                // The event is only posted when AppUtils.updateViewTime(1000) returns true. The
                // click is tracked either way.
                if (AppUtils.updateViewTime(1000)) {
                    if (msg.isSelf()){  //自己的消息
                        // Sending again needs the receiver id, name and avatar. If any of them is
                        // null, an empty event is posted instead (id 0, empty strings, zeros).
                        if (body.getReceiverId()!=null && body.getReceiverName()!=null && body.getReceiverHeadImg()!=null) {
                            sendEventToAct(body.getReceiverId(), body.getReceiverName(), body.getReceiverHeadImg(), giftTypeV2, body.getGiftId(), body.getGiftNum(), body.getGiftIcon());
                        }else {
                            sendEventToAct(0L,"","",0,0,0,"");
                        }
                    }else if (CacheData.INSTANCE.getMUserId() == body.getReceiverId()){  //接收的消息
                        // For the receiver, the event targets the sender, using the message's
                        // nickname and face url because the body gives only the sender id.
                        sendEventToAct(body.getSenderId(), msg.getNickName(), msg.getFaceUrl(), giftTypeV2, body.getGiftId(), body.getGiftNum(), body.getGiftIcon());
                    }else {
                        // A bystander also posts the empty event, which has no target.
                        sendEventToAct(0L,"","",0,0,0,"");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // Reached for non-gift messages too, but skipped when a gift bean has no data, because of
        // the early return above.
        setMessageBubbleBackground(null);
        setMessageBubbleZeroPadding();

    }

    /**
     * Wraps the arguments in a FamilyGiftEvent with a leading 0 and posts it on the default
     * EventBus for subscribers to act on.
     */
    private void sendEventToAct(Long id, String name, String headImag, int giftType, int giftId, int giftNum, String giftIcon){
        FamilyGiftEvent event=new FamilyGiftEvent(0,id,name,headImag,giftType,giftId,giftNum,giftIcon);
        EventBus.getDefault().post(event);
    }

    /**
     * Type 0 hides the mark. Type 1 shows the wish mark, achieved or not achieved according to
     * wishGiftIsSuccess. Type 2 shows the lucky mark. Any other value leaves the mark as the
     * previous bind set it, whether visible or hidden.
     */
    private void handleGiftMask(int giftTypeV2,boolean wishGiftIsSuccess){
        if (family_gift_mark!=null){
            switch (giftTypeV2){
                case 0:   //普通
                    family_gift_mark.setVisibility(View.GONE);
                    break;
                case 1:   //心愿
                    if (wishGiftIsSuccess){
                        family_gift_mark.setImageDrawable(AppUtils.getLocalDrawable(R.mipmap.lljytcbl_family_gift_type_wish));
                    }else {
                        family_gift_mark.setImageDrawable(AppUtils.getLocalDrawable(R.mipmap.lljytcbl_family_gift_wish_not_achieved));
                    }
                    family_gift_mark.setVisibility(View.VISIBLE);
                    break;
                case 2:   //幸运
                    family_gift_mark.setImageDrawable(AppUtils.getLocalDrawable(R.mipmap.lljytcbl_family_gift_type_lucky));
                    family_gift_mark.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
