/*
 * Read-only detail screen for one report, passed in the intent as a Serializable ReportDetail
 * under "ReportDetailKey". The back button is wired first, so it still closes the screen when the
 * intent or extra is missing and nothing else is filled. loadData maps the report's fields to the
 * status header, name, reason, description and time. loadImage shows up to three images from a
 * '#'-separated string, and each image opens a photo viewer at its own position.
 */
package com.jaltavel.mjy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;

import belvetia.app.data.bean.ReportDetail;

import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BelvetiaReportDetailPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_detail_layout);

        ImageView reportDetailBack = findViewById(R.id.reportDetailBack);
        reportDetailBack.setOnClickListener(resultView -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(resultView);
        });
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Serializable serializableExtra = intent.getSerializableExtra("ReportDetailKey");
        // A missing extra, or one that is not a ReportDetail, leaves every view at its layout
        // default.
        if (serializableExtra == null || !(serializableExtra instanceof ReportDetail)) {
            return;
        }
        ReportDetail detail = (ReportDetail) serializableExtra;

        loadData(detail);
    }

    private void loadData(ReportDetail detail) {
        ImageView reportDetailStateIcon = findViewById(R.id.reportDetailStateIcon);
        TextView reportDetailStateTitle = findViewById(R.id.reportDetailStateTitle);
        TextView reportDetailStateContent = findViewById(R.id.reportDetailStateContent);
        // Status 0 shows the in-progress title and icon, and any other value shows the processed
        // ones. The content text comes from the same field either way.
        if (detail.getC() == 0) {
            reportDetailStateTitle.setText("处理中");
            reportDetailStateContent.setText(detail.getH());
            reportDetailStateIcon.setBackgroundResource(R.mipmap.ui3_report_dealing);
        } else {
            reportDetailStateTitle.setText("已处理");
            reportDetailStateContent.setText(detail.getH());
            reportDetailStateIcon.setBackgroundResource(R.mipmap.ui3_report_finish);
        }

        TextView reportDetailName = findViewById(R.id.reportDetailName);
        reportDetailName.setText(detail.getB());

        TextView reportDetailReason = findViewById(R.id.reportDetailReason);
        // The shown text is the reason label followed by the reason. Only the label part is
        // coloured grey.
        AppUtils.setSpecialTextColor(reportDetailReason,
            "举报原因：" + detail.getG(),
            "举报原因：",
            "#BBBBBB");
        TextView reportDetailDesc = findViewById(R.id.reportDetailDesc);
        reportDetailDesc.setText(detail.getD());
        ImageView reportDetailImage1 = findViewById(R.id.reportDetailImage1);
        ImageView reportDetailImage2 = findViewById(R.id.reportDetailImage2);
        ImageView reportDetailImage3 = findViewById(R.id.reportDetailImage3);
        LinearLayout reportImageParent = findViewById(R.id.reportImageParent);
        List<ImageView> imageViews = Arrays.asList(
            reportDetailImage1,
            reportDetailImage2,
            reportDetailImage3
        );
        loadImage(reportImageParent, detail, imageViews);

        TextView reportDetailTime = findViewById(R.id.reportDetailTime);
        reportDetailTime.setText(detail.getE());

    }


    /**
     * A null or empty image string hides the whole image row.
     */
    private void loadImage(LinearLayout reportImageParent, ReportDetail detail, List<ImageView> imageViews) {
        String images = detail.getF();
        if (TextUtils.isEmpty(images)) {
            reportImageParent.setVisibility(View.GONE);
        } else {
            reportImageParent.setVisibility(View.VISIBLE);
            List<String> urls = new ArrayList<>();
            // For example, "a#b#c#d" splits into four parts, but only a, b and c are loaded. "a"
            // alone fills only the first slot, and the other two keep their layout content.
            String[] imageArray = images.split("#");
            int count = imageArray.length;
            // at most three image slots in the layout
            for (int index = 0; index < count && index < 3; index++) {
                ImageView imageView = imageViews.get(index);
                String imageUrl = imageArray[index];
                imageUrl = AppUtil.getUrlPath(this, imageUrl);
                // The resolved url is added even when it is empty, so each position in urls
                // matches its slot index.
                urls.add(imageUrl);
                if (TextUtils.isEmpty(imageUrl) || imageView == null) {
                    continue;
                }
                GlideUtilNew.loadRoundIcon(imageView, imageUrl, BelvetiaGlideEnum.ALL, 8);
                // Finds the clicked view's slot by id and opens the viewer at that index over all
                // collected urls. The loop has filled urls before any click can happen.
                imageView.setOnClickListener(resultView -> {
                    for (int sIndex = 0; sIndex < imageViews.size(); sIndex++) {
                        if (imageViews.get(sIndex).getId() == resultView.getId()) {
                            BelvetiaPictureSelectorUtils.openPhoto(urls, sIndex, null);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(resultView);
                });
            }
        }
    }
}
