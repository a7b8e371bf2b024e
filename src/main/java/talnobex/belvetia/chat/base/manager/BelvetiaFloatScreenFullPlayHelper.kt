/*
 * Plays global float-screen (飘屏) items on the registered host page and queues those that cannot
 * play yet. Each incoming item is pre-fetched if its background URL mentions mp4, then handed to
 * the play check; if playback is refused but the item targets a registered page, it is cached.
 * Registering a handler, and every callback from the animation helper, re-walks that cache, drops
 * entries that no longer match and plays at most one. Host state is two pairs, one Activity and
 * one Fragment, each tagged with its page type.
 */
package talnobex.belvetia.chat.base.manager

import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment
import belvetia.app.data.bean.GlobalFloatScreenInfoBean
import talnobex.belvetia.app.common.em.BelvetiaFloatScreenTypeEnum
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import java.util.concurrent.CopyOnWriteArrayList
import talnobex.belvetia.app.base.manager.BelvetiaFloatScreenFullAnimation
object BelvetiaFloatScreenFullPlayHelper {

    private val TAG = "BelvetiaFloatScreenFullPlayHelper"

    /**
     * Activity host and its page type; while this is null, isDisplayPage returns false, so no item
     * is cached.
     */
    private var mActFloatWorker: Pair<Activity, BelvetiaFloatScreenTypeEnum>? = null
    /**
     * Fragment host; its items play on the fragment's activity, and it counts toward caching only
     * while an Activity host is also set.
     */
    private var mFragmentFloatWorker: Pair<Fragment, BelvetiaFloatScreenTypeEnum>? = null

    /**
     * Copy-on-write, so traverseAllFloatScreen can remove the played item while iterating with
     * forEach.
     */
    private val mFloatScreenDataList = CopyOnWriteArrayList<GlobalFloatScreenInfoBean>()

    private val animationHelper by lazy {
        BelvetiaFloatScreenFullAnimation {
            //回调时重新遍历缓存的飘屏
            traverseAllFloatScreen()
        }
    }

    /**
     * 注册Activity的飘屏处理者
     */
    fun registerActivityFloatScreenHandler(
        activity: Activity,
        floatScreenType: BelvetiaFloatScreenTypeEnum,
    ) {
        mActFloatWorker = activity to floatScreenType
        traverseAllFloatScreen()
    }

    /**
     * 取消
     */
    fun unRegisterActivityFloatScreenHandler() {
        mActFloatWorker = null
        // Only the Activity path resets the animation helper; unregistering the Fragment leaves it
        // alone. Cached items are kept and re-filtered on the next traversal.
        animationHelper.reset()
    }

    /**
     * 注册Fragment的飘屏处理者
     */
    fun registerFragmentFloatScreenHandler(
        fragment: Fragment,
        floatScreenType: BelvetiaFloatScreenTypeEnum,
    ) {
        mFragmentFloatWorker = fragment to floatScreenType
        traverseAllFloatScreen()
    }

    fun unRegisterFragmentFloatScreenHandler() {
        mFragmentFloatWorker = null
    }

    /**
     * 接收到全局飘屏消息
     */
    fun receiveGlobalFloatScreen(screenInfo: GlobalFloatScreenInfoBean) {
        //预下载mp4
        if (screenInfo.backgroundDisplayUrl.contains("mp4")) {
            animationHelper.preDownloadMp4Effects(screenInfo.backgroundDisplayUrl)
        }
        val inDisplayPage = isDisplayPage(screenInfo)
        //尝试进行展示，如果页面不适宜就进行缓存
        val tryPlaySuc = handlerNewFloatScreen(screenInfo)
        BelvetiaLogUtil.printLuYuJian(TAG, "当前的飘屏消息是否是播放页面：${inDisplayPage}_播放场景${screenInfo.displayPlatePageMulti}")
        BelvetiaLogUtil.printLuYuJian(TAG, "当前的飘屏消息是否是播放页面：${screenInfo.displayPlatePageMulti}")
        // An item listing only ALL is never cached, since isDisplayPage does not match ALL, so it
        // is dropped when an animation is already running.
        if (!tryPlaySuc && inDisplayPage)
            mFloatScreenDataList.add(screenInfo)
    }

