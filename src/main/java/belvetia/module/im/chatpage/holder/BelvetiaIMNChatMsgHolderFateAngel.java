/*
 * View holder of a fate tip row: a container, an icon and a text, looked up right after super.
 * item_fate_icon must be an ImageView in the layout, or construction throws ClassCastException.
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
public class BelvetiaIMNChatMsgHolderFateAngel extends BelvetiaIMNChatMsgBaseHolder {

    public View item_fate_lin;
    public ImageView item_fate_icon;
    public TextView chatPageTipsContent;

    public BelvetiaIMNChatMsgHolderFateAngel(@NonNull View itemView) {
        super(itemView);
        item_fate_lin = itemView.findViewById(R.id.item_fate_lin);
        item_fate_icon = itemView.findViewById(R.id.item_fate_icon);
        chatPageTipsContent = itemView.findViewById(R.id.chatPageTipsContent);
    }
}
