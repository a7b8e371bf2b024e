/*
 * Decides whether an activity belongs to one of two fixed sets of pages by checking whether its
 * class name contains any listed fragment.
 */
package talnobex.belvetia.chat.app.utils;

/**
 * 页面过滤配置：按类名判断是否属于需要过滤的页面
 */
public abstract class BelvetiaPkgConfig {

    public static boolean filterActivity(String clsName) {
        String[] acts = new String[]{
                "AnswerActivity",
                "CallActivity"
        };

        for (int i = 0, n = acts.length; i < n; i++) {
            // This is a substring match, so any class whose name contains a listed entry also
            // matches; clsName must not be null.
            if (clsName.contains(acts[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * The wider list used by the bg variant; it shares AnswerActivity and CallActivity with
     * filterActivity.
     */
    public static boolean filterActivitybg(String clsName) {
        String[] acts = new String[]{
                "LoginActivity",
                "PersonHomePage2",
                "CallActivity",
                "BelvetiaLoginByPhoneActivityBaddcbmz",
                "AnswerActivity",
                "BelvetiaVipMemberCenterActivityAfaebbbe",
                "BelvetiaAdvertiseActivityEabfbacd",
                "MyWebPageTransparent",
                "BelvetiaTopicDetailsActivityAeaccafd"
        };
        for (int i = 0, n = acts.length; i < n; i++) {
            if (clsName.contains(acts[i])) {
                return true;
            }
        }

        return false;
    }


}
