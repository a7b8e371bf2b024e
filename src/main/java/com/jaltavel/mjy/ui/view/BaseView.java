/*
 * Base layer that holds one Callback for its subclasses to call, plus a dp to pixel helper.
 */
package com.jaltavel.mjy.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 覆盖在页面上的自定义弹层的基类：子类加载自己的布局，通过Callback回传点击结果。
 */
public class BaseView extends RelativeLayout {

    protected Callback mCallback;

    public BaseView(Context context) {
        super(context);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void onCallback(int res);
    }

    /** A height given in dp, in pixels. */
    protected int getHeight(Context context, int dp) {
        // Rounds half up, so 10 dp at density 2.75 gives 27.5 plus 0.5, which is 28 px. It
        // overloads View.getHeight() and does not replace it.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
