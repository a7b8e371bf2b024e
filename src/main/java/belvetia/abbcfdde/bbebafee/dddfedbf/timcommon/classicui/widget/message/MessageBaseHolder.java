package belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.classicui.widget.message;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import talnobex.belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.interfaces.OnItemClickListener;

/**
 * Base of the message list holders: the layout a message type uses, how it binds a message,
 * and the list's click listener.
 */
public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {

    protected OnItemClickListener onItemClickListener;

    public MessageBaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public abstract int getVariableLayout();

    public abstract void layoutViews(TUIMessageBean msg, int position);

    /** Called when the holder's view is recycled; holders free their resources here. */
    public void onRecycled() {
    }
}
