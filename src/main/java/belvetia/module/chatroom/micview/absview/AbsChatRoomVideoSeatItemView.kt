/*
 * Provides the base cell for video seats: a FrameLayout that builds its content during
 * construction and shows either one mic user or an empty state. The init block reads the seat
 * number first, then asks the subclass for a layout resource id or a ready View, attaches it and
 * passes it to initView. Subclass property initializers have not run yet at that point.
 * setSeatViewData stores the bean, routes it to updateUserInfo or onEmptySeat, then reports
 * emptiness through handlerEmptySeatStatus.
 */
package belvetia.module.chatroom.micview.absview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean as ChatRoomMicUserInfoBean
import belvetia.module.chatroom.R
import belvetia.module.chatroom.micview.interf.IChatRoomSeatView

/**
 * @desc: 视频座位基类
 */
abstract class AbsChatRoomVideoSeatItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IChatRoomSeatView {

    /**
     * 是否房主
     */
    protected var isRoomOwner = false

    var mSeatNum = 1

    protected var mUserInfo: ChatRoomMicUserInfoBean? = null

    init {
        initAttrs(context, attrs, defStyleAttr)
        initContentView(context)
    }

    /**
     * Reports 0 when the seat holds no user.
     */
    override fun getSeatAccountUuid() = mUserInfo?.userId ?: 0L

    override fun getSeatNum() = mSeatNum

    /**
     * 设置是否房主
     */
    fun setIsRoomOwner(isRoomOwner: Boolean) {
        this.isRoomOwner = isRoomOwner
    }

    /**
     * 座位UI数据
     */
    override fun setSeatViewData(userInfo: ChatRoomMicUserInfoBean?) {
        mUserInfo = userInfo
        if (userInfo != null) {
            updateUserInfo(mUserInfo!!)
        } else {
            onEmptySeat()
        }
        handlerEmptySeatStatus(mUserInfo == null)
    }

    override fun getMicUserInfo(): ChatRoomMicUserInfoBean? = mUserInfo

    /**
     * 获取布局view
     */
    abstract fun getContentView(): Any?

    /**
     * 初始化view
     */
    abstract fun initView(context: Context, contentView: View)

    /**
     * 读取麦位号属性，默认为1
     */
    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.ChatRoomAbstractVideoView, defStyleAttr, 0
        )
        mSeatNum = array.getInteger(R.styleable.ChatRoomAbstractVideoView_seatNum, 1)
        // The typed array must be recycled once the value has been read.
        array.recycle()
    }

    private fun initContentView(context: Context) {
        // Any other type, or null, attaches nothing and skips initView.
        getContentView()?.let { contentView ->
            when (contentView) {
                is Int -> {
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
