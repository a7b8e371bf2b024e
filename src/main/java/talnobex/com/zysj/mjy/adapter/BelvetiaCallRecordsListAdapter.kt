/*
 * Binds each CallRecord to a row of the call history list: rounded avatar, ID text, an
 * online-state icon, the nickname, a status icon chosen by callStatus, an optional duration and
 * the date. The nickname is first drawn from item.nickName and then replaced when
 * AppUtil.getRemarkName hands back a different, non-empty remark. formatTime turns a duration in
 * seconds into the hour/minute/second text shown for calls that carry a duration. The video button
 * is registered as a child-click view, so taps on it go to the adapter's child-click listener
 * rather than being handled here.
 */
package talnobex.com.zysj.mjy.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.CallRecord

import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaCallRecordsListAdapter(data: MutableList<CallRecord>) :
    BaseQuickAdapter<CallRecord, BaseViewHolder>(R.layout.chatroom_item_call_records_user, data) {

    override fun convert(holder: BaseViewHolder, item: CallRecord) {
        GlideUtilNew.loadRoundIcon(
            holder.getView(R.id.call_records_iv_avatar),
            item.avatar,
            BelvetiaGlideEnum.ALL,
            3
        )


        holder.setText(R.id.call_records_id, "ID：${item.userId}")
        // Visibility is set in both branches because holders are recycled; a row that once showed
        // the state icon would otherwise keep showing it for a later item.
        val mUserState = holder.getView<ImageView>(R.id.call_records_user_state)
        if (item.showUserState) {
            mUserState.visibility = View.VISIBLE
        } else {
            mUserState.visibility = View.GONE
        }

        AppUtils.setNickName(
            item.nickName,
            holder.getView<TextView>(R.id.call_records_tv_nick),
            item.vip,
            item.svip
        )
        // The remark replaces the nickname only when it is a non-empty String that differs from
        // nickName, and the same vip/svip flags are passed again; a null result leaves the
        // nickname set just above in place.
        AppUtil.getRemarkName(item.userId,item.nickName ){
            if (it!=null && !TextUtils.isEmpty(it as String) && item.nickName!=it){
                AppUtils.setNickName(
                    it,
                    holder.getView<TextView>(R.id.call_records_tv_nick),
                    item.vip,
                    item.svip
                )
            }
        }



        // Statuses 1 and 4 share the same icon. Status 1 hides both the status text and the
        // duration, 2 shows only the status text, and 3 and 4 show the duration. A value outside 1
        // to 4 sets none of these three views in this bind.
        when (item.callStatus) {
            1 -> {
                holder.setImageResource(R.id.call_records_status_img, R.mipmap.chatroom_call_records_missed_my_icon)
                holder.getView<TextView>(R.id.call_records_status_txt).visibility = View.GONE
                holder.getView<TextView>(R.id.call_records_all_time).visibility = View.GONE
            }
            2 -> {
                holder.setImageResource(R.id.call_records_status_img, R.mipmap.chatroom_call_records_missed_icon)
                holder.getView<TextView>(R.id.call_records_status_txt).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.call_records_all_time).visibility = View.GONE
            }
            3 -> {
                holder.setImageResource(R.id.call_records_status_img, R.mipmap.chatroom_call_records_pass_icon)
                holder.getView<TextView>(R.id.call_records_status_txt).visibility = View.GONE
                holder.getView<TextView>(R.id.call_records_all_time).visibility = View.VISIBLE
                // A duration of zero or less clears the duration view's text.
                if (item.duration > 0) {
                    holder.setText(R.id.call_records_all_time, "时长:${formatTime(item.duration)}")
                } else {
                    holder.setText(R.id.call_records_all_time, "")
                }
            }
            4 -> {
                holder.setImageResource(R.id.call_records_status_img, R.mipmap.chatroom_call_records_missed_my_icon)
                holder.getView<TextView>(R.id.call_records_status_txt).visibility = View.GONE
                holder.getView<TextView>(R.id.call_records_all_time).visibility = View.VISIBLE
                if (item.duration > 0) {
                    holder.setText(R.id.call_records_all_time, "时长:${formatTime(item.duration)}")
                } else {
                    holder.setText(R.id.call_records_all_time, "")
                }
            }
        }

        // A null or blank date clears the date view's text.
        if (!item.date.isNullOrBlank()) {
            holder.setText(R.id.call_records_date, item.date)
        } else {
            holder.setText(R.id.call_records_date, "")
        }

        // The id is added to the adapter's child-click ids and the holder is wired, so a tap on
        // the video button reaches whatever child-click listener is set on this adapter.
        addChildClickViewIds(R.id.call_records_video)
        bindViewClickListener(holder,R.id.call_records_video)
    }

    /**
     * Builds the text from whole seconds. 45 gives minute 0, so "45秒". 125 gives minute 2, hour 0
     * and remainder 5, so "2分5秒". 3725 gives hour 1, then (3725 % 3600)/60 = 2 and 3725 % 60 = 5,
     * so "1时2分5秒". Zero or negative input takes the first branch.
     */
    fun formatTime(seconds: Long): String {
        val minute=seconds/60
        if (minute < 1) {
            return "$seconds" + "秒"
        }

        val hour=seconds/3600
        if (hour < 1) {
            val sec = seconds % 60
            return "${minute}分${sec}秒"
        }

        return "${hour}时${(seconds % 3600)/60}分${seconds % 60}秒"
    }
}
