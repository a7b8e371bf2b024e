/*
 * View holder of a guard prompt row: content and coin texts plus cancel and confirm views. The two
 * action views are typed View, so any view type fits. guardContent and guardCoins must be
 * TextViews, or construction throws ClassCastException.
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
public class BelvetiaIMNChatMsgHolderGuard extends BelvetiaIMNChatMsgBaseHolder {

    public TextView guardContent;
    public TextView guardCoins;
    public View guardCancel;
    public View guardSure;

    public BelvetiaIMNChatMsgHolderGuard(@NonNull View itemView) {
        super(itemView);
        guardContent = itemView.findViewById(R.id.guardContent);
        guardCoins = itemView.findViewById(R.id.guardCoins);
        guardCancel = itemView.findViewById(R.id.guardCancel);
        guardSure = itemView.findViewById(R.id.guardSure);
    }
}
