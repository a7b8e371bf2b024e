// Stand-in for the top-level `navigation` of an older TheRouter (absent from the served 1.3.0): lets `import com.therouter.router.navigation` resolve; it goes to the real Navigator.navigation().
@file:Suppress("EXTENSION_SHADOWED_BY_MEMBER")

package com.therouter.router

fun Navigator.navigation() = navigation(null as android.content.Context?)
