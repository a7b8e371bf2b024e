/*
 * Binds each MyLoveInfo to a companion card: rounded avatar, nickname (replaced by a remark that
 * is non-empty and differs from it), companion time, age, an optional job row and an optional
 * sweet-value line. The optional parts are shown or hidden on every bind, so recycled holders do
 * not keep another item's rows. Taps on the card layout go to the adapter's child-click listener.
 */
package talnobex.com.zysj.mjy.adapter

import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.MyLoveInfo

import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaCompanionAdapter(data: MutableList<MyLoveInfo>) :
    BaseQuickAdapter<MyLoveInfo, BaseViewHolder>(R.layout.chatroom_item_companion_view, data) {

    override fun convert(holder: BaseViewHolder, item: MyLoveInfo) {

        GlideUtilNew.loadRoundIcon(
            holder.getView(R.id.companionUserIcon),
            item.avatar,
            BelvetiaGlideEnum.ALL,
            6
        )

        val mNick=holder.getView<TextView>(R.id.companionNick)
        AppUtil.setNickName(item.nickName,mNick,false,false,8,false)
        // The result is cast with as? String, so a null or non-String remark is ignored and the
        // nickname set just above stays.
        AppUtil.getRemarkName(item.userId,item.nickName ){ obj -> val it = obj as? String
            if (it!=null && !TextUtils.isEmpty(it) && item.nickName!=it){
                AppUtil.setNickName(it,mNick,false,false,8,false)
            }
        }

        holder.setText(R.id.companionTime,item.companionTime)
            .setText(R.id.companionAge,"${item.age}")

        val mJob=holder.getView<TextView>(R.id.companionJob)
        val mJobLl=holder.getView<LinearLayout>(R.id.companionJobLl)
        // An empty or null job hides the whole job row, label included, rather than only the text.
        if (!TextUtils.isEmpty(item.job)){
            mJobLl.visible()
            mJob.text=item.job.toString()
        }else{
            mJobLl.gone()
        }

        val mOver=holder.getView<TextView>(R.id.companionOver)
        // The sweet-value line is hidden when sweetValue is empty or null; otherwise it carries
        // the 甜蜜值 prefix.
        if (!TextUtils.isEmpty(item.sweetValue)){
            mOver.visible()
            mOver.text="甜蜜值：${item.sweetValue}"
        }else{
            mOver.gone()
        }


        // Registers the card layout as a child-click view, so card taps are handled by the
        // listener set on this adapter.
        addChildClickViewIds(R.id.companionLayout)
        bindViewClickListener(holder,R.id.companionLayout)
    }
}
