package talnobex.com.zysj.mjy.router

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppInitService
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService

/**
 * Stands for what ARouter's annotation processor and register plugin generate (neither runs in this build): the
 * root, group and provider tables of the app's @Route services, and the register(...) calls the plugin injects into
 * LogisticsCenter.loadRouterMap. Registered at the app's start by BelvetiaAppLifecycleDelegate, after ARouter.init.
 */
class ARouterRouteTables : IRouteRoot {

    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        routes[GROUP] = Group::class.java
    }

    /** The group's routes, keyed by path. */
    class Group : IRouteGroup {
        override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
            services.values.forEach { atlas[it.path] = it }
        }
    }

    /** The provider index, keyed by the service interface. */
    class Providers : IProviderGroup {
        override fun loadInto(providers: MutableMap<String, RouteMeta>) {
            services.forEach { (service, meta) -> providers[service.name] = meta }
        }
    }

    companion object {
        private const val GROUP = "app"

        private val services = mapOf(
            BelvetiaIAppService::class.java to RouteMeta.build(RouteType.PROVIDER, BelvetiaAppService::class.java, "/app/BelvetiaAppService", GROUP, null, -1, Int.MIN_VALUE),
            BelvetiaIAppInitService::class.java to RouteMeta.build(RouteType.PROVIDER, AppInitService::class.java, "/app/AppInitService", GROUP, null, -1, Int.MIN_VALUE)
        )

        fun register() {
            val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
            register.isAccessible = true
            listOf(ARouterRouteTables::class.java, Providers::class.java).forEach { register.invoke(null, it.name) }
        }
    }
}
