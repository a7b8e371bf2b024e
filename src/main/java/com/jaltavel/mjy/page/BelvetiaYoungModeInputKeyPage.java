/*
 * Checks a four-box key against the young-mode key kept in BelvetiaCacheData3 and ends young mode
 * on a match. Any edit in any box runs updateEdit, which greys or enables the confirm button and
 * moves focus to the first empty box. Confirm joins the boxes in order and compares the result
 * with the stored key. A match empties the stored key, finishes the page held by HomePageData and
 * opens login, while the forget-key link empties the key and logs out instead.
 */
package com.jaltavel.mjy.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;
import com.jaltavel.mjy.manager.BelvetiaLoginOutManager;

import talnobex.com.zysj.mjy.data.HomePageData;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;

import java.util.Arrays;
import java.util.List;

public class BelvetiaYoungModeInputKeyPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_young_model_input_key_page_layout);
        AppUtil.initBackView(this, "输入密码", 0, false, null);
        EditText keyView1 = findViewById(R.id.youngModelKey1);
        EditText keyView2 = findViewById(R.id.youngModelKey2);
        EditText keyView3 = findViewById(R.id.youngModelKey3);
        EditText keyView4 = findViewById(R.id.youngModelKey4);
        // Every watcher reads all four boxes, so the button state does not depend on which box was
        // edited.
        keyView1.addTextChangedListener(getListener(keyView1, keyView2, keyView3, keyView4));
        keyView2.addTextChangedListener(getListener(keyView1, keyView2, keyView3, keyView4));
        keyView3.addTextChangedListener(getListener(keyView1, keyView2, keyView3, keyView4));
        keyView4.addTextChangedListener(getListener(keyView1, keyView2, keyView3, keyView4));
        TextView userView = findViewById(R.id.youngModelUserId);
        userView.setText("UID：" + AppUtils.getUserId());
        clickForgetKey();
        clickConfirmListener(keyView1, keyView2, keyView3, keyView4);
    }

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
     * The boxes are read again at click time, so a click with any box empty changes nothing and
     * only reaches the analytics call. With one digit per box, the entries 1, 2, 3 and 4 join to
     * "1234", which is the string that gets compared.
     */
    private void clickConfirmListener(EditText keyView1, EditText keyView2, EditText keyView3, EditText keyView4) {
        TextView confirmView = findViewById(R.id.youngModelConfirm);
        confirmView.setClickable(false);
        confirmView.setOnClickListener(view -> {
            String key1 = AppUtil.getEditText(keyView1);
            String key2 = AppUtil.getEditText(keyView2);
            String key3 = AppUtil.getEditText(keyView3);
            String key4 = AppUtil.getEditText(keyView4);
            if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(key2)
                    && !TextUtils.isEmpty(key3) && !TextUtils.isEmpty(key4)) {
                String key = key1 + key2 + key3 + key4;
                BelvetiaCacheData3 cacheData = BelvetiaCacheData3.INSTANCE;
                // Correct key: leave young mode and go back to login
                if (TextUtils.equals(cacheData.getYoungModelKey(), key)) {
                    cacheData.setYoungModelKey("");
                    // HomePageData may hold no page, hence the null check before finishing it.
                    Activity page = HomePageData.getPage();
                    if (page != null) {
                        page.finish();
                    }
                    AppUtil.startLoginActivity(this, null, true, 2);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Needs no key. Tapping the link discards the stored key and logs out with code 2, the same
     * code that a correct key passes to startLoginActivity.
     */
    private void clickForgetKey() {
        findViewById(R.id.youngModelForgetKey).setOnClickListener(view -> {
            BelvetiaCacheData3.INSTANCE.setYoungModelKey("");
            BelvetiaLoginOutManager.loginOut(this, 2, "青少年模式");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Example: boxes "1", "", "3", "" give a grey, non-clickable button and put focus on box 2.
     * Filling box 2 moves focus to box 4, and filling box 4 colours and enables the button and
     * leaves focus where it is, since no box is empty.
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
            confirmView.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_82ff678a_bg);
        }
        // Move focus to the first empty box
        List<String> codeList = Arrays.asList(key1, key2, key3, key4);
        List<EditText> editList = Arrays.asList(keyView1, keyView2, keyView3, keyView4);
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
