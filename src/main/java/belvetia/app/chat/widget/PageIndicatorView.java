package belvetia.app.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import belvetia.bfbcdeba.deaabaab.R;

import talnobex.belvetia.library.base.utils.BelvetiaDisplayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of dots, one plain View per page, centred in the layout.
 */
public class PageIndicatorView extends LinearLayout {
    private Context mContext = null;
    private int dotSize = 6;//指示器大小,单位dp
    private int margins = 4;//指示器距离,单位dp

    private List indicatorViews = null;
    private int selected = 0;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);

        // 根据屏幕大小计算各控件的真实宽高
        dotSize = BelvetiaDisplayManager.INSTANCE.dip2px(dotSize);
        margins = BelvetiaDisplayManager.INSTANCE.dip2px(margins);
    }

    public void initIndicator(int count) {
        // A later call rebuilds the row: old dots are cleared from the list and the layout, so
        // exactly count dots remain.
        if (indicatorViews == null) {
            indicatorViews = new ArrayList();
        } else {
            indicatorViews.clear();
            this.removeAllViews();
        }
        // One LayoutParams instance is shared by every dot, so all dots have the same size and
        // margins.
        LayoutParams layoutParams = new LayoutParams(dotSize, dotSize);
        layoutParams.setMargins(margins, margins, margins, margins);
        for (int i = 0; i < count; i++) {
            View view = new View(mContext);
            view.setBackgroundResource(R.drawable.lljytcbl_dialog_gift_indicator_normal);
            this.addView(view, layoutParams);
            indicatorViews.add(view);
        }
        selected = 0;
        // With count 0 no dot exists and nothing is marked.
        if (indicatorViews.size() > 0) {
            ((View) indicatorViews.get(0)).setBackgroundResource(R.drawable.lljytcbl_dialog_gift_indicator_select);
        }
    }

    /**
     * @param select 设置当前选中的位置
     */
    public void setSelectedPage(int select) {
        // initIndicator must run first, since indicatorViews is null until then; a select outside
        // 0..size-1 leaves every dot in the unselected state.
        selected = select;
        Log.i("6666666", "select=" + select);
        for (int i = 0; i < indicatorViews.size(); i++) {
            if (i == select) {
                ((View) indicatorViews.get(i)).setBackgroundResource(R.drawable.lljytcbl_indicator_visible);
            } else {
                ((View) indicatorViews.get(i)).setBackgroundResource(R.drawable.lljytcbl_indicator_gone);
            }
        }
    }

    public int getSelectedPage() {
        return selected;
    }
}
