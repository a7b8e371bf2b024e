// Stand-in for zhpan BannerViewPager's BaseViewHolder (library not served here): a RecyclerView holder with view lookups.
package com.zhpan.bannerview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int viewId) {
        return (V) itemView.findViewById(viewId);
    }

    public void setText(int viewId, String text) {
        View view = itemView.findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
