package belvetia.im.chat.chatpage.holder;

import android.view.View;
import androidx.annotation.NonNull;
import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgBaseHolder;

/**
 * Chat list item holder: finds its views by id once.
 */
public class BelvetiaIMNChatMsgHolderFreeTips extends BelvetiaIMNChatMsgBaseHolder {


    public BelvetiaIMNChatMsgHolderFreeTips(@NonNull View itemView) {
        super(itemView);
    }
}