    /**
     * （尝试）执行
     * 1.过滤，去掉不属于当前展示页面的
     * 2.播放，只取出来一个播放
     */
    internal fun traverseAllFloatScreen() {
        //移除不适宜本页面的飘屏动画
        val displayDataList = mFloatScreenDataList.filter {
            isDisplayPage(it)
        }
        // The list is rebuilt rather than filtered in place, keeping only entries whose pages
        // match the current hosts.
        mFloatScreenDataList.clear()
        if (displayDataList.isNotEmpty()) {
            mFloatScreenDataList.addAll(displayDataList)
        }

        //从缓存中取出第一个可以展示的进行播放
        run {
            // forEach walks a snapshot, so removal is allowed; return@run stops after the first
            // successful play, and the next item waits for the helper's callback.
            mFloatScreenDataList.forEach {
                if (handlerNewFloatScreen(it)) {
                    mFloatScreenDataList.remove(it)
                    return@run
                }
            }
        }
    }

    /**
     * 是否属于展示页面
     * 需要已注册Activity处理者，飘屏的展示场景包含已注册的Activity或Fragment类型
     */
    private fun isDisplayPage(bean: GlobalFloatScreenInfoBean): Boolean {
        if (mActFloatWorker != null) {
            val pair = mActFloatWorker
            if (pair?.first != null && pair.second != null) {
                val pageList = bean.displayPlatePageMulti
                if (!pageList.isNullOrEmpty()) {
                    pageList.forEach {
                        if (it == pair.second) {
                            return true
                        }
                    }
                }
            }
            // Nested inside the Activity check, so a Fragment match is considered only while an
            // Activity host is registered.
            if (mFragmentFloatWorker != null) {
                val fragmentPair = mFragmentFloatWorker
                if (fragmentPair?.first != null && fragmentPair.second != null) {
                    val pageList = bean.displayPlatePageMulti
                    if (!pageList.isNullOrEmpty()) {
                        pageList.forEach {
                            if (it == fragmentPair.second) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 当前设置是否可以进行展示
     * 遍历所有展示页面
     * 当有动画进行的时候，自动进入等待队列
     */
    private fun handlerNewFloatScreen(bean: GlobalFloatScreenInfoBean): Boolean {
        //正在播放中
        if (animationHelper.hasPlay.get()) return false
        //是否是展示页面
        val pageList = bean.displayPlatePageMulti
        // Example: with an Activity host of type A and a Fragment host of type B, the list [B, A]
        // plays on the fragment's activity because B is met first, while [A, B] plays on the
        // Activity.
        if (!pageList.isNullOrEmpty()) {
            pageList.forEach {
                // ALL plays even with no handler registered, falling back to
                // BelvetiaZyBaseAgent.getActivity(). Entries are checked in list order, so
                // the first matching type picks the host.
                if (it == BelvetiaFloatScreenTypeEnum.ALL) {
                    animationHelper.showFloatScreen(
                        mActFloatWorker?.first
                            ?: BelvetiaZyBaseAgent.getActivity(),
                        bean,
                    )
                    return true
                } else if (mFragmentFloatWorker != null && it == mFragmentFloatWorker?.second) {
                    Log.w(TAG, "receiveGlobalFloatScreen: 有二级页面处理者的情况下------>展示飘屏")
                    animationHelper.showFloatScreen(
                        mFragmentFloatWorker?.first?.activity,
                        bean,
                    )
                    return true
                } else if (mActFloatWorker != null && it == mActFloatWorker?.second) {
                    animationHelper.showFloatScreen(
                        mActFloatWorker?.first,
                        bean,
                    )
                    return true
                }
            }
        }
        return false
    }
}
