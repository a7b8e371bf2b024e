/*
 * Carries one GiftSendCallback result to the main thread. The field named agent holds the
 * callback, so run reaches the gift agent through agent.agent and calls updateView with the
 * callback's stored context, dialog, gift, name and count.
 */
package belvetia.im.chat.gift;

class UpdateViewRunnable implements Runnable {
    final GiftSendCallback agent;
    final Object successObj;
    final long receiveGiftId;
    final String msg;
    final int code;

    UpdateViewRunnable(GiftSendCallback agent, Object successObj, long receiveGiftId, String msg, int code) {
        this.agent = agent;
        this.successObj = successObj;
        this.receiveGiftId = receiveGiftId;
        this.msg = msg;
        this.code = code;
    }

    @Override
    public void run() {
        agent.agent.updateView(agent.context, agent.dialog, successObj, agent.gift, String.valueOf(receiveGiftId), agent.chatUserName, agent.count, msg, code);
    }
}
