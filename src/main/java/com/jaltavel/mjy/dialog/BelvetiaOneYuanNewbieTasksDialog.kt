/*
 * Shows a bottom dialog listing newbie tasks, where each row's button and tap action depend on the
 * task's status. One mTaskList is shared by the dialog and its adapter. getNewUserTaskTipsWindow
 * refills that list from guideDialogPre, and the adapter redraws it. A tap on a status 0 row opens
 * the task's page and closes the dialog. A tap on a status 1 row claims the task through
 * sendTaskResult and then fetches the list again. The dialog should be built with newInstance,
 * which attaches the close callback and the window config.
 */
package com.jaltavel.mjy.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import belvetia.badabcfd.dbbfecad.base.ConfigStyle
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.app.data.bean.NewUserTaskWindowRepo
import belvetia.app.data.bean.OneYuanTaskInfo
import belvetia.app.data.bean.TaskInfoRequest
import belvetia.app.data.bean.TaskInfoResponds
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import belvetia.core.lib.dialog.BelvetiaRewardBagDialog
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaUpdateUserSettingPre
import talnobex.belvetia.base.common.extras.getColor
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.chat.base.manager.BelvetiaLayoutManagerUtil
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * 描述：女用户新手任务1元秒到账弹窗
 */
class BelvetiaOneYuanNewbieTasksDialog : BelvetiaBaseDialogFragment() {

    /**
     * Only newInstance sets this; finishSelf sends it 0 on every close, so a dialog made with the
     * plain constructor reports nothing.
     */
    private var mCallBackInt: CallbackInt? = null
    private val dialogWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogWidth() = dialogWidth
    /**
     * This is the same list object handed to the adapter, so clearing and refilling it, then
     * calling notifyDataSetChanged, is how rows change; click positions index straight into it.
     */
    private val mTaskList = mutableListOf<OneYuanTaskInfo>()
    private val mAdapter by lazy { OneYuanNewbieTasksAdapter(mTaskList) }
    private val guideDialogPre: BelvetiaGuideDialogPre by lazy { BelvetiaGuideDialogPre() }
    private val updateUserSettingPre: BelvetiaUpdateUserSettingPre by lazy { BelvetiaUpdateUserSettingPre() }
    override fun onCreateContentView(): Any = R.layout.lljytcbl_dialog_one_yuan_newbie_tasks
    /**
     * setDialogInfo calls requireView, so it must run only after the content view exists.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        setDialogInfo()
    }

    private fun initArgs() {
        val args = arguments
    }


    private fun setDialogInfo() {
        // The first fetch is sent before the click handlers are wired; its callback writes to the
        // lazily built mAdapter, which is the same instance attached to the list below.
        getNewUserTaskTipsWindow()
        //关闭
        requireView().findViewById<ImageView>(R.id.newTaskCloseIc).setOnClickListener {
            finishSelf()
        }
        requireView().findViewById<ImageView>(R.id.newTaskTopIc).setOnClickListener {
            finishSelf()
        }
        requireView().findViewById<RecyclerView>(R.id.newTaskRv).apply {
            adapter = mAdapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            layoutManager = BelvetiaLayoutManagerUtil.getVerticalLinearLayoutManager(context)
            // The tapped row's status picks the action; a status other than 0 or 1 makes the tap
            // do nothing.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                when (mTaskList[position].status) {
                    0 -> {
                        //0-去完成
                        guideDialogPre.jumpPage(
                            mTaskList[position].pageName,
                            mTaskList[position].jumpParam,
                            mTaskList[position].jumpParam,
                            updateUserSettingPre
                        )
                        finishSelf()
                    }
                    1 -> {
                        //0-未完成；1-已完成待领取，2-已完成已领取 任务状态
                        //领取
                        val taskInfoRequest = TaskInfoRequest(CacheData.mUserId, mTaskList[position].taskId)
                        guideDialogPre.sendTaskResult(taskInfoRequest,object :BelvetiaCallBackAny{
                            override fun onBack(code: Int, message: String?, data: Any?) {
                                // When data is null, nothing else happens and the row keeps its 领取
                                // button.
                                if (data != null) {
                                    val taskInfoResponds: TaskInfoResponds = data as TaskInfoResponds
                                    // A returned bag passes its title and amount to
                                    // BelvetiaRewardBagDialog.
                                    if (taskInfoResponds.bag != null) {
                                        val rewardBagDialog = BelvetiaRewardBagDialog().getRewardBagDialog(activity,taskInfoResponds.bag?.title,taskInfoResponds.bag?.amount)
                                    }
                                    // Fetching the list again is the only way the claimed row's
                                    // button gets redrawn with its new status.
                                    getNewUserTaskTipsWindow()
                                }
                            }
                        })
                    }
                    2 -> {
                        //已完成已领取

                    }
                }
            }
        }

    }



    /**
     * dismiss runs before the callback, and every close path in this dialog goes through here.
     */
    private fun finishSelf() {
        dismiss()
        mCallBackInt?.onBack(0)
    }

