/*
 * Shows the crash screen. It reads a BelvetiaCrashConfig from the launching intent, then wires the
 * single button to restart or close the app. It can also show the error details in a dialog with a
 * copy action, and it swaps in a configured image. The status bar is made translucent, and the
 * toolbar is pushed down by the status bar height so it is not drawn underneath. All wiring
 * happens once in onCreate; the details dialog and copyErrorToClipboard each re-read the details
 * from the same intent.
 */
package belvetia.app.core.crash;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import belvetia.app.core.R;

import talnobex.belvetia.base.common.crash.BelvetiaCrashConfig;
import talnobex.belvetia.app.core.crash.BelvetiaCustomActivityOnCrash;
import talnobex.belvetia.chat.app.utils.AppUtils;

/**
 * Default activity which is shown when an error is encountered.
 */
public final class BelvetiaDefaultErrorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A theme without the windowActionBar attribute is treated as not being an AppCompat
        // theme. An AppCompat theme is then set before setContentView, because AppCompatActivity
        // needs one to build its window decor.
        TypedArray a = obtainStyledAttributes(R.styleable.AppCompatTheme);

        if (!a.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
            setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        }

        a.recycle();

        setContentView(R.layout.activity_crash_default_error);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The top padding equals the status bar height, or 0 if the system defines none. With
            // FLAG_TRANSLUCENT_STATUS, this keeps the toolbar content below the status bar instead
            // of under it.
            toolbar.setPadding(0, getStatusBarHeight(BelvetiaDefaultErrorActivity.this), 0, 0);
        }

        final TextView restartButton = findViewById(R.id.activity_restart);

        //获取配置
        final BelvetiaCrashConfig config = BelvetiaCustomActivityOnCrash.getConfigFromIntent(getIntent());

        //符合重启，按钮设为重启功能，不符合设为关闭功能
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            // Used only when the restart button is enabled and a restart class is set; the tap is
            // logged as an event before restarting.
            restartButton.setOnClickListener(v -> {
                AppUtils.trackEvent(BelvetiaDefaultErrorActivity.this,"click_RestartBT_InCrashPage");
                BelvetiaCustomActivityOnCrash.restartApplication(BelvetiaDefaultErrorActivity.this, config);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            // If restart is disabled or no restart class is configured, the same button closes the
            // application instead.
            restartButton.setOnClickListener(v -> {
                BelvetiaCustomActivityOnCrash.closeApplication(BelvetiaDefaultErrorActivity.this, config);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        //为bug信息设置显示
        final TextView errorInfoText = findViewById(R.id.crash_error_info);

        if (config.isShowErrorDetails()) {
            errorInfoText.setVisibility(View.VISIBLE);
            errorInfoText.setOnClickListener(v -> {
                // The message view is fetched from the dialog returned by show(), and its text
                // size is then set in pixels from the dp_24 dimension.
                TextView textView = new AlertDialog.Builder(BelvetiaDefaultErrorActivity.this)
                        .setTitle(R.string.activity_error_details_title)
                        .setMessage(BelvetiaCustomActivityOnCrash.getAllErrorDetailsFromIntent(BelvetiaDefaultErrorActivity.this, getIntent()))
                        .setPositiveButton(R.string.activity_error_details_close, null)
                        .setNeutralButton(R.string.activity_error_details_copy, (dialog, which) -> {
                            // Copy puts the full details on the clipboard and confirms with a
                            // short toast; like any AlertDialog button, it also closes the dialog.
                            copyErrorToClipboard();
                            Toast.makeText(BelvetiaDefaultErrorActivity.this, R.string.activity_error_details_copied, Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        })
                        .show()
                        .findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_24));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            errorInfoText.setVisibility(View.GONE);
        }

        final Integer defaultErrorActivityDrawableId = config.getErrorDrawable();
        ImageView imageView = findViewById(R.id.error_image);
        // A null id keeps whatever image the layout defines; otherwise the drawable is loaded with
        // the activity theme so themed attributes resolve.
        if (defaultErrorActivityDrawableId != null) {
            imageView.setImageDrawable(ResourcesCompat
                    .getDrawable(getResources(), defaultErrorActivityDrawableId, getTheme()));
        }
    }

    /**
     * Copies the error details to the devices clipboard (only text-based).
     */
    private void copyErrorToClipboard() {
        String errorInformation = BelvetiaCustomActivityOnCrash.getAllErrorDetailsFromIntent(BelvetiaDefaultErrorActivity.this, getIntent());

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(getString(R.string.activity_error_details_clipboard_label), errorInformation);

        clipboard.setPrimaryClip(clip);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is absent, and the height is then 0 rather than an error.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
