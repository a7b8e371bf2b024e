/*
 * Shows a one-button popup over a long-pressed message or GIF by inflating a small layout into the
 * activity's root view. Both functions place the button from the pressed view's window
 * coordinates. A tap on the button reports 1 through the callback and removes the popup. Any touch
 * on the popup's background also removes it. Exceptions while building the popup are caught and
 * printed.
 */
package belvetia.app.chat.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import belvetia.app.chat.R
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt

import talnobex.belvetia.bfbcdeba.deaabaab.extras.dp2px

fun onMsgLongClick(activity: Activity, view: View, call: CallbackInt) {
    try {
        val rootView: ViewGroup? = BelvetiaViewUtils.getRootView(activity)
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // Inflated without a parent; the button's layout params still come from its parent inside
        // the inflated layout.
        val giftView = activity.layoutInflater.inflate(R.layout.lljytcbl_layout_gif_face_collect, null)
        val addGifFaceTv = giftView.findViewById<TextView>(R.id.addGifFaceTv)

        addGifFaceTv.text = "撤回"

        addGifFaceTv.setOnClickListener {
            call.onBack(1)
            rootView?.removeView(giftView)
        }
        val layoutParams = addGifFaceTv.layoutParams
        // Margins are applied only if the button sits in a FrameLayout; otherwise it stays at its
        // layout position.
        val lp = if (layoutParams is FrameLayout.LayoutParams) layoutParams else null

        // Places the button 38 dp above the pressed view's top; for example, a top of 500 px and
        // 38 dp of 114 px gives 386.
        lp?.topMargin = location[1] - 38.dp2px()

        lp?.leftMargin = location[0]

        // Any touch outside the button dismisses the popup
        giftView.setOnTouchListener { v, _ ->
            v.performClick()
            // Returning true consumes the touch, so it does not reach the views below the popup.
            rootView?.removeView(giftView)
            true
        }
        rootView?.addView(giftView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun onGifLongClick(
    activity: Activity, imgUrl: String?, view: View, hasCollect: Boolean, call: CallbackInt
) {
    // A null URL shows no popup.
    imgUrl ?: return
    try {
        val rootView: ViewGroup? = BelvetiaViewUtils.getRootView(activity)
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val giftView = activity.layoutInflater.inflate(R.layout.lljytcbl_layout_gif_face_collect, null)
        val addGifFaceTv = giftView.findViewById<TextView>(R.id.addGifFaceTv)

        // When hasCollect is false the button keeps the text set in the layout.
        if (hasCollect) {
            addGifFaceTv.text = "移除表情"
        }
        addGifFaceTv.apply {
            setOnClickListener {
                call.onBack(1)
                rootView?.removeView(giftView)
            }
        }

        val layoutParams = addGifFaceTv.layoutParams

        // The nullable type check still yields null when there are no layout params, and the
        // margin lines below are then skipped.
        val lp = if (layoutParams is FrameLayout.LayoutParams?) layoutParams else null

        lp?.topMargin = location[1] - 38.dp2px()

        lp?.leftMargin = location[0]

        // Any touch outside the button dismisses the popup
        giftView.setOnTouchListener { v, _ ->
            v.performClick()
            rootView?.removeView(giftView)
            true
        }
        // Added last, after the listeners and margins are set, so the popup appears complete on
        // top of the root view.
        rootView?.addView(giftView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
