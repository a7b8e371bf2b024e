/*
 * Installs, at most once, a default uncaught-exception handler. The handler logs the throwable and
 * records the crash time in shared preferences. It starts the crash page in a fresh task, with the
 * stack trace, config and time as extras, and then kills the process, but only when the config is
 * enabled, an application context exists and the last crash was not too recent. Otherwise the
 * crash goes on to the handler that was installed before. The crash page reads the extras back
 * with getConfigFromIntent and getAllErrorDetailsFromIntent.
 */
package talnobex.belvetia.app.core.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import belvetia.app.core.crash.BelvetiaDefaultErrorActivity;
import talnobex.belvetia.base.common.crash.BelvetiaCrashConfig;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;

/**
 * Catches uncaught exceptions while the crash config is enabled and shows the crash page (BelvetiaDefaultErrorActivity)
 * with the stack trace instead of the system dialog; the page can restart the app or close it.
 */
public final class BelvetiaCustomActivityOnCrash {

    private static final String EXTRA_CONFIG = "crash_config";
    private static final String EXTRA_STACK_TRACE = "crash_stack_trace";
    private static final String EXTRA_TIME = "crash_time";
    private static final String PREFS = "belvetia_crash";
    private static final String KEY_LAST_CRASH = "last_crash_timestamp";

    private static BelvetiaCrashConfig config = new BelvetiaCrashConfig();
    private static Thread.UncaughtExceptionHandler previousHandler;
    private static boolean installed;

    private BelvetiaCustomActivityOnCrash() {
    }

    public static BelvetiaCrashConfig getConfig() {
        return config;
    }

    public static synchronized void setConfig(BelvetiaCrashConfig newConfig) {
        config = newConfig;
        // installed keeps the handler from being chained more than once. A disabled config set
        // later leaves the handler in place, and onCrash then hands crashes on.
        if (newConfig.isEnabled() && !installed) {
            installed = true;
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(BelvetiaCustomActivityOnCrash::onCrash);
        }
    }

    private static void onCrash(Thread thread, Throwable throwable) {
        // the crash goes to the log first (System.err is logcat's W/System.err on Android)
        throwable.printStackTrace();
        Context context = null;
        try {
            // Any failure getting the context leaves it null, which sends the crash on to the
            // previous handler.
            context = BelvetiaKBaseAgent.Companion.getContext().getApplicationContext();
        } catch (Exception ignored) {
        }
        long now = System.currentTimeMillis();
        boolean tooSoon = false;
        if (context != null) {
            long last = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_LAST_CRASH, 0);
            // With no stored time, last is 0, so the gap is huge. Example: with a minimum of 3000
            // ms, a last crash at 10000 and now at 12000, the gap of 2000 is below 3000, so this
            // crash is passed on.
            tooSoon = now - last < config.getMinTimeBetweenCrashesMs();
            // commit writes synchronously, so the time is stored before the process is killed.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_CRASH, now).commit();
        }
        if (!config.isEnabled() || context == null || tooSoon) {
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
            return;
        }
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        Intent intent = new Intent(context, BelvetiaDefaultErrorActivity.class);
        intent.putExtra(EXTRA_STACK_TRACE, sw.toString());
        intent.putExtra(EXTRA_CONFIG, config);
        intent.putExtra(EXTRA_TIME, now);
        // NEW_TASK is required to start an activity from the application context; CLEAR_TASK
        // removes the activities of the existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        killCurrentProcess();
    }

    public static BelvetiaCrashConfig getConfigFromIntent(Intent intent) {
        // Falls back to the static config when the intent is null or carries no config extra.
        BelvetiaCrashConfig fromIntent = intent == null ? null : (BelvetiaCrashConfig) intent.getSerializableExtra(EXTRA_CONFIG);
        return fromIntent != null ? fromIntent : config;
    }

    /** Time, device and stack trace of the crash, as text. */
    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        // A missing intent or time extra gives 0, which leaves out the crash time line; a missing
        // stack trace leaves that section empty.
        long time = intent == null ? 0 : intent.getLongExtra(EXTRA_TIME, 0);
        String stackTrace = intent == null ? null : intent.getStringExtra(EXTRA_STACK_TRACE);
        StringBuilder sb = new StringBuilder();
        if (time > 0) {
            sb.append("Crash time: ")
                    .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time)))
                    .append("\n");
        }
        sb.append("Device: ").append(android.os.Build.MANUFACTURER).append(" ").append(android.os.Build.MODEL)
                .append(" (Android ").append(android.os.Build.VERSION.RELEASE).append(")\n\n");
        sb.append("Stack trace:\n").append(stackTrace == null ? "" : stackTrace);
        return sb.toString();
    }

    public static void restartApplication(Activity activity, BelvetiaCrashConfig config) {
        Class<? extends Activity> cls = config.getRestartActivityClass();
        // Without a restart activity class the app is only finished and killed.
        if (cls != null) {
            Intent intent = new Intent(activity, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
        killCurrentProcess();
    }

    public static void closeApplication(Activity activity, BelvetiaCrashConfig config) {
        activity.finish();
        killCurrentProcess();
    }

    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        // Exit status 10 applies only if the process is still running after killProcess.
        System.exit(10);
    }
}
