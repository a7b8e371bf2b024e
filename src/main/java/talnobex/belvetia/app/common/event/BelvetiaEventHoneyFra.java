/*
 * Mutable holder for one raw List, exposed through a getter and setter. The list is stored as
 * passed, without copying.
 */
package talnobex.belvetia.app.common.event;

import java.util.List;

public class BelvetiaEventHoneyFra {

    private List conversationList;

    public List getConversationList() {
        return conversationList;
    }

    public void setConversationList(List conversationList) {
        this.conversationList = conversationList;
    }
}
