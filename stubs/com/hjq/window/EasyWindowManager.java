// Stand-in for getActivity's EasyWindowManager (library not served here): the EasyWindows now showing.
package com.hjq.window;

import java.util.ArrayList;
import java.util.List;

public final class EasyWindowManager {

    static final List<EasyWindow> WINDOWS = new ArrayList<>();

    private EasyWindowManager() {
    }

    public static void cancelAllWindow() {
        for (EasyWindow window : new ArrayList<>(WINDOWS)) {
            window.cancel();
        }
    }

    public static boolean existWindowShowingByTag(String tag) {
        for (EasyWindow window : WINDOWS) {
            if (window.showing && tag != null && tag.equals(window.tag)) {
                return true;
            }
        }
        return false;
    }
}
