/*
 * Opens the relation page by its route path and passes the source, tab and page status as intent
 * extras.
 */
package talnobex.belvetia.user.mine.router

import com.therouter.TheRouter

object MineRouter {

    /**
     * Opens the relation page on the given tab.
     */
    fun launchMineRelationActivity(tabType: Int , pageStatus: Boolean , source : String) {
        // The receiving page must read these same extra keys to get the values.
        TheRouter.build("/mine/RelationActivity")
            .withString("intent_open_source", source)
            .withInt("intent_tab_type", tabType)
            .withBoolean("intent_page_status", pageStatus)
            .navigation()
    }

}
