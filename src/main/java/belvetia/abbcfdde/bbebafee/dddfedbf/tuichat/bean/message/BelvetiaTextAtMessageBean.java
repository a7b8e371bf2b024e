package belvetia.abbcfdde.bbebafee.dddfedbf.tuichat.bean.message;

/**
 * 带 @ 提醒的文本消息
 */
public class BelvetiaTextAtMessageBean extends BelvetiaTextMessageBean {
}
