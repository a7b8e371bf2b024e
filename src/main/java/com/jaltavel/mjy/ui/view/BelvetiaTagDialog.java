/*
 * Builds a bottom sheet for toggling any number of tags. It has a dimmed backdrop, a bar with
 * cancel, title and confirm, and a fixed-height scrolling flex layout that wraps tag chips onto
 * new lines. The constructor copies the tags and the preselected ones. Each chip's click flips its
 * text in the checked list and repaints the chip through paint. Cancel, confirm and the backdrop
 * all go through back, which builds the result; nothing in this class removes the sheet, so the
 * owner of the callback has to close it.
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

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import talnobex.com.zysj.mjy.utils.AppUtil;

/**
 * Multi-choice tag sheet (character / interest tags) over a dimmed backdrop. The tags already
 * chosen start checked. Confirm reports flag 1 with the checked tags in list order, cancel reports
 * flag 0.
 */
public class BelvetiaTagDialog extends RelativeLayout {

    /**
     * Tag texts in display order, each made with String.valueOf from an element of the given list.
     */
    private final List<String> tags = new ArrayList<>();
    /**
     * Checked tag texts, kept without duplicates. Only texts that are also in tags get in, and
     * their order here does not matter because back rereads tags.
     */
    private final List<String> checked = new ArrayList<>();
    private OnCallback onCallback;

    public BelvetiaTagDialog(Context context, List list, List selectList, String title) {
        super(context);
        if (list != null) {
            for (Object o : list) {
                tags.add(String.valueOf(o));
            }
        }
        if (selectList != null) {
            for (Object o : selectList) {
                String s = String.valueOf(o);
                // A preselected value that is not in the tag list, or a repeat, is dropped. With
                // tags A and B and preselected B, X, B, only B starts checked.
                if (tags.contains(s) && !checked.contains(s)) {
                    checked.add(s);
                }
            }
        }

        View bg = new View(context);
        bg.setBackgroundColor(Color.parseColor("#80000000"));
        bg.setOnClickListener(v -> back(0));
        addView(bg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Keeps taps on the sheet from reaching the backdrop, which would cancel.
        content.setClickable(true);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.WHITE);
        float r = AppUtil.dip2px(context, 15);
        gd.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        content.setBackground(gd);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(content, contentParams);

        int p = AppUtil.dip2px(context, 15);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, "取消", "#8E8E93", 16);
        cancel.setPadding(p, p, p, p);
        cancel.setOnClickListener(v -> back(0));
        TextView titleTv = text(context, title, "#333333", 17);
        titleTv.setGravity(Gravity.CENTER);
        TextView confirm = text(context, "确定", "#333333", 16);
        confirm.setPadding(p, p, p, p);
        confirm.setOnClickListener(v -> back(1));
        bar.addView(cancel);
        // The title takes all the width left between the two buttons, so it stays centred between
        // them.
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        content.addView(bar);

        FlexboxLayout flex = new FlexboxLayout(context);
        flex.setFlexWrap(FlexWrap.WRAP);
        // No top padding here, because the bar above already has its own padding.
        flex.setPadding(p, 0, p, p);
        for (String tag : tags) {
            TextView tv = text(context, tag, "#333333", 14);
            tv.setPadding(p, p / 3, p, p / 3);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margins are set on MarginLayoutParams, which are then wrapped in
            // FlexboxLayout.LayoutParams so the flex layout keeps them.
            lp.setMargins(0, p / 3, p / 2, p / 3);
            tv.setOnClickListener(v -> {
                if (checked.contains(tag)) {
                    checked.remove(tag);
                } else {
                    checked.add(tag);
                }
                // Repaints from the list after the toggle, so the chip always shows the state that
                // back will report.
                paint(tv, checked.contains(tag));
            });
            paint(tv, checked.contains(tag));
            flex.addView(tv, new FlexboxLayout.LayoutParams(lp));
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(flex);
        // The scroll area is 300dp high however many tags there are; longer content scrolls.
        content.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dip2px(context, 300)));
    }

    private TextView text(Context context, String text, String color, int size) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(size);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    private void paint(TextView tv, boolean on) {
        // Builds a new drawable on each call, so chips never share background state.
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(AppUtil.dip2px(getContext(), 15));
        d.setColor(Color.parseColor(on ? "#FF5A8C" : "#F2F2F7"));
        tv.setBackground(d);
        tv.setTextColor(Color.parseColor(on ? "#FFFFFF" : "#333333"));
    }

    public void setOnCallback(OnCallback onCallback) {
        this.onCallback = onCallback;
    }

    /**
     * Without a callback nothing is reported. Flag 0 always yields an empty list, whatever was
     * checked.
     */
    private void back(int flag) {
        if (onCallback == null) {
            return;
        }
        // Checked tags are reported in the order of the full tag list.
        List<String> result = new ArrayList<>();
        if (flag == 1) {
            for (String tag : tags) {
                if (checked.contains(tag)) {
                    result.add(tag);
                }
            }
        }
        onCallback.onCallback(flag, result);
    }

    public interface OnCallback {
        void onCallback(int flag, List<String> tagList);
    }
}
