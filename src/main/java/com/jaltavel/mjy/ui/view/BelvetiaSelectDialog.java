/*
 * Builds a bottom sheet for picking one string from a list. It has a dimmed backdrop, a bar with
 * cancel and confirm, and a scrolling column of rows. The constructor turns every list element
 * into text, picks the starting row and builds all the views. select keeps the selected index and
 * the row colours in step, and setShowCount later resizes the scroll area and scrolls the choice
 * into view. The backdrop, cancel and confirm all report through back, and nothing in this class
 * removes the sheet, so the owner of the callback has to close it.
 */
package com.jaltavel.mjy.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import talnobex.com.zysj.mjy.utils.AppUtil;

/**
 * Single-choice sheet over a dimmed backdrop. The rows are the given list; showCount rows are
 * visible at once and the rest scroll. Confirm reports the chosen row with type 4, cancel reports
 * null with type 5.
 */
public class BelvetiaSelectDialog extends RelativeLayout {

    private final List<String> items = new ArrayList<>();
    private final List<TextView> rows = new ArrayList<>();
    private final ScrollView scrollView;
    private int selected;
    private Callback callback;

    /**
     * Elements go through String.valueOf, so a null element becomes the row "null" and every row
     * holds text.
     */
    public BelvetiaSelectDialog(Context context, List list, String current, int position) {
        super(context);
        if (list != null) {
            for (Object o : list) {
                items.add(String.valueOf(o));
            }
        }
        // The current text wins over the given position when it is one of the rows.
        int index = items.indexOf(current);
        // An out-of-range position is clamped: 9 with three rows gives 2. An empty list gives 0,
        // which select then ignores.
        selected = index >= 0 ? index : Math.max(0, Math.min(position, items.size() - 1));

        View bg = new View(context);
        bg.setBackgroundColor(Color.parseColor("#80000000"));
        bg.setOnClickListener(v -> back(null, 5));
        addView(bg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Clickable so that taps on the sheet are consumed instead of falling through to the
        // backdrop and cancelling.
        content.setClickable(true);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.WHITE);
        float r = AppUtil.dip2px(context, 15);
        // The radii array runs top-left, top-right, bottom-right, bottom-left, with two values
        // each, so only the top corners are rounded.
        gd.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        content.setBackground(gd);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(content, contentParams);

        LinearLayout title = new LinearLayout(context);
        title.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, "取消", "#8E8E93");
        cancel.setOnClickListener(v -> back(null, 5));
        View space = new View(context);
        TextView confirm = button(context, "确定", "#333333");
        // An empty list confirms with null rather than indexing into the list.
        confirm.setOnClickListener(v -> back(items.isEmpty() ? null : items.get(selected), 4));
        title.addView(cancel);
        title.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        title.addView(confirm);
        content.addView(title);

        scrollView = new ScrollView(context);
        LinearLayout list2 = new LinearLayout(context);
        list2.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int which = i;
            TextView row = new TextView(context);
            row.setText(items.get(i));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(16);
            row.setOnClickListener(v -> select(which));
            list2.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight()));
            rows.add(row);
        }
        scrollView.addView(list2);
        // The scroll area is five rows tall until setShowCount changes it.
        content.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight() * 5));
        // Applies the starting colours; on an empty list this call does nothing.
        select(selected);
    }

    private TextView button(Context context, String text, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor(color));
        int p = AppUtil.dip2px(context, 20);
        tv.setPadding(p, p / 2, p, p / 2);
        return tv;
    }

    private int rowHeight() {
        return AppUtil.dip2px(getContext(), 44);
    }

    private void select(int which) {
        // Indexes outside the rows are ignored, and on an empty list every index is.
        if (which < 0 || which >= rows.size()) {
            return;
        }
        selected = which;
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setTextColor(Color.parseColor(i == which ? "#333333" : "#B3B3B3"));
        }
    }

    /** Number of rows visible at once. */
    public void setShowCount(int count) {
        if (count <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        // The height is never taller than the list and never shorter than one row: count 7 with
        // three rows gives three rows, and an empty list gives one.
        params.height = rowHeight() * Math.min(count, Math.max(items.size(), 1));
        scrollView.setLayoutParams(params);
        // Keeps the selected row in sight once laid out.
        scrollView.post(() -> scrollView.scrollTo(0, Math.max(0, selected - count / 2) * rowHeight()));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * With no callback set, every tap on cancel, confirm or the backdrop does nothing.
     */
    private void back(String data, int type) {
        if (callback != null) {
            callback.onCallback(data, type);
        }
    }

    public interface Callback {
        void onCallback(String data, int type);
    }
}
