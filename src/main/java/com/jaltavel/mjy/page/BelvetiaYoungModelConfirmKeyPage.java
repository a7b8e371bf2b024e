/*
 * Second step of setting the young-mode key: the four-box entry is compared with the temp key that
 * the set-key step saved in BelvetiaCacheData3. Edits in any box run updateEdit, which enables
 * confirm only when every box has text and moves focus to the first empty box. On a match the temp
 * key is emptied, and the joined entry becomes the stored young-mode key that
 * BelvetiaYoungModeInputKeyPage later checks against. The close page then opens and
 * BelvetiaIMNAgent.loginOut is called.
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

import belvetia.im.sdk.init.BelvetiaIMNAgent;

import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;

import java.util.Arrays;
import java.util.List;

/**
 * Second step of setting the key. The entry must equal the temp key saved by
 * BelvetiaYoungModelSetKeyPage, and a mismatch does nothing.
 */
public class BelvetiaYoungModelConfirmKeyPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_young_model_confirm_key_page_layout);
        AppUtil.initBackView(this, "确认密码", 0, false, null);
        EditText keyView1 = findViewById(R.id.youngModelKey1);
        EditText keyView2 = findViewById(R.id.youngModelKey2);
        EditText keyView3 = findViewById(R.id.youngModelKey3);
        EditText keyView4 = findViewById(R.id.youngModelKey4);
        // Each box gets its own watcher, but all four watchers run the same check over all four
        // boxes.
        keyView1.addTextChangedListener(getListener(keyView1, keyView2, keyView3, keyView4));
        keyView2.addTextChangedListener(getListener(keyView1, keyView2, keyView3, keyView4));
        keyView3.addTextChangedListener(getListener(keyView1, keyView2, keyView3, keyView4));
        keyView4.addTextChangedListener(getListener(keyView1, keyView2, keyView3, keyView4));
        TextView userView = findViewById(R.id.youngModelUserId);
        userView.setText("UID：" + AppUtils.getUserId());
        clickConfirmListener(keyView1, keyView2, keyView3, keyView4);
    }

    /**
     * Only afterTextChanged acts, so updateEdit sees each box's text after the edit has been
     * applied.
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

    private void clickConfirmListener(EditText keyView1, EditText keyView2, EditText keyView3, EditText keyView4) {
        TextView confirmView = findViewById(R.id.youngModelConfirm);
        confirmView.setClickable(false);
        // Entries are re-read on click, and if any box is empty the click only reaches the
        // analytics call.
        confirmView.setOnClickListener(view -> {
            String key1 = AppUtil.getEditText(keyView1);
            String key2 = AppUtil.getEditText(keyView2);
            String key3 = AppUtil.getEditText(keyView3);
            String key4 = AppUtil.getEditText(keyView4);
            if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(key2)
                    && !TextUtils.isEmpty(key3) && !TextUtils.isEmpty(key4)) {
                String key = key1 + key2 + key3 + key4;
                BelvetiaCacheData3 cacheData = BelvetiaCacheData3.INSTANCE;
                // If this is null or differs from the non-empty entry, TextUtils.equals is false,
                // so confirming with no matching first entry does nothing.
                String tempKey = cacheData.getYoungModelTempKey();
                // Both entries match: store the key and turn young mode on
                if (TextUtils.equals(tempKey, key)) {
                    cacheData.setYoungModelTempKey("");
                    // This is the same string as key: boxes 1, 2, 3, 4 are stored as "1234", the
                    // value the input-key page later compares its own entry with.
                    cacheData.setYoungModelKey(key1 + key2 + key3 + key4);
                    Intent intent = new Intent(this, BelvetiaYoungModeClosePage.class);
                    // The close page is started before BelvetiaIMNAgent.loginOut is called.
                    startActivity(intent);
                    BelvetiaIMNAgent.loginOut();
                }
            }
            // This runs on every click, whether or not the entries matched.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Example: boxes "7", "7", "", "" leave confirm grey and non-clickable and put focus on box 3.
     * Once all four hold text, confirm switches to the coloured background and focus stays put
     * because the loop finds no empty box.
     */
    private void updateEdit(EditText keyView1, EditText keyView2, EditText keyView3, EditText keyView4) {
        String key1 = AppUtil.getEditText(keyView1);
        String key2 = AppUtil.getEditText(keyView2);
        String key3 = AppUtil.getEditText(keyView3);
        String key4 = AppUtil.getEditText(keyView4);
        TextView confirmView = findViewById(R.id.youngModelConfirm);
        if (TextUtils.isEmpty(key1) || TextUtils.isEmpty(key2) || TextUtils.isEmpty(key3) || TextUtils.isEmpty(key4)) {
            confirmView.setClickable(false);
            confirmView.setBackgroundResource(R.drawable.lljytcbl_radius40_aeaeb2_bg);
        } else {
            confirmView.setClickable(true);
            confirmView.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_b857f4_bg);
        }
        // Move focus to the first empty box
        List<String> codeList = Arrays.asList(key1, key2, key3, key4);
        List<EditText> editList = Arrays.asList(keyView1, keyView2, keyView3, keyView4);
        // Index i pairs box i's text with box i, and break stops at the first empty box so that
        // only one box requests focus.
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
