/*
 * Opens three authentication screens through TheRouter by route path. Each call builds a request,
 * attaches any extras under fixed string keys and navigates at once, so the target screens must
 * read these same key names.
 */
package talnobex.belvetia.acffcaab.fcfffbcf.router

import com.therouter.TheRouter

object AuthedRouter {

    fun launchRealPersonActivity() {
        TheRouter.build("/authed/BelvetiaAuthedRealPersonActivityCdaefdfd")
            .navigation()
    }

    fun launchAuthedLiveDetectActivity(userId: Int, source: String) {
        TheRouter.build("/authed/BelvetiaLiveDetectActivityBeeeefda")
            .withInt(
                "intent_user_id",
                userId
            )
            .withString(
                "intent_open_source",
                source
            )
            .navigation()
    }

    /**
     * The source argument is passed under the live-detect-photo key rather than an open-source
     * key.
     */
    fun launchAuthedRealPersonSubPage(source: String) {
        TheRouter.build("/authed/BelvetiaRealPersonVerifySubmitActivityAfacacff")
            .withString(
                "intent_live_detect_photo",
                source
            )
            .navigation()
    }
}
