/*
 * The constructor sets a 3-second flip interval and two 300 ms slides: the new line rises from one
 * own height below, and the old line leaves upward by one own height. setDatas always stops
 * flipping and removes old lines first. It then adds one single-line, 12sp, grey, vertically
 * centred TextView for each string.
 */
package belvetia.lib.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 单行文字轮播：setDatas 后每条一行，多于一条时自下而上轮换
 */
public class TextBannerViewCustom extends ViewFlipper {

    private static final int INTERVAL = 3000;

    public TextBannerViewCustom(Context context) {
        this(context, null);
    }

    public TextBannerViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Y goes from 1 to 0 of the view's own height, so the line enters from below.
        TranslateAnimation in = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(300);
        TranslateAnimation out = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setDatas(List<String> datas) {
        stopFlipping();
        removeAllViews();
        // A null list leaves the view empty and stopped; an empty list ends the same way through
        // the loop.
        if (datas == null) {
            return;
        }
        for (String text : datas) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            addView(textView);
        }
        // With a single string the line stays still; flipping starts only for two or more.
        if (datas.size() > 1) {
            startFlipping();
        }
    }
}
