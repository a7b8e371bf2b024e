/*
 * Builds an age picker inside a dialog. It shows five decade groups, 00后 down to 60后, each filled
 * with tappable age cells laid out four to a row. Each age is the current year minus a birth year
 * in that decade, and it is kept only when it is at least 18; a row whose first age is 61 or more
 * is dropped. Tapping a cell highlights it, restores the look of the cell tapped before it (held
 * through a weak reference), and passes the age, as a number and as text, to the inherited
 * callback. Tapping the backdrop dismisses the dialog.
 */
package com.jaltavel.mjy.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;

import belvetia.bfbcdeba.deaabaab.view.BelvetiaMyBaseDialog;

import talnobex.com.zysj.mjy.utils.BelvetiaCornerViewUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaSystemUtilAeebcbcb;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择年龄
 */
public class BelvetiaDialogAgeView extends BelvetiaMyBaseDialog
{

    /**
     * The last tapped age cell, held weakly. It is null when nothing is selected, so
     * resetClickState then has nothing to restore.
     */
    private WeakReference clickViewRef;
    /**
     * Left margin between cells in a row. It is one twelfth of the width left after taking 71dp
     * and 50dp off the screen width, and it is set in loadItemView before any cell is built.
     */
    private int margin = 0;
    private int marginBottom = 0;
    private int strokeWidth = 0;

    public BelvetiaDialogAgeView(Activity context) {
        super(context);
        init(context);
    }

