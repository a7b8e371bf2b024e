package talnobex.com.zysj.mjy.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

/**
 * Inline replies under one comment on the dynamic detail page. The rows are the reply dialog's
 * rows (same layout, same tap-to-reply input); messageParent is the input's parent view.
 */
public class BelvetiaCommentReplyAdapter extends BelvetiaCommentDialogAdapter {

    private final View baseLine;
    private final CallbackInt keyboardCallback;

    public BelvetiaCommentReplyAdapter(Activity activity, RecyclerView recyclerView, View baseLine,
                                       View messageParent, List commentSecondInfoList, String dynamicId,
                                       long userId, CallbackInt callback, CallbackInt keyboardCallback) {
        super(activity, recyclerView, messageParent, commentSecondInfoList, dynamicId, userId, callback);
        this.baseLine = baseLine;
        this.keyboardCallback = keyboardCallback;
    }
}
