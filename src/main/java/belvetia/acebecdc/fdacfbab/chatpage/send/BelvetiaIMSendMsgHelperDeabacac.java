package belvetia.acebecdc.fdacfbab.chatpage.send;

import belvetia.im.core.chatpage.send.BelvetiaIMSendMsgHelper;

/**
 * 发送消息Helper（语音发送使用），发送、修改与埋点都沿用 BelvetiaIMSendMsgHelper
 */
public class BelvetiaIMSendMsgHelperDeabacac extends BelvetiaIMSendMsgHelper {
}
