package belvetia.app.base.web.game

import belvetia.app.base.web.game.BelvetiaBundleInfo
import com.google.gson.reflect.TypeToken

// ==================== 类型定义 ====================

// 本地分包信息 Map 的 Gson 类型
class LocalBundlesInfoType internal constructor() : TypeToken<Map<String, BelvetiaBundleInfo>>()
