/*
 * Lets the user mark friends from a list passed in the intent, with at most remindMax friends
 * marked, and returns the marked ones to the caller. Each tap on a row flips that friend's isChose
 * flag. The activity then asks BelvetiaSendDynamicManager.getRemindList for the current selection
 * and undoes the tap if the selection has gone over the cap. Only the finish button sends back a
 * result, under code 20001 with the "remind_list" extra. Cancel and back close the page with no
 * result set. When the list is empty, a placeholder view covers it, showing either an
 * empty-friends message or a network-error message.
 */
package com.jaltavel.mjy.ui.activity

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseActivity
import com.jaltavel.mjy.manager.BelvetiaSendDynamicManager

import belvetia.common.base.bean.sendRemind

import talnobex.com.zysj.mjy.adapter.BelvetiaSendRemindAdapter
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil

import kotlinx.android.synthetic.main.activity_send_remind.*

import java.io.Serializable

class BelvetiaSendRemindActivity : BaseActivity() {
    private val TAG = "提醒谁看页面_"
    private var mRemindUsers = mutableListOf<sendRemind>()

    /**
     * Selection cap, checked after each toggle and shown in the finish button as "done(n/3)".
     */
    private var remindMax = 3

    /**
     * Lazy on purpose: initView replaces mRemindUsers before notifyDataSetChanged first touches
     * mAdapter, so the adapter is built on the intent's list. Touching mAdapter before that swap
     * would bind it to the old emptied list.
     */
    private val mAdapter by lazy { BelvetiaSendRemindAdapter(mRemindUsers) }
    private val uploadManager by lazy { BelvetiaSendDynamicManager() }
    override fun initData() {
        if (!BelvetiaNetWorkUtil.isNetworkConnected(this)) {
            showErrorView(0)
        }
    }

    override fun initView() {
        mRemindUsers.clear()
        // A missing "Friend_list" extra throws here, and the cast to a mutable list is unchecked.
        mRemindUsers =
            (intent?.getSerializableExtra("Friend_list") ?: throw  NullPointerException("null cannot be cast to non-null type kotlin.collections.MutableList<belvetia.bfbcdeba.deaabaab.bean.sendRemind>")) as MutableList<sendRemind>
        mAdapter.notifyDataSetChanged()
        showErrorView(1)
        initTopBack()
        initRemindRl()
    }

    /**
     * Only a lost connection changes the view; regaining it does nothing.
     */
    override fun onNetChange(isAvailable: Boolean) {
        if (isAvailable) {
            return
        }
        showErrorView(0)
    }

    /**
     * Type 1 means "no friends to show"; any other value shows the network-error layout. Both
     * branches only cover the list when it is empty.
     */
    private fun showErrorView(errorType: Int) {
        if (errorType == 1) {
            if (mRemindUsers.size <= 0) {
                //无好友数据显示界面
                nullLl?.visibility = View.VISIBLE
                nullTip?.text = getString(R.string.remind_null)
                nullIcon?.setImageResource(R.mipmap.common_empty_friend_ic)
                nullBtn?.visibility = View.GONE
            } else {
                //有好友显示界面
                nullLl?.visibility = View.GONE

            }
            return
        }

        if (mRemindUsers.size <= 0) {
            //显示网络错误界面
            nullLl?.visibility = View.VISIBLE
            nullTip?.text = getString(R.string.error_null)
            nullIcon?.setImageResource(R.mipmap.common_empty_friend_ic)
            nullBtn.visibility = View.VISIBLE
            nullBtn?.text = getString(R.string.error_btn)
            // The button never reloads; it only explains the problem with a toast.
            nullBtn?.setOnClickListener {
                if (!BelvetiaNetWorkUtil.isNetworkConnected(this)) {
                    ToastUtil.showToast(getString(R.string.no_network_toast))
                } else ToastUtil.showToast("数据异常，请返回上一页面重新操作")
            }
        } else {
            //显示正常数据界面
            nullLl?.visibility = View.GONE
        }
    }

    private fun initTopBack() {
        remindCancel.setOnClickListener {
            backClick(false)
        }
        // Sets the initial count from friends already marked in the passed-in list.
        val remindList = uploadManager.getRemindList(mRemindUsers)
        updateFishView(remindList, true)
        remindFinishBtn.setOnClickListener {
            backClick(true)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // backClick(false) only calls finish again, so no result is set on back.
        backClick(false)
    }

    private fun backClick(isChoseToast: Boolean) {

        val remindList = uploadManager.getRemindList(mRemindUsers)
        if (isChoseToast) {
            setResult(remindList)
            finish()
        } else {
            //退出当前页面
            finish()
        }
    }

    private fun setResult(remindList: MutableList<sendRemind>) {
        val intent = Intent()
        intent.putExtra("remind_list", remindList as Serializable)
        // The caller must match this result code to read "remind_list".
        setResult(20001, intent)
    }

    private fun initRemindRl() {
        sendRemindRl.setHasFixedSize(true)
        sendRemindRl.isNestedScrollingEnabled = true
        sendRemindRl.adapter = mAdapter
        sendRemindRl.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mAdapter.setOnItemClickListener { adapter, view, pos ->
            mRemindUsers[pos].isChose = !mRemindUsers[pos].isChose
            val remindList = uploadManager.getRemindList(mRemindUsers)
            updateFishView(remindList, false)

            if (remindList.size > remindMax) {
                mRemindUsers[pos].isChose = false
                ToastUtil.showToast("最多只能提醒${remindMax}个好友哦")
                return@setOnItemClickListener
            } else {
                remindFinishBtn.text = "完成(${remindList.size}/$remindMax)"
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The button text only changes when isTxt is true.
     */
    private fun updateFishView(list: MutableList<sendRemind>, isTxt: Boolean) {
        if (isTxt) remindFinishBtn.text = "完成(${list.size}/$remindMax)"
    }

    override fun attachLayoutRes(): Int = R.layout.activity_send_remind
    override fun start() {
    }
}
