/*
 * Declares the home-page requests; each one hands its result to the BelvetiaRequestDataBack it is
 * given rather than returning a value.
 */
package com.jaltavel.mjy.ui.activity

import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

/**
 * The requests of the home page (HomePageModel), as BelvetiaHomePagePresenter calls them.
 */
interface BelvetiaHomePageModelContract {
    fun singleRequest(resultBack: BelvetiaRequestDataBack)
    fun switchConfig(resultBack: BelvetiaRequestDataBack)
    fun reportLocation(latitude: Double, longitude: Double, address: String, resultBack: BelvetiaRequestDataBack)
    fun girlQuickHelloRequest(resultBack: BelvetiaRequestDataBack)
    /**
     * The star-projected list accepts a list of any element type, but an implementation can only
     * read its elements as Any? and cannot add to it.
     */
    fun girlQuickHelloSend(checkUserIdList: MutableList<*>, checkVoiceId: String, checkTextId: String, checkPhotoId: String, resultBack: BelvetiaRequestDataBack)
    fun requestHtmlInfo(resultBack: BelvetiaRequestDataBack)
    /**
     * The user id list is star-projected too, so a list of any element type is accepted.
     */
    fun requestConversationBaseInfo(userIdList: MutableList<*>, resultBack: BelvetiaRequestDataBack)
    fun getFirstPayGoodsListApp(resultBack: BelvetiaRequestDataBack)
    fun requestDailySign(resultBack: BelvetiaRequestDataBack)
    fun requestReciprocal(resultBack: BelvetiaRequestDataBack)
    fun hang(resultBack: BelvetiaRequestDataBack)
}
