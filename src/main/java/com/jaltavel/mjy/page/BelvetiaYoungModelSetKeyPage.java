/*
 * First step of setting the young-mode key: the user fills four boxes, and Next saves their joined
 * text as the temp key in BelvetiaCacheData3. It then opens BelvetiaYoungModelConfirmKeyPage,
 * which accepts only the same entry. Any edit runs updateEdit, which enables Next only when every
 * box has text and moves focus to the first empty box. The stored young-mode key itself is not
 * touched here.
 */
package com.jaltavel.mjy.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;

import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;

import java.util.Arrays;
import java.util.List;

public class BelvetiaYoungModelSetKeyPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_young_model_setkey_page_layout);
        AppUtil.initBackView(this, "设置密码", 0, false, null);
        EditText keyView1 = findViewById(R.id.youngModelKey1);
        EditText keyView2 = findViewById(R.id.youngModelKey2);
        EditText keyView3 = findViewById(R.id.youngModelKey3);
        EditText keyView4 = findViewById(R.id.youngModelKey4);
        // All four watchers check every box, so filling the boxes in any order gives the same
        // button state.
        keyView1.addTextChangedListener(getListener(keyView1, keyView2, keyView3, keyView4));
        keyView2.addTextChangedListener(getListener(keyView1, keyView2, keyView3, keyView4));
        keyView3.addTextChangedListener(getListener(keyView1, keyView2, keyView3, keyView4));
        keyView4.addTextChangedListener(getListener(keyView1, keyView2, keyView3, keyView4));
        TextView userView = findViewById(R.id.youngModelUserId);
        userView.setText("UID：" + AppUtils.getUserId());
        clickNextListener(keyView1, keyView2, keyView3, keyView4);
    }

    /**
     * Next re-reads the boxes on click, and both branches record the click for analytics. Only a
     * full entry saves and navigates, so boxes 1, 2, 3, 4 save "1234" as the temp key.
     */
    private void clickNextListener(EditText keyView1, EditText keyView2, EditText keyView3, EditText keyView4) {
        TextView nextView = findViewById(R.id.youngModelNext);
        nextView.setClickable(false);
        nextView.setOnClickListener(view -> {
            String key1 = AppUtil.getEditText(keyView1);
            String key2 = AppUtil.getEditText(keyView2);
            String key3 = AppUtil.getEditText(keyView3);
            String key4 = AppUtil.getEditText(keyView4);
            if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(key2)
                    && !TextUtils.isEmpty(key3) && !TextUtils.isEmpty(key4)) {
                // Keep the first entry until it is confirmed on the next page
                BelvetiaCacheData3 cacheData = BelvetiaCacheData3.INSTANCE;
                // This overwrites any temp key from an earlier pass, so going back and changing
                // digits makes the confirm page check the newest entry.
                cacheData.setYoungModelTempKey(key1 + key2 + key3 + key4);
                Intent intent = new Intent(this, BelvetiaYoungModelConfirmKeyPage.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Only afterTextChanged acts, so updateEdit sees the text after the change has been applied.
     */
    private TextWatcher getListener(EditText keyView1, EditText keyView2, EditText keyView3, EditText keyView4) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateEdit(keyView1, keyView2, keyView3, keyView4);
            }
        };
    }

    /**
     * Example: boxes "", "5", "", "" keep Next grey and non-clickable and move focus to box 1.
     * Filling box 1 moves focus to box 3, and once all four hold text Next becomes clickable with
     * the coloured background.
     */
    private void updateEdit(EditText keyView1, EditText keyView2, EditText keyView3, EditText keyView4) {
        String key1 = AppUtil.getEditText(keyView1);
        String key2 = AppUtil.getEditText(keyView2);
        String key3 = AppUtil.getEditText(keyView3);
        String key4 = AppUtil.getEditText(keyView4);
        TextView nextView = findViewById(R.id.youngModelNext);
        if (TextUtils.isEmpty(key1) || TextUtils.isEmpty(key2) || TextUtils.isEmpty(key3) || TextUtils.isEmpty(key4)) {
            nextView.setClickable(false);
            nextView.setBackgroundResource(R.drawable.lljytcbl_radius40_aeaeb2_bg);
        } else {
            nextView.setClickable(true);
            nextView.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_b857f4_bg);
        }
        // Move focus to the first empty box
        List<String> codeList = Arrays.asList(key1, key2, key3, key4);
        List<EditText> editList = Arrays.asList(keyView1, keyView2, keyView3, keyView4);
        // The loop stops at the first empty box, so at most one box requests focus on each edit.
        for (int i = 0; i < 4; i++) {
            String s = codeList.get(i);
            EditText editText = editList.get(i);
            if (TextUtils.isEmpty(s)) {
                editText.requestFocus();
                break;
            }
        }
    }

}
