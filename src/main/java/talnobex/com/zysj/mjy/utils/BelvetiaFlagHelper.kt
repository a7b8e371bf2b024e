package talnobex.com.zysj.mjy.utils

/**
 * @Description 创建父tab和子tab选中的枚举类
 */
object BelvetiaFlagHelper {
    // 定义内部枚举类（父Tab）
    enum class ParentFlag {
        HOME_BOTTOM,    // 主页底部tab
        DYNAMIC,        // 动态页面
        ENTERTAINMENT,  // 娱乐页面
        CONVERSATION,   // 对话页面
        MINE            // 个人页面
    }

    // 定义内部枚举类（子Tab）
    enum class SubFlag {
        BOTTOM_HOME,              // 首页
        BOTTOM_DYNAMIC,           // 动态
        BOTTOM_ENTERTAINMENT,     // 娱乐
        BOTTOM_CONVERSATION,     // 消息
        BOTTOM_MINE,             // 我的
        FAMILY_RECOMMEND,         // 推荐
        FAMILY_NEWCOMER,          // 新人
        FAMILY_ACTIVE,            // 活跃
        DATING_DISCOUNT,          // 优惠
        DATING_BEAUTY,            // 靓号
        DATING_ACTIVE,            // 活跃
        LIVE_RECOMMEND,           // 推荐
        LIVE_LIKE,                // 喜欢
        CONVERSATION_MESSAGE,     // 消息
        CONVERSATION_RECORD       // 记录
    }

    // 各父Tab当前选中的子Tab
    private var bottomClickTab = SubFlag.BOTTOM_HOME // 首页底部tab
    /**
     * The entertainment page starts on FAMILY_NEWCOMER, not its first entry FAMILY_RECOMMEND.
     */
    private var entertainmentClickTab = SubFlag.FAMILY_NEWCOMER // 娱乐页选中tab
    private var conversationClickTab = SubFlag.CONVERSATION_MESSAGE // 对话页选中tab

    /**
     * @description 获取tab标识
     * @param parentFlag 父tab
     */
    fun getClickFlag(parentFlag: ParentFlag): SubFlag {
        // DYNAMIC and MINE keep no tab of their own, so reading them returns the bottom-bar tab.
        when (parentFlag) {
            ParentFlag.HOME_BOTTOM -> return this.bottomClickTab
            ParentFlag.ENTERTAINMENT -> return this.entertainmentClickTab
            ParentFlag.CONVERSATION -> return this.conversationClickTab
            else -> return this.bottomClickTab
        }
    }

    /**
     * @description 记录tab标识
     * @param parentFlag 父tab
     * @param subFlag 子tab
     */
    fun setClickFlag(parentFlag: ParentFlag, subFlag: SubFlag) {
        // Writes for DYNAMIC and MINE are dropped. This object holds one selection per parent for
        // the whole process.
        when (parentFlag) {
            ParentFlag.HOME_BOTTOM -> this.bottomClickTab = subFlag
            ParentFlag.ENTERTAINMENT -> this.entertainmentClickTab = subFlag
            ParentFlag.CONVERSATION -> this.conversationClickTab = subFlag
            else -> {}
        }
    }
}
