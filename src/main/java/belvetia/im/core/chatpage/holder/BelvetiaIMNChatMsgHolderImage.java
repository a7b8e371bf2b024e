package belvetia.im.core.chatpage.holder;

import android.view.View;
import androidx.annotation.NonNull;
import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgBaseHolder;

/**
 * Chat list item holder: finds its views by id once.
 */
public class BelvetiaIMNChatMsgHolderImage extends BelvetiaIMNChatMsgBaseHolder {


    public BelvetiaIMNChatMsgHolderImage(@NonNull View itemView) {
        super(itemView);
    }
}
