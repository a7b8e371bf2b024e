package com.jaltavel.mjy.ui.activity

/**
 *
 * @ClassName BelvetiaHomePageView
 * @Description 主页view接口类
 *
 */
interface BelvetiaHomePageView
