package com.open.hule.library.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.open.hule.library.entity.AppUpdate;

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

/**
 * Shows the new version and its notes; "更新" opens the download address, "取消" (not offered for a forced
 * update) closes the dialog. The callback gets 1 when the user goes to update and 0 when the dialog is closed.
 */
public class BelvetiaUpdateManager {

    public void startUpdate(Activity activity, AppUpdate update) {
        startUpdate(activity, update, null);
    }

    public void startUpdate(Activity activity, AppUpdate update, CallbackInt callback) {
        if (activity == null || activity.isFinishing() || update == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(update.getNewVersionCode())
                .setMessage(update.getUpdateInfo())
                .setCancelable(update.getForceUpdate() != 1)
                .setPositiveButton("更新", (dialog, which) -> {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getNewVersionUrl())));
                    if (callback != null) {
                        callback.onBack(1);
                    }
                });
        if (update.getForceUpdate() != 1) {
            builder.setNegativeButton("取消", (dialog, which) -> {
                if (callback != null) {
                    callback.onBack(0);
                }
            });
        }
        builder.show();
    }
}
