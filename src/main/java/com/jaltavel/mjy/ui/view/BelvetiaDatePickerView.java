/*
 * Builds a bottom-sheet date picker entirely in code. It has a half-transparent black backdrop
 * that takes every touch, and a white panel with rounded top corners that holds a cancel, title
 * and confirm header above three wheels for year, month and day. The constructor runs splitTime,
 * initData and init in that order, because the parsed start date feeds the labels, the day count
 * and the wheels' start positions. Each picked value is kept twice, as a suffixed wheel label and
 * as an int; getDay reparses the labels into the ints, and the wheel listeners call it to rebuild
 * the day wheel. close slides the panel away and reports through DateCallback.
 */
package com.jaltavel.mjy.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import belvetia.bfbcdeba.deaabaab.widget.datepicker.widget.WheelView;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.BelvetiaSystemUtilAeebcbcb;
import talnobex.belvetia.bfbcdeba.deaabaab.widget.datepicker.adapter.BelvetiaArrayWheelAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BelvetiaDatePickerView extends BaseView
{

    /**
     * Tags that initWheelView stores on each wheel; the shared item listener reads the tag back to
     * know which label to update.
     */
    private final int YEAR = 1;
    private final int MONTH = 2;
    private final int DAY = 3;


    private int currentYear;
    private int currentMoth;
    private int currentDay;
    /**
     * Selected labels exactly as the wheels show them, unit suffix included; getDay parses them
     * into the int fields below.
     */
    private String selectYear;
    private String selectMonth;
    private String selectDay;

    private int selectYearInt;
    private int selectMonthInt;
    private int selectDayInt;

    private WeakReference contentViewRef;

    /**
     * When this is null, close still animates but reports nothing.
     */
    private DateCallback dateCallback;

    private int lastSelectDay;
    private int monthMaxDay;//当前选中月最大天数
    private int lastSelectMothMaxDay;//上次的当前月最大天数

    private WeakReference wheelViewDayRef;

    public BelvetiaDatePickerView(Context context, TextView textView) {
        super(context);
        splitTime(textView);
        initData();
        init(context);
    }

    public void setDateCallback(DateCallback callback) {
        this.dateCallback = callback;
    }

    private WeakReference bgRef;

    private void init(Context context) {
        RelativeLayout bg = new RelativeLayout(context);
        bgRef = new WeakReference(bg);
        RelativeLayout bgView = (RelativeLayout) bgRef.get();
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bgView.setBackgroundColor(Color.BLACK);
        bgView.setAlpha(0.5f);
        bgView.setLayoutParams(bgParams);
        //防止点击空白处关闭时间选择View
        bgView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                return true;
            }
        });

        // The panel's height comes from getHeight(context, 300). height is the screen height minus
        // the status bar, and it serves as the slide distance, so the panel starts just below the
        // visible area.
        int viewHeight = getHeight(context, 300);
        int height = BelvetiaSystemUtilAeebcbcb.getHeightPx(context) - AppUtil.getStatusBarHeight(context);
        RelativeLayout root = new RelativeLayout(context);
        contentViewRef = new WeakReference<>(root);
        RelativeLayout contentView = (RelativeLayout) contentViewRef.get();
        contentView.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight);
        rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentView.setLayoutParams(rootParams);
        GradientDrawable background = new GradientDrawable();
        //设置shape的形状为矩形
        background.setShape(GradientDrawable.RECTANGLE);
        //背景色
        background.setColor(Color.parseColor("#ffffff"));
        //设置各角的弧度，其中perRadius为角弧度值
        float perRadius = 30;
        // Eight values, two per corner in the order top-left, top-right, bottom-right,
        // bottom-left, so only the two top corners are rounded.
        background.setCornerRadii(new float[]{perRadius, perRadius, perRadius, perRadius, 0, 0, 0, 0});
        contentView.setBackground(background);
        //数据展示容器
        RelativeLayout subRoot = new RelativeLayout(context);
        RelativeLayout.LayoutParams subRootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        subRootParams.leftMargin = AppUtil.dip2px(context, 20);
        subRootParams.rightMargin = AppUtil.dip2px(context, 20);
        subRoot.setLayoutParams(subRootParams);
        contentView.addView(subRoot);
        //内容
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(linearLayoutParams);
        subRoot.addView(linearLayout);
        //取消确定
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        header.setLayoutParams(headerParams);
        linearLayout.addView(header);

        TextView cancel = new TextView(context);
        // Cancel, title and confirm each have weight 1, so they share the header's spare width
        // equally.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        cancel.setText("取消");
        cancel.setTextSize(AppUtil.getFontSize(context, 16));
        cancel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        cancel.setLayoutParams(cancelParams);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag 5 makes close report a cancellation with no date.
                close(context, 5);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        header.addView(cancel);

        TextView title = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        title.setText("选择日期");
        title.setTextColor(Color.BLACK);
        title.setTextSize(AppUtil.getFontSize(context, 16));
        title.setGravity(Gravity.CENTER);
        title.setLayoutParams(titleParams);
        header.addView(title);

        TextView confirm = new TextView(context);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        confirm.setText("确定");
        confirm.setTextColor(Color.parseColor("#4080D5"));
        confirm.setTextSize(AppUtil.getFontSize(context, 16));
        confirm.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        confirm.setLayoutParams(confirmParams);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag 4 makes close read the day wheel and report the picked year, month and day.
                close(context, 4);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        header.addView(confirm);

        //内容
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // The header, the wheel row and the gap below have weights 1, 3 and 1, so the vertical
        // layout splits its leftover height 1:3:1.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setLayoutParams(contentParams);
        linearLayout.addView(content);

        WheelView wheelViewYear = new WheelView(context);
        WheelView wheelViewMoth = new WheelView(context);
        WheelView wheelViewDay = new WheelView(context);
        wheelViewDayRef = new WeakReference(wheelViewDay);
        // All three wheels share this callback. Whatever flag it gets, it rebuilds the day wheel
        // from a fresh getDay(), which also reparses all three labels.
        Callback callback = new Callback() {
            @Override
            public void onCallback(int flag) {
                List<String> updateData = getDay();
                if (wheelViewDayRef != null) {
                    WheelView dayView = (WheelView) wheelViewDayRef.get();
                    dayView.setWheelData(updateData);
                }
            }
        };
        // Each list runs downward, so a value's index is its distance from the list's first value.
        // A year three below currentYear opens at index 3, month m sits at 12 − m, and day d sits
        // at monthMaxDay − d; for example, day 5 of a 30-day month is at index 25.
        initWheelView(context, content, wheelViewYear, getYears(), currentYear - selectYearInt, callback, YEAR);
        initWheelView(context, content, wheelViewMoth, getMonth(), 12 - selectMonthInt, callback, MONTH);
        initWheelView(context, content, wheelViewDay, getDay(), monthMaxDay - selectDayInt, callback, DAY);
        //间距
        LinearLayout gap = new LinearLayout(context);
        LinearLayout.LayoutParams gapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        gap.setBackgroundColor(Color.WHITE);
        gap.setLayoutParams(gapParams);

        linearLayout.addView(gap);

        // The backdrop is added first, so the panel is drawn above it.
        addView(bgView);
        addView(contentView);

        // The panel slides up from height to its place over 1000 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(1000);
        contentView.startAnimation(animation);
    }

    /**
     * 拆分字符串 拿到初始时间
     */
    private void splitTime(TextView textView) {
        // Empty or dashless text is first replaced by the fixed default, so the contains check
        // below always passes. Only text with exactly three dash-separated parts sets the ints;
        // otherwise they stay 0.
        String birthDay = "";
        if (textView != null && textView.getText() != null) {
            birthDay = textView.getText().toString();
        }
        if (TextUtils.isEmpty(birthDay) || !birthDay.contains("-")) {
            birthDay = "1990-01-01";
        }
        if (birthDay.contains("-")) {
            String[] split = birthDay.split("-");
            if (split.length == 3) {
                selectYearInt = AppUtil.toInt(split[0]);
                selectMonthInt = AppUtil.toInt(split[1]);
                selectDayInt = AppUtil.toInt(split[2]);
            }
        }
    }

    /**
     * 组合成时间
     */
    public String combinationTime(int[] timeInt) {
        // Null or wrong-length input falls back to currentYear, currentMoth and currentDay. A
        // month or day below 10 gets a leading zero, so {Y, 1, 5} becomes "Y-01-05".
        if (timeInt == null || timeInt.length != 3) {
            timeInt = new int[]{currentYear, currentMoth, currentDay};
        }
        int year = timeInt[0];
        int month = timeInt[1];
        int day = timeInt[2];
        String time = year + "-";
        if (month < 10) {
            time += "0";
        }
        time += month + "-";
        if (day < 10) {
            time += "0";
        }
        time += day;
        return time;
    }

    /**
     * The backdrop is removed at once, and the panel slides down by the screen height minus the
     * status bar over 500 ms. The report is posted on a Handler with the same 500 ms delay, so it
     * arrives when the slide ends.
     */
    private void close(Context context, int flag) {
        if (contentViewRef != null) {
            RelativeLayout root = (RelativeLayout) contentViewRef.get();
            if (root != null) {
                removeView((View) bgRef.get());
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
                        BelvetiaSystemUtilAeebcbcb.getHeightPx(context) - AppUtil.getStatusBarHeight(context));
                animation.setDuration(500);
                root.startAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dateCallback != null) {
                            // Cancel reports null with flag 5 and skips reading the wheels.
                            if (flag == 5) {
                                dateCallback.OnCallback(null, 5);
                            } else {
                                //确定
                                if (wheelViewDayRef != null) {
                                    WheelView wheelView = (WheelView) wheelViewDayRef.get();
                                    // The day comes from the wheel's current item rather than from
                                    // selectDay. A label such as "15日" is split on its suffix to
                                    // give 15. Year and month come from the ints set by the last
                                    // getDay call.
                                    String day = (String) wheelView.getSelectionItem();
                                    if (!TextUtils.isEmpty(day)) {
                                        String[] split = day.split("日");
                                        selectDayInt = AppUtil.toInt(split[0]);
                                    }
                                }
                                if (flag == 4) {
                                    int[] ints = {selectYearInt, selectMonthInt, selectDayInt};
                                    dateCallback.OnCallback(ints, 4);
                                }
                            }
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * currentYear, the first entry of the year wheel, is the current year minus 18. The three
     * labels are built from the ints that splitTime parsed, and monthMaxDay is the day count of
     * the starting month.
     */
    private void initData() {
        resetRes();
        int[] timeToInt = AppUtil.getCurrentTimeInfo();
        currentYear = timeToInt[0] - 18;
        currentMoth = timeToInt[1];
        currentDay = timeToInt[2];
        selectYear = selectYearInt + "年";
        selectMonth = selectMonthInt + "月";
        selectDay = selectDayInt + "日";

        monthMaxDay = AppUtil.getMonthMaxDay(selectYearInt, selectMonthInt);
    }

    /**
     * The wheel is tagged before the listener is attached, since the listener reads the tag back.
     * Data is set before the start index. Each wheel shows five rows and is appended to the row,
     * so the calls in init fix the left-to-right order as year, month, day.
     */
    private void initWheelView(Context context, LinearLayout content, WheelView wheelView, List lists, int initSelectIndex, Callback callback, int flag) {
        wheelView.setTag(flag);
        initListener(wheelView, callback);
        wheelView.setSkin(WheelView.Skin.Holo);
        LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        wheelView.setLayoutParams(wheelParams);
        wheelView.setWheelSize(5);
        wheelView.setWheelClickable(true);
        wheelView.setWheelData(lists);//数据集合
        wheelView.setSelection(initSelectIndex);
        wheelView.setVisibility(View.VISIBLE);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.parseColor("#333333");
        style.textSize = 16;
        style.holoBorderColor = Color.parseColor("#E6E6E6");
        style.selectedTextSize = 18;
        wheelView.setWheelBg(Color.parseColor("#ffffff"));
        wheelView.setWheelSkinHoloBg(Color.parseColor("#ffffff"));
        wheelView.setStyle(style);
        wheelView.setWheelAdapter(new BelvetiaArrayWheelAdapter(context)); // 文本数据源
        content.addView(wheelView);
    }

    private void initListener(final WheelView wheelView, Callback callback) {
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // All three wheels hold String labels, so the item is cast to String and stored as
                // the matching label.
                String time = (String) o;
                int flag = (int) wheelView.getTag();
                switch (flag) {
                    case YEAR:
                        selectYear = time;
                        // A new year can change February's length, so the day wheel is always
                        // rebuilt.
                        callback.onCallback(YEAR);
                        break;
                    case MONTH:
                        selectMonth = time;
                        // The MONTH branch rebuilds the day wheel only if the old day was at or
                        // past the previous month's maximum, if the month's maximum changed, if
                        // the month is 2 and the day is at least 28, or if the new maximum is
                        // below the selected day. Otherwise the existing day list is kept.
                        getDay();
                        // getDay has just moved the old maximum into lastSelectMothMaxDay and
                        // computed the new one, so this compares the old and new months. Going
                        // from a 31-day month to a 30-day month rebuilds the wheel, while moving
                        // between two 31-day months with day 10 selected leaves it as it is.
                        if (selectDayInt >= lastSelectMothMaxDay || monthMaxDay != lastSelectMothMaxDay) {
                            //更新
                            callback.onCallback(MONTH);
                        } else if (selectMonthInt == 2 && selectDayInt >= 28) {
                            callback.onCallback(MONTH);
                        } else if (monthMaxDay < selectDayInt) {
                            callback.onCallback(MONTH);
                        }
                        break;
                    case DAY:
                        // getDay reparses the new label into selectDayInt, and the callback then
                        // rebuilds the day wheel.
                        selectDay = time;
                        getDay();
                        callback.onCallback(DAY);
                        break;
                }
            }
        });
    }

    /**
     * Clears and drops each weak reference that is set; null ones are skipped.
     */
    private void resetRes() {
        if (contentViewRef != null) {
            contentViewRef.clear();
            contentViewRef = null;
        }
        if (bgRef != null) {
            bgRef.clear();
            bgRef = null;
        }
        if (wheelViewDayRef != null) {
            wheelViewDayRef.clear();
            wheelViewDayRef = null;
        }
    }

    /**
     * 获取年
     */
    private List<String> getYears() {
        // Runs from currentYear down to startTime inclusive: 28 labels when
        // CacheData.INSTANCE.getMSex() returns 0, otherwise 58.
        List<String> years = new ArrayList<>();
        int startTime = currentYear;
        int msex = CacheData.INSTANCE.getMSex();
        if (msex == 0) {
            startTime -= 27;
        } else {
            startTime -= 57;
        }
        for (int i = currentYear; i >= startTime; i--) {
            years.add(i + "年");
        }
        return years;
    }

    /**
     * 获取月
     */
    private List<String> getMonth() {
        List<String> months = new ArrayList<>();
        // Descending from 12, so month m sits at index 12 − m, the start index used in init.
        for (int i = 12; i >= 1; i--) {
            months.add(i + "月");
        }
        return months;
    }

    /**
     * 获取日
     */
    private List<String> getDay() {
        // The previous day and maximum are saved first, so the MONTH branch can compare the old
        // and new months.
        lastSelectDay = selectDayInt;
        lastSelectMothMaxDay = monthMaxDay;
        List<String> days = new ArrayList<>();

        // Each label is split on its unit suffix before AppUtil.toInt; for example, "12月" gives
        // 12.
        String[] split = selectYear.split("年");
        selectYearInt = AppUtil.toInt(split[0]);

        String[] split1 = selectMonth.split("月");
        selectMonthInt = AppUtil.toInt(split1[0]);

        String[] split2 = selectDay.split("日");
        selectDayInt = AppUtil.toInt(split2[0]);

        //重新设置
        monthMaxDay = AppUtil.getMonthMaxDay(selectYearInt, selectMonthInt);
        // When the saved day was 0, as after splitTime found no three parts, both saved values
        // take the freshly parsed ones instead.
        if (lastSelectDay == 0) {
            lastSelectDay = selectDayInt;
            lastSelectMothMaxDay = monthMaxDay;
        }
        //设置天数最大值
        for (int i = monthMaxDay; i >= 1; i--) {
            days.add(i + "日");
        }
        return days;
    }

    /**
     * The one implementation, in init, ignores the flag it receives.
     */
    private interface Callback {
        void onCallback(int flag);
    }

    /**
     * Receives {year, month, day} with flag 4 after confirm, and null with flag 5 after cancel.
     */
    public interface DateCallback {

        void OnCallback(int[] datas, int flag);
    }

}
