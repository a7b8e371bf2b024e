package talnobex.com.zysj.mjy.event

/**
 * 查看个人资料卡
 */

class BelvetiaUsercardEve{
}
