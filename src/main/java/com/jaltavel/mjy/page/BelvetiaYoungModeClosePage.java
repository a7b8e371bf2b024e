/*
 * Teen-mode screen shown while that mode is on: it hides the bottom content, opens
 * BelvetiaYoungModeInputKeyPage when the mode button is tapped, and swallows the back key so it
 * cannot be left that way.
 */
package com.jaltavel.mjy.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;

import talnobex.com.zysj.mjy.utils.AppUtil;

public class BelvetiaYoungModeClosePage extends BasePage {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_young_model_close_page_layout);
        // Passes a null callback for the back bar.
        AppUtil.initBackView(this, "青少年模式", 0, false, null);
        View bottomContentLayout = findViewById(R.id.bottomContentLayout);
        bottomContentLayout.setVisibility(View.GONE);
        View youngModelButton = findViewById(R.id.youngModelButton);
        youngModelButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, BelvetiaYoungModeInputKeyPage.class);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true for both the down and up events of BACK stops the key from reaching
        // normal activity handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //屏蔽掉返回按钮功能
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
