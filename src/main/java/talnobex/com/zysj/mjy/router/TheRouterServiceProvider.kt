// the autowired index is internal to TheRouter; its debug-mode loader (getAllDI) fills it the same way
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnobex.com.zysj.mjy.router

import android.content.Context

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppInitService
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIChatRoomService
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIConversationService
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIPayManagerService

import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor
import com.therouter.inject.getAutowiredIndex
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

import belvetia.acffcaab.fcfffbcf.activity.BelvetiaAuthedRealPersonActivityCdaefdfd
import belvetia.app.share.activity.BelvetiaMineShareActivity
import belvetia.bacfbaaa.deefbcca.activity.BelvetiaMineShareActivityAdeffbdc__TheRouter__Autowired
import belvetia.bdfbdbsx.eeddeddj.activity.BelvetiaRechargeCenterActivityEebacdeb__TheRouter__Autowired
import belvetia.business.authed.activity.BelvetiaLiveDetectActivity
import belvetia.feature.chatroom.activity.BelvetiaChatRoomFullServerRankActivityCaeaffca
import belvetia.feature.chatroom.activity.BelvetiaChatRoomFullServerRankActivityCaeaffca__TheRouter__Autowired
import belvetia.feature.chatroom.activity.BelvetiaChatRoomListSearchActivity
import belvetia.feature.chatroom.activity.BelvetiaChatRoomListSearchActivity__TheRouter__Autowired
import belvetia.feature.chatroom.activity.ChatRoomActivity
import belvetia.feature.chatroom.activity.ChatRoomActivity__TheRouter__Autowired
import belvetia.features.chatroom.activity.BelvetiaChatRoomRoomNoticeActivity
import belvetia.features.chatroom.activity.BelvetiaChatRoomRoomNoticeActivity__TheRouter__Autowired
import belvetia.module.mine.activity.BelvetiaMineActivity
import belvetia.module.mine.activity.BelvetiaMineActivityCbdbdecc__TheRouter__Autowired
import belvetia.module.mine.activity.RelationActivity
import belvetia.module.mine.activity.RelationActivity__TheRouter__Autowired
import belvetia.riches.recharge.activity.BelvetiaRechargeCenterActivity
import belvetia.ui.chatroom.activity.BelvetiaChatRoomRedEnvelopesDetailActivity
import belvetia.ui.chatroom.activity.BelvetiaChatRoomRedEnvelopesDetailActivity__TheRouter__Autowired
import com.jaltavel.mjy.function.speed_dating.activity.BelvetiaSpeedDatingBoyActivity
import com.jaltavel.mjy.function.speed_dating.activity.BelvetiaSpeedDatingBoyActivityAccebdad__TheRouter__Autowired
import com.jaltavel.mjy.function.speed_dating.activity.BelvetiaSpeedDatingHomeActivity
import com.jaltavel.mjy.function.speed_dating.activity.BelvetiaSpeedDatingHomeActivityFbcdbbbd__TheRouter__Autowired
import com.jaltavel.mjy.page.BelvetiaNotifyMsgPage
import com.jaltavel.mjy.ui.activity.BelvetiaAlbumMyActivity
import com.jaltavel.mjy.ui.activity.BelvetiaCustomCameraActivity
import com.jaltavel.mjy.ui.activity.BelvetiaEditMyInfoPage
import com.jaltavel.mjy.ui.activity.BelvetiaLiveRankActivity
import com.jaltavel.mjy.ui.activity.BelvetiaLoginByPhoneActivity
import com.jaltavel.mjy.ui.activity.BelvetiaRealPersonVerifyActivity
import com.jaltavel.mjy.ui.activity.BelvetiaRealPersonVerifySubmitActivity
import com.jaltavel.mjy.ui.activity.BelvetiaRealPersonVerifySubmitActivityAfacacff__TheRouter__Autowired
import com.jaltavel.mjy.ui.activity.BelvetiaSignTrueLoveActivity
import com.jaltavel.mjy.ui.activity.BelvetiaSplashActivity
import com.jaltavel.mjy.ui.activity.BelvetiaSystemInfoActivity
import com.jaltavel.mjy.ui.activity.BelvetiaVipMemberCenterActivity
import com.jaltavel.mjy.ui.family.BelvetiaFamilyChatActivity

import talnobex.belvetia.features.chatroom.router.service.ChatRoomService

/**
 * Stands for what TheRouter's build plugin generates (not run in this build): the service provider
 * answering TheRouter.get(...) with the @ServiceProvider implementations, the route map of the
 * @Route pages and the index of their @Autowired injectors. Registered at the app's start by
 * BelvetiaAppLifecycleDelegate.
 */
class TheRouterServiceProvider : Interceptor {

