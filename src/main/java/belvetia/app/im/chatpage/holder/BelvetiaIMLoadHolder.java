package belvetia.app.im.chatpage.holder;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Chat list item holder that remembers the message type it was made for.
 */
public class BelvetiaIMLoadHolder extends BelvetiaIMNChatMsgBaseHolder {

    private final int msgType;

    public BelvetiaIMLoadHolder(@NonNull View itemView, int msgType) {
        super(itemView);
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }
}
