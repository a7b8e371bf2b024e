package talnobex.com.zysj.mjy.event

/**
 * 刷新会话界面
 */
class BelvetiaConversationRefreshEve {
}
