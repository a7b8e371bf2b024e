/*
 * Holds process-wide references to the current activity, the Application, the home, login and
 * video-call pages, and a shared JavaScript bridge object, so code without a context can reach
 * them. Each cache method clears its slot and replaces it. The getters return a page only while it
 * is present and not finishing. getActivity with a callback polls the current-activity slot on a
 * main-thread Handler until an activity appears or the retry budget runs out. Its task and counter
 * are static, so a new request cancels any pending one.
 */
package talnobex.belvetia.chat.app.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import belvetia.app.base.bean.BelvetiaMyJsFaceBase;
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackActivity;
import belvetia.bfbcdeba.deaabaab.web.IJsFace;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * 缓存当前页面、首页、登录页及 Application 等全局引用
 */
public abstract class BelvetiaZyBaseAgent {
    /**
     * The current activity is held weakly so that it can be collected after it is gone.
     */
    private static       WeakReference           activityRef;
    /**
     * Main-looper handler that runs the polling retries on the UI thread.
     */
    public static final  Handler                 HANDLER      = new Handler(Looper.getMainLooper());
    /**
     * The pending retry runnable, kept so that cancelTask can remove it from the handler.
     */
    private static       Runnable                task;
    /**
     * Counts the lookups made for the current request; getActivity(callback) resets it to zero.
     */
    private static       int                     tryCount;

    private static WeakReference  applicationRef;
    // 这里存的是 AnswerActivity，CallActivity 页面
    private static SoftReference  videoPageRef;
    private static WeakReference  homeActivityRef;
    private static SoftReference  homePageRef;
    private static WeakReference  loginPageRef;
    /**
     * Starts as a BelvetiaMyJsFaceBase and stays so until setAppCommonJSFace replaces it for every
     * later reader.
     */
    public static  Object         appCommonJSFace = new BelvetiaMyJsFaceBase();

    /**
     * 缓存 AnswerActivity / CallActivity 页面
     */
    public static void cacheVideoPage(Activity activity) {
        // Clears the old reference first, so only one video page is held at a time; a
        // SoftReference keeps it until memory runs short.
        clearVideoPage();
        videoPageRef = new SoftReference<>(activity);
    }

    public static Activity getVideoPage() {
        if (videoPageRef != null) {
            Activity activity = (Activity) videoPageRef.get();
            // Returns the page only when AppUtils.isPageFinish reports false; otherwise it returns
            // null.
            if (!AppUtils.isPageFinish(activity)) {
                return activity;
            }
        }
        return null;
    }

    public static void clearVideoPage() {
        if (videoPageRef != null) {
            videoPageRef.clear();
            videoPageRef = null;
        }
    }

    public static void cacheRegisterPage(Activity activity, String phone) {
    }



    public static void recycleRegisterPage() {
    }


    public static void cacheHomePage(Activity activity) {
        if (homePageRef != null) {
            homePageRef.clear();
            homePageRef = null;
        }
        homePageRef = new SoftReference<>(activity);
    }


    public static void cacheActivity(AppCompatActivity activity) {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        // Replaces the single current-activity slot, so only the most recently cached activity can
        // be found.
        activityRef = new WeakReference<>(activity);

        // AnswerActivity、CallActivity 额外缓存为视频页面
        String pageName = AppUtils.getPageName(activity);
        if (!TextUtils.isEmpty(pageName)) {
            // Only these two exact names also fill the video-page slot, and the name is checked
            // each time the current activity is cached.
            if (TextUtils.equals(pageName, "AnswerActivity") || TextUtils.equals(pageName, "CallActivity")) {
                cacheVideoPage(activity);
            }
        }
    }


    public static FragmentActivity getActivity() {
        if (activityRef != null) {
            AppCompatActivity weakReference = (AppCompatActivity) activityRef.get();
            // A finishing activity counts as absent, so startGetActivity keeps polling past it.
            if (weakReference != null && !weakReference.isFinishing()) {
                return weakReference;
            }
        }
        return null;
    }




    public static void cacheApplication(Application application) {
        if (applicationRef != null) {
            applicationRef.clear();
            applicationRef = null;
        }

        applicationRef = new WeakReference<>(application);
    }


    /**
     * 获取Application
     * 优先从弱引用中获取，取不到时从当前activity获取
     */
    public static Application getApplication() {
        // The cached Application is preferred. If it is unset or collected, the current activity's
        // Application is used, and null comes back only when neither exists.
        if (applicationRef != null) {
            Application nowClearImage = (Application) applicationRef.get();
            if (nowClearImage != null) {
                return nowClearImage;
            }
        }
        Activity activity = getActivity();
        if (activity != null) {
            Application application = activity.getApplication();
            return application;
        }
        return null;
    }


    public static void cacheHomeActivity(Activity homeActivity) {
        if (homeActivityRef != null) {
            homeActivityRef.clear();
            homeActivityRef = null;
        }

        homeActivityRef = new WeakReference<>(homeActivity);
    }

    public static void getActivity(BelvetiaCallbackActivity callback) {
        // Resetting the counter and removing any queued retry makes this request replace an
        // earlier one, and the earlier callback then never fires.
        tryCount = 0;
        cancelTask();
        startGetActivity(callback);
    }

    // 每 100ms 重试一次，最多 30 次
    private static void startGetActivity(BelvetiaCallbackActivity callback) {
        // The counter rises before the check, so at most 30 lookups run, 100 ms apart, about 2.9 s
        // in total. After that, the method returns without calling the callback.
        tryCount++;
        if (tryCount > 30) { return; }
        FragmentActivity activity = getActivity();

        if (activity == null) {
            // The runnable is built once per request and reposted on each miss; it captures that
            // request's callback.
            if (task == null) {
                task = () -> startGetActivity(callback);
            }
            HANDLER.postDelayed(task, 100);
        } else {
            if (callback != null) { callback.back(activity); }
            // Clears the task so that the next request builds a fresh runnable with its own
            // callback.
            cancelTask();
        }
    }


    private static void cancelTask() {
        if (task != null) {
            HANDLER.removeCallbacks(task);
            task = null;
        }
    }

    public static void cacheLoginPage(AppCompatActivity activity) {
        if (loginPageRef != null) {
            loginPageRef.clear();
            loginPageRef = null;
        }

        loginPageRef = new WeakReference<>(activity);
    }

    public static AppCompatActivity getLoginPage() {
        if (loginPageRef != null) {
            AppCompatActivity activity = (AppCompatActivity) loginPageRef.get();
            // A collected or finishing login page gives null.
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void setAppCommonJSFace(IJsFace appCommonJSFace) {
        // Replaces the default bridge for every later reader of appCommonJSFace.
        BelvetiaZyBaseAgent.appCommonJSFace = appCommonJSFace;
    }
}
