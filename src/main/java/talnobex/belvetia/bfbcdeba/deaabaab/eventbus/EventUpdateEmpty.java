/*
 * Event carrying an UpdateEmptyPage value through a plain getter and setter, null until setPage is
 * called.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.eventbus;

import talnobex.belvetia.chat.app.utils.UpdateEmptyPage;

/**
 * 刷新空页
 */

public class EventUpdateEmpty {


    private UpdateEmptyPage page;

    public UpdateEmptyPage getPage() {
        return page;
    }

    public void setPage(UpdateEmptyPage page) {
        this.page = page;
    }
}
