package talnobex.belvetia.cacdbada.bcfbbcda.ability

import android.app.Application
import androidx.fragment.app.FragmentManager
import talnobex.belvetia.cacdbada.bcfbbcda.ability.lifecycle.BelvetiaIAppLifecycles

/**
 * 配置类抽象接口
 */
interface BelvetiaIConfigModule {
    /**
     * 使用配置类给予的配制修改框架参数或 Application 生命周期
     */
    fun applyOptions(application: Application)

    /**
     * 使用配置类给予的的给予外部自定义
     *
     * @param lifecycles Application 生命周期
     */
    fun registerAppLifecycleCallback(lifecycles: MutableList<BelvetiaIAppLifecycles>)

    /**
     * 使用配置类给予的自定义扩展
     *
     * @param lifecycles Activity 生命周期回调
     */
    fun registerActivityLifecycleCallback(lifecycles: MutableList<Application.ActivityLifecycleCallbacks>)

    /**
     * 使用配置类给予的自定义扩展
     *
     * @param lifecycles Fragment 生命周期回调
     */
    fun registerFragmentLifecycleCallback(lifecycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>)
}
