/*
 * Reads the results of a permission request and opens the app's system settings page. isAllGranted
 * passes only when every entry is granted. There is one exception: if the target SDK is 34 or
 * later and selected-photos access is held, denied READ_MEDIA_IMAGES or READ_MEDIA_VIDEO entries
 * are skipped. goIntentSetting starts the app-details settings screen for a result.
 */
package talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public abstract class BelvetiaPermissionUtil {
    public static boolean isAllGranted(Context context, String[] permissions, int[] grantResults) {
        //相册权限特殊处理
        boolean isUpdataPhotoPermission=
                context.getApplicationInfo().targetSdkVersion >= 34 //判断targetSdkVersion
                        && ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)== PackageManager.PERMISSION_GRANTED;

        // An empty grantResults array returns false, not true. permissions must be at least as
        // long as grantResults, because each denied index is looked up there.
        if(grantResults.length>0){
            for (int position = 0; position < grantResults.length; position++) {
                if (grantResults[position] == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }else{
                    // a denied permission decides the result unless it is covered by selected-photos access
                    if(isUpdataPhotoPermission&&
                            (permissions[position].equals(Manifest.permission.READ_MEDIA_IMAGES)||
                                    permissions[position].equals(Manifest.permission.READ_MEDIA_VIDEO))){
                        //有照片权限，忽略部分照片权限
                        continue;
                    }else{
                        return false;
                    }
                }
            }
            return true;
        }else{
            return false;
        }
    }
    public static void goIntentSetting(Fragment fragment, int REQUEST_CODE) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // If the fragment has no activity, getActivity returns null and the call throws. The
            // catch below only prints the error, and no screen opens.
            Uri uri = Uri.fromParts("package", fragment.getActivity().getPackageName(), null);
            intent.setData(uri);
            // The settings result comes back to this fragment's onActivityResult under
            // REQUEST_CODE.
            fragment.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
