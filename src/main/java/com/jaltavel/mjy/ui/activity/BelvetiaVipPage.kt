/*
 * Shows a screen that only sets the VIP layout on creation and has no logic of its own.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Bundle

import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage

class BelvetiaVipPage : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_view)
    }
}
