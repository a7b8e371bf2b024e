/*
 * Binds VideoPoolItem entries into dating cards. Each card gets an image, an online badge, a
 * nickname, a per-minute coin price, an optional location and an optional hot tag. It registers
 * the video area for child clicks. pageType picks the image source, while
 * BelvetiaInitConfig.UI_TYPE decides whether the last card gets an extra bottom spacer view.
 */
package talnobex.com.zysj.mjy.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import belvetia.app.data.bean.VideoPoolItem
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.business.shared.extras.load
import talnobex.belvetia.app.common.extras.setCorner
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaHomeDatingAdapter(private var pageType:Int) : BelvetiaBaseVideoAdapter<VideoPoolItem>(R.layout.lljytcbl_home_dating_item,pageType) {
    override fun convert(holder: BaseViewHolder,item: VideoPoolItem) {
        // When pageType is 2 the card shows item.photo through the load extension. Any other
        // pageType shows item.avatar through loadRound. Both use radius 9 and the same default
        // image.
        if (pageType == 2) {
            holder.getView<ImageView>(R.id.datingImg).load(item.photo, 9, R.mipmap.lljytcbl_default_girl_icon, BelvetiaGlideEnum.ALL)
        } else {
            GlideUtilNew.loadRound(holder.getView<ImageView>(R.id.datingImg), item.avatar, BelvetiaGlideEnum.ALL, 9, R.mipmap.lljytcbl_default_girl_icon)
        }
        // The image view and the video layout are both clipped to a 9f corner radius.
        holder.getView<View>(R.id.datingImg).setCorner(radius = 9f)
        holder.getView<View>(R.id.videoLayout).setCorner(radius = 9f)
        holder.setGone(R.id.datingOnline, !item.online)
        AppUtil.setNickName(item.nickName, holder.getView(R.id.datingName), false, false, 7, true)
        // For example, a price of 30 renders as "30金币/分钟".
        holder.setText(R.id.datingPrice, "${item.price}金币/分钟")
        // The location text is set even when it is null or empty, but in that case the view is
        // gone. Otherwise it shows with a leading "|" separator.
        holder.setGone(R.id.datingLocation, item.location.isNullOrEmpty())
        holder.setText(R.id.datingLocation, "|${item.location}")
        holder.setGone(R.id.datingHotTxt, TextUtils.isEmpty(item.hotTag))
        holder.setText(R.id.datingHotTxt, item.hotTag)
        addChildClickViewIds(R.id.datingVideoLl)
        bindViewClickListener(holder,R.id.datingVideoLl)
        // 当前ui类型
        val uiType = BelvetiaInitConfig.UI_TYPE
        // 当前项是否需要显示底部距离
        val showThisBottomMargin = uiType == BelvetiaAppUiType.UI9 || uiType == BelvetiaAppUiType.UI15 || uiType == BelvetiaAppUiType.UI16
        // Only UI9, UI15 and UI16 touch bottomMarginView. Under any other UI type its visibility
        // is left as the layout defines it.
        if (showThisBottomMargin){
            data.run {
                this?.let { list ->
                    val lastDisplayPosition = list.size - 1 // 最后一个展示项在列表中的索引
                    if (lastDisplayPosition >= 0){
                        val lastDisplayItem = list[lastDisplayPosition] as VideoPoolItem // 根据索引获取对应的最后一个显示项Item
                        holder.getView<View>(R.id.bottomMarginView)?.let {bottomMarginView ->
                            if (lastDisplayItem.id == item.id){
                                bottomMarginView.visibility = View.VISIBLE
                            } else{
                                bottomMarginView.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }
}
