/*
 * Binds each QuickAccostUserResult row to a button plus a flexbox of per-user chips, and serves as
 * the one click listener for both kinds of view. The button's label and background depend on
 * item.z, and only rows with z false get a click handler. That handler gathers the a value of
 * every entry in item.c, posts them with item.e on the default EventBus, and then logs a tracking
 * event. Tapping a chip opens a chat with that user through BelvetiaIMNAgent. Each clicked view
 * gets its data back from the tag set in convert.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.jaltavel.mjy.R
import belvetia.im.sdk.init.BelvetiaIMNAgent
import belvetia.app.data.bean.QuickAccostUserResult
import belvetia.app.data.bean.QuickAccostUserbean
import talnobex.com.zysj.mjy.event.DongcheaccostEve as BelvetiaAccostEvent
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundResource

class BelvetiaAccost_AideAdapter(data: MutableList<QuickAccostUserResult>) :
    BaseQuickAdapter<QuickAccostUserResult, BaseViewHolder>(
        R.layout.lljytcbl_accost_aide_adapter,
        data
    ), View.OnClickListener {

    /**
     * Cleared at the start of each button click and then refilled, so it only ever holds the ids
     * of the row last clicked.
     */
    private val userlist = mutableListOf<Long>()
    private var mRelationType = 1
    /**
     * Scratch copy of the bound item's c list, overwritten on every convert call, so it reflects
     * only the most recently bound row.
     */
    private val mRelationUsers = mutableListOf<QuickAccostUserbean>()

    override fun convert(holder: BaseViewHolder, item: QuickAccostUserResult) {
        mRelationUsers.clear()
        mRelationUsers.addAll(item.c)
        if (item.z) {
            holder.getView<TextView>(R.id.accost_aide_btn).text = "已搭讪"
            holder.getView<View>(R.id.accost_aide_btn).backgroundResource =
                R.drawable.lljytcbl_ui1_radius40_d6d6d6_bg
        } else {
            holder.getView<TextView>(R.id.accost_aide_btn).text = "一键搭讪"
            holder.getView<View>(R.id.accost_aide_btn).backgroundResource =
                R.drawable.lljytcbl_ui1_radius40_b857f4_bg
        }
        holder.getView<TextView>(R.id.accost_aide_time).text = item.f
        holder.getView<TextView>(R.id.accost_aide_title).text = item.a
        holder.getView<TextView>(R.id.accost_aide_title2).text = item.b


        val btn = holder.getView<TextView>(R.id.accost_aide_btn)
        // The listener is set or removed on every bind because holders are recycled; a reused view
        // from a z-false row would otherwise keep its old tag and listener.
        if (!item.z) {
            btn.tag = item
            btn.setOnClickListener(this)
        } else {
            btn.setOnClickListener(null)
        }

        val container = holder.getView<FlexboxLayout>(R.id.userListContainer)
        // A recycled holder still holds the chips of its previous row, so they are cleared before
        // new ones are inflated.
        container.removeAllViews()
        for (it in mRelationUsers) {
            val v = View.inflate(context, R.layout.lljytcbl_accost_aide_adapter_text, null)
            val parentView = v.findViewById<View>(R.id.itemParent)
            val text = v.findViewById<TextView>(R.id.accost_aide_text)
            text.text = it.b
            val tvIsNew = v.findViewById<TextView>(R.id.newcomerTv)
            if (it.c) tvIsNew.visible() else tvIsNew.gone()
            // The tag carries the user so that onClick can tell which chip was tapped.
            parentView.tag = it
            parentView.setOnClickListener(this)
            container.addView(v)
        }


    }

    override fun onClick(v: View?) {
        // Both chip parents and row buttons share this listener, so dispatch is by view id; a null
        // view matches no branch and nothing happens.
        when (v?.id) {
            R.id.itemParent -> {
                // The cast relies on the tag having been set in convert for every itemParent view.
                val user = v?.tag as QuickAccostUserbean
                BelvetiaIMNAgent.startChatActivity(
                    BelvetiaZyBaseAgent.getActivity(),
                    AppUtil.toString(user.a),
                    user.b,
                    null,
                    "搭讪助手"
                )
            }
            R.id.accost_aide_btn -> {
                userlist.clear()
                val user = v?.tag as QuickAccostUserResult
                // Example: if user.c holds two entries whose a values are 11 and 12, then userlist
                // becomes [11, 12] before it is posted.
                user.c.forEach {
                    userlist.add(it.a)
                }
                EventBus.getDefault().post(
                    BelvetiaAccostEvent(
                        user.e,
                        userlist
                    )
                )
                AppUtil.trackEvent(
                    context, "click_HiAssistant_InOnlineNotificationPage"
                )
            }
        }
    }
}
