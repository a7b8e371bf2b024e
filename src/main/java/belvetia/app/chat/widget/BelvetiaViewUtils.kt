package belvetia.app.chat.widget

import android.app.Activity
import android.view.ViewGroup

/** View lookups of the chat widgets. */
object BelvetiaViewUtils {

    /** The activity's content root, where popups of the chat page are added. */
    @JvmStatic
    fun getRootView(activity: Activity?): ViewGroup? =
        activity?.window?.decorView?.findViewById(android.R.id.content)
}
