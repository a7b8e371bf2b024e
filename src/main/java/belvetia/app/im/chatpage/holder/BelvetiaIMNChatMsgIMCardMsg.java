/*
 * Holder for card-style message rows. After the base class fills the shared views, it looks up
 * nine more views for the card title, the two contents, the call area and the intimacy block.
 */
package belvetia.app.im.chatpage.holder;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import belvetia.acebecdc.fdacfbab.R;

/**
 * Chat list item holder: finds its views by id once.
 */
public class BelvetiaIMNChatMsgIMCardMsg extends BelvetiaIMNChatMsgBaseHolder {

    /**
     * Three of these fields are plain View, so binding code can change their visibility or click
     * handling but cannot set text on them without a cast. A missing id leaves a field null.
     */
    public View chat_imcard_re1;
    public View card_chatIntimacy;
    public TextView chat_page_msg_title;
    public TextView chat_page_msg_content;
    public TextView chat_page_msg_content2;
    public View chat_page_msg_call;
    public TextView card_chatIntimacyTitle;
    public TextView card_chatIntimacyDesc;
    public TextView card_chatIntimacyVideo;

    public BelvetiaIMNChatMsgIMCardMsg(@NonNull View itemView) {
        // super runs first so that the shared fields exist before the card-specific lookups, and
        // both sets of lookups search the same item view.
        super(itemView);
        chat_imcard_re1 = itemView.findViewById(R.id.chat_imcard_re1);
        card_chatIntimacy = itemView.findViewById(R.id.card_chatIntimacy);
        chat_page_msg_title = itemView.findViewById(R.id.chat_page_msg_title);
        chat_page_msg_content = itemView.findViewById(R.id.chat_page_msg_content);
        chat_page_msg_content2 = itemView.findViewById(R.id.chat_page_msg_content2);
        chat_page_msg_call = itemView.findViewById(R.id.chat_page_msg_call);
        card_chatIntimacyTitle = itemView.findViewById(R.id.card_chatIntimacyTitle);
        card_chatIntimacyDesc = itemView.findViewById(R.id.card_chatIntimacyDesc);
        card_chatIntimacyVideo = itemView.findViewById(R.id.card_chatIntimacyVideo);
    }
}
