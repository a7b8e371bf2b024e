package talnobex.belvetia.app.main.utils

import com.jaltavel.mjy.manager.BelvetiaInitConfig
import talnobex.belvetia.app.core.em.BelvetiaAppUiType

/**
 * The UI style the app runs with, as set in the app's init config.
 */
object AppUiTypeConfig {
    val UI_TYPE: BelvetiaAppUiType
        get() = BelvetiaInitConfig.UI_TYPE
}
