/*
 * Holds one activity through a weak reference, so it can be fetched later without keeping it
 * alive. cachePage() stores the current page only while Constants.isCommunication is true. It
 * clears the stored page when that flag is off or the page is finished. getCallLatPage() returns
 * the stored activity only if AppUtils.isPageFinish says it is still open; otherwise it returns
 * null.
 */
package talnobex.belvetia.chat.app.manager;

import android.app.Activity;

import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;

import java.lang.ref.WeakReference;

public abstract class BelvetiaCallPageManager {
    private static WeakReference callLastPageRef;

    public static void init( Activity  lastActivity) {
        if (AppUtils.isPageFinish(lastActivity)){
            return;
        }
        resetCallLastPage();
        callLastPageRef = new WeakReference(lastActivity);
    }

    public static void resetCallLastPage(){
        if (callLastPageRef !=null){
            callLastPageRef.clear();
            callLastPageRef = null;
        }
    }

    public static void cachePage(Activity  currentPage){
        if (AppUtils.isPageFinish(currentPage)){
            resetCallLastPage();
            return;
        }
        // Matching uses only the simple class name, so a class with one of these names is skipped
        // whatever its package, and for such pages the stored reference stays unchanged.
        String simpleName = currentPage.getClass().getSimpleName();
        if (simpleName.equals("CallActivity")
                || simpleName.equals("AnswerActivity")
                || simpleName.equals("HomePage") ){
            return;
        }
        if (Constants.isCommunication){
            resetCallLastPage();
            callLastPageRef = new WeakReference(currentPage);
        }else {
            resetCallLastPage();
        }
    }

    public static Activity getCallLatPage(){
        Activity callLatPage = null;
        if (callLastPageRef!=null){
            callLatPage = (Activity) callLastPageRef.get();
            if (!AppUtils.isPageFinish(callLatPage)){
                return callLatPage;
            }
        }
        return null;
    }
}
