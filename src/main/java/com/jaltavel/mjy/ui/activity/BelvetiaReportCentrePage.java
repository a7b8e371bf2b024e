/*
 * Report centre screen that sets its layout and then hands all view setup to
 * BelvetiaReportPageManager.
 */
package com.jaltavel.mjy.ui.activity;

import android.os.Bundle;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;
import com.jaltavel.mjy.manager.BelvetiaReportPageManager;

public class BelvetiaReportCentrePage extends BasePage {

    /**
     * One manager per screen, created with the activity and used only from initView, after the
     * layout exists.
     */
    private final BelvetiaReportPageManager reportHelper = new BelvetiaReportPageManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_centre_layout);
        initView();
    }

    /**
     * All setup is delegated to BelvetiaReportPageManager and runs after setContentView, in this
     * order.
     */
    private void initView() {
        reportHelper.initViewPaper(this);
        reportHelper.onBack(this);
        reportHelper.initMyReportTab(this);
        reportHelper.initOtherReportTab(this);
    }
}
