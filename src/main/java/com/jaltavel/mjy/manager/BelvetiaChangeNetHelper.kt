/*
 * Checks a remote list of candidate domains on a background thread. It downloads the config, or
 * falls back to the cached copy when the download returns null, resolves each domain through DNS
 * and marks it usable when its resolved address is in legal_ip. It then posts EventDomainState to
 * EventBus, with false only when the cached request domain matches an item that failed the check.
 * isRequest keeps init() from starting another run; after a completed run it stays set until
 * finish() clears it.
 */
package com.jaltavel.mjy.manager

import android.text.TextUtils

import com.google.gson.Gson

import belvetia.app.data.bean.ChangeNetInfo
import belvetia.app.data.bean.ChangeNetItem

import talnobex.belvetia.app.common.event.EventDomainState
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaHttpDownloader
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import org.greenrobot.eventbus.EventBus

import java.io.File
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean

object BelvetiaChangeNetHelper {
    private val isRequest = AtomicBoolean(false)
    /**
     * Reused wrapper whose a field is pointed at itemList before being serialized into the cache.
     */
    private val changeNetInfo = ChangeNetInfo(null)
    /**
     * Cleared and refilled by each run; getDataList() hands out this same instance.
     */
    private val itemList = arrayListOf<ChangeNetItem>()
    private var task: Thread? = null

    /**
     * 开始监测
     */
    fun init() {
        if (isRequest.get()) return
        try {
            task?.let {
                task?.interrupt()
                task = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isRequest.set(true)
        task = Thread(Runnable {
            val httpUrl = "https://oss.host.example/res/system/domain-node/prod/cfg.json"
            itemList.clear()
            val response = BelvetiaHttpDownloader().downloadFiles(httpUrl)
            // The download returned null, so the list cached by an earlier run is used, and with
            // no cache the run ends. Cached items keep their stored formalDomain, and the cache is
            // not rewritten.
            if (response == null) {//请求失败
                val changeNetInfo = BelvetiaCacheData3.changeNetInfo
                if (TextUtils.isEmpty(changeNetInfo)) {
                    isRequest.set(false)
                    return@Runnable
                }
                try {
                    val info = Gson().fromJson(changeNetInfo, ChangeNetInfo::class.java)

                    if (info.a != null && info.a!!.isNotEmpty()) {
                        itemList.addAll(info.a!!)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    isRequest.set(false)
                    return@Runnable
                }
            } else {//请求成功
                try {
                    // Parsed as a generic list, so each element is re-serialized and parsed again
                    // into ChangeNetItem.
                    val results = Gson().fromJson(response, List::class.java)
                    if (results == null || results.isEmpty()) {
                        isRequest.set(false)
                        return@Runnable
                    }
                    results.forEach {
                        if (it != null) {
                            if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print("changeNetHelper", "当前正在返回的数据信息啊网络切换：" + Gson().toJson(it))
                            val item = Gson().fromJson(Gson().toJson(it), ChangeNetItem::class.java)
                            // formalDomain joins protocol header, domain and File.separator (a
                            // slash on Android); this is the form compared with the cached
                            // requestDomain below.
                            item.formalDomain =
                                    "${item.https_protocol_header}${item.domain}${File.separator}"
                            itemList.add(item)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    isRequest.set(false)
                    return@Runnable
                }
                // Only a non-empty fresh list overwrites the cache.
                if (itemList.isNotEmpty()) {
                    changeNetInfo.a = itemList
                    val favoriteRoomString = Gson().toJson(changeNetInfo)
                    BelvetiaCacheData3.changeNetInfo = favoriteRoomString
                }
            }
            if (itemList.size <= 0) {
                isRequest.set(false)
                return@Runnable
            }
            val oldRequestDomain = BelvetiaCacheData3.requestDomain
            var oldItem: ChangeNetItem? = null
            try {
                // The copy holds the same item objects, so isUseful set here is also visible
                // through itemList.
                val tempList = arrayListOf<ChangeNetItem>()
                tempList.addAll(itemList)
                tempList.forEachIndexed { index, changeNetItem ->
                    if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print("changeNetHelper", "当前正在返回的数据信息啊网络切换：" + changeNetItem + ".domain")
                    // An empty result from a failed lookup counts as illegal, as does an address
                    // not contained in legal_ip.
                    val ipAddresses = analyseDomain(changeNetItem.domain)
                    if (!TextUtils.isEmpty(ipAddresses) && changeNetItem.legal_ip.contains(ipAddresses)) {//合法
                        changeNetItem.isUseful = true
                        tempList[index] = changeNetItem
                        if (TextUtils.equals(oldRequestDomain, changeNetItem.formalDomain)) oldItem = changeNetItem
                    } else {//不合法
                        changeNetItem.isUseful = false
                        tempList[index] = changeNetItem
                        if (TextUtils.equals(oldRequestDomain, changeNetItem.formalDomain)) oldItem = changeNetItem
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                isRequest.set(false)
                return@Runnable
            }
            // When no item matches the domain in use, the state is reported as usable (true).
            if (oldItem == null) {
                EventBus.getDefault().post(EventDomainState(true))
            } else {
                if (!oldItem!!.isUseful) EventBus.getDefault().post(EventDomainState(false))
                else EventBus.getDefault().post(EventDomainState(true))
            }
        })
        try {
            task?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取当前 changeList
     */
    fun getDataList(): MutableList<ChangeNetItem> = itemList

    /**
     * 解析域名
     */
    private fun analyseDomain(domain: String): String {
        var ipAddresses = ""
        try {
            val inetAddress = InetAddress.getByName(domain)
            ipAddresses = inetAddress.hostAddress
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        }
        return ipAddresses
    }

    /**
     * 停止监测
     */
    fun finish() {
        try {
            isRequest.set(false)
            task?.let { task?.interrupt() }
            task = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
