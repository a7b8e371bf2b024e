/*
 * Holder for list rows that take no space: its item view gets 0 by 0 layout params, so nothing is
 * shown.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 不占空间、不显示内容的holder
 */
public class BelvetiaEmptyMessageHolder extends RecyclerView.ViewHolder {

    public BelvetiaEmptyMessageHolder(View itemView) {
        super(itemView);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
        itemView.setLayoutParams(params);
    }
}
