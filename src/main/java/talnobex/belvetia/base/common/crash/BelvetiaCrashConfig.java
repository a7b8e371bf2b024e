/*
 * Holds the crash page settings in private fields that only the nested Builder writes.
 * Builder.create copies the settings in force into a new instance, the setters change that copy,
 * and apply hands it over as the new settings. Until apply runs, the settings in force are not
 * touched by the builder.
 */
package talnobex.belvetia.base.common.crash;

import android.app.Activity;

import java.io.Serializable;

import talnobex.belvetia.app.core.crash.BelvetiaCustomActivityOnCrash;

/**
 * Settings of the crash page: whether it is on, what it shows, the page a restart opens and the shortest time
 * between two crash pages. Built with Builder, which starts from the settings in force.
 */
public class BelvetiaCrashConfig implements Serializable {

    private int backgroundMode;
    /**
     * These defaults hold only for an instance made by new. create overwrites every field from the
     * current settings.
     */
    private boolean enabled = true;
    private boolean showErrorDetails = true;
    private boolean showRestartButton = true;
    private boolean trackActivities;
    /**
     * In milliseconds, so the default is three seconds.
     */
    private int minTimeBetweenCrashesMs = 3000;
    /**
     * Boxed, so it can stay null when never set.
     */
    private Integer errorDrawable;
    /**
     * Null until restartActivity sets it or it is copied from the current settings.
     */
    private Class<? extends Activity> restartActivityClass;

    public int getBackgroundMode() { return backgroundMode; }
    public boolean isEnabled() { return enabled; }
    public boolean isShowErrorDetails() { return showErrorDetails; }
    public boolean isShowRestartButton() { return showRestartButton; }
    public boolean isTrackActivities() { return trackActivities; }
    public int getMinTimeBetweenCrashesMs() { return minTimeBetweenCrashesMs; }
    public Integer getErrorDrawable() { return errorDrawable; }
    public Class<? extends Activity> getRestartActivityClass() { return restartActivityClass; }

    public static class Builder {
        private BelvetiaCrashConfig config;

        public static Builder create() {
            Builder builder = new Builder();
            // If getConfig returns null, the first field copy throws NullPointerException.
            BelvetiaCrashConfig current = BelvetiaCustomActivityOnCrash.getConfig();
            // A new instance is filled field by field, so setter calls never alter the settings in
            // force before apply.
            BelvetiaCrashConfig config = new BelvetiaCrashConfig();
            config.backgroundMode = current.backgroundMode;
            config.enabled = current.enabled;
            config.showErrorDetails = current.showErrorDetails;
            config.showRestartButton = current.showRestartButton;
            config.trackActivities = current.trackActivities;
            config.minTimeBetweenCrashesMs = current.minTimeBetweenCrashesMs;
            config.errorDrawable = current.errorDrawable;
            config.restartActivityClass = current.restartActivityClass;
            builder.config = config;
            return builder;
        }

        public Builder backgroundMode(int backgroundMode) { config.backgroundMode = backgroundMode; return this; }
        public Builder enabled(boolean enabled) { config.enabled = enabled; return this; }
        public Builder showErrorDetails(boolean show) { config.showErrorDetails = show; return this; }
        public Builder showRestartButton(boolean show) { config.showRestartButton = show; return this; }
        public Builder trackActivities(boolean track) { config.trackActivities = track; return this; }
        public Builder minTimeBetweenCrashesMs(int ms) { config.minTimeBetweenCrashesMs = ms; return this; }
        public Builder errorDrawable(Integer drawable) { config.errorDrawable = drawable; return this; }
        /**
         * Takes the class, not an instance. Null is accepted and stored as is.
         */
        public Builder restartActivity(Class<? extends Activity> cls) { config.restartActivityClass = cls; return this; }

        /** Puts these settings in force. */
        public void apply() {
            BelvetiaCustomActivityOnCrash.setConfig(config);
        }
    }
}
