/*
 * Renders a shared-live message as a card with a rounded cover, a text line and a button. Tapping
 * the button posts a FamilyJoinLiveEvent carrying the live id on the default EventBus, where
 * subscribers handle it, and then reports the click to Sensors Data.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.classicui.widget.message.MessageContentHolder;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message.BelvetiaLiveShareMessageBean;
import belvetia.app.data.bean.FamilyLiveData;

import talnobex.belvetia.app.common.event.FamilyJoinLiveEvent;
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;
import org.greenrobot.eventbus.EventBus;

public class BelvetiaLiveShareMessageHolder extends MessageContentHolder {


    public BelvetiaLiveShareMessageHolder(View itemView) {
        super(itemView);
        liveshare_img = itemView.findViewById(R.id.liveshare_img);
        liveshare_btn = itemView.findViewById(R.id.liveshare_btn);
        liveshare_text = itemView.findViewById(R.id.liveshare_text);

    }

    @Override
    public int getVariableLayout() {
        return R.layout.lljytcbl_message_liveshare_layout;
    }

    private TextView liveshare_text;
    private TextView liveshare_btn;
    private ImageView liveshare_img;
    public static final String TAG = "BelvetiaLiveShareMessageHolder";

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof BelvetiaLiveShareMessageBean) {
            BelvetiaLiveShareMessageBean bean = (BelvetiaLiveShareMessageBean) msg;
            // Only a bean with data is bound. Otherwise the views keep the previous content and
            // the bubble keeps its background and padding.
            if (bean.getData() != null) {
                FamilyLiveData data = bean.getData().getBody();

                // Loads the cover with all corners rounded (BelvetiaGlideEnum.ALL), radius 6 as
                // passed to loadRound.
                GlideUtilNew.loadRound(liveshare_img, data.getRoomCover(), BelvetiaGlideEnum.ALL, 6);
                liveshare_text.setText(data.getText());
                liveshare_btn.setText(data.getButtonText());

                // A new listener is set on each bind and captures this message's data, so the
                // button acts on the live of the message now shown.
                liveshare_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        EventBus.getDefault().post(new FamilyJoinLiveEvent(data.getLiveId(), 2));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // Removes the bubble background and padding so the card's own layout fills the
                // bubble.
                setMessageBubbleBackground(null);
                setMessageBubbleZeroPadding();
            }
        }
    }

}
