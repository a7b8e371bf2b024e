package com.jaltavel.mjy.web

/**
 * 在线客服网页：打开 myWebUrl 给出的客服地址
 */
class BelvetiaCustomerWebFcfddbaf : BelvetiaMyWebPageTwo() {

    override fun pageTitle(): String = "在线客服"

    override fun pageUrl(): String? = intent.getStringExtra("myWebUrl")
}
