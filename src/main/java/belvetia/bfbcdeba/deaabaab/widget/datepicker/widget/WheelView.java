/*
 * A vertical ListView used as a picker wheel exactly wheelSize rows tall, whose middle row is the
 * selection. When scrolling settles, the first visible position plus half the wheel size becomes
 * the selection. When clickable is set, tapping a row selects it through setSelection. The
 * selected index is pushed to the adapter to style that row and is reported to the listener. The
 * view keeps its own copy of the data, hands it to the adapter, and takes the row height from the
 * adapter in onMeasure.
 */
package belvetia.bfbcdeba.deaabaab.widget.datepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import talnobex.belvetia.bfbcdeba.deaabaab.widget.datepicker.adapter.BelvetiaArrayWheelAdapter;

/**
 * A wheel picker: a list showing wheelSize rows, the row in the middle is the selection. Scrolling
 * or tapping a row (when clickable) selects it and tells the OnWheelItemSelectedListener.
 */
public class WheelView extends ListView {

    public enum Skin { Common, Holo, None }

    /** Colours and text sizes (sp) of the rows. */
    public static class WheelViewStyle {
        /**
         * -1 means unset; setStyle applies the background only when it differs from -1.
         */
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = 0xFF999999;
        public int selectedTextColor = 0xFF333333;
        public int textSize = 16;
        public int selectedTextSize = 18;
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object item);
    }

    private final List<Object> data = new ArrayList<>();
    private BelvetiaArrayWheelAdapter adapter;
    private WheelViewStyle style = new WheelViewStyle();
    private OnWheelItemSelectedListener listener;
    private Skin skin = Skin.None;
    private int wheelSize = 3;
    private int selected = 0;
    private boolean clickable;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    // With wheelSize 5 and first visible row 7, this selects 7 + 2 = 9; select
                    // clamps the result to the data range.
                    select(getFirstVisiblePosition() + wheelSize / 2);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            if (clickable) {
                setSelection(position);
            }
        });
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public void setStyle(WheelViewStyle style) {
        if (style == null) {
            return;
        }
        this.style = style;
        if (style.backgroundColor != -1) {
            setBackgroundColor(style.backgroundColor);
        }
        applyStyle();
    }

    public void setWheelBg(int color) {
        setBackgroundColor(color);
    }

    /** Background of the Holo skin (the band around the selected row). */
    public void setWheelSkinHoloBg(int color) {
        if (skin == Skin.Holo) {
            setBackgroundColor(color);
        }
    }

    public void setWheelSize(int wheelSize) {
        // Values below 1 become 1, so the height and middle row stay defined.
        this.wheelSize = Math.max(1, wheelSize);
        requestLayout();
    }

    public void setWheelClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setWheelAdapter(BelvetiaArrayWheelAdapter adapter) {
        this.adapter = adapter;
        applyStyle();
        // The data and the current selection reach the adapter before setAdapter, so the first
        // layout already styles the selected row.
        adapter.setData(data);
        adapter.setSelected(selected);
        setAdapter(adapter);
    }

    public void setWheelData(List<?> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        if (adapter != null) {
            adapter.setData(data);
        }
        // Pulls the selection back inside a shorter list; an empty list leaves it at 0.
        if (selected >= data.size()) {
            selected = Math.max(0, data.size() - 1);
        }
    }

    /** New data, the selection back at the top. */
    public void resetDataFromTop(List<?> list) {
        setWheelData(list);
        selected = 0;
        if (adapter != null) {
            adapter.setSelected(0);
        }
        // Calls ListView's own setSelection, bypassing the override, so the reset does not trigger
        // the listener.
        super.setSelection(0);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the row and scrolls it to the middle. */
    @Override
    public void setSelection(int position) {
        if (data.isEmpty()) {
            return;
        }
        select(position);
        // Scrolls so the selected row sits in the middle. For example, selected 9 with wheelSize 5
        // puts row 7 at the top; near the start the top is floored at 0.
        super.setSelection(Math.max(0, selected - wheelSize / 2));
    }

    public int getCurrentPosition() {
        return selected;
    }

    public Object getSelectionItem() {
        return selected >= 0 && selected < data.size() ? data.get(selected) : null;
    }

    private void select(int position) {
        if (data.isEmpty()) {
            return;
        }
        // Clamped to 0..size-1, so position 12 on 10 items gives 9. The listener fires on every
        // call, even when the index is unchanged.
        selected = Math.max(0, Math.min(position, data.size() - 1));
        if (adapter != null) {
            adapter.setSelected(selected);
        }
        if (listener != null) {
            listener.onItemSelected(selected, data.get(selected));
        }
    }

    private void applyStyle() {
        if (adapter != null) {
            adapter.setTextStyle(style.textColor, style.selectedTextColor, style.textSize, style.selectedTextSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an adapter, each row is taken as 40 dp. The height is then forced to exactly
        // rowHeight times wheelSize, for example 40 dp × 3 = 120 dp.
        int rowHeight = adapter != null ? adapter.getRowHeight()
                : (int) (getResources().getDisplayMetrics().density * 40);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * wheelSize, MeasureSpec.EXACTLY));
    }
}
