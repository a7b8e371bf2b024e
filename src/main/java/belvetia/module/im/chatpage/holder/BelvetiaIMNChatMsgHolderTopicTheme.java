/*
 * View holder of a topic row with one container, itemParent, typed ViewGroup. The layout must give
 * that id to a ViewGroup subclass, or construction throws ClassCastException.
 */
package belvetia.module.im.chatpage.holder;

import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgBaseHolder;

/**
 * Chat list item holder: finds its views by id once.
 */
public class BelvetiaIMNChatMsgHolderTopicTheme extends BelvetiaIMNChatMsgBaseHolder {

    public ViewGroup itemParent;

    public BelvetiaIMNChatMsgHolderTopicTheme(@NonNull View itemView) {
        super(itemView);
        itemParent = itemView.findViewById(R.id.itemParent);
    }
}
