/*
 * Verification centre screen that styles its title bar by UI type and leaves the view setup, data
 * loading and exit to BelvetiaVerifyCentrePageManager. Verification info is loaded again on every
 * resume, using the new or old loader chosen by CacheData.
 */
package com.jaltavel.mjy.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.app.core.em.BelvetiaAppUiType;

public class VerifyCentrePage extends BasePage {

    private BelvetiaVerifyCentrePageManager pageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_centre_layout);
        pageManager = new BelvetiaVerifyCentrePageManager();
        View bar = findViewById(R.id.verifyBar);
        TextView title = findViewById(R.id.verifyTitle);
        // UI11 gets a white bar with a visible title; every other UI type gets a transparent bar
        // and an empty title.
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11) {
            bar.setBackgroundColor(Color.WHITE);
            title.setText("我要认证");
        } else {
            bar.setBackgroundColor(Color.TRANSPARENT);
            title.setText("");
        }
        findViewById(R.id.verifyBack).setOnClickListener(v -> {
            if (pageManager != null) {
                pageManager.backOut(this);
            }

        });
        if (pageManager != null) {
            pageManager.initView(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageManager != null) {
            // Runs on every resume, so the status is fresh when returning from a verification
            // step; verify type 1 picks the new loader and any other value the old one.
            if (CacheData.INSTANCE.getVerifyType() == 1) {
                pageManager.loadVerifyInfoNew(this);
            } else {
                pageManager.loadVerifyInfoOld(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and pageManager.backOut runs after it.
        super.onBackPressed();
        if (pageManager != null) {
            pageManager.backOut(this);
        }
    }
}
