/*
 * Builds both columns of the profession picker at runtime, adding a type row for each key of the
 * manager's ordered map and refilling the name column whenever a type is picked. The two TextView
 * fields hold the checked and unchecked labels of the selected type, so the next type tap can swap
 * them back before recording the new pair. A chosen name becomes Constants.profession, and
 * BelvetiaEditInfoManager.updateInfo is called only if the value actually changed.
 */
package com.jaltavel.mjy.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;
import com.jaltavel.mjy.manager.BelvetiaEditInfoManager;
import com.jaltavel.mjy.manager.BelvetiaProfessionManager;

import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Two-level profession picker. Profession types come from BelvetiaProfessionManager, and the
 * selected type lists its names. Tapping a name stores it and closes the page.
 */
public class BelvetiaProfessionActivityBddbbdec extends BasePage {

    /**
     * Each type row has two stacked labels, and visibility decides which one shows; these fields
     * point at the selected row's pair.
     */
    private TextView clickCheckTv = null;
    private TextView clickUnCheckTv = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.profession_layout);
        // Also repeated in onResume, so the activity is handed to BelvetiaZyBaseAgent again each
        // time it returns to the foreground.
        BelvetiaZyBaseAgent.cacheActivity(this);
        initTopView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BelvetiaZyBaseAgent.cacheActivity(this);
    }


    private void initTopView() {
        AppUtil.initBackView(
                this,
                "请选择职业",
                0,
                false,
                type -> back()
        );
    }


    private void loadData() {
        BelvetiaProfessionManager presenter = BelvetiaProfessionManager.getInstance();
        LinkedHashMap<String, List<String>> result = presenter.getProfession();
        // The type 不限 starts selected; if the map has no such key no row is marked and the name
        // column stays empty until a type is tapped.
        loadProfessionType(result, "不限");
    }

    private void loadProfessionType(LinkedHashMap<String, List<String>> result, String defaultProfession) {
        LinearLayout professionTypeParent = findViewById(R.id.professionTypeParent);
        // LinkedHashMap iteration keeps the manager's insertion order, so rows appear in that
        // order.
        for (String type : result.keySet()) {
            View view = getLayoutInflater().inflate(R.layout.profession_type_item_view, null, false);
            TextView checkTv = view.findViewById(R.id.professionTypeCheck);
            TextView unCheckTv = view.findViewById(R.id.professionTypeUnCheck);
            checkTv.setText(type);
            unCheckTv.setText(type);
            if (type.equals(defaultProfession)) {
                clickCheckTv = checkTv;
                clickUnCheckTv = unCheckTv;
                loadProfession(result.get(type), type);
                unCheckTv.setVisibility(View.GONE);
                checkTv.setVisibility(View.VISIBLE);
            } else {
                unCheckTv.setVisibility(View.VISIBLE);
                checkTv.setVisibility(View.GONE);
            }

            // Only the unchecked label has a listener, so tapping the already selected type does
            // nothing. The previous selection is restored first, then the new pair is recorded and
            // flipped.
            unCheckTv.setOnClickListener(resultView -> {

                if (clickCheckTv != null) {
                    clickCheckTv.setVisibility(View.GONE);
                }

                if (clickUnCheckTv != null) {
                    clickUnCheckTv.setVisibility(View.VISIBLE);
                }
                loadProfession(result.get(type), type);
                clickCheckTv = checkTv;
                clickUnCheckTv = unCheckTv;
                checkTv.setVisibility(View.VISIBLE);
                unCheckTv.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(resultView);

            });
            professionTypeParent.addView(view);
        }
    }

    private void loadProfession(List<String> names, String parentName) {
        // A type with no list keeps the previous names on screen.
        if (names == null) {
            return;
        }
        LinearLayout professionNameParent = findViewById(R.id.professionNameParent);
        // Removes the prior type's names before the new ones are added.
        professionNameParent.removeAllViews();

        for (String name : names) {
            View view = getLayoutInflater().inflate(R.layout.profession_name_item_view, null, false);
            TextView nameTv = view.findViewById(R.id.professionName);
            nameTv.setText(name);
            professionNameParent.addView(view);
            nameTv.setOnClickListener(resultView -> {
                // The 不限 entry stores the parent type instead, e.g. under type X the value becomes
                // X, not 不限.
                if ("不限".equals(name)) {
                    if (!parentName.equals(Constants.profession)) {
                        // Sent only when the value differs from Constants.profession; the key "o"
                        // and -1 are passed as they stand.
                        BelvetiaEditInfoManager.updateInfo(this, "o", parentName, -1);
                    }
                    Constants.profession = parentName;
                } else {
                    if (!name.equals(Constants.profession)) {
                        BelvetiaEditInfoManager.updateInfo(this, "o", name, -1);
                    }
                    Constants.profession = name;
                }
                back();
                SensorsDataAutoTrackHelper.trackViewOnClick(resultView);
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // back runs after the default handling to clear the selection fields and finish.
        back();
    }

    private void back() {
        if (clickCheckTv != null) {
            clickCheckTv = null;
        }

        if (clickUnCheckTv != null) {
            clickUnCheckTv = null;
        }
        BelvetiaProfessionActivityBddbbdec.this.finish();
    }
}
