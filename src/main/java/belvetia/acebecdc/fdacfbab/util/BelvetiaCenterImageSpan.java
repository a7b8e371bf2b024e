/*
 * An ImageSpan that draws its drawable vertically centred on the text line, instead of resting on
 * the baseline.
 */
package belvetia.acebecdc.fdacfbab.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.Keep;

/**
 * 居中显示文本中的 drawable
 */
@Keep
public class BelvetiaCenterImageSpan extends ImageSpan {

    public BelvetiaCenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Line midpoint is baseline y plus the average of ascent (negative) and descent, minus
        // half of bounds.bottom. Example: y 100, ascent -40, descent 10 gives 85, so a 30-high
        // drawable starts at 70.
        int transY = ((y + fm.descent + y + fm.ascent) / 2
                - drawable.getBounds().bottom / 2);//计算y方向的位移
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
