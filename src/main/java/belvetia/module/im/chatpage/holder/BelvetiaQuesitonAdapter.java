/*
 * Each string in data becomes one row of layoutResId, and the row's item_answer_text view shows
 * it. The answered state is fixed per adapter, so every row of one adapter gets the same styling.
 */
package belvetia.module.im.chatpage.holder;

import android.graphics.Color;
import android.widget.TextView;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import belvetia.acebecdc.fdacfbab.R;

/**
 * Answer options of a chat question message. Once the question is answered (flag 1) every
 * option is shown greyed out.
 */
public class BelvetiaQuesitonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final int answeredState;

    public BelvetiaQuesitonAdapter(int layoutResId, List<String> data, int answeredState) {
        super(layoutResId, data);
        this.answeredState = answeredState;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        TextView textView = holder.getView(R.id.item_answer_text);
        textView.setText(item);
        // Only state 1 restyles; any other value keeps the layout's own color and background.
        // answeredState is final, so a recycled row never needs this styling undone.
        if (answeredState == 1) {
            textView.setTextColor(Color.parseColor("#D1D1D1"));
            textView.setBackgroundResource(R.drawable.lljytcbl_bg_answer3);
        }
    }
}
