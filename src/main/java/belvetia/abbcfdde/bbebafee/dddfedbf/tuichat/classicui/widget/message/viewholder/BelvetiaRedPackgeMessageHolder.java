/*
 * Renders a red-packet chat message. The constructor looks up the title, description, container
 * and background views once. Each bind of a red-pack bean fills the two texts from the bean's body
 * and picks a background image from the message's local custom data and the body's expiry time. It
 * also sets a click on the container that posts an openRedEve event to EventBus. The claimed
 * marker "已领取" in local custom data decides both the image and the event's mode.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.classicui.widget.message.MessageContentHolder;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message.BelvetiaRedPackMessageBean;
import belvetia.app.data.bean.FamilyRedBean;

import talnobex.belvetia.app.common.event.openRedEve;
import org.greenrobot.eventbus.EventBus;

public class BelvetiaRedPackgeMessageHolder extends MessageContentHolder {

    public static final String TAG = "BelvetiaRedPackgeMessageHolder";

    private TextView redpack_text1;
    private TextView redpack_text2;
    private RelativeLayout redpack_re;
    private ImageView redpack_bg;

    /**
     * Resolves the four views once per holder, so each later bind only sets their content.
     */
    public BelvetiaRedPackgeMessageHolder(View itemView) {
        super(itemView);
        redpack_text1 = itemView.findViewById(R.id.redpack_text1);
        redpack_text2 = itemView.findViewById(R.id.redpack_text2);
        redpack_re = itemView.findViewById(R.id.redpack_re);
        redpack_bg = itemView.findViewById(R.id.redpack_bg);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.lljytcbl_redpackge_message;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        // Messages of any other type skip all binding here but still get the bubble reset at the
        // end.
        if (msg instanceof BelvetiaRedPackMessageBean){
            BelvetiaRedPackMessageBean bean = (BelvetiaRedPackMessageBean) msg;
            // With no data nothing is rebound, and this early return also skips the bubble reset
            // below.
            if (bean.getData()==null){
                return;
            }
            final FamilyRedBean data = bean.getData().getBody();
            // Concatenating with an empty string turns a null title or description into the text
            // "null" rather than passing null to setText.
            redpack_text1.setText(""+data.getRedPackageTitle());
            redpack_text2.setText(""+data.getRedPackageTypeDesc());

            // The listener captures msg and data from this bind, so each bind replaces the
            // listener set by the previous one.
            redpack_re.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Local custom data is read at click time, so a claim recorded after binding
                    // is seen. A value equal to the marker posts mode 2; anything else, including
                    // null, posts mode 1, because the constant is the receiver of equals.
                    if ("已领取".equals(msg.getV2TIMMessage().getLocalCustomData())){
                        EventBus.getDefault().post(new openRedEve(data,msg.getV2TIMMessage(),2));
                    }else {
                        EventBus.getDefault().post(new openRedEve(data,msg.getV2TIMMessage(),1));
                    }
                    // Reports the click to the Sensors analytics helper after the event is posted.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
            // A claimed message shows bg2. Otherwise it shows bg2 only when the expiry is positive
            // and already earlier than the current time in milliseconds, else bg1. For example,
            // expiry 0 keeps bg1, and expiry 1000 with today's clock gives bg2.
            if (msg.getV2TIMMessage().getLocalCustomData()!=null){
                if (msg.getV2TIMMessage().getLocalCustomData().equals("已领取")){
                    redpack_bg.setImageResource(R.mipmap.lljytcbl_redpack_bg2);
                }else {
                    redpack_bg.setImageResource(R.mipmap.lljytcbl_redpack_bg1);
                    if (data.getExpireTimestamp()>0 && data.getExpireTimestamp()<System.currentTimeMillis()){
                        redpack_bg.setImageResource(R.mipmap.lljytcbl_redpack_bg2);
                    }else {
                        redpack_bg.setImageResource(R.mipmap.lljytcbl_redpack_bg1);
                    }
                }
            }else {
                redpack_bg.setImageResource(R.mipmap.lljytcbl_redpack_bg1);
                if (data.getExpireTimestamp()>0 && data.getExpireTimestamp()<System.currentTimeMillis()){
                    redpack_bg.setImageResource(R.mipmap.lljytcbl_redpack_bg2);
                }else {
                    redpack_bg.setImageResource(R.mipmap.lljytcbl_redpack_bg1);
                }
            }
        }

        // Removes the base holder's bubble background and padding for every message that gets past
        // the early return.
        setMessageBubbleBackground(null);
        setMessageBubbleZeroPadding();
    }


}
