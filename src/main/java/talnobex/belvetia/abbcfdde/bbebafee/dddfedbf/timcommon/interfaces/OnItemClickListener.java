package talnobex.belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.interfaces;

import android.view.View;

import belvetia.abbcfdde.bbebafee.dddfedbf.timcommon.bean.TUIMessageBean;

/**
 * Clicks on a message of the message list.
 */
public interface OnItemClickListener {
    void onMessageClick(View view, TUIMessageBean messageBean);
}
