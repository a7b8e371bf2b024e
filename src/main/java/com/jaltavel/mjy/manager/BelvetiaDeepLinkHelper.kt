/*
 * Consumes a one-time deep link that is stored as a JSON string in MMKV under DEEP_LINK_INFO and
 * navigates to the screen it names. hasDeepLink only checks that the stored string is non-empty.
 * handleDeepLink reads the string, clears it, parses it into DeepLinkInfo with Gson and passes it
 * to handleEvent. handleEvent switches on the string jumpType and opens a page, activity or home
 * tab, starting from whichever activity is on top at that moment.
 */
package com.jaltavel.mjy.manager

import android.app.Activity
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson

import belvetia.message.im.chatpage.BelvetiaIMNChatAgent
import belvetia.app.data.bean.DeepLinkInfo
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter

import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class BelvetiaDeepLinkHelper {
    private val TAG = "DeepLinkHelper_"

    /**
     * Writes an empty string, so later calls to hasDeepLink return false and handleDeepLink does
     * nothing until a new value is stored.
     */
    private fun reset() {
        BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.DEEP_LINK_INFO, "")
    }

    /**
     * This does not parse or clear the value, so a malformed JSON string still counts as a pending
     * link.
     */
    fun hasDeepLink(): Boolean {
        val data = BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.DEEP_LINK_INFO, "")
        BelvetiaLogUtil.printLuYuJian("XXX", "handleDeepLink hasDeepLink  data:" + data)
        return !TextUtils.isEmpty(data)
    }

    fun handleDeepLink() {
        BelvetiaLogUtil.printLuYuJian("XXX", "handleDeepLinkHelper  1")
        val data = BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.DEEP_LINK_INFO, "")
        if (!TextUtils.isEmpty(data)) {
            BelvetiaLogUtil.printLuYuJian("XXX", "handleDeepLinkHelper  2")
            // The value is cleared before parsing, so a payload that fails to parse or navigate is
            // dropped instead of being retried on every call.
            reset()
            try {
                BelvetiaLogUtil.printLuYuJian("XXX", "handleDeepLinkHelper  3")
                // Any exception from Gson, or from handleEvent such as a failed cast, lands in the
                // catch below, and the link stays cleared.
                val result = Gson().fromJson(data, DeepLinkInfo::class.java)
                handleEvent(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun handleEvent(info: DeepLinkInfo) {
        // The top activity is read once, and every branch navigates from this same instance.
        val topActivity = ActivityUtils.getTopActivity()
        BelvetiaLogUtil.printLuYuJian("XXX", "handleDeepLinkHelper  4:jumpType:" + info.jumpType)
        // A null jumpType does nothing, and codes other than "0" to "12" fall through to the empty
        // else branch.
        info.jumpType?.also {
            when (it) {
                "0" -> {
                    //跳到首页
                    BelvetiaMFGT.gotoHomeFra(topActivity)
                }
                "1" -> {
                    //跳转url页面
                    val url = info.jumpUrl
                    // The web page opens only when the top activity is not finishing and jumpUrl
                    // is non-empty.
                    if(!AppUtils.isPageFinish(topActivity)  && !TextUtils.isEmpty(url)) AppUtils.jumpToMyWebPage(topActivity,url,"",false)
                }
                "2" -> {
                    //跳动态页
                    BelvetiaMFGT.gotoDynamicFra(topActivity)
                }
                "3" -> {
                    //跳亲家广场
                    BelvetiaMFGT.gotoFamilyPlazaListFra(topActivity)
                }
                "4" -> {
                    //跳直播列表
                    BelvetiaMFGT.gotoLiveListFra(topActivity)
                }
                "5" -> {
                    //跳聊天室
                    BelvetiaMFGT.gotoChatRoomFra(topActivity)
                }
                "6" -> {
                    //跳交友大厅
                    BelvetiaMFGT.gotoDatingListFra(topActivity)
                }
                "7" -> {
                    //跳直播间
                    info.targetId?.let {
                        // A branch with a null targetId is skipped, and targetId is converted with
                        // AppUtils.toLong before it is passed on.
                        BelvetiaMFGT.gotoLiveActivity(topActivity, AppUtils.toLong(it), 2)
                    }
                }
                "8" -> {
                    //跳聊天室
                    info.targetId?.let {
                        if (!AppUtils.isPageFinish(topActivity)) {
                            // This needs the top activity to be a FragmentActivity, because
                            // otherwise the cast throws and the exception is caught in
                            // handleDeepLink.
                            ChatRoomPinsRouter.launchChatRoomActivity(topActivity as FragmentActivity, AppUtils.toLong(it), 12,"从dp链接跳转进入")
                        }
                    }
                }
                "9" -> {
                    //跳亲家房间
                    info.targetId?.let {
                        if(!AppUtils.isPageFinish(topActivity)){
                            // Unlike codes "7" and "8", this passes targetId on as a string
                            // without converting it.
                            BelvetiaMFGT.gotoFamilyChatActivityCheck(topActivity, it,7,null)
                        }
                    }
                }
                "10" -> {
                    //跳消息tab
                    AppUtils.sendBottomTabEvent(BelvetiaHomePageIndex.CHAT)
                }
                "11" -> {
                    //跳我的tab
                    AppUtils.sendBottomTabEvent(BelvetiaHomePageIndex.MINE)
                }
                "12" -> {
                    //跳私聊页面
                    info.targetId?.let {
                        if(!AppUtils.isPageFinish(topActivity)){
                            // This passes targetId as the string id, with empty strings for the
                            // next two arguments.
                            BelvetiaIMNChatAgent.startActivity(topActivity,it,"","","dp链接跳转")
                        }
                    }
                }
                else -> {}
            }
        }
    }

}
