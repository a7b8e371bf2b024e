/*
 * View holder of an intimacy level-up notice with a single text, looked up after super. A layout
 * without intimacyLvContentTv leaves the field null.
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
public class BelvetiaIMNChatMsgHolderIntimacyRaiseLv extends BelvetiaIMNChatMsgBaseHolder {

    public TextView intimacyLvContentTv;

    public BelvetiaIMNChatMsgHolderIntimacyRaiseLv(@NonNull View itemView) {
        super(itemView);
        intimacyLvContentTv = itemView.findViewById(R.id.intimacyLvContentTv);
    }
}
