/*
 * Renders a red-packet tip message with its sender's avatar and a rich-text prompt. Binding loads
 * the avatar as a circle and labels the button by whether the sender is the cached current user.
 * It then colours and fills the tip text from the bean body and wires the button to post one of
 * two EventBus events. The sender check runs twice against the same cached id, once for the label
 * and once at click time.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.classicui.widget.message.MessageBaseHolder;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message.BelvetiaRedTipsMessageBean;
import belvetia.app.data.bean.RedTipsInfoDataV3;

import talnobex.belvetia.app.common.event.openRedEve2;
import talnobex.belvetia.app.common.event.openRedEve3;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import org.greenrobot.eventbus.EventBus;

public class BelvetiaRedTipsMessageHolder extends MessageBaseHolder {

    public static final String TAG = "BelvetiaRedTipsMessageHolder";

    private ImageView red_tips_img;
    private TextView red_tips_btn;
    private TextView red_tips_text;

    public BelvetiaRedTipsMessageHolder(View itemView) {
        super(itemView);
        red_tips_text = itemView.findViewById(R.id.red_tips_text);
        red_tips_btn = itemView.findViewById(R.id.red_tips_btn);
        red_tips_img = itemView.findViewById(R.id.red_tips_img);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.lljytcbl_red_tips_message;
    }

    /**
     * Does not call super, so all binding is this method's own; other message types leave the
     * views as they were.
     */
    @Override
    public void layoutViews(final TUIMessageBean msg, int position) {
        if (msg instanceof BelvetiaRedTipsMessageBean){
            BelvetiaRedTipsMessageBean bean = (BelvetiaRedTipsMessageBean) msg;
            // Null data returns before any view is touched, so the views keep whatever they last
            // showed.
            if (bean.getData()==null){
                return;
            }
            final RedTipsInfoDataV3 data = bean.getData().getBody();
            GlideUtilNew.loadCircle(red_tips_img,data.getSenderHeadImg() );
            // The cached user id is turned into text with "" + so it compares as a string with the
            // sender id. A match labels the button 发红包, otherwise 要红包.
            if (msg.getV2TIMMessage().getSender().equals(""+ CacheData.INSTANCE.getMUserId())){
                red_tips_btn.setText("发红包");
            }else {
                red_tips_btn.setText("要红包");
            }
            red_tips_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Own messages post openRedEve2 with no payload. Others post openRedEve3 with
                    // the sender id parsed as a long and the body's action type.
                    if (msg.getV2TIMMessage().getSender().equals(""+ CacheData.INSTANCE.getMUserId())){
                        EventBus.getDefault().post(new openRedEve2());
                    }else {
                        // A sender id that is not a decimal long, such as "abc", makes parseLong
                        // throw, and the event is then posted with sender 0 instead.
                        try {
                            EventBus.getDefault().post(new openRedEve3(Long.parseLong(msg.getV2TIMMessage().getSender()),data.getActionType()));
                        }catch (Exception e){
                            EventBus.getDefault().post(new openRedEve3(0L,data.getActionType()));
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            String receiverColor = data.getReceiverColor();
            // A null or empty receiver colour falls back to the chat tip colour resource. A
            // non-empty one must be a form Color.parseColor accepts, such as "#FF5500", or
            // parseColor throws.
            if (!TextUtils.isEmpty(data.getReceiverColor())) {
                red_tips_text.setTextColor(Color.parseColor(receiverColor));
            } else {
                red_tips_text.setTextColor(BelvetiaZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
            }
            // Loads the other-user tip with its jump map into the text view. The 20dp size, false
            // flag, 3 and "家族" are fixed for this tip, and how they are handled lies in
            // BelvetiaRichTextUtil.
            BelvetiaRichTextUtil.loadRichText(red_tips_text,data.getOtherTip(),data.getOtherTipJumpMap(), AppUtils.dip2px(20.0F),false,3,"家族");


        }

    }


}
