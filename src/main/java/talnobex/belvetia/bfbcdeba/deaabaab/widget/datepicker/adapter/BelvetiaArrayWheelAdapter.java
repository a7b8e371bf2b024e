/*
 * Supplies the rows a wheel picker draws, each item shown as a centred TextView of fixed height.
 * setData, setSelected and setTextStyle each replace state and then call notifyDataSetChanged so
 * the attached view redraws. getView styles each row by comparing its position with the selected
 * index.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.widget.datepicker.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text rows of a WheelView: each item shown by its toString, the selected row in the selected
 * colour and size.
 */
public class BelvetiaArrayWheelAdapter extends BaseAdapter {

    private final Context context;
    private final List<Object> data = new ArrayList<>();
    /**
     * -1 matches no position, so no row is highlighted until setSelected is called.
     */
    private int selected = -1;
    private int rowHeight;
    private int textColor = 0xFF999999;
    private int selectedTextColor = 0xFF333333;
    private int textSize = 16;
    private int selectedTextSize = 18;

    public BelvetiaArrayWheelAdapter(Context context) {
        this.context = context;
        // 40dp in pixels, cut down by the int cast: density 1.33 gives 53.2, stored as 53.
        this.rowHeight = (int) (context.getResources().getDisplayMetrics().density * 40);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen; null just empties it.
     */
    public void setData(List<?> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public void setTextStyle(int textColor, int selectedTextColor, int textSize, int selectedTextSize) {
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
        this.textSize = textSize;
        this.selectedTextSize = selectedTextSize;
        notifyDataSetChanged();
    }

    public int getRowHeight() {
        return rowHeight;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null, which getView shows as an empty row.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the old row only if it is a TextView; text, height and style are all set again
        // below, so nothing stale carries over.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setHeight(rowHeight);
        Object item = getItem(position);
        view.setText(item == null ? "" : item.toString());
        boolean isSelected = position == selected;
        view.setTextColor(isSelected ? selectedTextColor : textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected ? selectedTextSize : textSize);
        return view;
    }
}
