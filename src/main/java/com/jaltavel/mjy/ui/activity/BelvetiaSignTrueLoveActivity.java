/*
 * Lets the user edit a "true love" signature of up to 40 characters shown in the counter. The
 * starting text comes from the "editSign" intent extra. A TextWatcher copies every edit into
 * newSign and switches the save button between its active and greyed styles. The save handler
 * compares newSign with the starting text to decide whether BelvetiaEditInfoManager.updateInfo
 * runs, then closes the page through back().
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
import talnobex.belvetia.app.common.event.BelvetiaUpdatePersonalEve;
import talnobex.belvetia.chat.app.utils.Constants;
import org.greenrobot.eventbus.EventBus;

public class BelvetiaSignTrueLoveActivity extends BasePage {
    private String TAG = "真爱宣言编辑";
    /**
     * Starting text from the intent; null or empty means there is no existing signature.
     */
    private String sign;
    /**
     * Stays null until the first text change, so null means "not edited", not "cleared".
     */
    private String newSign;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_sign_true_love_view);
        sign = getIntent().getStringExtra("editSign");
        initContentView();
    }

    private void initContentView() {
        RelativeLayout editBack = findViewById(R.id.editBack);
        editBack.setOnClickListener(v -> {
            back();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        RelativeLayout save = findViewById(R.id.editSave);
        save.setOnClickListener(v -> {
            // Set and "updateCompleteInfo" posted on every save press, before either branch runs,
            // even when nothing changed.
            Constants.loveSignUpdate = true;
            EventBus.getDefault().post("updateCompleteInfo");
            // With no original text, a non-empty new text is saved. Either way the page closes
            // without posting BelvetiaUpdatePersonalEvent.
            if(TextUtils.isEmpty(sign)){
                if(!TextUtils.isEmpty(newSign)){
                    // The assignment inside the argument also stores the new text in
                    // Constants.trueLoveSign before updateInfo is called.
                    BelvetiaEditInfoManager.updateInfo(this,"f",Constants.trueLoveSign = newSign,-1);
                }
                back();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // updateInfo runs for edited text, cleared text included, that differs from the
            // original. newSign stays null if the text was never edited, so no update is sent.
            if (newSign != null && !sign.equals(newSign)){
                BelvetiaEditInfoManager.updateInfo(this,"f",Constants.trueLoveSign = newSign,-1);
            }
            back();
            // Posted after back() has cleared the fields.
            EventBus.getDefault().post(new BelvetiaUpdatePersonalEve(1));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView editCount = findViewById(R.id.editCount);
        TextView editSaveTv = findViewById(R.id.editSaveTv);
        EditText editText = findViewById(R.id.editSignEdit);
        // The field is pre-filled before the watcher is attached, so the pre-fill never sets
        // newSign.
        if(!TextUtils.isEmpty(sign)){
            editText.setText(sign);
            editCount.setText(sign.length() + "/40");
        }
        // Attaching the watcher after setText keeps newSign null for an untouched signature;
        // attaching it earlier would make newSign equal to sign at once.
        editText.addTextChangedListener(getTextChangeListener(editText, editCount, save, editSaveTv));

        ImageView editDelete = findViewById(R.id.editDelete);
        editDelete.setOnClickListener(v -> {
            editText.setText("");
            editText.setHint("在此写下您的真爱宣言～");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    private TextWatcher getTextChangeListener(EditText editText, TextView editCount,RelativeLayout save,TextView editSaveTv){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // count here is the number of characters about to be replaced, not the total
                // length. afterTextChanged overwrites the counter right after, so the final
                // display shows the full length.
                editCount.setText(count + "/40");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editCount.setText(count + "/40");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText("") from the delete icon.
                String et = AppUtil.getEditText(editText);
                newSign = et;
                if (!TextUtils.isEmpty(et)) {
                    editCount.setText(et.length() + "/40");
                    // Non-empty text turns the save button active only when it differs from the
                    // start. With start "abc", typing "abcd" activates it and deleting back to
                    // "abc" greys it again.
                    if (!et.equals(sign)){
                        editSaveTv.setTextColor(Color.WHITE);
                        save.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_b857f4_bg);
                    }else {
                        editSaveTv.setTextColor(Color.parseColor("#999999"));
                        save.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_d6d6d6_bg);
                    }
                    return;
                }
                editCount.setText("0" + "/40");
                // 如果原本有值，现在删的值为空，那么就是可以保存的
                if (!TextUtils.isEmpty(sign)){
                    editSaveTv.setTextColor(Color.WHITE);
                    save.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_b857f4_bg);
                } else {
                    // Both the start and the current text are empty, so there is nothing to save
                    // and the button stays grey.
                    editSaveTv.setTextColor(Color.parseColor("#999999"));
                    save.setBackgroundResource(R.drawable.lljytcbl_ui1_radius40_d6d6d6_bg);
                }

            }
        };
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, back() clears the edit state.
        super.onBackPressed();
        back();
    }

    /**
     * Both fields are cleared before finishing, so no later callback sees stale text.
     */
    private void back(){
        sign = null;
        newSign = null;
        finish();
    }

}
