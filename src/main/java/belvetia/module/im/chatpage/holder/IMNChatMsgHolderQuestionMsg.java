/*
 * View holder of an unanswered question message: a container with the question, a tip line with
 * its icon, a content text, a main icon and an option list. The lookups run in the constructor
 * after super. A missing id leaves its field null, and a view of the wrong type throws
 * ClassCastException.
 */
package belvetia.module.im.chatpage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgBaseHolder;

/**
 * Chat list item holder: finds its views by id once.
 */
public class IMNChatMsgHolderQuestionMsg extends BelvetiaIMNChatMsgBaseHolder {

    public View item_question_re;
    public View item_question_lin;
    public View item_question_tip_lin;
    public TextView chatPageContent;
    /**
     * A RecyclerView shows no rows until binding code gives it a layout manager and an adapter.
     */
    public RecyclerView item_question_list;
    public ImageView item_icon;
    public ImageView item_question_tip_icon;
    public TextView item_question;
    public TextView item_question_tip;

    public IMNChatMsgHolderQuestionMsg(@NonNull View itemView) {
        super(itemView);
        item_question_re = itemView.findViewById(R.id.item_question_re);
        item_question_lin = itemView.findViewById(R.id.item_question_lin);
        item_question_tip_lin = itemView.findViewById(R.id.item_question_tip_lin);
        chatPageContent = itemView.findViewById(R.id.chatPageContent);
        item_question_list = itemView.findViewById(R.id.item_question_list);
        item_icon = itemView.findViewById(R.id.item_icon);
        item_question_tip_icon = itemView.findViewById(R.id.item_question_tip_icon);
        item_question = itemView.findViewById(R.id.item_question);
        item_question_tip = itemView.findViewById(R.id.item_question_tip);
    }
}
