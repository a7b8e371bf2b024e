/*
 * Binds each TopicListdata row into lljytcbl_send_topic_adapter. A row shows a selected or normal
 * icon and its title prefixed with "#". The title's text color depends on both the checked flag
 * and the configured UI type. The item's dynamicCount appears in every row, whatever its state.
 */
package talnobex.com.zysj.mjy.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.TopicListdata

import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.base.common.extras.getColor
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue

class Dongchesend_topicAdapter(topic: MutableList<TopicListdata>) :
    BaseQuickAdapter<TopicListdata, BaseViewHolder>(
        R.layout.lljytcbl_send_topic_adapter,
        topic
    ) {

    override fun convert(holder: BaseViewHolder, data: TopicListdata) {
        // A null checked is shown as unchecked, because only an explicit true takes the selected
        // branch.
        if (data.checked == true) {
            holder.getView<ImageView>(R.id.topic_item_img).setImageResource(R.mipmap.lljytcbl_topic_chaeck_select)
            val type = BelvetiaConfigValue.UI_TYPE
            // UI14 uses a fixed hex color, and every other UI type uses the main_color resource.
            val str11 =
                if (type == BelvetiaAppUiType.UI14) Color.parseColor("#FF7CA0") else getColor(
                    R.color.main_color
                )
            holder.getView<TextView>(R.id.topic_item_check).setTextColor(str11)
            holder.getView<TextView>(R.id.topic_item_check).setText("#" + data.title)
        } else {
            holder.getView<ImageView>(R.id.topic_item_img).setImageResource(R.mipmap.lljytcbl_topic_check_normal)
            val type = BelvetiaConfigValue.UI_TYPE
            // The unchecked branch uses the same UI14 rule, but falls back to main_color2.
            val str = if (type == BelvetiaAppUiType.UI14) Color.parseColor("#26191D") else getColor(
                R.color.main_color2
            )
            holder.getView<TextView>(R.id.topic_item_check).setTextColor(str)
            holder.getView<TextView>(R.id.topic_item_check).setText("#" + data.title)
        }
        // This runs for both states and shows the dynamicCount value followed by a fixed text
        // suffix.
        holder.getView<TextView>(R.id.topic_item_text).setText("${data.dynamicCount}条动态")

    }

}
