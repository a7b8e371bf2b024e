/*
 * Holder for location messages that adds no body of its own: getVariableLayout returns 0 and
 * layoutVariableViews binds nothing, so only what MessageContentHolder itself draws appears.
 */
package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.classicui.widget.message.viewholder;

import android.view.View;

import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;
import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.classicui.widget.message.MessageContentHolder;

public class BelvetiaLocationMessageHolder extends MessageContentHolder {

    public BelvetiaLocationMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return 0;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {

    }

}
