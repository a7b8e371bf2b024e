/*
 * Binds GuardRecordInfo items to guardian rows. Each bind loads the icon, sets the plain name and
 * asks AppUtil.getRemarkName for a remark name that can replace it. It then fills the guard days
 * and age and shows city or job depending on the cached sex value. The remaining-days line appears
 * only when that field is non-empty.
 */
package talnobex.com.zysj.mjy.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.GuardRecordInfo

import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * @Description 我的守护模块
 */
class BelvetiaGuardianAdapter(data: MutableList<GuardRecordInfo>) :
    BaseQuickAdapter<GuardRecordInfo, BaseViewHolder>(R.layout.lljytcbl_item_guardian_view, data) {

    override fun convert(holder: BaseViewHolder, item: GuardRecordInfo) {
        GlideUtilNew.loadRoundIcon(
            holder.getView(R.id.guardUserIcon),
            item.icon,
            BelvetiaGlideEnum.ALL,
            6
        )
        val nick = holder.getView<TextView>(R.id.guardNick)
        AppUtil.setNickName(item.name, nick, false, false)
        // The plain name is set first. The callback overwrites it only when the remark is
        // non-null, non-empty and different from the name, so a remark equal to the name causes no
        // second write.
        AppUtil.getRemarkName(item.userId, item.name) { remarkName ->
            if (remarkName != null) {
                // The callback's value is cast to String before use, so it must be a String
                // whenever it is non-null.
                val remark = remarkName as String
                if (!TextUtils.isEmpty(remark) && item.name != remark) {
                    AppUtil.setNickName(remark, nick, false, false)
                }
            }
        }

        holder.setText(R.id.guardTime, "已守护${item.guardDays}天")
        holder.setText(R.id.guardAge, "${item.age}岁")
        // 城市或职业
        val jobTv: TextView = holder.getView(R.id.guardJob)
        // 城市或职业的容器
        val jobLl: LinearLayout = holder.getView(R.id.guardJobLl)
        // When BelvetiaCacheDataUtils.mSex is 0 the shared text view shows the city, otherwise the
        // job. An empty value hides the whole container instead of showing a blank label.
        if (BelvetiaCacheDataUtils.mSex == 0) {
            // 用户城市
            if (!TextUtils.isEmpty(item.city)) {
                jobLl.visibility = View.VISIBLE
                jobTv.text = item.city.toString()
            } else {
                jobLl.visibility = View.GONE
            }
        } else {
            // 用户职业
            if (!TextUtils.isEmpty(item.job)) {
                jobLl.visibility = View.VISIBLE
                jobTv.text = item.job.toString()
            } else {
                jobLl.visibility = View.GONE
            }
        }


        // 剩余守护时间
        val timeTv: TextView = holder.getView(R.id.guardOver)
        // The remaining days are shown only when non-empty, for example "5" becomes "本次还可以守护5天".
        // An empty value hides the text view.
        if (!TextUtils.isEmpty(item.guardSurplusDays)) {
            timeTv.visibility = View.VISIBLE
            timeTv.text = "本次还可以守护" + item.guardSurplusDays + "天"
        } else {
            timeTv.visibility = View.GONE
        }

        // Taps on guardLayout are reported through the adapter's child-click listener.
        addChildClickViewIds(R.id.guardLayout)
        bindViewClickListener(holder, R.id.guardLayout)
    }
}
