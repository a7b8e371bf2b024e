/*
 * Image view that adds one integer marker, myViewTag, which callers store and read through its
 * getter and setter; the marker defaults to 0, and drawing is left to AppCompatImageView.
 */
package com.jaltavel.mjy.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BelvetiaMyImageView extends AppCompatImageView {

    // 标记
    private int myViewTag;

    public BelvetiaMyImageView(Context context) {
        super(context);
    }

    public BelvetiaMyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelvetiaMyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMyViewTag() {
        return myViewTag;
    }

    public void setMyViewTag(int myViewTag) {
        this.myViewTag = myViewTag;
    }
}
