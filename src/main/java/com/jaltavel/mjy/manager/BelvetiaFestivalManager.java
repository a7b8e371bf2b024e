/*
 * Shows a non-cancelable picture dialog whose image address comes from cached settings, preferring
 * a locally stored file, and reports back through a CallbackInt. show rejects a missing or
 * finishing activity, showDialog picks the image source, and loadDialogView builds the dialog and
 * wires its close, picture and do-not-remind buttons. The close and picture buttons, a failed show
 * and the no-image case each call the callback with 0. The do-not-remind toggle state lives in one
 * instance field and is reset each time a dialog is prepared.
 */
package com.jaltavel.mjy.manager;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavel.mjy.R;

import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;

import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.ui.view.BelvetiaYuJDialog;
import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger;
import talnobex.belvetia.chat.app.utils.GlideUtilNew;

import java.io.File;

public class BelvetiaFestivalManager {
    /**
     * Toggle state of the do-not-remind text for the dialog being shown; flipped only by
     * notRemind.
     */
    private boolean isCheck;

    /**
     * Both show and showDialog lock this instance; Java monitors are reentrant, so the nested call
     * does not block.
     */
    public synchronized void show(Activity ctx, CallbackInt callback) {
        if (ctx == null || ctx.isFinishing()) {
            return;
        }

        showDialog(ctx, callback);
    }

    private synchronized void showDialog(Activity ctx, CallbackInt callback) {
        // Each new dialog starts with the toggle off, whatever the previous dialog left.
        isCheck = false;

        String url = "";
        String picUrl = CacheData.INSTANCE.getActDialogPicUrl();
        String downloadUrl = CacheData.INSTANCE.getActDownloadPictureUrl();
        // url is still empty here, so the chain reduces to picUrl if non-empty, else downloadUrl,
        // else empty; e.g. picUrl "" and downloadUrl "x" gives "x".
        if (TextUtils.isEmpty(url)) {
            url = !TextUtils.isEmpty(picUrl) ? picUrl : url;
            if (TextUtils.isEmpty(url)) {
                url = !TextUtils.isEmpty(downloadUrl) ? downloadUrl : url;
            }
        }

        File sdcard = Environment.getExternalStorageDirectory();
        if (sdcard != null) {
            // 检查缓存目录
            String localPath = sdcard.toString() + "/daltavia_splash/" + "homeactivity.jpg";
            File file = new File(localPath);
            // The local file wins only when it exists and both cached addresses are equal and
            // non-empty; the isEmpty check also keeps equals from running on a null picUrl.
            if (file.exists() && !TextUtils.isEmpty(picUrl) && picUrl.equals(downloadUrl)) {
                url = localPath;
            }
        }

        // With no address at all no dialog is built and the caller is told 0 at once.
        if (!TextUtils.isEmpty(url)) {
            loadDialogView(ctx, url, callback);
        } else if (callback != null) {
            callback.onBack(0);
        }
    }

    private void loadDialogView(Activity ctx, String url, CallbackInt callback) {
        // Not cancelable, so back or outside taps cannot close it; only the close and picture
        // buttons dismiss it.
        BelvetiaYuJDialog dialog = new BelvetiaYuJDialog(ctx, R.layout.lljytcbl_dialog_activity_qixi_view, R.style.theme_dialog2);
        dialog.setCancelable(false);

        // getItemView may return null; the cast happens only after the check.
        View img = dialog.getItemView(R.id.activity_dialog_img);
        if (img != null) {
            ImageView realImg = (ImageView) img;
            GlideUtilNew.loadNoBg(realImg, url);
        }

        dialog.setOnClick(R.id.activity_dialog_close, v -> {
            AppUtil.trackEvent(ctx, "click_ActiveBox_CloseBT");
            dismiss(dialog);
            if (callback != null) {
                callback.onBack(0);
            }
        });
        // gotoFestivalPage returns early without tracking when no jump address is cached, but the
        // dialog is still dismissed and the callback still fires.
        dialog.setOnClick(R.id.ac_dialog_click, v -> {
            gotoFestivalPage(ctx);
            dismiss(dialog);
            if (callback != null) {
                callback.onBack(0);
            }
        });
        // Only toggles the remind setting; the dialog stays open and the callback is not called.
        dialog.setOnClick(R.id.no_logger_txt, v -> {
            notRemind(ctx, dialog);
        });
        try {
            dialog.show();
        } catch (Exception e) {
            // If show throws, the shared showingDialog flag is cleared. The callback gets 0 on this
            // path too.
            BelvetiaHomeDialogData.showingDialog = false;
            e.printStackTrace();
            if (callback != null) {
                callback.onBack(0);
            }
        }
    }

    /**
     * Opens the cached jump address in the in-app web page; nothing happens when it is empty.
     */
    private void gotoFestivalPage(Activity activity) {
        String jump = CacheData.INSTANCE.getActDialogPicJumpUrl();
        if (TextUtils.isEmpty(jump)) {
            return;
        }

        AppUtil.trackEvent(activity, "click_ActiveBoxBT");
        AppUtil.jumpToMyWebPage(activity, jump, "活动", false);
    }

    /**
     * Flips isCheck and the stored value together: the first tap stores the current time and the
     * checked icon, a second tap stores 0 and the normal icon.
     */
    private void notRemind(Activity ctx, BelvetiaYuJDialog dialog) {
        TextView text = null;
        View noLogger = dialog.getItemView(R.id.no_logger_txt);
        if (noLogger != null) {
            text = (TextView) noLogger;
        }
        Drawable drawable = null;
        if (isCheck) {
            isCheck = false;
            CacheData.INSTANCE.setActivityQiXiValue(0L);
            drawable = ctx.getResources().getDrawable(R.mipmap.lljytcbl_no_logger_pop_chose_normal);
        } else {
            isCheck = true;
            CacheData.INSTANCE.setActivityQiXiValue(System.currentTimeMillis());
            drawable = ctx.getResources().getDrawable(R.mipmap.lljytcbl_no_logger_pop_chose);
            AppUtil.trackEvent(ctx, "click_ActiveBox_NoLongerPopUp");
        }

        // The icon is set on the left side only when the text view was found.
        if (text != null && drawable != null) {
            text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Dismissal goes through the shared dialog manager; any exception it throws is printed and
     * ignored.
     */
    private void dismiss(BelvetiaYuJDialog dialog) {
        if (dialog != null) {
            try {
                BelvetiaDialogManger.dismiss(dialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
