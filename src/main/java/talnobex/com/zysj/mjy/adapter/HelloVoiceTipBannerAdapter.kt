/*
 * Shows the text of each banner page as a tip line; each page's data is cast to String? when
 * bound.
 */
package talnobex.com.zysj.mjy.adapter

import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.jaltavel.mjy.R
import talnobex.belvetia.base.common.extras.isNoEmpty

//banner数据适配器
class HelloVoiceTipBannerAdapter : BaseBannerAdapter<Any>() {
    override fun bindData(holder: BaseViewHolder<Any>?, data: Any?, position: Int, pageSize: Int) = bindData(holder,data as String?, position, pageSize)

    override fun getLayoutId(viewType: Int) = R.layout.lljytcbl_item_hello_voice_tip_banner

    /**
     * 绑定数据
     */
    protected fun bindData(holder: BaseViewHolder<Any>?,data: String?, position: Int, pageSize: Int){
        // Empty text or a null holder leaves the view untouched, so a reused page keeps the text
        // it showed before.
        if (isNoEmpty(data) && holder != null) {
            holder.setText(R.id.helloVoiceTipTxt, data ?: "")
        }
    }
}
