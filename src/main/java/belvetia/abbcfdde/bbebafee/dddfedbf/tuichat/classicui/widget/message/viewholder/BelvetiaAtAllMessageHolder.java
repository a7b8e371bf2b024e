/*
 * Draws an at-all message in the text layout. layoutVariableViews returns before touching any view
 * unless the message is a BelvetiaAtAllMessageBean with parsed data and a non-null body. It then
 * calls setThemeColor and, by isSelf, takes either the sender's or the others' color, tip and jump
 * map from the body to color the text and fill it through loadRichText.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message.BelvetiaAtAllMessageBean;
import belvetia.app.data.bean.FamilyAtAllMsgData;

import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil;

public class BelvetiaAtAllMessageHolder extends BelvetiaTextMessageHolder {

    public static final String TAG = "BelvetiaAtAllMessageHolder";

    protected TextView msgBodyText;

    public BelvetiaAtAllMessageHolder(View itemView) {
        super(itemView);
        // The body text view is looked up once here and reused on every bind.
        msgBodyText = itemView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.lljytcbl_message_adapter_content_text;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (!(msg instanceof BelvetiaAtAllMessageBean)) {
            return;
        }

        BelvetiaAtAllMessageBean atAllMessageBean = (BelvetiaAtAllMessageBean) msg;

        if (atAllMessageBean.getData() == null) {
            return;
        }

        FamilyAtAllMsgData data = atAllMessageBean.getData();

        if (data.getBody() == null) {
            return;
        }

        setThemeColor(msg);

        // The current user's message uses the sender fields, and anyone else's uses the other
        // fields.
        if (msg.isSelf()) {
            String senderColor = data.getBody().getSenderColor();

            if (!TextUtils.isEmpty(senderColor)) {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on anything else. An empty value skips the call, so the
                // text keeps its current color.
                msgBodyText.setTextColor(Color.parseColor(senderColor));
            }
            BelvetiaRichTextUtil.loadRichText(msgBodyText, data.getBody().getSenderTip(), data.getBody().getSenderJumpMap(), AppUtils.dip2px(20.0F), false, 3, "家族");

        } else {
            String otherColor = data.getBody().getOtherColor();

            if (!TextUtils.isEmpty(otherColor)) {
                msgBodyText.setTextColor(Color.parseColor(otherColor));
            }
            // Both branches pass loadRichText the same size, flag, count and label; only the tip
            // and the jump map differ.
            BelvetiaRichTextUtil.loadRichText(msgBodyText, data.getBody().getOtherTip(), data.getBody().getOtherJumpMap(), AppUtils.dip2px(20.0F), false, 3, "家族");
        }

    }

}
