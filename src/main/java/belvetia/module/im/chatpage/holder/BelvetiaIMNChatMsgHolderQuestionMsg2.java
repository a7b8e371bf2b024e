/*
 * View holder of an answered question message: three images (a main icon, a question icon and an
 * answer icon), title, question and answer texts, and the answer's container. All seven lookups
 * run in the constructor after super, so binding code reads the public fields directly. An id
 * absent from the layout leaves its field null, and a view of the wrong type throws
 * ClassCastException.
 */
package belvetia.module.im.chatpage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgBaseHolder;

/**
 * Chat list item holder: finds its views by id once.
 */
public class BelvetiaIMNChatMsgHolderQuestionMsg2 extends BelvetiaIMNChatMsgBaseHolder {

    public ImageView item_icon;
    public ImageView item_question_icon;
    public ImageView item_answer_icon;
    public TextView item_question_title;
    public TextView item_question;
    public TextView item_answer;
    public View item_answer_lin;

    public BelvetiaIMNChatMsgHolderQuestionMsg2(@NonNull View itemView) {
        super(itemView);
        item_icon = itemView.findViewById(R.id.item_icon);
        item_question_icon = itemView.findViewById(R.id.item_question_icon);
        item_answer_icon = itemView.findViewById(R.id.item_answer_icon);
        item_question_title = itemView.findViewById(R.id.item_question_title);
        item_question = itemView.findViewById(R.id.item_question);
        item_answer = itemView.findViewById(R.id.item_answer);
        item_answer_lin = itemView.findViewById(R.id.item_answer_lin);
    }
}
