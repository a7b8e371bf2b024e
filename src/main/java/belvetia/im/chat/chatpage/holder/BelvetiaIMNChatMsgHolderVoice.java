/*
 * Holds the views of a voice message row: read state, translate button, translation notice and
 * translated text. Each is looked up once by id when the holder is created, so binding reuses them
 * without searching again.
 */
package belvetia.im.chat.chatpage.holder;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgBaseHolder;

/**
 * Chat list item holder: finds its views by id once.
 */
public class BelvetiaIMNChatMsgHolderVoice extends BelvetiaIMNChatMsgBaseHolder {

    public View readStateView;
    public View translateBt;
    public View translateRemindSVip;
    public TextView translateContent;

    public BelvetiaIMNChatMsgHolderVoice(@NonNull View itemView) {
        super(itemView);
        // findViewById returns null when an id is absent from the inflated layout, leaving that
        // field null.
        readStateView = itemView.findViewById(R.id.readStateView);
        translateBt = itemView.findViewById(R.id.translateBt);
        translateRemindSVip = itemView.findViewById(R.id.translateRemindSVip);
        translateContent = itemView.findViewById(R.id.translateContent);
    }
}
