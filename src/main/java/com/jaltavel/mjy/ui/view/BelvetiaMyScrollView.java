/*
 * Scroll view that forwards each scroll change to an optional EventCallback after the base
 * handling: SCROLL_TOP when the new vertical offset is 0, and SCROLL for any other offset.
 */
package com.jaltavel.mjy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import talnobex.com.zysj.mjy.callback.EventCallback;
import talnobex.com.zysj.mjy.callback.EventType;

public class BelvetiaMyScrollView extends ScrollView {
    private EventCallback callback;

    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }

    public BelvetiaMyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callback != null) {
            // t is the new vertical position; only an exact 0, with the content at its very top,
            // yields SCROLL_TOP.
            if (t == 0) {
                callback.callback(EventType.SCROLL_TOP);
            } else {
                callback.callback(EventType.SCROLL);
            }
        }
    }
}
