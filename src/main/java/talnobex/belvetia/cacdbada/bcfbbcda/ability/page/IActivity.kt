package talnobex.belvetia.cacdbada.bcfbbcda.ability.page

import android.os.Bundle

/**
 * @Desc   : 业务基础页面公共接口
 *
 */
interface IActivity {

    /**
     * 返回页面布局内容视图【必须】
     *
     * @return View or Int -> 返回 contentView 本地布局ID | contentView原生视图
     */
    fun onCreateContentView():Any

    /**
     * 初始化组件
     *
     * @param savedInstanceState 保存参数
     */
    fun initView(savedInstanceState: Bundle?) {}

    /**
     * 初始化数据
     */
    fun initData() {}

    /**
     * 初始化路由
     */
    fun initRouter() {}

    /**
     * 是否需要开启 EventBus 注册
     */
    fun useEventBus(): Boolean = false

}
