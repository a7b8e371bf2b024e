/*
 * Base for a room's seat panel: a subclass supplies the layout, the seat count and the seat view
 * at each index, and every uid lookup here works from the account id that each seat view reports.
 * The layout is built once, from the constructor. The free-seat search and the lookups by uid walk
 * the seats from index 0 upward, and a uid of 0 counts as an empty seat.
 */
package belvetia.module.chatroom.micview.absview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean as ChatRoomMicUserInfoBean
import belvetia.module.chatroom.micview.interf.IChatRoomSeatGroupView

/**
 * @desc: 房间麦位基类
 */
abstract class BelvetiaAbsChatRoomWindowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IChatRoomSeatGroupView {

    /**
     * 是否房主
     */
    protected var isRoomOwner = false

    /**
     * This runs while FrameLayout is still being constructed, so the subclass's getContentView and
     * initView are called before the subclass's own property initializers have run, and they must
     * not rely on those fields.
     */
    init {
        initContentView(context)
    }

    /**
     * 获取布局view
     */
    abstract fun getContentView(): Any?

    /**
     * 初始化view
     */
    abstract fun initView(context: Context, contentView: View)


    /**
     * 获取最大麦位数量
     */
    abstract fun getMaxSeatNum():Int

    /**
     * Returns the first free seat: with seat uids [5, 0, 7] the result is 1, and it is -1 when
     * every seat below getMaxSeatNum() is taken.
     */
    override fun getRecentSeatNum(): Int {
        for (index in 0 until getMaxSeatNum()) {
            if (getSeatUidBySeatNum(index) == 0L) {
                return index
            }
        }
        return -1
    }

    override fun getSeatNumByUid(accountId: Long): Int {
        // A non-positive accountId matches no seat and gives -1, so an empty seat (uid 0) is never
        // found this way.
        if (accountId > 0) {
            for (index in 0 until getMaxSeatNum()) {
                if (getSeatUidBySeatNum(index) == accountId) {
                    return index
                }
            }
        }
        return -1
    }

    override fun getOccupiedSeatUsers(): MutableList<ChatRoomMicUserInfoBean> {
        val list = mutableListOf<ChatRoomMicUserInfoBean>()
        for (index in 0..getMaxSeatNum()) {
            val uid = getSeatUidBySeatNum(index)
            val user: ChatRoomMicUserInfoBean? = if (uid <= 0) null else {
                // 本地麦位缓存用户数据中，设置麦位号
                val view = getSeatViewBySeatUid(uid)
                // Copies the user cached on that seat view with seatNum set to the index, which
                // leaves the view's own object unchanged; seats with no view or no user info are
                // skipped.
                view?.getMicUserInfo()?.copy(seatNum = index)
            }
            if (user != null) {
                list.add(user)
            }
        }
        return list
    }

    override fun getSeatViewBySeatUid(accountId: Long): AbsChatRoomVideoSeatItemView? {
        if (accountId > 0) {
            for (index in 0 until getMaxSeatNum()) {
                if (getSeatUidBySeatNum(index) == accountId) {
                    // Returns the view of the first seat that holds accountId; a non-positive id
                    // gives null.
                    return getSeatViewBySeatNum(index)
                }
            }
        }
        return null

    }

    override fun getSeatUidBySeatNum(seatNum: Int): Long {
        val seatView = getSeatViewBySeatNum(seatNum)
        // A missing seat view counts as an empty seat and reads as uid 0.
        return seatView?.getSeatAccountUuid() ?: 0L
    }

    private fun initContentView(context: Context) {
        // Any value that is not an Int layout id or a View, including null, adds no content and
        // skips initView.
        getContentView()?.let { contentView ->
            when (contentView) {
                is Int -> {
                    // With attachToRoot set to true, inflate returns this view itself, so initView
                    // gets the window view and not the inflated child.
                    val view = LayoutInflater.from(context)
                        .inflate(contentView, this, true)
                    initView(context, view)
                }

                is View -> {
                    addView(contentView)
                    initView(context, contentView)
                }
            }
        }
    }
}
