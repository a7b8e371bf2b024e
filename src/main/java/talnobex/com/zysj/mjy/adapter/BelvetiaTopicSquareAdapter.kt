/*
 * Binds each TopicSquareData into a topic list row. It shows the name, the description, the post
 * count as N条动态, the join count as N人参与, and an image with corner radius 6.
 */
package talnobex.com.zysj.mjy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.TopicSquareData

import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaTopicSquareAdapter(data: MutableList<TopicSquareData>) :
    BaseQuickAdapter<TopicSquareData, BaseViewHolder>(R.layout.lljytcbl_item_topic_square, data) {

    override fun convert(holder: BaseViewHolder, item: TopicSquareData) {

        holder.setText(R.id.topicName, item.title)
            .setText(R.id.topicDes, item.description)
            .setText(R.id.topicNumber, "${item.postCount}条动态")
            .setText(R.id.topicJoinNumber, "${item.joinCount}人参与")

        GlideUtilNew.loadRoundIcon(
            holder.getView(R.id.topicSquareIv),
            item.image,
            BelvetiaGlideEnum.ALL,
            6
        )
        // Binding layout_item on every holder routes taps on the row to the adapter's item-child
        // click listener.
        addChildClickViewIds(com.jaltavel.mjy.R.id.layout_item)
        bindViewClickListener(holder, com.jaltavel.mjy.R.id.layout_item)
    }

}
