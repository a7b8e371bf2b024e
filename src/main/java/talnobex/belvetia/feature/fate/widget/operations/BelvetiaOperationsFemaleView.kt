/*
 * Builds the female-side operation entries inside the shared OperationsLayout and shows or hides
 * them from tips and switch-config beans. Each add method creates its view only on the first call
 * that needs it, keeps it in a field, and afterwards only toggles visibility or refreshes data, so
 * repeated calls never add a second child. The complete-info entry is appended at the end, and a
 * placeholder of the same height takes its place when it is hidden. The other entries are inserted
 * at index 0, ahead of earlier children.
 */
package talnobex.belvetia.feature.fate.widget.operations

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import belvetia.feature.fate.bean.BelvetiaIndexTabTipsBean
import belvetia.bcebfffc.fcafaaed.widget.BelvetiaCompleteInfoTasksViewCfecafcf as BelvetiaCompleteInfoTasksView
import belvetia.feature.fate.widget.BelvetiaGreetView
import belvetia.feature.fate.widget.BelvetiaOnlineNotifyView
import belvetia.bcebfffc.fcafaaed.widget.OneYuanTasksView
import belvetia.main.fate.widget.operations.OperationsLayout
import belvetia.ecadccfc.ffefffbb.bean.BelvetiaSwitchConfigBean
import com.blankj.utilcode.util.TimeUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaMMKVUtils

class BelvetiaOperationsFemaleView(
    private val context: Context,
    viewGroup: OperationsLayout,
) : BelvetiaBaseOperationsView(viewGroup) {

    /**
     * Each field stays null until its entry is first shown. After that the view remains a child of
     * viewGroup and is hidden with GONE, never removed.
     */
    private var onlineNotifyView: BelvetiaOnlineNotifyView? = null
    private var greetView: BelvetiaGreetView? = null
    private var oneYuanTasksView: OneYuanTasksView? = null
    private var completeInfoTasksView: BelvetiaCompleteInfoTasksView? = null
    private var placeholderView: View? = null

    /**
     * 完善资料入口，今日已关闭时改为显示占位视图
     */
    fun addCompleteInfoTasksView(bean: BelvetiaIndexTabTipsBean.IndexTabCompleteInfoBean?) {
        // The elvis binds tighter than &&, so a null bean gives false. Otherwise the entry shows
        // only when the value stored under "fate_complete_info_tips" differs from today's
        // "yyyy-MM-dd" string. Storing today's date hides it for the rest of that day, and the
        // next day the strings differ again.
        val isTipsVisible: Boolean = bean?.show ?: false &&
                (try {
                    // If formatting throws, the empty fallback is the value compared with the
                    // stored string.
                    TimeUtils.getSafeDateFormat("yyyy-MM-dd")
                        .format(System.currentTimeMillis()) ?: ""
                } catch (e: Exception) {
                    ""
                }) != BelvetiaMMKVUtils.getString("fate_complete_info_tips", "")

        if (isTipsVisible) {
            if (completeInfoTasksView == null) {
                completeInfoTasksView = BelvetiaCompleteInfoTasksView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(-1, BelvetiaArmsUtils.dp2px(46)).apply {
                        marginStart = BelvetiaArmsUtils.dp2px(15)
                        marginEnd = BelvetiaArmsUtils.dp2px(15)
                        bottomMargin = BelvetiaArmsUtils.dp2px(8)
                    }
                }
                // Index -1 appends, so this entry sits after the views that the other methods
                // insert at index 0.
                viewGroup.addView(completeInfoTasksView, -1)
            }
            completeInfoTasksView?.updateInfo(bean)

        } else {
            if (placeholderView == null) {
                placeholderView = View(context).apply {
                    // The height matches the complete-info view's 46dp, so space is still reserved
                    // while the entry is hidden for the day.
                    layoutParams = LinearLayout.LayoutParams(-2, BelvetiaArmsUtils.dp2px(46)).apply {
                        bottomMargin = BelvetiaArmsUtils.dp2px(15)
                    }
                }
                viewGroup.addView(placeholderView, -1)
            }
        }

        // After calls with different results, both views can exist. These two lines keep only one
        // of them visible. On the first call, only the view just created is non-null.
        completeInfoTasksView?.visibility = if (isTipsVisible) View.VISIBLE else View.GONE
        placeholderView?.visibility = if (isTipsVisible) View.GONE else View.VISIBLE
    }

    fun addOneYuanTasksView(bean: BelvetiaIndexTabTipsBean.IndexTabOneYuanBean?) {
        if (bean != null && bean.show) {
            if (oneYuanTasksView == null) {
                // A square 50dp icon with 18dp end and bottom margins.
                oneYuanTasksView = OneYuanTasksView(context).apply {
                    // 50dp
                    val size = BelvetiaArmsUtils.dp2px(50)
                    val lp = LinearLayout.LayoutParams(size, size).apply {
                        // 十八dp
                        val margin = BelvetiaArmsUtils.dp2px(18)
                        marginEnd = margin
                        bottomMargin = margin
                    }
                    updateInfo(bean)
                    layoutParams = lp
                }
                viewGroup.addView(oneYuanTasksView, 0)
            } else {
                // make visible
                oneYuanTasksView?.visibility = View.VISIBLE
            }
            // An existing view is refreshed here with the latest bean each time it is shown.
            oneYuanTasksView?.updateInfo(bean)
        } else {
            // A null bean or show=false hides the view. If the view was never created, nothing
            // happens.
            oneYuanTasksView?.visibility = View.GONE
        }
    }

    fun addOnlineNotifyView(configBean: BelvetiaSwitchConfigBean?) {
        // A null config counts as switched off. This entry gets no data, so the config decides
        // only whether it is created and visible.
        if (configBean?.onlineNotify ?: false) {
            if (onlineNotifyView == null) {
                onlineNotifyView = BelvetiaOnlineNotifyView(context).apply {
                    this.layoutParams = LinearLayout.LayoutParams(
                        BelvetiaArmsUtils.dp2px(71), BelvetiaArmsUtils.dp2px(59)
                    )
                }
                viewGroup.addView(onlineNotifyView, 0)
            } else {
                onlineNotifyView?.visibility = View.VISIBLE
            }
        } else {
            onlineNotifyView?.visibility = View.GONE
        }
    }


    fun addGreetView(configBean: BelvetiaSwitchConfigBean?) {
        // Follows the same pattern with greetSwitch. Whichever of the greet and online-notify
        // views is created later ends up before the other, because both insert at index 0.
        if (configBean?.greetSwitch ?: false) {
            if (greetView == null) {
                greetView = BelvetiaGreetView(context).apply {
                    this.layoutParams = LinearLayout.LayoutParams(
                        BelvetiaArmsUtils.dp2px(71), BelvetiaArmsUtils.dp2px(59)
                    )
                }
                viewGroup.addView(greetView, 0)
            } else {
                greetView?.visibility = View.VISIBLE
            }
        } else {
            greetView?.visibility = View.GONE
        }
    }

}
