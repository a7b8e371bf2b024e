package belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.classicui.widget.message;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;

/**
 * Holder of a message with its own content (the bubble): binding hands the message, typed, to
 * layoutVariableViews; the bubble's background and padding can be cleared for picture-like
 * messages.
 */
public abstract class MessageContentHolder<T extends TUIMessageBean> extends MessageBaseHolder {

    public MessageContentHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        layoutVariableViews((T) msg, position);
    }

    public abstract void layoutVariableViews(T msg, int position);

    public void setMessageBubbleBackground(Drawable drawable) {
        itemView.setBackground(drawable);
    }

    public void setMessageBubbleZeroPadding() {
        itemView.setPadding(0, 0, 0, 0);
    }
}
