package belvetia.module.im.chatpage.holder;

import android.view.View;
import androidx.annotation.NonNull;
import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgBaseHolder;

/**
 * Chat list item holder: finds its views by id once.
 */
public class BelvetiaIMNChatMsgHolderGIFImage extends BelvetiaIMNChatMsgBaseHolder {


    public BelvetiaIMNChatMsgHolderGIFImage(@NonNull View itemView) {
        super(itemView);
    }
}