    /**
     * Returns an implementation for the requested interface class. A new instance is built on
     * every call, so state kept inside one returned object is not shared with the next caller. The
     * params are never read, and a null clazz or any unlisted class returns null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? {
        // The when branches compare Class objects for equality, so only these five exact interface
        // classes match. Asking for a subinterface or for an implementation class falls to else
        // and gives null.
        val service: Any? = when (clazz) {
            BelvetiaIAppService::class.java -> BelvetiaAppService()
            BelvetiaIChatRoomService::class.java -> ChatRoomService()
            BelvetiaIPayManagerService::class.java -> BelvetiaAppPayManagerService()
            BelvetiaIConversationService::class.java -> BelvetiaAppConversationService()
            // AppInitService is created here on request like the others. Nothing in this provider
            // calls it by itself.
            BelvetiaIAppInitService::class.java -> AppInitService()
            else -> null
        }
        // Because of erasure, this cast is not checked at runtime. A branch that pairs an
        // interface with an unrelated class would not fail here; it would throw ClassCastException
        // where the caller first uses the result as T.
        return service as T?
    }

    /**
     * Left empty, so this provider adds no tasks or dependencies to the digraph it is handed.
     */
    override fun initFlowTask(context: Context, digraph: Digraph) {
    }

    /**
     * Neither function below is reached from interception. The routes and the injector entries
     * exist only after something calls addRouteMap and addAutowired on the companion.
     */
    companion object {
        /** The route map the plugin builds from the pages' @Route(path). */
        fun addRouteMap() {
            // Each entry pairs a path with the page's class name, which is read from the class
            // literal. Renaming or moving a page keeps its entry in step, while the path string
            // has to be edited by hand. The last two RouteItem arguments are left as empty
            // strings.
            addRouteItem(RouteItem("/ChatRoom/ChatRoomActivity", ChatRoomActivity::class.java.name, "", ""))
            addRouteItem(RouteItem("/ChatRoom/BelvetiaChatRoomRedEnvelopesDetailActivityDacffbbb", BelvetiaChatRoomRedEnvelopesDetailActivity::class.java.name, "", ""))
            addRouteItem(RouteItem("/riches/BelvetiaRechargeCenterActivityEebacdeb", BelvetiaRechargeCenterActivity::class.java.name, "", ""))
            // Group prefixes differ in case across entries, for example /mine here and /Mine
            // below, and /ChatRoom versus /chatroom. A caller must use the path exactly as written
            // in this list.
            addRouteItem(RouteItem("/mine/RelationActivity", RelationActivity::class.java.name, "", ""))
            addRouteItem(RouteItem("/chatroom/BelvetiaChatRoomRoomNoticeActivityBdbdaacc", BelvetiaChatRoomRoomNoticeActivity::class.java.name, "", ""))
            addRouteItem(RouteItem("/chatroom/BelvetiaChatRoomListSearchActivityDaddffcc", BelvetiaChatRoomListSearchActivity::class.java.name, "", ""))
            // Here the path suffix is also part of the class name. In most other entries the
            // suffix appears only in the path, or in the injector's name below.
            addRouteItem(RouteItem("/chatroom/BelvetiaChatRoomFullServerRankActivityCaeaffca", BelvetiaChatRoomFullServerRankActivityCaeaffca::class.java.name, "", ""))
            // This page also gets an injector in addAutowired, so it can be opened by this path
            // and have its fields filled.
            addRouteItem(RouteItem("/authed/BelvetiaRealPersonVerifySubmitActivityAfacacff", BelvetiaRealPersonVerifySubmitActivity::class.java.name, "", ""))
            addRouteItem(RouteItem("/authed/BelvetiaLiveDetectActivityBeeeefda", BelvetiaLiveDetectActivity::class.java.name, "", ""))
            addRouteItem(RouteItem("/authed/BelvetiaAuthedRealPersonActivityCdaefdfd", BelvetiaAuthedRealPersonActivityCdaefdfd::class.java.name, "", ""))
            addRouteItem(RouteItem("/app/BelvetiaSpeedDatingHomeActivityFbcdbbbd", BelvetiaSpeedDatingHomeActivity::class.java.name, "", ""))
            addRouteItem(RouteItem("/app/BelvetiaSpeedDatingBoyActivityAccebdad", BelvetiaSpeedDatingBoyActivity::class.java.name, "", ""))
            // Its injector class is imported from a different package than the page itself. That
            // works because both are bound by class literal, not by name.
            addRouteItem(RouteItem("/Mine/BelvetiaMineShareActivityAdeffbdc", BelvetiaMineShareActivity::class.java.name, "", ""))
            // Entries from here on have no injector registered in addAutowired.
            addRouteItem(RouteItem("/app/BelvetiaFamilyChatActivityCacedafa", BelvetiaFamilyChatActivity::class.java.name, "", ""))
            addRouteItem(RouteItem("/app/BelvetiaSplashActivityCbcffecf", BelvetiaSplashActivity::class.java.name, "", ""))
            addRouteItem(RouteItem("/app/BelvetiaRealPersonVerifyActivityDabdedfa", BelvetiaRealPersonVerifyActivity::class.java.name, "", ""))
            addRouteItem(RouteItem("/app/BelvetiaEditMyInfoPageCfabffcb", BelvetiaEditMyInfoPage::class.java.name, "", ""))
            addRouteItem(RouteItem("/app/BelvetiaSignTrueLoveActivityCbafeabd", BelvetiaSignTrueLoveActivity::class.java.name, "", ""))
            addRouteItem(RouteItem("/app/BelvetiaAlbumMyActivityEbfabcdd", BelvetiaAlbumMyActivity::class.java.name, "", ""))
            addRouteItem(RouteItem("/app/BelvetiaVipMemberCenterActivityAfaebbbe", BelvetiaVipMemberCenterActivity::class.java.name, "", ""))
            addRouteItem(RouteItem("/app/BelvetiaNotifyMsgPageEddfcebe", BelvetiaNotifyMsgPage::class.java.name, "", ""))
            addRouteItem(RouteItem("/app/BelvetiaSystemInfoActivityAfbcfffe", BelvetiaSystemInfoActivity::class.java.name, "", ""))
            addRouteItem(RouteItem("/app/BelvetiaLoginByPhoneActivityBaddcbmz", BelvetiaLoginByPhoneActivity::class.java.name, "", ""))
            addRouteItem(RouteItem("/app/BelvetiaLiveRankActivityAdcdbabf", BelvetiaLiveRankActivity::class.java.name, "", ""))
            addRouteItem(RouteItem("/app/BelvetiaCustomCameraActivityFeaedefa", BelvetiaCustomCameraActivity::class.java.name, "", ""))
        }

        /** The @Autowired index: page class to its generated X__TheRouter__Autowired.autowiredInject. */
        fun addAutowired() {
            // Each line keys the index by the page's own class and points it at that page's
            // generated injector class.
            autowired(ChatRoomActivity::class.java, ChatRoomActivity__TheRouter__Autowired::class.java)
            autowired(BelvetiaChatRoomRedEnvelopesDetailActivity::class.java, BelvetiaChatRoomRedEnvelopesDetailActivity__TheRouter__Autowired::class.java)
            autowired(BelvetiaRechargeCenterActivity::class.java, BelvetiaRechargeCenterActivityEebacdeb__TheRouter__Autowired::class.java)
            autowired(RelationActivity::class.java, RelationActivity__TheRouter__Autowired::class.java)
            // BelvetiaMineActivity is given an injector here but has no path in addRouteMap above.
            autowired(BelvetiaMineActivity::class.java, BelvetiaMineActivityCbdbdecc__TheRouter__Autowired::class.java)
            autowired(BelvetiaChatRoomRoomNoticeActivity::class.java, BelvetiaChatRoomRoomNoticeActivity__TheRouter__Autowired::class.java)
            autowired(BelvetiaChatRoomListSearchActivity::class.java, BelvetiaChatRoomListSearchActivity__TheRouter__Autowired::class.java)
            autowired(BelvetiaChatRoomFullServerRankActivityCaeaffca::class.java, BelvetiaChatRoomFullServerRankActivityCaeaffca__TheRouter__Autowired::class.java)
            autowired(BelvetiaRealPersonVerifySubmitActivity::class.java, BelvetiaRealPersonVerifySubmitActivityAfacacff__TheRouter__Autowired::class.java)
            autowired(BelvetiaSpeedDatingHomeActivity::class.java, BelvetiaSpeedDatingHomeActivityFbcdbbbd__TheRouter__Autowired::class.java)
            autowired(BelvetiaSpeedDatingBoyActivity::class.java, BelvetiaSpeedDatingBoyActivityAccebdad__TheRouter__Autowired::class.java)
            autowired(BelvetiaMineShareActivity::class.java, BelvetiaMineShareActivityAdeffbdc__TheRouter__Autowired::class.java)
        }

        /**
         * Finds the injector's public autowiredInject method that takes exactly one Object
         * argument. If it is missing, getMethod throws NoSuchMethodException. That ends
         * addAutowired early, so pages listed after the failing one get no entry.
         */
        private fun autowired(page: Class<*>, injector: Class<*>) {
            // The index is written with map assignment. A second call for the same page replaces
            // the earlier Method rather than adding a second one.
            getAutowiredIndex()[page] = injector.getMethod("autowiredInject", Any::class.java)
        }
    }
}
