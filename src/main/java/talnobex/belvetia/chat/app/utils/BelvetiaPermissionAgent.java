/*
 * Wraps runtime permission checks and requests for activities and fragments. The request methods
 * each create a fresh BelvetiaPermissionHelper and hand it the activity or fragment, callback and
 * permissions, so no helper state is shared between calls. check adds a step for the Huawei
 * channel, routing through showPermissionDesc before the request. The hasPermission and
 * checkPermission helpers query grant status through the application context and report it as a
 * boolean or through CallbackInt.
 */
package talnobex.belvetia.chat.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import belvetia.bfbcdeba.deaabaab.callback.Callback;
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt;
import belvetia.app.core.dialog.BelvetiaAlertDialogCallback;
import belvetia.app.core.dialog.BelvetiaAlertDialogEvent;
import belvetia.app.core.dialog.BelvetiaAlertDialogHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import talnobex.belvetia.base.common.utils.BelvetiaPermissionHelper;

/**
 * 权限检测与请求封装
 */
public abstract class BelvetiaPermissionAgent {

    public static void request(FragmentActivity activity, CallbackInt callbackInt, String... permissions) {
        BelvetiaPermissionHelper permissionHelper = new BelvetiaPermissionHelper();
        permissionHelper.request(activity, callbackInt, permissions);
    }

    /**
     * Behaves like request: a new helper per call, given the same arguments.
     */
    public static void checkRequest(FragmentActivity activity, CallbackInt callbackInt, String... permissions) {
        BelvetiaPermissionHelper permissionHelper = new BelvetiaPermissionHelper();
        permissionHelper.request(activity, callbackInt, permissions);
    }

    //请求权限 支持在Fragment 中调用
    public static void checkRequest(Fragment fragment, CallbackInt callbackInt, String... permissions) {
        BelvetiaPermissionHelper permissionHelper = new BelvetiaPermissionHelper();
        permissionHelper.request(fragment, callbackInt, permissions);
    }

    public static void checkRequest2(FragmentActivity activity, CallbackInt callbackInt, String... permissions) {
        BelvetiaPermissionHelper permissionHelper = new BelvetiaPermissionHelper();
        permissionHelper.request(activity, callbackInt, permissions);
    }


    /**
     * 华为渠道需要特殊处理
     */
    public static void check(final FragmentActivity context, final CallbackInt callbackInt,
                             final String... permissions) {
        // 华为特殊处理
        if (BelvetiaConfigValue.isHuaWeiChannel()) {
            // On the Huawei channel the request waits until showPermissionDesc runs its callback;
            // that method returns without calling it while dialogRef still refers to a live
            // dialog.
            BelvetiaPermissionAgent
                    .showPermissionDesc(context, new Callback() {
                        @Override
                        public void callback() {
                            BelvetiaPermissionAgent.checkRequest(context, callbackInt, permissions);
                        }
                    }, permissions);
        } else {
            BelvetiaPermissionAgent.checkRequest(context, callbackInt, permissions);
        }
    }


    /**
     * Reports through callbackInt: 0 as soon as one permission is missing, stopping the loop
     * there, or 1 when every entry is granted, which includes an empty list. A null callbackInt is
     * skipped.
     */
    public static void checkPermission(Activity activity, CallbackInt callbackInt, List<String> check) {

        for (String permission : check) {
            if (hasPermission(activity, permission)) {
                // 有权限
            } else {
                if (callbackInt != null) callbackInt.onBack(0);
                return;
            }
        }
        if (callbackInt != null) callbackInt.onBack(1);
    }

    /**
     * 检测是否有对应权限（使用应用级上下文检测）
     *
     * @param context    上下文
     * @param permission 权限码
     * @return 是否有该权限
     */
    private static boolean hasPermission(Context context, String permission) {
        try {
            // The passed context is not used; the check runs against the application context from
            // BelvetiaKBaseAgent, and any exception there counts as not granted.
            int ret = ContextCompat.checkSelfPermission(BelvetiaKBaseAgent.Companion.getContext().getApplicationContext(), permission);
            if (ret == PackageManager.PERMISSION_GRANTED) return true;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lets showPermissionDesc ignore repeat calls while it refers to a dialog; the dialog event
     * handler clears it.
     */
    private static WeakReference dialogRef;

    private static void showPermissionDesc(Activity activity, final Callback callback, String... permissions) {
        if (dialogRef != null) {
            BelvetiaAlertDialogHelper dialog = (BelvetiaAlertDialogHelper) dialogRef.get();
            if (dialog != null) {
                return;
            }
        }

        // Collects only the permissions not yet granted; when none remain, the callback runs at
        // once.
        List<String> list = Arrays.asList(permissions);
        List<String> check = new ArrayList<>();
        for (String e : list) {
            if (!hasPermission(activity, e)) {
                check.add(e);
            }
        }
        if (check.size() == 0) {
            if (callback != null) callback.callback();
        } else {
            BelvetiaAlertDialogCallback callbackEvent = new BelvetiaAlertDialogCallback() {
                @Override
                public void callback(BelvetiaAlertDialogEvent event) {
                    if (event == BelvetiaAlertDialogEvent.CONFIRM && callback != null) callback.callback();
                    if (dialogRef != null) {
                        dialogRef.clear();
                        dialogRef = null;
                    }
                }
            };
            // The handler is invoked directly with CONFIRM, so callback runs immediately and
            // dialogRef is cleared without waiting for user input.
            callbackEvent.callback(BelvetiaAlertDialogEvent.CONFIRM);
        }
    }

    public static void requestPermissionDesc(FragmentActivity activity, CallbackInt callbackInt, String... permissions) {
        BelvetiaPermissionHelper permissionHelper = new BelvetiaPermissionHelper();
        permissionHelper.request(activity, callbackInt, permissions);
    }

    public static Boolean locationIsOpen(Activity mActivity) {//判断定位权限是否开启
        boolean Result = false;
        // True only when both fine and coarse location are granted; the coarse check is skipped
        // when fine is missing.
        Result = hasPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) && hasPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
        return Result;
    }

    /**
     * Public form of the check above that needs no context; any exception counts as not granted.
     */
    public static boolean hasPermission(String permission) {
        try {
            int ret = ContextCompat.checkSelfPermission(BelvetiaKBaseAgent.Companion.getContext().getApplicationContext(), permission);
            if (ret == PackageManager.PERMISSION_GRANTED) return true;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
