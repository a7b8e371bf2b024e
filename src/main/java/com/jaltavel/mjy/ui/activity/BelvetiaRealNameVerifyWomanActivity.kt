/*
 * Forwards every extra it was started with to BelvetiaRealNameVerifyActivity, then finishes, so it
 * never shows a screen of its own.
 */
package com.jaltavel.mjy.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 实名认证入口：带着 source / fromActivity 转到实名认证页 BelvetiaRealNameVerifyActivity
 */
class BelvetiaRealNameVerifyWomanActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val target = Intent(this, BelvetiaRealNameVerifyActivity::class.java)
        intent?.extras?.let { target.putExtras(it) }
        startActivity(target)
        // Finishing here keeps this activity off the back stack, so leaving the verify page skips
        // it.
        finish()
    }
}
