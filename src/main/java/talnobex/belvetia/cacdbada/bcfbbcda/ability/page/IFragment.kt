package talnobex.belvetia.cacdbada.bcfbbcda.ability.page

import android.os.Bundle
import android.view.View

/**
 * @Desc   : 业务基础页面公共接口
 *
 */
interface IFragment {

    /**
     * 初始化组件
     *
     * @param contentView 布局内容 view
     * @param savedInstanceState 保存参数
     */
    fun initView(contentView: View, savedInstanceState: Bundle?) {}

    /**
     * 初始化数据
     */
    fun initData() {}

    /**
     * 初始化路由
     */
    fun initRouter() {}

    /**
     * 懒加载数据
     */
    fun lazyLoad() {}

    /**
     * 是否需要开启 EventBus 注册
     */
    fun useEventBus(): Boolean = false

}
