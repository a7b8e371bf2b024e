/*
 * Shows the youth-mode prompt dialog at most once per cached flag. show reports 0 right away when
 * the feature is off in BelvetiaCacheData3 or the prompt was already shown. It returns without a
 * callback when this instance is already showing the dialog or the page is gone. Otherwise it
 * builds a non-cancelable dialog, using a layout chosen by UI type, and wires three buttons. Each
 * button dismisses the dialog and reports 0; the open button also starts the youth-mode page. The
 * cache is then marked as shown.
 */
package com.jaltavel.mjy.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaInitConfig;

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.core.dialog.AlertDialog;

import talnobex.belvetia.app.core.em.BelvetiaAppUiType;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;

public class YoungModelManager {

    //是否正在展示
    private boolean isShowing = false;

    public void show(Activity page, CallbackInt callbackInt) {
        BelvetiaCacheData3 cacheData = BelvetiaCacheData3.INSTANCE;
        // Both skip cases report 0 so the caller's flow can continue. The later early returns
        // invoke no callback at all.
        if (!cacheData.getYoungHome()) {
            if (callbackInt != null) {
                callbackInt.onBack(0);
            }
            return;
        }
        if (cacheData.getYoungHomeShow()) {
            if (callbackInt != null) {
                callbackInt.onBack(0);
            }
            return;
        }
        if (isShowing) {
            return;
        }
        if (page == null || page.isFinishing()) {
            return;
        }
        // Under UI11 the layout is looked up by name at runtime; other UI types use the compiled
        // layout resource.
        int layoutId = BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11 ? AppUtils.getLayoutId("lljytcbl_eleven_dialog_young_model_layout") : R.layout.lljytcbl_dialog_young_model_layout;
        Dialog dialog = new AlertDialog.Builder(page).setContentView(layoutId)
                .setCancelable(false)
                .create();
        try {
            // The cache flag is written last. If show or the wiring throws, the exception is
            // printed and the prompt is not marked as shown in the cache.
            dialog.show();
            isShowing = true;
            close(dialog, callbackInt);
            openYoungModel(page, dialog, callbackInt);
            iKnow(dialog, callbackInt);
            cacheData.setYoungHomeShow(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void close(Dialog dialog, CallbackInt callbackInt) {
        LinearLayout closeView = dialog.findViewById(R.id.youngModelClose);
        closeView.setOnClickListener(view -> {
            dismiss(dialog);
            if (callbackInt != null) {
                callbackInt.onBack(0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void openYoungModel(Activity page, Dialog dialog, CallbackInt callbackInt) {
        TextView openView = dialog.findViewById(R.id.youngModelOpen);
        openView.setOnClickListener(view -> {
            // The dialog is dismissed before the youth-mode page starts, and the caller hears 0
            // only after startActivity.
            dismiss(dialog);
            Intent intent = new Intent(page, BelvetiaYoungModelPage.class);
            page.startActivity(intent);
            if (callbackInt != null) {
                callbackInt.onBack(0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void iKnow(Dialog dialog, CallbackInt callbackInt) {
        TextView openView = dialog.findViewById(R.id.youngModelIKnow);
        openView.setOnClickListener(view -> {
            dismiss(dialog);
            if (callbackInt != null) {
                callbackInt.onBack(0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void dismiss(Dialog dialog) {
        // A dismiss failure, for example on a window that is already gone, is printed instead of
        // crashing the tap handler.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
