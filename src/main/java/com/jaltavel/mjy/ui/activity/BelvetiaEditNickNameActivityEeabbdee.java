/*
 * Edits the user's nickname. The current name comes from the "editNickName" intent extra and
 * pre-fills the field, and a text watcher mirrors the input into newSign. The watcher also updates
 * a "length/10" counter and switches the save button between an active style (non-empty and
 * changed) and a grey one. Saving a changed, non-empty name stores it in Constants.nickName and
 * sends it through BelvetiaEditInfoManager.updateInfo before closing. Closing always goes through
 * back(), which clears both fields.
 */
package com.jaltavel.mjy.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;
import com.jaltavel.mjy.manager.BelvetiaEditInfoManager;

import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.chat.app.utils.Constants;

public class BelvetiaEditNickNameActivityEeabbdee extends BasePage {

    // 昵称
    private String sign, newSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_edit_nick_name_view);
        // Null when the extra is absent; the save handler treats a null or empty sign as having no
        // original name.
        sign = getIntent().getStringExtra("editNickName");
        initContentView();
    }

    private void initContentView() {
        RelativeLayout editBack = findViewById(R.id.editBack);
        editBack.setOnClickListener(v -> {
            back();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        RelativeLayout editSave = findViewById(R.id.editSave);
        // With no original name, a non-empty input is saved and the screen closes either way. With
        // an original, unchanged input closes without a request, an emptied field shows a toast
        // and stays open, and a changed name is saved before closing; for example, "Amy" kept as
        // "Amy" just closes.
        editSave.setOnClickListener(v -> {
            if (TextUtils.isEmpty(sign)) {
                if (!TextUtils.isEmpty(newSign)) {
                    Constants.nickName = newSign;
                    BelvetiaEditInfoManager.updateInfo(BelvetiaEditNickNameActivityEeabbdee.this, "b", Constants.nickName, -1);
                }
                back();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                if (!sign.equals(newSign)) {
                    if (TextUtils.isEmpty(newSign)) {
                        AppUtil.showToast(BelvetiaEditNickNameActivityEeabbdee.this, "请填写昵称");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        return;
                    }
                    Constants.nickName = newSign;
                    BelvetiaEditInfoManager.updateInfo(BelvetiaEditNickNameActivityEeabbdee.this, "b", Constants.nickName, -1);
                }
                back();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        TextView numTv = findViewById(R.id.editNum);
        TextView editSaveTv = findViewById(R.id.editSaveTv);
        EditText edit = findViewById(R.id.editSignEdit);
        if (!TextUtils.isEmpty(sign)) {
            edit.setText(sign);
            // Pre-filling newSign means saving without edits compares equal to sign and sends
            // nothing.
            newSign = sign;
            int num = sign.length();
            numTv.setText("" + num + "/10");
        }

        // The watcher is attached after the initial setText, so newSign keeps its initial value
        // until the user first changes the text.
        edit.addTextChangedListener(getTextChangeListener(edit, numTv, editSave, editSaveTv));

        ((ImageView) findViewById(R.id.editDeleteIv)).setOnClickListener(view -> {
            // Clearing the text fires the watcher, which sets newSign empty, shows 0/10 and greys
            // the save button.
            edit.setText("");
            edit.setHint("在此写下您的昵称～");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        });
    }

    /**
     * beforeTextChanged and onTextChanged set the counter from their count arguments, but
     * afterTextChanged runs last and overwrites it with the full length. For example, typing "d"
     * after "abc" briefly shows 1/10, then 4/10.
     */
    private TextWatcher getTextChangeListener(EditText edit, TextView numTv, RelativeLayout editSave, TextView editSaveTv) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int num = i1;
                numTv.setText("" + num + "/10");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int num = i2;
                numTv.setText("" + num + "/10");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = AppUtil.getEditText(edit);
                newSign = str;
                if (TextUtils.isEmpty(str)) {
                    numTv.setText("0/10");
                    editSaveTv.setTextColor(Color.parseColor("#999999"));
                    editSave.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_d6d6d6_bg);
                } else {
                    int num = str.length();
                    numTv.setText("" + num + "/10");
                    // The save button looks active only when the text differs from the original
                    // name; -1 is opaque white as an ARGB colour int.
                    if (!str.equals(sign)) {
                        editSaveTv.setTextColor(-1);
                        editSave.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_b857f4_bg);
                    } else {
                        editSaveTv.setTextColor(Color.parseColor("#999999"));
                        editSave.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_d6d6d6_bg);
                    }
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    private void back() {
        sign = null;
        newSign = null;
        BelvetiaEditNickNameActivityEeabbdee.this.finish();
    }

}
