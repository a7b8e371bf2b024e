/*
 * Shared helpers for the like, comment and @ notification tabs. They merge newly loaded messages
 * into an existing list without duplicates and open the detail screen for a tapped message. They
 * also toggle a tab's empty or offline placeholder, and hide the comment input together with the
 * keyboard. pkgInfo is one global counts holder shared by every caller. showErrorView works only
 * once the fragment tagged "f" plus the tab index has a view.
 */
package com.jaltavel.mjy.manager

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.jaltavel.mjy.R
import belvetia.app.data.bean.DynamicNotifyMsg
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.ToastUtil

/**
 * 互动通知页（点赞 / 评论 / @我 三个标签）共用的处理：未读数、去重合并、空页与无网页、跳转动态详情、收起评论输入框。
 */
object BelvetiaDynamicNotifyManager {

    /** 三个标签的未读数。 */
    class NotifyCount(var likeCount: Int = 0, var commentCount: Int = 0, var aitCount: Int = 0) {
        /**
         * m, commentNotifyCount and notifyCount are aliases for likeCount, commentCount and
         * aitCount, so writing either name changes the same value.
         */
        var m: Int
            get() = likeCount
            set(value) { likeCount = value }
        var commentNotifyCount: Int
            get() = commentCount
            set(value) { commentCount = value }
        var notifyCount: Int
            get() = aitCount
            set(value) { aitCount = value }
    }

    /**
     * Stays null until a caller assigns it.
     */
    var pkgInfo: NotifyCount? = null

    fun hideInputView(activity: Activity?) {
        if (activity == null) return
        activity.findViewById<View>(R.id.dynamicCommentInputParent)?.visibility = View.GONE
        KeyboardUtils.hideSoftInput(activity)
    }

    /** 把 newList 中还没有的条目接到 oldList 后面，返回 oldList。 */
    fun getDedList(oldList: MutableList<DynamicNotifyMsg>?, newList: List<DynamicNotifyMsg>?): MutableList<DynamicNotifyMsg>? {
        // A null oldList yields a new list. contains relies on DynamicNotifyMsg equality, and
        // duplicates within newList are dropped too, e.g. old [a, b] plus new [b, c, c] gives [a,
        // b, c].
        val result = oldList ?: mutableListOf()
        newList?.forEach { if (!result.contains(it)) result.add(it) }
        return result
    }

    fun jumpToDynamicDetailAt(activity: Activity?, list: List<DynamicNotifyMsg>, position: Int) {
        // An out-of-range position returns without any feedback.
        val msg = list.getOrNull(position) ?: return
        if (msg.dynamicDeleted) {
            ToastUtil.showToast("该动态已被删除")
            return
        }
        // An @ comes from the author of the dynamic; likes and comments are on the user's own dynamics.
        val dynamicUserId = if (msg.notifyType == 3) msg.userId else CacheData.mUserId
        BelvetiaMFGT.gotoDynamicDetailAt(activity, msg.dynamicId, dynamicUserId)
    }

    /**
     * type 1：数据已加载，列表为空时显示空页；其他值：无网，列表为空时显示出错页，点按钮回调 1。
     * tab 为所在标签（0 点赞，1 评论，2 @我），用来找到该标签页的视图。
     */
    fun showErrorView(
        activity: Activity?,
        type: Int,
        list: List<DynamicNotifyMsg>,
        tab: Int,
        callback: ((Int) -> Unit)?
    ) {
        // Returns silently when the activity is not a FragmentActivity or the tab's fragment has
        // no view yet.
        val root = (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("f$tab")?.view ?: return
        val nullLl = root.findViewById<View>(R.id.nullLl) ?: return
        // A non-empty list hides the placeholder whatever type is.
        if (list.isNotEmpty()) {
            nullLl.visibility = View.GONE
            return
        }
        nullLl.visibility = View.VISIBLE
        val tip = root.findViewById<TextView>(R.id.nullTip)
        val btn = root.findViewById<TextView>(R.id.nullBtn)
        root.findViewById<ImageView>(R.id.nullIcon)?.setImageResource(R.mipmap.lljytcbl_common_empty_records_ic)
        if (type == 1) {
            tip?.text = "暂无互动通知"
            btn?.visibility = View.GONE
        } else {
            tip?.text = "网络未连接"
            btn?.visibility = View.VISIBLE
            // The listener is replaced on every call, and the retry callback always receives 1.
            btn?.setOnClickListener { callback?.invoke(1) }
        }
    }
}
