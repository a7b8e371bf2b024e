package com.jaltavel.mjy.ui.family;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import backend.TestBackend;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.robolectric.Shadows;

/** View lookups and waiting for the family tests. */
final class FamilyTestSupport {
    /** Runs the main looper with its clock (layout frames) until the condition holds. */
    static void idleUntil(BooleanSupplier done) {
        TestBackend.idleUntil(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) return found;
        }
        return null;
    }
}
