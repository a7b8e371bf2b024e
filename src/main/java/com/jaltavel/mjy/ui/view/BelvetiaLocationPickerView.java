/*
 * Bottom-sheet picker for a province and a city, built in code over a dimmed overlay and fed from
 * the hometown map of BelvetiaLocationInfoManager, whose keys are provinces and whose values are
 * city lists. The constructor finds the province that owns the incoming city and then builds two
 * wheels. The province wheel's listener writes selectProvince and, through the private Callback,
 * reloads the city wheel; the city wheel's listener only writes selectCity. Cancel and confirm
 * both run close, which slides the panel out and, after the same delay, reports to the
 * DateCallback: tag 5 with no value, or tag 4 with the chosen city.
 */
package com.jaltavel.mjy.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.manager.BelvetiaLocationInfoManager;

import belvetia.bfbcdeba.deaabaab.widget.datepicker.widget.WheelView;

import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.utils.BelvetiaSystemUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.bfbcdeba.deaabaab.widget.datepicker.adapter.BelvetiaArrayWheelAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BelvetiaLocationPickerView extends BaseView {

    // 省份滚轮标记
    private final int YEAR = 1;
    // 城市滚轮标记
    private final int DAY = 3;
    /**
     * These weak references point at views that are also children of this picker; resetRes clears
     * them.
     */
    private WeakReference contentViewRef;
    private WeakReference bgRef;
    private WeakReference wheelViewDayRef;

    /**
     * Read only when the delayed task in close runs; while it is null, nothing is reported.
     */
    private DateCallback dateCallback;
    private List provinceList;
    /**
     * Both selections start from the constructor argument and are then overwritten by the wheel
     * listeners; selectCity is the value that confirm reports.
     */
    private String selectProvince;
    private String selectCity;
    /**
     * Maps a province name to its city list and is iterated in insertion order, so the province
     * wheel lists provinces in the order the map was built.
     */
    private LinkedHashMap locationMap;

    /**
     * Order matters: initProvince needs the map and the city, and init reads selectProvince and
     * selectCity to set the initial wheel positions.
     */
    public BelvetiaLocationPickerView(Context context, String city) {
        super(context);
        this.selectCity = city;
        locationMap = BelvetiaLocationInfoManager.getInstance().getHomeTownInfo();
        provinceList = getProvince();
        initProvince();
        initData();
        init(context);
    }

    public void setDateCallback(DateCallback dateCallback) {
        this.dateCallback = dateCallback;
    }

    private void init(Context context) {
        // 初始化背景
        RelativeLayout bg = new RelativeLayout(context);
        bgRef = new WeakReference(bg);
        RelativeLayout mbg = (RelativeLayout) bgRef.get();
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Black at half opacity dims the screen, and the touch listener returning true makes the
        // overlay absorb taps so nothing underneath reacts.
        mbg.setBackgroundColor(Color.BLACK);
        mbg.setAlpha(0.5f);
        mbg.setLayoutParams(bgParams);
        mbg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        int height = getHeight(context, 300);
        // Usable screen height is the full height minus the status bar; the slide-in starts this
        // far down, so the panel begins below the screen.
        int heightPx = BelvetiaSystemUtil.getHeightPx(context) - AppUtil.getStatusBarHeight(context);

        // 创建内容区域
        RelativeLayout content = new RelativeLayout(context);
        contentViewRef = new WeakReference(content);
        RelativeLayout cT = (RelativeLayout) contentViewRef.get();
        cT.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cT.setLayoutParams(contentParams);

        // 设置圆角
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(Color.parseColor("#ffffff"));
        // The eight radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the two top corners are rounded, by 30 pixels each.
        int dip = 30;
        float[] corner = new float[]{
                dip, dip, dip, dip,
                0, 0, 0, 0,
        };
        gd.setCornerRadii(corner);
        // This drawable replaces the plain white background set just above.
        cT.setBackground(gd);

        // 内部margin
        RelativeLayout contentBg = new RelativeLayout(context);
        RelativeLayout.LayoutParams cLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        cLayoutParams.leftMargin = AppUtil.dip2px(context, 20);
        cLayoutParams.rightMargin = AppUtil.dip2px(context, 20);
        contentBg.setLayoutParams(cLayoutParams);
        cT.addView(contentBg);

        LinearLayout contentBgLine = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentBgLine.setOrientation(LinearLayout.VERTICAL);
        contentBgLine.setLayoutParams(layoutParams);
        contentBg.addView(contentBgLine);

        // 添加title
        LinearLayout titleLinear = new LinearLayout(context);
        // The title row, wheel row and bottom strip get weights 1, 3 and 1, so the panel's spare
        // height is split in that ratio.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        titleLinear.setOrientation(LinearLayout.HORIZONTAL);
        titleLinear.setLayoutParams(linearLayoutParams);

        contentBgLine.addView(titleLinear);

        final TextView cancel = new TextView(context);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        cancel.setText("取消");
        cancel.setTextSize(AppUtil.getFontSize(context, 16));
        cancel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        cancel.setLayoutParams(cancelParams);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 5 means cancel; close reports it with a null value.
                close(context, 5);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleLinear.addView(cancel);

        final TextView sure = new TextView(context);
        LinearLayout.LayoutParams sureParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        sure.setText("确定");
        sure.setTextColor(Color.parseColor("#4080D5"));
        sure.setTextSize(AppUtil.getFontSize(context, 16));
        sure.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        sure.setLayoutParams(sureParams);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tag 4 means confirm; close reports the current selectCity.
                close(context, 4);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleLinear.addView(sure);

        LinearLayout centerBg = new LinearLayout(context);
        centerBg.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 3);
        centerBg.setOrientation(LinearLayout.HORIZONTAL);
        centerBg.setLayoutParams(centerParams);
        contentBgLine.addView(centerBg);

        WheelView wheelView = new WheelView(context);
        WheelView wheelViewTwo = new WheelView(context);
        wheelViewDayRef = new WeakReference(wheelViewTwo);
        // Runs for both wheels but acts only on YEAR. It swaps the city wheel's data for the new
        // province's list, takes the item the wheel now shows as selectCity, and then sets the
        // selection to that city's index in the new list.
        Callback callback = new Callback() {
            @Override
            public void onCallback(int tag) {
                if (tag == YEAR) {
                    List list = getCityList(selectProvince);
                    if (wheelViewDayRef != null) {
                        ((WheelView) wheelViewDayRef.get()).setWheelData(list);
                        selectCity = (String) ((WheelView) wheelViewDayRef.get()).getSelectionItem();
                        ((WheelView) wheelViewDayRef.get()).setSelection(getCityIndex(selectCity));
                    }
                }
            }
        };
        // The province wheel starts at selectProvince, or at index 2 when that name is not in the
        // list; the city wheel starts at getCityIndex of selectCity within that province.
        initWheelView(context, centerBg, wheelView, getProvince(), getProvinceIndex(selectProvince), callback, YEAR);
        initWheelView(context, centerBg, wheelViewTwo, getCityList(selectProvince), getCityIndex(selectCity), callback, DAY);

        LinearLayout bottomBg = new LinearLayout(context);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        bottomBg.setBackgroundColor(Color.WHITE);
        bottomBg.setLayoutParams(bottomParams);
        contentBgLine.addView(bottomBg);
        // The overlay is added first so the content panel is drawn above it.
        addView(mbg);
        addView(cT);
        // 滑动
        TranslateAnimation animation = new TranslateAnimation(0, 0, heightPx, 0);
        animation.setDuration(1000);
        cT.startAnimation(animation);
    }

    /**
     * Only the dimmed overlay is removed here. The panel slides down by the usable screen height
     * over 500 ms, and the picker itself stays attached.
     */
    private void close(final Context context, final int tag) {

        if (contentViewRef != null) {
            RelativeLayout relativeLayout = (RelativeLayout) contentViewRef.get();
            if (relativeLayout != null) {
                removeView((View) bgRef.get());
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, BelvetiaSystemUtil.getHeightPx(context) - AppUtil.getStatusBarHeight(context));
                int delayed = 500;
                long delayedTime = delayed;
                animation.setDuration(delayedTime);
                relativeLayout.startAnimation(animation);

                // 消失
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dateCallback != null) {
                            if (tag == 5) {
                                dateCallback.OnCallback(null, 5);
                            } else if (tag == 4) {
                                dateCallback.OnCallback(selectCity, 4);
                            }
                        }
                    }
                }, delayedTime);


            }
        }
    }

    /**
     * Runs before init, so init replaces the references cleared here with new ones.
     */
    private void initData() {
        resetRes();
    }

    private void initProvince() {

        // The inner break ends only the current province's scan, so if a city name appears under
        // several provinces, the last one in map order wins.
        for (String pro : getProvince()) {
            for (String city : (List<String>) getCityList(pro)) {
                if (city.equals(selectCity)) {
                    selectProvince = pro;
                    break;
                }
            }
        }

        // Falls back to 北京 when no province holds the city, and also when the city is null,
        // because no equals call matches null.
        if (AppUtils.isEmpty(selectProvince)) {
            selectProvince = "北京";
        }
    }

    private int getProvinceIndex(String pro) {

        // The index starts at -1 and is incremented before each comparison, so it equals the
        // current item's position; for provinces [A, B, C] and pro B it returns 1. A name that is
        // not in the list gives 2.
        int index = -1;
        for (String s : getProvince()) {
            index++;
            if (s.equals(pro)) {
                return index;
            }
        }
        return 2;
    }

    private int getCityIndex(String city) {
        // The search always uses selectProvince's list, whichever province the city came from.
        List list = getCityList(selectProvince);

        if (list != null && city != null) {
            int index = -1;
            for (String s : (List<String>) list) {
                index++;
                // Matching is by substring and the first entry containing city wins; for [Xa, Yb,
                // Yc] and city Y the result is 1.
                if (s.contains(city)) {
                    return index;
                }
            }
            // Without a match, a one-entry list yields 0 and any other size, including empty,
            // yields 2; a null list or city yields 0.
            if (list.size() == 1) {
                return 0;
            }
        } else {
            return 0;
        }
        return 2;
    }

    private void initWheelView(Context context, LinearLayout linearLayout, WheelView wheelView, List data, int select, final Callback callback, int tag) {
        // The tag, YEAR or DAY, is read back by the selection listener to tell the two wheels
        // apart.
        wheelView.setTag(tag);
        initListener(wheelView, callback);
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // Five rows are visible at a time.
        wheelView.setWheelSize(5);
        wheelView.setWheelClickable(true);
        wheelView.setWheelData(data);
        wheelView.setSelection(select);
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
        wheelView.setWheelAdapter(new BelvetiaArrayWheelAdapter(context));
        linearLayout.addView(wheelView);
    }

    private void initListener(final WheelView wheelView, final Callback callback) {
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Forwards to the String overload with a cast, so an item that is not a String
                // would throw ClassCastException.
                onItemSelected(position, (String) o);
            }

            public void onItemSelected(int position, String data) {

                // Tag 1 is the province wheel and tag 3 the city wheel, matching YEAR and DAY;
                // each branch updates its field before notifying the callback.
                int tag = (int) wheelView.getTag();
                if (tag == 1) {
                    // 省份
                    selectProvince = data;
                    callback.onCallback(YEAR);
                } else if (tag == 3) {
                    // 城市
                    selectCity = data;
                    callback.onCallback(DAY);
                }
            }
        });
    }

    /**
     * Internal signal from a wheel listener to the picker, carrying that wheel's tag.
     */
    private interface Callback {
        void onCallback(int tag);
    }

    /**
     * date carries the chosen city for tag 4 and null for tag 5.
     */
    public interface DateCallback {
        void OnCallback(String date, int tag);
    }


    /**
     * Clears and nulls each reference, so later null checks skip the views instead of reading
     * stale ones.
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
     * Built once from the map's keys and then cached; loads the map first if it was never loaded.
     */
    private List<String> getProvince() {
        if (locationMap == null) {
            locationMap = BelvetiaLocationInfoManager.getInstance().getHomeTownInfo();
        }

        if (provinceList == null) {
            provinceList = new ArrayList<>(locationMap.keySet());
        }

        return provinceList;
    }

    private List getCityList(String province) {
        if (locationMap == null) {
            locationMap = BelvetiaLocationInfoManager.getInstance().getHomeTownInfo();
        }

        // Returns null for a province that is not a key in the map.
        return (List) locationMap.get(province);
    }
}
