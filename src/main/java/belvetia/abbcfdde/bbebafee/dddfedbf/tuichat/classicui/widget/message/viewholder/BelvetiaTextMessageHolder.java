/*
 * Shows a plain text message: the constructor looks up the text view once, and each bind sets its
 * colour by sender and then fills it with the message's display string.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import belvetia.abbcfdde.bbebafee.dddfedbf.R;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.classicui.widget.message.MessageContentHolder;

/**
 * 文本消息：把消息的文本显示在气泡里
 */
public class BelvetiaTextMessageHolder extends MessageContentHolder<TUIMessageBean> {

    /**
     * Null when the inflated layout lacks msg_body_tv, which is why both setThemeColor and
     * layoutVariableViews check it before use.
     */
    private final TextView textView;

    public BelvetiaTextMessageHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.lljytcbl_message_adapter_content_text;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // The colour is set on every bind, so a recycled view never keeps the previous message's
        // colour.
        setThemeColor(msg);
        if (textView != null) {
            textView.setText(msg.onGetDisplayString());
        }
    }

    /** Own messages in white on the coloured bubble, others in dark grey. */
    protected void setThemeColor(TUIMessageBean msg) {
        if (textView != null) {
            textView.setTextColor(msg.isSelf() ? Color.WHITE : Color.parseColor("#333333"));
        }
    }
}
