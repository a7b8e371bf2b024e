/*
 * A bottom sheet dialog with a title, a three-column grid of five age ranges, and a reset and
 * confirm row, all built in code. Before it is shown, callers can pass previously chosen ids and a
 * confirm listener; both setters return the dialog for chaining. initView marks each item whose id
 * appears in the passed list. Each tap flips the isSelect flag of the tapped item, and confirm
 * hands the selected SiftInfo objects to the listener and closes the dialog.
 */
package belvetia.feature.fate.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import belvetia.app.data.bean.SiftInfo
import belvetia.badabcfd.dbbfecad.base.BelvetiaBaseDialogFragment
import belvetia.badabcfd.dbbfecad.base.ConfigStyle

import talnobex.belvetia.bcebfffc.fcafaaed.adapter.FateSiftDialogAdapter
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

/**
 * 缘分筛选弹窗：按年龄段筛选首页用户，可多选；确定时把选中的项交给监听者，重置清空选择。
 */
class BelvetiaFateSiftDialogFragment : BelvetiaBaseDialogFragment() {

    /**
     * -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
     */
    override fun getDialogWidth(): Int = -1

    /**
     * initView matches these entries to item ids with contains, which uses equals, so each id must
     * be the same type as SiftInfo.id to match.
     */
    private var filterIdList: List<*>? = null
    private var onConfirmClickListener: ((List<SiftInfo>) -> Unit)? = null

    /**
     * Fixed choices with ids 1 to 5. The isSelect flag on these objects is the only selection
     * state kept.
     */
    private val siftList = mutableListOf(
        SiftInfo(1, "18-25岁"),
        SiftInfo(2, "26-30岁"),
        SiftInfo(3, "31-35岁"),
        SiftInfo(4, "36-40岁"),
        SiftInfo(5, "40岁以上")
    )

    /**
     * One adapter instance is shared by the grid built in onCreateContentView and the setup in
     * initView.
     */
    private val adapter by lazy { FateSiftDialogAdapter().createAdapter() }

    companion object {
        fun newInstance() = BelvetiaFateSiftDialogFragment().apply {
            setConfig(ConfigStyle.BOTTOM)
        }
    }

    /** Ids chosen before; their items open selected. */
    fun setFilterIdList(list: List<*>?): BelvetiaFateSiftDialogFragment {
        filterIdList = list
        return this
    }

    fun setOnConfirmClickListener(listener: ((List<SiftInfo>) -> Unit)?): BelvetiaFateSiftDialogFragment {
        onConfirmClickListener = listener
        return this
    }

    override fun onCreateContentView(): Any {
        val context = requireContext()
        val padding = BelvetiaArmsUtils.dp2px(16f)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
        }
        root.addView(TextView(context).apply {
            text = "缘分筛选"
            textSize = 17f
            setTextColor(Color.parseColor("#333333"))
            gravity = Gravity.CENTER
        })
        root.addView(RecyclerView(context).apply {
            id = View.generateViewId()
            // Three columns lay the five ranges out in two rows of 3 and 2.
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@BelvetiaFateSiftDialogFragment.adapter
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = padding
        })
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        buttons.addView(TextView(context).apply {
            text = "重置"
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#8E8E93"))
            setOnClickListener {
                // Only the selection is cleared; nothing reaches the listener, and the dialog
                // stays open.
                siftList.forEach { it.isSelect = false }
                this@BelvetiaFateSiftDialogFragment.adapter.notifyDataSetChanged()
            }
        }, LinearLayout.LayoutParams(0, BelvetiaArmsUtils.dp2px(44f), 1f))
        buttons.addView(TextView(context).apply {
            text = "确定"
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#333333"))
            setOnClickListener {
                // The result keeps the order of siftList, not the order of taps. Choosing "31-35岁"
                // and then "18-25岁" gives ids [1, 3], and choosing nothing gives an empty list.
                // The dialog is dismissed even when no listener is set.
                onConfirmClickListener?.invoke(siftList.filter { it.isSelect })
                dismiss()
            }
        }, LinearLayout.LayoutParams(0, BelvetiaArmsUtils.dp2px(44f), 1f))
        root.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = padding
        })
        return root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // A null id list means nothing starts selected. Every run overwrites all five flags, so
        // earlier selections do not carry over.
        val chosen = filterIdList ?: emptyList<Any>()
        siftList.forEach { it.isSelect = chosen.contains(it.id) }
        adapter.setList(siftList)
        adapter.setOnItemClickListener { _, _, position ->
            siftList[position].isSelect = !siftList[position].isSelect
            adapter.notifyItemChanged(position)
        }
    }
}
