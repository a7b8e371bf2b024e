/*
 * Shows a bottom-sheet birthday picker with year, month and day wheels and returns the chosen date
 * through a CallbackString. show builds the dialog and fills the wheels in year, month, day order:
 * the year step parses the starting date and the min/max bounds into fields, the month list is cut
 * by those bounds, and the day list depends on the month that the month step may have clamped. The
 * select* fields hold the current date, and the selectPosition* fields hold the wheel index worked
 * out each time a list is rebuilt. Wheel listeners update both as the wheels move.
 */
package talnobex.com.zysj.mjy.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;

import belvetia.bfbcdeba.deaabaab.callback.CallbackString;
import belvetia.app.core.dialog.AlertDialog;
import belvetia.bfbcdeba.deaabaab.widget.datepicker.widget.WheelView;

import talnobex.com.zysj.mjy.utils.AppInit;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm;
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;
import talnobex.belvetia.bfbcdeba.deaabaab.widget.datepicker.adapter.BelvetiaArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * All list builders and wheel listeners read and write the same select*, bound and selectPosition*
 * fields, so these fields are the picker's whole state between callbacks and one instance backs
 * one dialog at a time.
 */
public class BelvetiaDateDialog {
    //选择的年
    private int selectYear;
    //选择的月
    private int selectMonth;
    //选择的日
    private int selectDay;
    //支持的最大年
    private int maxYear;
    //支持的最大月
    private int maxYearMonth;
    //支持的最大日
    private int maxYearDay;
    //支持的最小年
    private int minYear;
    //支持的最小月
    private int minYearMonth;
    //支持的最小日
    private int minYearDay;
    //月份数据
    private List monthDataList;
    //天数数据
    private List dateDayList;
    //年份视图
    private WheelView dateViewYear;
    //月份视图
    private WheelView dateViewMoth;
    //日视图
    private WheelView dateViewDay;
    private boolean isFirst = true;
    //选中的年份索引
    private int selectPositionYear;
    //选中的月份索引
    private int selectPositionMonth;
    //选中的日索引
    private int selectPositionDay;
    //回调
    private CallbackString callback;