    /**
     * 获取女用户新手任务1元秒到账弹窗信息
     */
    fun getNewUserTaskTipsWindow() {
        guideDialogPre.getNewUserTaskTipsWindow(object : BelvetiaCallBackAny {
            override fun onBack(code: Int, message: String?, data: Any?) {
                // If data is null, both the title and the list stay as they were.
                if (data != null) {
                    val taskInfoRes = data as NewUserTaskWindowRepo
                    val newTaskList = taskInfoRes.taskList
                    if (taskInfoRes.title != null) {
                        // The title is set only while the dialog's view still exists when this
                        // callback arrives.
                        view?.findViewById<TextView>(R.id.newTaskTitle)?.text =
                            taskInfoRes.title
                    }
                    // A null taskList keeps the old rows, though notifyDataSetChanged still runs.
                    // An empty list clears every row.
                    if (newTaskList != null) {
                        mTaskList.clear()
                        mTaskList.addAll(newTaskList)
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun initData() {
    }

    override fun lazyLoad() {
    }


    companion object {
        /**
         * This sets the callback and the window config, which makes the dialog non-cancelable,
         * lets a touch outside cancel it, and sets dimAmount to 0.5f.
         */
        fun newInstance(callBackInt: CallbackInt?): BelvetiaOneYuanNewbieTasksDialog {
            val dialog = BelvetiaOneYuanNewbieTasksDialog()
            val args = Bundle()
            dialog.arguments = args
            dialog.mCallBackInt = callBackInt
            val config = ConfigStyle.BOTTOM
            config.isCancelable = false
            config.isCanceledOnTouchOutside = true
            config.dimAmount = 0.5f
            dialog.config = config
            return dialog
        }

        private const val TAG = "女用户新手任务1元秒到账弹窗_"

    }

    /**
     * Binds one OneYuanTaskInfo per row with the item layout, reading from the list the dialog
     * refills.
     */
    class OneYuanNewbieTasksAdapter(list: MutableList<OneYuanTaskInfo>) :
        BaseQuickAdapter<OneYuanTaskInfo, BaseViewHolder>(
            R.layout.lljytcbl_item_one_yuan_newbie_tasks, list
        ) {
        override fun convert(holder: BaseViewHolder, item: OneYuanTaskInfo) {
            // Fields that are null skip their setText, so a reused holder keeps whatever that view
            // already showed.
            item.title?.let {
                holder.setText(R.id.newTaskItemTitle, it)
            }
            // The description view is gone whenever isEmpty reports desc as empty, and it is
            // filled only when desc is non-null.
            holder.setGone(R.id.newTaskItemDesc, isEmpty(item.desc))
            item.desc?.let {
                holder.setText(R.id.newTaskItemDesc, it)
            }
            item.money?.let {
                holder.setText(R.id.newTaskItemMoney, it)
            }
            item.iconUrl?.let {
                GlideUtilNew.loadNoBg(holder.getView<ImageView>(R.id.newTaskItemIcon), it)
            }

            val taskItemBtn = holder.getView<RoundTextView>(R.id.newTaskItemBtn)
            // Status 0 gets the default "前往" gradient button, and 1 gets the same look labelled
            // "领取". Status 2 gets grey "已完成" text with a 1-wide grey stroke on a white background.
            // Any other status leaves the button as it was last drawn.
            when (item.status) {
                0 -> {
                    //0-未完成
                    setBtnUi(taskItemBtn)
                }
                1 -> {
                    //0-未完成；1-已完成待领取，2-已完成已领取 任务状态
                    setBtnUi(taskItemBtn, "领取")
                }
                2 -> {
                    setBtnUi(
                        taskItemBtn,
                        "已完成",
                        getColor(R.color.color_8E8E93),
                        1,
                        getColor(R.color.color_8E8E93),
                        intArrayOf(getColor(R.color.white), getColor(R.color.white))
                    )
                }
            }
        }

        /**
         * The defaults give the status 0 look. Each call sets the text, text color, stroke width,
         * stroke color and background colors, so a reused button takes on the current row's style
         * completely.
         */
        private fun setBtnUi(
            taskItemBtn: RoundTextView,
            text: String = "前往",
            colorInt: Int = getColor(R.color.white),
            strokeWidth: Int = 0,
            strokeColor: Int = getColor(R.color.transparent),
            backgroundColors: IntArray = intArrayOf(
                getColor(R.color.color_FF0004),
                getColor(R.color.color_FFBB8A)
            )
        ) {
            taskItemBtn.apply {
                this.text = text
                setTextColor(colorInt)
                delegate.apply {
                    this.strokeWidth = strokeWidth
                    this.strokeColor = strokeColor
                    this.backgroundColors = backgroundColors
                }
            }
        }
    }


}
