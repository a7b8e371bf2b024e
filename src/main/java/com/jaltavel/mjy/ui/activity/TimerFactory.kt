/*
 * Singleton supplier that returns a new java.util.Timer on each invocation.
 */
package com.jaltavel.mjy.ui.activity

import java.util.Timer

internal object TimerFactory : () -> Timer {
    override fun invoke(): Timer = Timer()
}
