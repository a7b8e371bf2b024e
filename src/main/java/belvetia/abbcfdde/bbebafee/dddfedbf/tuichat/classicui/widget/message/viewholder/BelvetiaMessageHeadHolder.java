/*
 * Header row of the message list whose size and visibility follow a loading flag.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BelvetiaMessageHeadHolder extends RecyclerView.ViewHolder {

    public BelvetiaMessageHeadHolder(View itemView) {
        super(itemView);

    }

    public void setLoadingStatus(boolean isLoading) {
        // The cast needs the item view to already carry RecyclerView.LayoutParams. While loading,
        // the row is full width, wrap height and visible. Otherwise it is 0 wide, 1 high and
        // invisible, taking almost no space.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (isLoading) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height = 1;
            layoutParams.width = 0;
            itemView.setVisibility(View.INVISIBLE);
        }
        itemView.setLayoutParams(layoutParams);
    }
}
