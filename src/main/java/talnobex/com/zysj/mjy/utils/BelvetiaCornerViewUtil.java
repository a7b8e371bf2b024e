package talnobex.com.zysj.mjy.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public abstract class BelvetiaCornerViewUtil {
    /**
     * 给 view 设置圆角背景：填充色和描边
     *
     * @param view          目标 view
     * @param selectorColor 填充颜色
     * @param defaultColor  描边颜色
     * @param endColor      描边宽度
     * @param radius        圆角半径
     */
    public static void setRadius(View view, String selectorColor, String defaultColor, int endColor, float radius) {
        // parseColor throws IllegalArgumentException on strings it cannot parse, such as a missing
        // '#'. The stroke width is in pixels.
        GradientDrawable default_gd = new GradientDrawable();
        default_gd.setCornerRadius(radius);//设置4个角的弧度
        default_gd.setColor(Color.parseColor(selectorColor));//内部填充颜色
        default_gd.setStroke(endColor, Color.parseColor(defaultColor));
        view.setBackground(default_gd);
    }
}
