/*
 * View holder of a chat tip row with a text and two buttons. Both buttons are kept as plain View,
 * so any view type in the layout fits; a missing id leaves its field null.
 */
package belvetia.module.im.chatpage.holder;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgBaseHolder;

/**
 * Chat list item holder: finds its views by id once.
 */
public class BelvetiaIMNChatMsgHolderGoldBtn extends BelvetiaIMNChatMsgBaseHolder {

    public TextView chat_tip_text;
    public View chat_tip_btn;
    public View chat_tip_btn2;

    public BelvetiaIMNChatMsgHolderGoldBtn(@NonNull View itemView) {
        super(itemView);
        chat_tip_text = itemView.findViewById(R.id.chat_tip_text);
        chat_tip_btn = itemView.findViewById(R.id.chat_tip_btn);
        chat_tip_btn2 = itemView.findViewById(R.id.chat_tip_btn2);
    }
}
