/*
 * Process-wide Context and Application slots; reading either before it is assigned throws
 * IllegalStateException.
 */
package talnobex.belvetia.chat.app.utils

import android.app.Application
import android.content.Context

import kotlin.properties.Delegates

abstract class BelvetiaKBaseAgent {

    companion object {
        var context: Context by Delegates.notNull()
        var application: Application by Delegates.notNull()
    }
}
