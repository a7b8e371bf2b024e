/*
 * Base fragment that inflates the subclass layout and calls initView once the view exists. It runs
 * lazyLoad only when the fragment is both visible by user hint and has a prepared view. Loading is
 * allowed again for each new view. It can also register with the default EventBus, registering in
 * onViewCreated and unregistering in onDestroy. A NetworkChangeEvent that reports a connection
 * triggers doReConnected.
 */
package com.jaltavel.mjy.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import talnobex.com.zysj.mjy.utils.Preference
import talnobex.belvetia.page.nav.utils.BelvetiaFragTag
import talnobex.belvetia.app.common.event.NetworkChangeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment() {

    var farTag: BelvetiaFragTag? = null
        private set
    private var hasLoadData = false   //是否已经加载数据
    private var isViewPrepare = false  //视图是否已准备好
    private var startTime: Long = 0
    // 是否包含eventbus操作
    @set:JvmName("setEvepdValue")
    protected var evepd = true
    private val mWeakContext by lazy {
        WeakReference(context)
    }

    private var hasNetwork: Boolean by Preference("has_network", true)

    private var loadText: String = "玩命加载中..."

    private val mDialog by lazy { }

    fun printName(clsName: String) {
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        startTime = System.currentTimeMillis()
        // Passing a null root means the layout's own root layout params are not resolved against
        // the container.
        return inflater.inflate(attachLayoutRes(), null)
    }

    abstract fun attachLayoutRes(): Int
    abstract fun initView()
    abstract fun lazyLoad()

    /**
     * The hint can arrive before or after onViewCreated. Both paths call lazyLoadDataIfPrepared,
     * so loading happens at whichever comes second.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoadDataIfPrepared()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewPrepare = true
        initView()
        // onViewCreated runs again for each recreated view on the same instance. Without the
        // isRegistered check, EventBus would throw on a second registration.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        lazyLoadDataIfPrepared()
    }


    // 提供设置是否需要eventbus的方法
    fun setEvepd(epd: Boolean) {
        this.evepd = epd
    }

    open fun useEventBus() = evepd


    private fun lazyLoadDataIfPrepared() {
        // For example, with the hint true, the view prepared and hasLoadData false, lazyLoad runs
        // and the flag becomes true. Later visibility changes then skip loading until
        // onDestroyView resets the flag.
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            lazyLoad()
            hasLoadData = true
        }
    }


    // 提供重新连接后的处理方法
    open fun doReConnected() {
        // This calls lazyLoad directly, bypassing the visibility and hasLoadData checks.
        lazyLoad()
    }

    /**
     * Delivered on the main thread. Disconnected events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent(event: NetworkChangeEvent) {
        // 处理网络变化事件
        if (event.isConnected()) {
            // 网络已连接，进行重新加载或处理
            doReConnected()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        mWeakContext?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view loads again.
        hasLoadData = false
    }


}
