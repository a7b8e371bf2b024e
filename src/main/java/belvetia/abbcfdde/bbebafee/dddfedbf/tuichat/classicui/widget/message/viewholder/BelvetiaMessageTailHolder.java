/*
 * Footer row of the message list with 1 by 1 layout params, so it keeps a position in the list
 * while taking almost no space.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BelvetiaMessageTailHolder extends RecyclerView.ViewHolder {
    public BelvetiaMessageTailHolder(View itemView) {
        super(itemView);

        itemView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
    }
}
