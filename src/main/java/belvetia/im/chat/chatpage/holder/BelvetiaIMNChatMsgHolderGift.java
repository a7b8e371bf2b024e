/*
 * Holds the views of a gift message row: a return control, the gift's name, its price and its
 * icon. Each is looked up once by id when the holder is created, so binding can set them directly.
 */
package belvetia.im.chat.chatpage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgBaseHolder;

/**
 * Chat list item holder: finds its views by id once.
 */
public class BelvetiaIMNChatMsgHolderGift extends BelvetiaIMNChatMsgBaseHolder {

    public View chat_gift_return;
    public TextView giftName;
    public TextView giftPrice;
    public ImageView giftIcon;

    public BelvetiaIMNChatMsgHolderGift(@NonNull View itemView) {
        super(itemView);
        // findViewById returns null for an id absent from the inflated layout, so such a field
        // stays null.
        chat_gift_return = itemView.findViewById(R.id.chat_gift_return);
        giftName = itemView.findViewById(R.id.giftName);
        giftPrice = itemView.findViewById(R.id.giftPrice);
        giftIcon = itemView.findViewById(R.id.giftIcon);
    }
}