    public void show(Activity context, String birthday, CallbackString callback) {
        this.callback = callback;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.lljytcbl_date_dialog_view)
                .setCancelable(true)
                .fullWidth()
                .fromBottom(true)
                .location()
                .create();
        // The confirm and cancel handlers only read fields when tapped, so they can be wired
        // before the wheels. The three wheel steps must keep this order: year parses the dates and
        // bounds, month may raise selectMonth, and the day list uses the result.
        initCancel(context, dialog);
        initConfirm(context, dialog);
        initDateViewYear(context, dialog, birthday);
        initDateViewMoth(context, dialog);
        initDateViewDay(context, dialog);
        dialog.show();
    }

    private void initDateViewYear(Activity context, Dialog dialog, String birthday) {
        List dateInfoListYear = initDateInfoYear(birthday);
        dateViewYear = (WheelView) dialog.findViewById(R.id.dateViewYear);
        dateViewYear.setSkin(WheelView.Skin.Holo);
        dateViewYear.setWheelSize(5);
        dateViewYear.setWheelClickable(true);
        // Years run newest first, so index 0 is maxYear, and setSelection uses the index found
        // while the list was built.
        dateViewYear.setWheelData(dateInfoListYear);
        dateViewYear.setSelection(selectPositionYear);
        dateViewYear.setVisibility(View.VISIBLE);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.parseColor("#333333");
        style.textSize = 16;
        style.holoBorderColor = Color.parseColor("#E6E6E6");
        style.selectedTextSize = 18;
        dateViewYear.setWheelBg(Color.parseColor("#ffffff"));
        dateViewYear.setWheelSkinHoloBg(Color.parseColor("#ffffff"));
        dateViewYear.setStyle(style);
        dateViewYear.setWheelAdapter(new BelvetiaArrayWheelAdapter(context));
    }


    private void initClickListenerYear(Activity context) {
        // Items look like "1998年", and the text before 年 becomes selectYear. A bound year (maxYear
        // or minYear) always rebuilds the month list, because that list is trimmed for it. Other
        // years rebuild months only when the list is not the full 12. The day list is rebuilt in
        // every branch because day counts depend on the year, as with February in a leap year. The
        // click event is tracked only in the branch for years that are not bounds.
        dateViewYear.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            public void onItemSelected(int position, String o) {
                if (TextUtils.isEmpty(o)) {
                    return;
                }
                //如果选中了最大的年，则月份不能超过最大的月
                String[] split = o.split("年");
                selectYear = AppUtils.toInt(split[0]);
                if (selectYear == maxYear) {
                    monthDataList = initDateInfoMoth();
                    dateViewMoth.resetDataFromTop(monthDataList);
                    dateViewMoth.setSelection(selectPositionMonth);
                    dateDayList = initDateInfoDay();
                    if (dateViewDay != null) {
                        dateViewDay.resetDataFromTop(dateDayList);
                        dateViewDay.setSelection(selectPositionDay);
                    }
                } else if (selectYear == minYear) {
                    //如果选中了最小的年，则刷新月份
                    monthDataList = initDateInfoMoth();
                    dateViewMoth.resetDataFromTop(monthDataList);
                    dateViewMoth.setSelection(selectPositionMonth);
                    dateDayList = initDateInfoDay();
                    if (dateViewDay != null) {
                        dateViewDay.resetDataFromTop(dateDayList);
                        dateViewDay.setSelection(selectPositionDay);
                    }
                } else {
                    // A 12-item list means the previous year was not a bound year, so the list
                    // already fits. Moving from a minimum year whose months run 12月 to 5月 (8
                    // items) to a middle year restores all 12.
                    if (monthDataList != null && monthDataList.size() != 12) {
                        //初始化
                        monthDataList = initDateInfoMoth();
                        dateViewMoth.resetDataFromTop(monthDataList);
                        dateViewMoth.setSelection(selectPositionMonth);
                    }
                    dateDayList = initDateInfoDay();
                    if (dateViewDay != null) {
                        dateViewDay.resetDataFromTop(dateDayList);
                        dateViewDay.setSelection(selectPositionDay);
                    }
                    AppUtil.trackEvent(context,"click_YearBT_birthday_inRegisterPage_Style2_UI4");
                }
            }

            @Override
            public void onItemSelected(int position, Object o) {
                // The wheel reports an Object, so this override casts it to String and forwards it
                // to the overload above.
                onItemSelected(position, (String) o);
            }
        });
    }

    private void initDateViewMoth(Activity context, Dialog dialog) {
        // Runs after the year step, so selectYear and the bounds are already set, and for the
        // minimum year this call may also raise selectMonth.
        monthDataList = initDateInfoMoth();
        dateViewMoth = (WheelView) dialog.findViewById(R.id.dateViewMonth);
        dateViewMoth.setSkin(WheelView.Skin.Holo);
        dateViewMoth.setWheelSize(5);
        dateViewMoth.setWheelClickable(true);
        dateViewMoth.setWheelData(monthDataList);
        dateViewMoth.setSelection(selectPositionMonth);
        dateViewMoth.setVisibility(View.VISIBLE);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.parseColor("#333333");
        style.textSize = 16;
        style.holoBorderColor = Color.parseColor("#E6E6E6");
        style.selectedTextSize = 18;
        dateViewMoth.setWheelBg(Color.parseColor("#ffffff"));
        dateViewMoth.setWheelSkinHoloBg(Color.parseColor("#ffffff"));
        dateViewMoth.setStyle(style);
        dateViewMoth.setWheelAdapter(new BelvetiaArrayWheelAdapter(context));
    }


    private void initClickListenerMonth(Activity context) {
        // Parses "3月" to 3 and rebuilds only the day list. The year and month lists stay as they
        // are, because only day counts and the bound-month day ranges depend on the month.
        dateViewMoth.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            public void onItemSelected(int position, String o) {
                if (TextUtils.isEmpty(o)) {
                    return;
                }
                String[] split = o.split("月");
                selectMonth = AppUtils.toInt(split[0]);
                //刷新天的数据
                dateDayList = initDateInfoDay();
                if (dateViewDay != null) {
                    dateViewDay.resetDataFromTop(dateDayList);
                    dateViewDay.setSelection(selectPositionDay);
                }
                AppUtil.trackEvent(context,"click_MonthBT_birthday_inRegisterPage_Style2_UI4");
            }

            @Override
            public void onItemSelected(int position, Object o) {
                onItemSelected(position, (String) o);
            }
        });
    }

    private void initDateViewDay(Activity context, Dialog dialog) {
        dateDayList = initDateInfoDay();
        dateViewDay = (WheelView) dialog.findViewById(R.id.dateViewDay);
        dateViewDay.setSkin(WheelView.Skin.Holo);
        dateViewDay.setWheelSize(5);
        dateViewDay.setWheelClickable(true);
        dateViewDay.setWheelData(dateDayList);
        dateViewDay.setSelection(selectPositionDay);
        dateViewDay.setVisibility(View.VISIBLE);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.parseColor("#333333");
        style.textSize = 16;
        style.holoBorderColor = Color.parseColor("#E6E6E6");
        style.selectedTextSize = 18;
        dateViewDay.setWheelBg(Color.parseColor("#ffffff"));
        dateViewDay.setWheelSkinHoloBg(Color.parseColor("#ffffff"));
        dateViewDay.setStyle(style);
        dateViewDay.setWheelAdapter(new BelvetiaArrayWheelAdapter(context));
        // The listeners for all three wheels are attached one second after setup, posted on the
        // shared handler. The setSelection calls made during setup therefore run before any
        // listener exists, and wheel movement in that first second updates no select* field.
        BelvetiaZyBaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                initClickListenerYear(context);
                initClickListenerMonth(context);
                initClickListenerDay(context);
            }
        }, 1000);
    }


    private void initClickListenerDay(Activity context) {
        // Only stores the parsed day, since no list depends on the day. A null or empty item
        // leaves selectDay unchanged, but the click is still tracked.
        dateViewDay.setOnWheelItemSelectedListener((position, o) -> {
            String dayStr = (String) o;
            if (dayStr != null && !dayStr.equals("")) {
                String s = dayStr.split("日")[0];
                selectDay = AppUtils.toInt(s);
            }
            AppUtil.trackEvent(context,"click_DayBT_birthday_inRegisterPage_Style2_UI4");
        });
    }

    /**
     * 初始化年数据
     *
     * @param birthday
     * @return
     */
    private List initDateInfoYear(String birthday) {
        // Sets the start date and both bounds into fields, then lists years from maxYear down to
        // minYear. For example, max 2006 and min 1950 give 57 items, with "2006年" at index 0. An
        // empty birthday falls back to AppInit.birthdayDefault().
        List list = new ArrayList();
        String selectStr = "";
        //拿到生日值
        List splitTime = splitTime(TextUtils.isEmpty(birthday) ? AppInit.birthdayDefault() : birthday);
        selectYear = (int) splitTime.get(0);
        selectMonth = (int) splitTime.get(1);
        selectDay = (int) splitTime.get(2);
        //拿到最大时间
        splitTime = splitTime(AppInit.birthdayLate());
        maxYear = (int) splitTime.get(0);
        maxYearMonth = (int) splitTime.get(1);
        maxYearDay = (int) splitTime.get(2);
        //拿到最小时间
        splitTime = splitTime(AppInit.birthdayEarly());
        minYear = (int) splitTime.get(0);
        minYearMonth = (int) splitTime.get(1);
        minYearDay = (int) splitTime.get(2);
        for (int i = maxYear; i >= minYear; i--) {
            String yearStr = i + "年";
            list.add(yearStr);
            if (i == selectYear) {
                selectStr = yearStr;
            }
        }
        //设置选中的索引位置
        if (!TextUtils.isEmpty(selectStr)) {
            // If selectYear is outside the bounds, no item matches and selectPositionYear keeps
            // its earlier value, which is 0 on a new instance.
            selectPositionYear = list.indexOf(selectStr);
        }
        return list;
    }

    /**
     * 拿到月的数据
     *
     * @return
     */
    private List initDateInfoMoth() {
        // Lists months newest first. maxMoth is 12, except in maxYear, where it is maxYearMonth.
        // If no item matches selectMonth, the index falls back to 0, the largest month shown.
        List list = new ArrayList();
        String selectStr = "";
        int maxMoth = 12;
        //如果选择年是当前最大年，则无法选择更大的月，也就是月的取值范围缩小
        if (selectYear == maxYear) {
            maxMoth = maxYearMonth;
        }

        // This condition is false only for a minYear that differs from maxYear, and that minimum
        // year is filled by the block below instead.
        if (selectYear == maxYear || selectYear != minYear) {
            for (int i = maxMoth; i >= 1; i--) {
                String yearStr = i + "月";
                list.add(yearStr);
                if (i == selectMonth) {
                    selectStr = yearStr;
                }
            }
        }

        // In the minimum year, months below minYearMonth are dropped and selectMonth is raised to
        // the first allowed month. With minYearMonth 5 and selectMonth 3, the list is "12月" to
        // "5月" (8 items) and selectMonth becomes 5 at index 7.
        if (selectYear == minYear) {
            //表示是小的年
            if (selectMonth < minYearMonth) {
                selectMonth = minYearMonth;
            }
            for (int i = maxMoth; i >= minYearMonth; i--) {
                String yearStr = i + "月";
                list.add(yearStr);
                if (i == selectMonth) {
                    selectStr = yearStr;
                }
            }
        }

        //设置选中的索引位置
        if (!TextUtils.isEmpty(selectStr)) {
            selectPositionMonth = list.indexOf(selectStr);
        } else {
            selectPositionMonth = 0;
        }

        return list;
    }

    /**
     * 拿到天的数据
     *
     * @return
     */
    private List initDateInfoDay() {
        // 根据年，月得到一共有多少天
        int maxDay = AppUtil.getMonthMaxDay(selectYear, selectMonth);
        // maxDay comes from AppUtil.getMonthMaxDay for the current year and month. The latest
        // allowed month lists maxYearDay down to 1 and lowers selectDay to fit. The earliest
        // allowed month lists maxDay down to minYearDay and raises selectDay to fit. Any other
        // month lists maxDay down to 1.
        List list = new ArrayList();
        String selectStr = "";
        if (selectYear == maxYear && selectMonth == maxYearMonth) {
            //刷新的数据日数不能大于当前的最大天数
            if (selectDay > maxYearDay) {
                // For example, maxYearDay 15 with selectDay 20 gives selectDay 15, the list "15日"
                // to "1日", and index 0.
                selectDay = maxYearDay;
            }

            for (int i = maxYearDay; i >= 1; i--) {
                String dayStr = i + "日";
                list.add(dayStr);
                if (i == selectDay) {
                    selectStr = dayStr;
                }
            }
        } else if (selectYear == minYear && selectMonth == minYearMonth) {
            //刷新的数据日数不能小于当前的最小天数
            if (selectDay < minYearDay) {
                selectDay = minYearDay;
            }
            // For example, minYearDay 10 in a 31-day month gives "31日" to "10日", which is 22
            // items.
            for (int i = maxDay; i >= minYearDay; i--) {
                String dayStr = i + "日";
                list.add(dayStr);
                if (i == selectDay) {
                    selectStr = dayStr;
                }
            }
        } else {
            for (int i = maxDay; i >= 1; i--) {
                String dayStr = i + "日";
                list.add(dayStr);
                if (i == selectDay) {
                    selectStr = dayStr;
                }
            }
        }


        //设置选中的索引位置
        if (!TextUtils.isEmpty(selectStr)) {
            selectPositionDay = list.indexOf(selectStr);
        } else {
            // When no item matches, index 0 (the largest day listed) is selected, and selectDay
            // itself is not changed here.
            selectPositionDay = 0;
        }
        return list;
    }

    /**
     * @param birthday 1998/1/1
     * @return
     */
    private List splitTime(String birthday) {
        // Expects "year/month/day" with exactly three parts and returns three Integers from
        // AppUtil.toInt, so "2000/2/29" gives [2000, 2, 29]. Input without "/", or with another
        // part count, yields the fallback [1998, 1, 1]. Callers cast all three items to int, so
        // the list must always hold three values.
        List list = new ArrayList();
        if (TextUtils.isEmpty(birthday)) {
            birthday = AppInit.birthdayDefault();
        }
        if (birthday.contains("/")) {
            String[] split = birthday.split("/");
            if (split.length == 3) {
                list.add(AppUtil.toInt(split[0]));
                list.add(AppUtil.toInt(split[1]));
                list.add(AppUtil.toInt(split[2]));
            }
        }
        if (list.size() == 0) {
            //默认为1998/1/1
            list.add(1998);
            list.add(1);
            list.add(1);
        }
        return list;
    }

    private void initCancel(Activity context, Dialog dialog) {
        // After the local tracking and the server report, the callback receives an empty string
        // instead of a date.
        dialog.findViewById(R.id.dateViewCancel).setOnClickListener(v -> {
            AppUtil.trackEvent(context,"click_CancelBT_birthday_inRegisterPage_Style2_UI4");
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_CloseBT_InChooseAgeBT.getEventID());
            dialog.dismiss();
            if (callback != null) {
                callback.onBack("");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initConfirm(Activity context, Dialog dialog) {
        // Sends the current select* fields, not the wheel positions. Because the listeners attach
        // one second after setup, a confirm before then returns the starting date or its clamped
        // values.
        dialog.findViewById(R.id.dateViewConfirm).setOnClickListener(v -> {
            AppUtil.trackEvent(context,"click_SureBT_birthday_inRegisterPage_Style2_UI4");
            BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.clickChooseAgeBT.getEventID());
            dialog.dismiss();
            if (callback != null) {
                callback.onBack(getSelectDate());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private String getSelectDate() {
        // Has no zero padding (for example 1998/1/5), which is the same form splitTime reads back,
        // so a result can be passed in as the next birthday.
        return selectYear + "/" + selectMonth + "/" + selectDay;
    }

}
