/*
 * Renders VIP privilege tabs from a list of vipBuyInfoInfo1, each showing an icon, a title and an
 * optional subtitle. The constructor flag picks the text colour: 0 gives dark grey text and any
 * other value gives white. A tap on a tab's container is delivered to the adapter's child click
 * listener.
 */
package talnobex.com.zysj.mjy.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.common.bean.vipBuyInfoInfo1

import talnobex.belvetia.chat.app.utils.GlideUtilNew
import org.jetbrains.anko.textColor

class BelvetiaVipCenterPrivilegeAdapter(list: MutableList<vipBuyInfoInfo1>, private val mFlag: Int) :
  BaseQuickAdapter<vipBuyInfoInfo1, BaseViewHolder>(R.layout.lljytcbl_item_vip_member_center_tab, list) {

  override fun convert(holder: BaseViewHolder, item: vipBuyInfoInfo1) {
    val isBackground = mFlag == 0
    val icon = holder.getView<ImageView>(R.id.vip_center_tab_img)
    GlideUtilNew.load(icon,item.iconUrl)
    holder.run {
      // A blank title clears the text but leaves the colour unchanged, so the view keeps whatever
      // colour it last had.
      if (!item.title.isNullOrBlank()) {
        getView<TextView>(R.id.vip_center_tab_name_txt).text = item.title
        val textColor = if (isBackground) "#FF565668" else "#FFFFFFFF"
        if (!TextUtils.isEmpty(textColor)) {
          getView<TextView>(R.id.vip_center_tab_name_txt).textColor = Color.parseColor(textColor)
        }
      } else {
        getView<TextView>(R.id.vip_center_tab_name_txt).text = ""
      }
      if (!item.subtitle.isNullOrBlank()) {
        // Visibility is set back to VISIBLE because a recycled holder may have been hidden earlier
        // by an item with no subtitle.
        getView<TextView>(R.id.vip_center_tab_subtitle_txt).visibility = View.VISIBLE
        getView<TextView>(R.id.vip_center_tab_subtitle_txt).text = item.subtitle
        val textColor = if (isBackground) "#FF565668" else "#FFFFFFFF"
        if (!TextUtils.isEmpty(textColor)) {
          getView<TextView>(R.id.vip_center_tab_subtitle_txt).textColor = Color.parseColor(textColor)
        }
      } else {
        getView<TextView>(R.id.vip_center_tab_subtitle_txt).visibility = View.GONE
      }
    }
    this.addChildClickViewIds(R.id.vip_center_tab_container)
    this.bindViewClickListener(holder, R.id.vip_center_tab_container)
  }

}
