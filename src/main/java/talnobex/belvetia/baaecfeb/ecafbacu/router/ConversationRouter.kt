/*
 * Opens the screen registered under one fixed TheRouter path, passing no extra arguments.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.router

import com.therouter.router.Navigator
import com.therouter.TheRouter

/**
 * 请不要对该文件进行格式化！
 */
object ConversationRouter {

    fun launchMessageOfficialActivity() {
        val builder: Navigator = TheRouter
            .build("/conversation/BelvetiaMessageOfficialActivityDfaccfac")
        // Building the Navigator opens nothing by itself; this call performs the jump.
        builder.navigation()
    }

}
