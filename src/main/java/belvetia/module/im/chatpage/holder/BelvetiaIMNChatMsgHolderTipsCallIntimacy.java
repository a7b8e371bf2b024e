/*
 * View holder of a call tip row: a title text and a tipsCall view typed as plain View, both looked
 * up once after super. A missing id leaves its field null.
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
public class BelvetiaIMNChatMsgHolderTipsCallIntimacy extends BelvetiaIMNChatMsgBaseHolder {

    public TextView tipsTitle;
    public View tipsCall;

    public BelvetiaIMNChatMsgHolderTipsCallIntimacy(@NonNull View itemView) {
        super(itemView);
        tipsTitle = itemView.findViewById(R.id.tipsTitle);
        tipsCall = itemView.findViewById(R.id.tipsCall);
    }
}
