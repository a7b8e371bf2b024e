package talnobex.belvetia.bfbcdeba.deaabaab.eventbus;

import talnobex.belvetia.chat.app.utils.BelvetiaUpdateEmptyPageDffbefca;

/**
 * 刷新空页
 */

public class BelvetiaEventUpdateEmptyFadfbbab {


    /**
     * Page to refresh; stays null until setPage is called.
     */
    private BelvetiaUpdateEmptyPageDffbefca page;

    public BelvetiaUpdateEmptyPageDffbefca getPage() {
        return page;
    }

    public void setPage(BelvetiaUpdateEmptyPageDffbefca page) {
        this.page = page;
    }
}