    /**
     * Runs from the constructor. The decade groups are built into the inflated layout before that
     * layout is handed to addView.
     */
    public void init(Activity context) {
        View view = View.inflate(context, R.layout.lljytcbl_dialog_birthday_view_one, null);
        cacheContentView(view);
        initClose(view, R.id.ageClose);
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.ageParentView);
        loadItemView(context, parent);
        RelativeLayout bg = (RelativeLayout) view.findViewById(R.id.ageViewBg);
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addView(view);
    }

    private void loadItemView(Activity context, LinearLayout parent) {
        // Only the four-digit year of the current time is used, and every age below is relative to
        // it.
        String birthData = BelvetiaSystemUtilAeebcbcb.getDate(System.currentTimeMillis(), "yyyy");
        int year = AppUtils.toInt(birthData);
        String[] itemTitles = new String[]{"00后", "90后", "80后", "70后", "60后"};
        int width = BelvetiaSystemUtilAeebcbcb.getWidthPx(context) - AppUtils.dip2px(context, 71) - AppUtils.dip2px(context, 50);
        margin = width / 12;
        marginBottom = AppUtils.dip2px(context, 20);
        strokeWidth = AppUtils.dip2px(context, 1);
        // The loop count matches the five titles and the five cases of loadSubItem, so index i
        // pairs each title with the first birth year of its decade.
        for (int i = 0; i < 5; i++) {
            View view = View.inflate(context, R.layout.lljytcbl_dialog_birthday_item_view_one, null);
            TextView age = (TextView) view.findViewById(R.id.ageItemTitle);
            LinearLayout container = (LinearLayout) view.findViewById(R.id.ageContainer);
            age.setText(itemTitles[i]);
            loadSubItem(context, container, i, year);
            parent.addView(view);
        }
    }

    private void loadSubItem(Activity context, LinearLayout container, int index, int year) {
        // Index 0 to 4 maps to birth years from 2000 down to 1960 in steps of ten; any other index
        // adds nothing.
        switch (index) {
            case 0:
                loadSubView(context, container, getYearList(year, 2000), index);
                break;
            case 1:
                loadSubView(context, container, getYearList(year, 1990), index);
                break;
            case 2:
                loadSubView(context, container, getYearList(year, 1980), index);
                break;
            case 3:
                loadSubView(context, container, getYearList(year, 1970), index);
                break;
            case 4:
                loadSubView(context, container, getYearList(year, 1960), index);
                break;
        }
    }

    private void loadSubView(Context context, LinearLayout container, List<Integer> list, int index) {
        int size = list.size();
        // Rows hold four cells, so the row count rounds up: 7 ages give 7 / 4 + 1 = 2 rows, one
        // full and one of three cells.
        int yu = size % 4;
        int maxRow = (yu == 0) ? size / 4 : size / 4 + 1;
        for (int i = 0; i < maxRow; i++) {
            int dataIndex = i * 4;//每4个元素
            // Only the first age of a row is checked against 61. With ages 55 to 64, the row 59-62
            // is still shown in full, and the row starting at 63 ends the loop.
            if (dataIndex >= size || list.get(dataIndex) >= 61) {
                break;
            }
            View view = View.inflate(context, R.layout.lljytcbl_dialog_birthday_item_two_view_one, null);
            int nextIndex = dataIndex + 4;
            // The 60后 group (index 4) gets the bottom margin on every row, because it is the last
            // group.
            if (index == 4 || (nextIndex < size && list.get(nextIndex) < 61)) {
                //最后一行无需margin
                LinearLayout l = (LinearLayout) view.findViewById(R.id.yearItemParent);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) l.getLayoutParams();
                lp.bottomMargin = marginBottom;
                l.setLayoutParams(lp);
            }
            TextView textViewLeft = (TextView) view.findViewById(R.id.birthAgeOne);
            LinearLayout.LayoutParams layoutParams = null;
            textViewLeft.setText(String.valueOf(list.get(dataIndex)));
            textViewLeft.setVisibility(View.VISIBLE);
            setListener(textViewLeft);
            // Each following cell is filled only while ages remain, so a short last row leaves its
            // other cells as the layout defines them.
            if (++dataIndex < size) {
                textViewLeft = (TextView) view.findViewById(R.id.birthAgeTwo);
                layoutParams = (LinearLayout.LayoutParams) textViewLeft.getLayoutParams();
                layoutParams.leftMargin = margin;
                textViewLeft.setLayoutParams(layoutParams);
                textViewLeft.setText(String.valueOf(list.get(dataIndex)));
                textViewLeft.setVisibility(View.VISIBLE);
                setListener(textViewLeft);
            }
            if (++dataIndex < size) {
                textViewLeft = (TextView) view.findViewById(R.id.birthAgeThree);
                textViewLeft.setText(String.valueOf(list.get(dataIndex)));
                // The third and fourth cells reuse the second cell's LayoutParams, so they share
                // its left margin. They are reached only when the second cell was filled, so the
                // params are not null here.
                textViewLeft.setLayoutParams(layoutParams);
                textViewLeft.setVisibility(View.VISIBLE);
                setListener(textViewLeft);
            }
            if (++dataIndex < size) {
                textViewLeft = (TextView) view.findViewById(R.id.birthAgeFour);
                textViewLeft.setText(String.valueOf(list.get(dataIndex)));
                textViewLeft.setLayoutParams(layoutParams);
                textViewLeft.setVisibility(View.VISIBLE);
                setListener(textViewLeft);
            }
            container.addView(view);
        }
    }

    /**
     * Walks up to ten birth years starting at addTime, turning each into an age and stopping at
     * the first age under 18. When year minus 2000 is 24, ages 24 down to 18 are collected and
     * then sorted into 18..24. A decade too recent for anyone to be 18 gives an empty list, and
     * loadSubView then builds no rows.
     */
    private List getYearList(int year, int addTime) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            if ((year - addTime) >= 18) {
                list.add(year - addTime);
                addTime++;
            } else {
                break;
            }
        }
        Collections.sort(list);
        return list;
    }

    private void setListener(TextView tv) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetClickState();
                updateClickState(tv);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Every cell starts in the unselected look: white fill, a grey stroke one dp wide and
        // radius 10.
        BelvetiaCornerViewUtil.setRadius(tv, "#ffffff", "#979797", strokeWidth, 10);
    }

    private void resetClickState() {
        if (clickViewRef == null) {
            return;
        }
        // Returns the previous cell to the unselected look before the new cell is highlighted, so
        // the earlier choice is visibly undone.
        TextView textView = (TextView) clickViewRef.get();
        BelvetiaCornerViewUtil.setRadius(textView, "#ffffff", "#979797", strokeWidth, 10);
        clickViewRef.clear();
        clickViewRef = null;
    }

    private void updateClickState(TextView tv) {
        // The age is read back from the cell's own text, which loadSubView set from the list
        // value.
        String data = AppUtils.getStringByTv(tv);
        int age = AppUtils.toInt(data);
        clickViewRef = new WeakReference(tv);
        BelvetiaCornerViewUtil.setRadius(tv, "#D8C6FF", "#D8C6FF", strokeWidth, 10);
        if (callback != null) {
            // The third argument is always null here.
            callback.back(age, data, null);
        }
    }
}
