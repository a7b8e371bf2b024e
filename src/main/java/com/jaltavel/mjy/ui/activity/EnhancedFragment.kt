package com.jaltavel.mjy.ui.activity

import androidx.fragment.app.Fragment
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue

/**
 * Fragment base of the live room page pieces: a log tag, and logging that runs only while logs
 * are switched on.
 */
open class EnhancedFragment : Fragment() {

    val TAG: String = javaClass.simpleName

    fun logIfEnabled(block: () -> Unit) {
        if (BelvetiaConfigValue.openLog()) {
            block()
        }
    }
}
