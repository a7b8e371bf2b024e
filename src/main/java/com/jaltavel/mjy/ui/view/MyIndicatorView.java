package com.jaltavel.mjy.ui.view;

import android.content.Context;

import com.to.aboomy.pager2banner.IndicatorView;

import talnobex.com.zysj.mjy.callback.MsgCallback;

/**
 * 自定义指示器：除了画圆点，还把当前选中的页回调给调用方
 */
public class MyIndicatorView extends IndicatorView {

    private final MsgCallback callback;

    public MyIndicatorView(Context context, MsgCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (callback != null) {
            callback.onUpdate(position);
        }
    }
}
