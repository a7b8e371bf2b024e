package com.jaltavel.mjy.page;

import android.content.Intent;
import android.os.Bundle;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;

import talnobex.com.zysj.mjy.utils.AppUtil;

/**
 * Entry page for turning young mode on. Its button opens BelvetiaYoungModelSetKeyPage, the first of
 * the set-then-confirm key steps, and this page stays on the back stack.
 */
public class BelvetiaYoungModelPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_young_model_page_layout);
        AppUtil.initBackView(this, "青少年模式开启", 0, false, null);
        findViewById(R.id.youngModelButton).setOnClickListener(view -> {
            Intent intent = new Intent(this, BelvetiaYoungModelSetKeyPage.class);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

}
