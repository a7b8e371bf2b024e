/*
 * Gathers app-wide helpers in one object whose members Java sees as statics. Most members read the
 * application context anew on each use, then either convert values (resource names to ids, dp to
 * px, text to numbers, urls, dates) or pass work on to AppUtil, CacheData and other stores. The
 * object also keeps in-memory state: cached flags that start at -1, the text price, the system
 * messages, click-throttle times and pending re-enable tasks. resetRes clears part of that state.
 * Every page start goes through one start step that chooses a context, and name-based starts find
 * their class through findPage's page-path prefixes.
 */
package talnobex.belvetia.chat.app.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belvetia.app.data.bean.ColorData
import belvetia.app.data.bean.Gift
import belvetia.app.data.bean.SystemMsg
import belvetia.app.data.bean.VideoHeartReq
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIChatRoomService
import belvetia.base.common.bean.BelvetiaGiftInfoBean
import belvetia.base.common.bean.BelvetiaImMsgPushInfo
import belvetia.bfbcdeba.deaabaab.callback.CallbackInt
import belvetia.bfbcdeba.deaabaab.callback.CallbackString
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.imsdk.v2.V2TIMMessage
import com.therouter.TheRouter
import com.therouter.router.matchRouteMapForClassName
import org.greenrobot.eventbus.EventBus
import belvetia.app.data.bean.DeepLinkInfo
import talnobex.belvetia.app.common.event.EventDeepLinkInfo
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import org.json.JSONObject
import belvetia.im.sdk.init.BelvetiaIMNAgent
import talnobex.belvetia.app.common.event.BelvetiaBottomTabEvent
import talnobex.belvetia.app.common.event.EventUpdateMineUserInfo
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.EventUpdateEmpty
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventFloatScreenFull
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaSystemUtil
import talnobex.com.zysj.mjy.utils.BelvetiaUmTrackUtil
import java.io.File
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * App-wide helpers: resources by name, dp/px, strings and numbers, page starts by class or name,
 * click throttles, and the small caches of the current account (ids, gender, base url, flags).
 */
object AppUtils {

    /**
     * Read from BelvetiaKBaseAgent on every access rather than captured once, so each helper uses
     * whatever context is set there at call time.
     */
    private val context: Context
        get() = BelvetiaKBaseAgent.context

    // ---------------------------------------------------------------- resources

    @JvmStatic
    fun getString(resId: Int): String = context.getString(resId)

    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(context, resId)

    @JvmStatic
    fun getLocalDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    /**
     * A null or empty name returns 0 early, the same value Resources.getIdentifier gives when
     * nothing matches, so callers test one 0 for both cases.
     */
    private fun getIdentifier(name: String?, type: String): Int {
        if (TextUtils.isEmpty(name)) return 0
        return context.resources.getIdentifier(name, type, context.packageName)
    }

    @JvmStatic
    fun getViewId(name: String?): Int = getIdentifier(name, "id")

    /** Image names are looked up in mipmap first, then drawable. */
    @JvmStatic
    fun getImageId(name: String?): Int {
        val id = getIdentifier(name, "mipmap")
        return if (id != 0) id else getIdentifier(name, "drawable")
    }

    @JvmStatic
    fun getDrawableId(name: String?): Int {
        // This is the reverse of getImageId: drawable is tried before mipmap. When both folders
        // hold the same name, the two methods can return different ids.
        val id = getIdentifier(name, "drawable")
        return if (id != 0) id else getIdentifier(name, "mipmap")
    }

    @JvmStatic
    fun getLayoutId(name: String?): Int = getIdentifier(name, "layout")

    // ---------------------------------------------------------------- sizes

    @JvmStatic
    fun dip2px(dpValue: Float): Int = (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Goes through the float version, which adds 0.5 before truncating. At density 2.75, 10 dp
     * gives 27.5 + 0.5 = 28 px rather than 27.
     */
    @JvmStatic
    fun dip2px(dpValue: Int): Int = dip2px(dpValue.toFloat())

    /**
     * The context argument is ignored; the density always comes from the shared application
     * context.
     */
    @JvmStatic
    fun dip2px(context: Context?, dpValue: Float): Int = dip2px(dpValue)

    /**
     * No rounding happens here, so 10 dp at density 2.75 stays 27.5.
     */
    @JvmStatic
    fun dip2pxFloat(dpValue: Float): Float = dpValue * context.resources.displayMetrics.density

    @JvmStatic
    fun int2Float(value: Int): Float = value.toFloat()

    /**
     * A null context falls back to the application context before BelvetiaSystemUtil measures the
     * screen.
     */
    @JvmStatic
    fun getWidthPx(context: Context?): Int = BelvetiaSystemUtil.getWidthPx(context ?: this.context)

    @JvmStatic
    fun getHeightPx(context: Context?): Int = BelvetiaSystemUtil.getHeightPx(context ?: this.context)

    @JvmStatic
    fun getStatusBarHeight(): Int = AppUtil.getStatusBarHeight(context)

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = AppUtil.getStatusBarHeight(context)

    @JvmStatic
    fun getFontSize(context: Context?, fontSize: Int): Float = AppUtil.getFontSize(context, fontSize)

    /** The small (local) video window of a call: a quarter of the screen width, 4:3 high. */
    @JvmStatic
    fun getSmallVideoWidth(context: Context): Int = getWidthPx(context) * 3 / 10

    /**
     * The width is three tenths of the screen. A 1080 px screen gives 1080 * 3 / 10 = 324 wide and
     * 324 * 4 / 3 = 432 high. Integer division drops any remainder.
     */
    @JvmStatic
    fun getSmallVideoHeight(context: Context): Int = getSmallVideoWidth(context) * 4 / 3

    /**
     * Layout kind of a picture: 1 about square, 2 wide (width >= 1.2 x height), 3 tall
     * (height >= 1.2 x width) or unknown size.
     */
    @JvmStatic
    fun calculatePictureScale(width: Int, height: Int): Int {
        // A zero or negative side gives no ratio. It falls into 3 along with tall pictures, so
        // nothing divides by zero.
        if (width <= 0 || height <= 0) return 3
        // 600 x 480 gives 1.25, so 2. 500 x 450 gives about 1.11, below 1.2 on both tests, so it
        // ends at 1.
        if (width > height && width.toFloat() / height >= 1.2f) return 2
        if (height > width && height.toFloat() / width >= 1.2f) return 3
        return 1
    }

    // ---------------------------------------------------------------- strings and numbers

    @JvmStatic
    fun isEmpty(str: String?): Boolean = str == null || str.trim().isEmpty() || str == "null"

    /**
     * Tries a plain integer first, then parses a double and truncates it: "12.7" gives 12, "1e3"
     * gives 1000 and "abc" gives 0. Text past Int range also reaches the fallback, where
     * Double.toInt clamps, so "3000000000" gives 2147483647.
     */
    @JvmStatic
    fun toInt(str: String?): Int {
        // Whitespace-only text passes this test, trims to empty and fails both parses, so it also
        // ends at 0.
        if (str.isNullOrEmpty()) return 0
        return try {
            str.trim().toInt()
        } catch (e: NumberFormatException) {
            try {
                str.trim().toDouble().toInt()
            } catch (e2: NumberFormatException) {
                0
            }
        }
    }

    /**
     * Another name for toInt, with the same fallbacks and the same 0 on failure.
     */
    @JvmStatic
    fun stringToInt(str: String?): Int = toInt(str)

    @JvmStatic
    fun getInt(str: String?): Int = toInt(str)

    /**
     * Mirrors toInt at Long width. "12.9" gives 12, and a value past Long range clamps to
     * Long.MAX_VALUE through Double.toLong.
     */
    @JvmStatic
    fun toLong(str: String?): Long {
        if (str.isNullOrEmpty()) return 0L
        return try {
            str.trim().toLong()
        } catch (e: NumberFormatException) {
            try {
                str.trim().toDouble().toLong()
            } catch (e2: NumberFormatException) {
                0L
            }
        }
    }

    /**
     * A null Long becomes an empty string, not the text "null".
     */
    @JvmStatic
    fun longToStr(value: Long?): String = value?.toString() ?: ""

    /** "12.0" or 12.0 gives "12". */
    @JvmStatic
    fun toIntStr(value: Any?): String {
        // Numbers truncate through toLong, so 12.9 gives "12". Any other object goes through its
        // text and toLong, so an unparseable one gives "0", the same as null.
        return when (value) {
            null -> "0"
            is Number -> value.toLong().toString()
            else -> toLong(value.toString()).toString()
        }
    }

    /**
     * Kotlin's split with a String argument matches the delimiter literally, not as a pattern, and
     * keeps empty pieces. "a,,b," split on "," gives a, an empty piece, b and another empty piece.
     */
    @JvmStatic
    fun split(str: String?, regex: String): Array<String> {
        if (str.isNullOrEmpty()) return arrayOf()
        return str.split(regex).toTypedArray()
    }

    /** Cuts a text to at most max characters, adding "..." when cut. */
    @JvmStatic
    fun splitDate(str: String?, max: Int): String {
        // max counts UTF-16 chars, and the dots come on top of max, so "abcdef" with max 4 returns
        // seven chars.
        if (str.isNullOrEmpty()) return ""
        return if (str.length > max) str.substring(0, max) + "..." else str
    }

    @JvmStatic
    fun setTextWithFourCharsEllipsis(tv: TextView?, text: String?) {
        // "abcde" shows as "abcd...", while a text of four chars or fewer is shown whole.
        tv?.text = splitDate(text, 4)
    }

    /** Appends a value to a comma separated list. */
    @JvmStatic
    fun combineData(data: String?, add: String?): String {
        // There is no duplicate check, so adding "2" to "1,2" gives "1,2,2". An empty add returns
        // data unchanged, or "" when data is null.
        if (TextUtils.isEmpty(add)) return data ?: ""
        return if (TextUtils.isEmpty(data)) add!! else "$data,$add"
    }

    @JvmStatic
    fun getEditText(editText: EditText?): String = AppUtil.getEditText(editText)

    @JvmStatic
    fun getStringByTv(tv: TextView?): String = tv?.text?.toString() ?: ""

    @JvmStatic
    fun getUnReadNum(count: Int?): String {
        // 99 stays "99" and 100 becomes "99+". Null counts as 0, and negative values print as
        // their number.
        val num = count ?: 0
        return if (num > 99) "99+" else num.toString()
    }

    /** The price part of a "price" or "price:count" text. */
    @JvmStatic
    fun getGiftPrice(info: String?): Int {
        if (info.isNullOrEmpty()) return 0
        // Only the part before the first colon is parsed: "30:2" and "30" both give 30, while
        // "x:2" gives 0 through toInt.
        return toInt(info.split(":")[0])
    }

    @JvmStatic
    fun formatTime(time: Int): String = AppUtil.formatTime(time)

    /**
     * A parse failure and an absent key both give "", so callers cannot tell a missing key from an
     * empty value. optString returns non-string values as text, so a number 5 comes back as "5".
     */
    @JvmStatic
    fun getJsonValue(json: String?, key: String): String {
        if (json.isNullOrEmpty()) return ""
        return try {
            val obj = JSONObject(json)
            if (obj.has(key)) obj.optString(key) else ""
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun getUrlParams(url: String?, key: String): String? {
        if (url.isNullOrEmpty()) return null
        return try {
            // Uri.parse does not throw here. The catch is for getQueryParameter, which throws on
            // an opaque uri such as "a:b?k=1".
            Uri.parse(url).getQueryParameter(key)
        } catch (e: Exception) {
            null
        }
    }

    /** scheme://host[:port]/path-without-file/ of a url. */
    @JvmStatic
    fun getUrlBasePath(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        // Query and fragment are dropped before the last slash is searched for, so a slash inside
        // "?next=/x" is never taken as the end of the path.
        val noQuery = url.substringBefore("?").substringBefore("#")
        val index = noQuery.lastIndexOf("/")
        return if (index > noQuery.indexOf("://") + 2) noQuery.substring(0, index + 1) else "$noQuery/"
    }

    @JvmStatic
    fun parseGift(info: String?): BelvetiaGiftInfoBean? = AppUtil.parseGift(info)

    /** An empty gift, the placeholder of an empty gift page. */
    @JvmStatic
    fun getNullGift(): Gift = Gson().fromJson("{}", Gift::class.java)

    @JvmStatic
    fun testCode(data: Any?) {
        // The data is serialised to JSON only when logging is on, so the Gson work is skipped
        // otherwise.
        if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.d("AppUtils", "testCode:" + Gson().toJson(data))
    }

    // ---------------------------------------------------------------- dates

    @JvmStatic
    fun getDate(): String = millis2String(System.currentTimeMillis(), "yyyy-MM-dd")

    @JvmStatic
    fun getNowString(format: String): String = millis2String(System.currentTimeMillis(), format)

    @JvmStatic
    fun getNowString(format: java.text.DateFormat): String = millis2String(System.currentTimeMillis(), format)

    /**
     * Uses the caller's DateFormat with its own time zone and locale; nothing here changes them.
     */
    @JvmStatic
    fun millis2String(millis: Long, format: java.text.DateFormat): String = format.format(java.util.Date(millis))

    /**
     * A new SimpleDateFormat on each call means no instance is shared across threads. An invalid
     * pattern makes its constructor throw IllegalArgumentException.
     */
    @JvmStatic
    fun millis2String(millis: Long, format: String): String =
        SimpleDateFormat(format, Locale.getDefault()).format(Date(millis))

    @JvmStatic
    fun isSameData(time1: String?, time2: String?): Boolean = AppUtil.isSameData(time1, time2)

    /** An age ("25") becomes the birth date of that many years ago; a date stays as it is. */
    @JvmStatic
    fun getBirthDay(value: String?): String {
        if (value.isNullOrEmpty()) return ""
        // Any text that holds "-" counts as an already formatted date and is returned without
        // checking its shape.
        if (value.contains("-")) return value
        // An unparseable age becomes 0 through toInt, so "abc" yields today's date. "25" moves
        // today back 25 years and keeps the month and day.
        val age = toInt(value)
        val calendar = java.util.Calendar.getInstance()
        calendar.add(java.util.Calendar.YEAR, -age)
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)
    }

    // ---------------------------------------------------------------- account

    @JvmStatic
    fun getUserId(): Long = CacheData.mUserId

    @JvmStatic
    fun getUserIdStr(): String = getUserId().toString()

    /**
     * Read from CacheData on every access, so it follows any later change to mSex.
     */
    val myGender: Int
        @JvmStatic get() = CacheData.mSex

    /**
     * On the JVM the property's getter already compiles to getMyGender(), so the JvmName avoids a
     * clash. Java callers reach this function as getMyGenderValue().
     */
    @JvmStatic
    @JvmName("getMyGenderValue")
    fun getMyGender(): Int = myGender

    /**
     * Only 0 maps to 1; every other value maps to 0.
     */
    @JvmStatic
    fun getOtherGender(): Int = if (myGender == 0) 1 else 0

    @JvmStatic
    fun getFriendSex(): Int = getOtherGender()

    /** How the other side of a chat is called: "他" for a man, "她" for a woman. */
    @JvmStatic
    fun getHisName(): String = if (getOtherGender() == 1) "他" else "她"

    /**
     * Same answer as getHisName. getOtherGender is 1 only when my gender is 0, so "他" appears only
     * in that case and any other gender value yields "她".
     */
    @JvmStatic
    fun getChatUserGenderName(): String = getHisName()

    @JvmStatic
    fun getUserIcon(): String = CacheData.mAvatar

    @JvmStatic
    fun resetUserIcon() {
        // Only posts an event and changes nothing in CacheData.mAvatar; any refresh is up to that
        // event's subscribers.
        EventBus.getDefault().post(EventUpdateMineUserInfo(true))
    }

    /**
     * The context is ignored; the balance lives only in CacheData.mUserBalance, which cacheMyMoney
     * overwrites.
     */
    @JvmStatic
    fun getMyMoney(context: Context?): Long = CacheData.mUserBalance

    @JvmStatic
    fun cacheMyMoney(context: Context?, money: Long) {
        CacheData.mUserBalance = money
    }

    /** Price of one text message in the current chat. */
    @JvmStatic
    var textPrice: Long = 0L

    /**
     * Returns the in-memory textPrice, which starts at 0 and goes back to 0 in resetRes. The
     * context is ignored.
     */
    @JvmStatic
    fun getTextPri(context: Context?): Long = textPrice

    @JvmStatic
    fun getChatOrVideoUserId(): Long {
        // The open chat page's user id wins. Only when it parses to 0, because it is unset or not
        // a number, is the answered call's user id used.
        val chatId = toLong(Constants.chatPageUserId)
        return if (chatId != 0L) chatId else toLong(Constants.answerUserId)
    }

    // ---------------------------------------------------------------- cached app state

    private var checkIos = -1
    /**
     * -1 marks a value not cached since start or since the last resetRes. resetRes sets only
     * checkIos and baseInfoState back to -1; pkgGender, protect, userService and chargeProtect
     * keep their values.
     */
    private var baseInfoState = -1
    private var pkgGender = -1
    private var protect = -1
    private var userService = -1
    private var chargeProtect = -1

    @JvmStatic
    fun cacheCheckIos(value: Int) {
        checkIos = value
    }

    @JvmStatic
    fun getCheckIos(): Int = checkIos

    @JvmStatic
    fun cacheBaseInfoState(state: Int) {
        baseInfoState = state
    }

    /**
     * The context argument is ignored; the answer is the last cached state, or -1.
     */
    @JvmStatic
    fun getBaseInfoState(context: Context?): Int = baseInfoState

    @JvmStatic
    fun cachePkgGender(value: Int) {
        pkgGender = value
    }

    @JvmStatic
    fun cacheProtect(value: Int) {
        protect = value
    }

    @JvmStatic
    fun cacheUserService(value: Int) {
        userService = value
    }

    /** The same switch when the answer carries it as text ("1"/"0"); anything else counts as 0. */
    @JvmStatic
    fun cacheUserService(value: String?) {
        // toIntOrNull does not trim, so " 1" or "1.0" count as 0 just like null, while "1" gives
        // 1.
        userService = value?.toIntOrNull() ?: 0
    }

    @JvmStatic
    fun cacheChargeProtect(value: Int) {
        chargeProtect = value
    }

    /** The same switch when the answer carries it as text ("1"/"0"); anything else counts as 0. */
    @JvmStatic
    fun cacheChargeProtect(value: String?) {
        chargeProtect = value?.toIntOrNull() ?: 0
    }

    @JvmStatic
    fun cacheBaseUrl(url: String?) {
        // Null is stored as an empty string, so Constants.baseUrl never holds null.
        Constants.baseUrl = url ?: ""
    }

    /** scheme://host/ of the stored request domain, without the port. */
    @JvmStatic
    fun getBaseServer(): String {
        val domain = BelvetiaCacheData3.requestDomain
        return try {
            val uri = URI(domain.trim())
            if (uri.scheme == null || uri.host == null) domain else uri.scheme + "://" + uri.host + "/"
        } catch (e: Exception) {
            domain
        }
    }

    @JvmStatic
    fun getBasePath(): String = CacheData.mOssPath

    /** Full url of a path the server gives relative to the file host. */
    @JvmStatic
    fun getCompletePath(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        // Absolute urls, rooted paths and file: or content: uris pass through unchanged, so a
        // local file is never prefixed with the file host.
        if (path.startsWith("http") || path.startsWith("/") || path.startsWith("file:") || path.startsWith("content:")) return path
        val base = getBasePath()
        // If no base path is known yet, the relative path comes back as it is.
        if (base.isEmpty()) return path
        // Exactly one slash joins the two parts: base "B" or "B/" with "a.png" both give
        // "B/a.png".
        return if (base.endsWith("/")) base + path else "$base/$path"
    }

    @JvmStatic
    fun getPublicPath(context: Context?): String {
        val ctx = context ?: this.context
        // getExternalFilesDir returns null when shared storage is unavailable. The internal files
        // directory is then used, so a path is always returned.
        val dir = ctx.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: ctx.filesDir
        return dir.absolutePath
    }

    @JvmStatic
    fun getAppPackageName(): String = context.packageName

    @JvmStatic
    fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * The context is ignored; the answer is the logging switch.
     */
    @JvmStatic
    fun getLog(context: Context?): Boolean = BelvetiaConfigValue.isOpenLog

    @JvmStatic
    fun getUiType(): Int = AppUtil.getUiType()

    @JvmStatic
    fun isOaid(id: String?): Boolean {
        // Null, empty and the literal "unKnow" are turned down before any checks on characters.
        if (id.isNullOrEmpty() || id == "unKnow") return false
        // Removing every "0" and "-" leaves nothing for an id made only of those, so such an id
        // counts as no id. Any other character makes it valid.
        return id.replace("0", "").replace("-", "").isNotEmpty()
    }

    /** The message notification switch of the notify settings page (BelvetiaNotifyMsgManager.clickSwitch). */
    @JvmStatic
    fun isOpenMsgNotify(): Boolean = BelvetiaCacheData3.isOpenMsgNotify

    /** The switch is read from storage on every call, so no copy is kept to drop. */
    @JvmStatic
    fun resetOpenMsgNotifyState() {
    }

    /** The in-app banner switch of the notify settings page (BelvetiaNotifyMsgManager.clickAppPushSwitch). */
    @JvmStatic
    fun isOpenAppPush(): Boolean = SpUtils2.getBoolean(BelvetiaSpKey.KEY_OPEN_MSG_FLOAT, true)

    /** Read from storage on every call, as above. */
    @JvmStatic
    fun resetOpenAppPushState() {
    }

    @JvmStatic
    fun getHtmlRechargeSource(extraInfo: String?): String {
        // Empty input gives "H5". JSON with a "source" key gives that value. Anything else,
        // including JSON without "source" or plain text such as "banner", is returned whole as the
        // source.
        if (extraInfo.isNullOrEmpty()) return "H5"
        return getJsonValue(extraInfo, "source").ifEmpty { extraInfo }
    }

    /** The call of the video page: kept while a call runs, cleared when it ends. */
    @JvmStatic
    fun updateHangUpInfo(info: VideoHeartReq?) {
        // An empty string marks no call, and getHangUpInfo reads it back as null.
        SpUtils2.putString(BelvetiaSpKey.KEY_HANGUP_INFO, if (info == null) "" else Gson().toJson(info))
    }

    @JvmStatic
    fun getHangUpInfo(): VideoHeartReq? {
        val json = SpUtils2.getString(BelvetiaSpKey.KEY_HANGUP_INFO, "")
        if (json.isEmpty()) return null
        // A stored value that does not parse as a VideoHeartReq gives null rather than throwing.
        return try {
            Gson().fromJson(json, VideoHeartReq::class.java)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getCallInfo(): BelvetiaImMsgPushInfo? {
        val json = CacheData.callInfo
        // Empty text and a parse failure both give null, so callers handle a single case.
        if (json.isEmpty()) return null
        return try {
            Gson().fromJson(json, BelvetiaImMsgPushInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Holds the caller's list reference as given; resetRes drops it.
     */
    private var systemMsgList: List<SystemMsg>? = null

    @JvmStatic
    fun setSystemMsgList(list: List<SystemMsg>?) {
        systemMsgList = list
    }

    /** Clears what the last account left in memory. */
    @JvmStatic
    fun resetRes() {
        // Clears checkIos, baseInfoState, the system messages, the text price and throttle slot 0.
        // The other flags and throttle slots keep their values.
        checkIos = -1
        baseInfoState = -1
        systemMsgList = null
        textPrice = 0L
        resetUpdateViewTime()
    }

    // ---------------------------------------------------------------- threads, clicks

    @JvmStatic
    fun isUiThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /**
     * Holds one timestamp per throttle slot. Each starts at 0, so the first check in any slot
     * passes. Slots 1, 4, 5 and 6 have no wrapper below.
     */
    private val viewTimes = LongArray(16)

    /** True (and the time kept) when at least [time] ms passed since the last true of this slot. */
    private fun updateTime(slot: Int, time: Int): Boolean {
        val now = System.currentTimeMillis()
        // With time 500, a pass at t=1000 stores 1000. A call at 1300 is refused (300 < 500)
        // without moving the mark, and a call at 1500 passes again.
        if (now - viewTimes[slot] < time) return false
        viewTimes[slot] = now
        return true
    }

    /**
     * All callers of one wrapper share its slot, so two unrelated views that use updateViewTime
     * throttle each other.
     */
    @JvmStatic fun updateViewTime(time: Int): Boolean = updateTime(0, time)
    @JvmStatic fun updateViewTime2(time: Int): Boolean = updateTime(2, time)
    @JvmStatic fun updateViewTime3(time: Int): Boolean = updateTime(3, time)
    @JvmStatic fun updateViewTime7(time: Int): Boolean = updateTime(7, time)
    @JvmStatic fun updateViewTime8(time: Int): Boolean = updateTime(8, time)
    @JvmStatic fun updateViewTime9(time: Int): Boolean = updateTime(9, time)
    @JvmStatic fun updateViewTime10(time: Int): Boolean = updateTime(10, time)
    @JvmStatic fun updateViewTime11(time: Int): Boolean = updateTime(11, time)
    @JvmStatic fun updateViewTime12(time: Int): Boolean = updateTime(12, time)
    @JvmStatic fun updateViewTime13(time: Int): Boolean = updateTime(13, time)
    @JvmStatic fun updateViewTime14(time: Int): Boolean = updateTime(14, time)
    @JvmStatic fun updateViewTime15(time: Int): Boolean = updateTime(15, time)

    @JvmStatic
    fun resetUpdateViewTime() {
        // Only slot 0 is cleared; the other slots keep their last pass time.
        viewTimes[0] = 0L
    }

    /**
     * Pending re-enable tasks are kept here so removeClickTask can cancel them and run them early.
     */
    private val clickTasks = ArrayList<Runnable>()

    /** Makes a view unclickable for [time] ms. */
    @JvmStatic
    fun setViewClickableTime(view: View?, time: Long) {
        if (view == null) return
        // An earlier pending task for the same view still runs at its own time and re-enables the
        // view, which can happen before this delay ends.
        view.isClickable = false
        val task = object : Runnable {
            override fun run() {
                view.isClickable = true
                // Each task removes itself after running, so the list holds only tasks still
                // pending.
                clickTasks.remove(this)
            }
        }
        clickTasks.add(task)
        BelvetiaZyBaseAgent.HANDLER.postDelayed(task, time)
    }

    @JvmStatic
    fun removeClickTask() {
        // Iterates over a copy because each task.run() removes itself from clickTasks. Doing that
        // on the live list would throw ConcurrentModificationException.
        for (task in ArrayList(clickTasks)) {
            // Each task is taken off the handler first so it cannot run twice. It then runs at
            // once, so every view blocked by setViewClickableTime becomes clickable now.
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(task)
            task.run()
        }
        clickTasks.clear()
    }

    // ---------------------------------------------------------------- pages

    @JvmStatic
    fun isPageFinish(context: Context?): Boolean {
        // Null counts as finished. Any Context that is not an Activity, such as the application,
        // counts as alive.
        if (context == null) return true
        if (context is Activity) return context.isFinishing || context.isDestroyed
        return false
    }

    @JvmStatic
    fun isActivityRunning(activity: Activity?): Boolean = AppUtil.isActivityRunning(activity)

    /** The page's name as the router knows it (the last part of its route), else the class's simple name. */
    @JvmStatic
    fun getPageName(activity: Activity?): String = activity?.javaClass?.let {
        // Several routes can match the class. The first one's path is cut after its last "/", so a
        // route "/chat/room" gives "room". A class with no route falls back to its simple name,
        // and a null activity gives "".
        matchRouteMapForClassName(it.name).firstOrNull()?.path?.substringAfterLast('/') ?: it.simpleName
    } ?: ""

    @JvmStatic
    fun getCurrentPageName(): String = getPageName(ActivityUtils.topActivity)

    /**
     * A null video page counts as finished. The answer is true only while BelvetiaZyBaseAgent
     * holds a video page that is neither finishing nor destroyed.
     */
    @JvmStatic
    fun isOnVideoPage(): Boolean = !isPageFinish(BelvetiaZyBaseAgent.getVideoPage())

    /** Toasts and answers true while a video call runs, so recording/playing waits. */
    @JvmStatic
    fun showVideoCallingToast(): Boolean {
        // A live video page or the Constants.isOnCalling flag is enough on its own.
        if (isOnVideoPage() || Constants.isOnCalling) {
            Toast.makeText(context, "正在通话中，请稍后再试", Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }

    /**
     * Makes the same two checks as showVideoCallingToast, without the toast.
     */
    @JvmStatic
    fun needTurnOffVideoSound(): Boolean = isOnVideoPage() || Constants.isOnCalling

    /**
     * With no BelvetiaIChatRoomService registered the router gives null, and the == true test
     * turns that into false.
     */
    @JvmStatic
    fun isMinimizeChatRoom(): Boolean =
        TheRouter.get(BelvetiaIChatRoomService::class.java)?.isMinimizeRoom() == true

    /** A start from a notification: the splash's "fromNotify" flag, or "fromPage" = "notify" as AppUtil hands it on to the home page. */
    @JvmStatic
    fun isFromNotify(intent: Intent?): Boolean =
        intent?.getBooleanExtra("fromNotify", false) == true || intent?.getStringExtra("fromPage") == "notify"

    /**
     * Each value is put with the putExtra overload that matches its runtime type. Null keys and
     * null values are skipped and never reach the Intent.
     */
    private fun putExtras(intent: Intent, map: Map<*, *>?) {
        map?.forEach { (k, v) ->
            val key = k?.toString() ?: return@forEach
            // String, the number types and Boolean are tested before Serializable, which they all
            // also are, so each lands through its typed overload. Bundle comes before Parcelable
            // for the same reason. Anything else, such as a non-serializable object, is stored as
            // its toString text.
            when (v) {
                null -> {}
                is String -> intent.putExtra(key, v)
                is Int -> intent.putExtra(key, v)
                is Long -> intent.putExtra(key, v)
                is Boolean -> intent.putExtra(key, v)
                is Float -> intent.putExtra(key, v)
                is Double -> intent.putExtra(key, v)
                is Bundle -> intent.putExtra(key, v)
                is android.os.Parcelable -> intent.putExtra(key, v)
                is java.io.Serializable -> intent.putExtra(key, v)
                else -> intent.putExtra(key, v.toString())
            }
        }
    }

    private fun start(context: Context?, intent: Intent, finish: Boolean) {
        // The context is taken in this order: the one passed in, then the top activity, then the
        // application context.
        val ctx = context ?: ActivityUtils.topActivity ?: this.context
        // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; without it Android
        // refuses the start with an exception.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
        // finish takes effect only when the start came from an Activity; from any other context it
        // is ignored.
        if (finish && ctx is Activity) ctx.finish()
    }

    @JvmStatic
    fun startActivity(context: Context?, cls: Class<*>, finish: Boolean) {
        // The context is resolved here as well because the Intent needs one to name its class.
        // start resolves it again and gets the same one.
        val ctx = context ?: ActivityUtils.topActivity ?: this.context
        start(ctx, Intent(ctx, cls), finish)
    }

    @JvmStatic
    fun startActivity(context: Context?, cls: Class<*>, map: Map<*, *>?) {
        startActivity(context, cls, map, false)
    }

    @JvmStatic
    fun startActivity(context: Context?, cls: Class<*>, map: Map<*, *>?, finish: Boolean) {
        val ctx = context ?: ActivityUtils.topActivity ?: this.context
        val intent = Intent(ctx, cls)
        putExtras(intent, map)
        start(ctx, intent, finish)
    }

    @JvmStatic
    fun startActivity(context: Context?, cls: Class<*>, bundle: Bundle?, finish: Boolean) {
        val ctx = context ?: ActivityUtils.topActivity ?: this.context
        val intent = Intent(ctx, cls)
        // A null bundle just means the page starts without extras.
        if (bundle != null) intent.putExtras(bundle)
        start(ctx, intent, finish)
    }

    @JvmStatic
    fun startActivity(context: Context?, intent: Intent?, finish: Boolean) {
        // A null intent is ignored and nothing starts.
        if (intent == null) return
        start(context, intent, finish)
    }

    /**
     * Starts a page by its simple name, looked up under the page-path prefixes that
     * AppUtil.initPagePath() stores (web pages, activities, chat). A name with a random 8-letter
     * tail is also found under its name without the tail.
     */
    @JvmStatic
    fun startActivity(context: Context?, map: Map<*, *>?, pageName: String?) {
        if (pageName.isNullOrEmpty()) return
        // An empty name, or one that findPage cannot resolve, returns without starting anything.
        val cls = findPage(pageName) ?: return
        startActivity(context, cls, map, false)
    }

    /** Same as above; the source label is passed on as the "source" extra. */
    @JvmStatic
    fun startActivity(context: Context?, map: Map<*, *>?, pageName: String?, source: String?) {
        // A copy is built, so the caller's map stays unchanged, and source replaces any "source"
        // entry already in it.
        val all = HashMap<Any?, Any?>()
        if (map != null) all.putAll(map)
        if (source != null) all["source"] = source
        startActivity(context, all, pageName)
    }

    private fun findPage(pageName: String): Class<*>? {
        val names = arrayListOf(pageName)
        // A tail is a capital plus seven lowercase letters that follows a lowercase letter or
        // digit. "BelvetiaCustomerWebFcfddbaf" also tries "BelvetiaCustomerWeb", and
        // "HomeActivity" matches too, so it also tries "Home".
        val tail = Regex("^(.*[a-z0-9])([A-Z][a-z]{7})$").find(pageName)
        if (tail != null) names.add(tail.groupValues[1])
        val prefixes = listOf(CacheData.pagePathActivity, CacheData.pagePathWeb, CacheData.pagePathChat)
        // The full name is tried under every prefix before the shortened one. Prefixes go in the
        // order activity, web, chat, and the first class Class.forName loads wins.
        for (name in names) {
            for (prefix in prefixes) {
                // An unset prefix would make forName look up the bare name, so it is skipped.
                if (prefix.isEmpty()) continue
                try {
                    return Class.forName(prefix + name)
                } catch (e: ClassNotFoundException) {
                }
            }
        }
        return null
    }

    private fun isExportedPage(cls: Class<*>): Boolean = try {
        // getActivityInfo throws when the class is not declared as an activity in the manifest.
        // That case and any other failure count as not exported.
        context.packageManager.getActivityInfo(ComponentName(context, cls), 0).exported
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun jumpToMyWebPage(activity: Activity?, url: String?, title: String?, finish: Boolean) {
        AppUtil.jumpToMyWebPage(activity, url, title, finish)
    }

    /** Opens the customer service page at [url], or the default one when it is empty. */
    @JvmStatic
    fun startCustomerWeb(url: String?) {
        if (url.isNullOrEmpty()) {
            AppUtil.startCustomerWeb()
            return
        }
        // The url travels as the "myWebUrl" extra to the page found by name; if that class cannot
        // be found, nothing opens.
        val map = HashMap<String, Any>()
        map["myWebUrl"] = url
        val cls = findPage("BelvetiaCustomerWebFcfddbaf") ?: return
        startActivity(ActivityUtils.topActivity, cls, map, false)
    }

    @JvmStatic
    fun restartApp2(activity: Activity?) {
        val ctx = activity ?: context
        // With no launch intent for the package, the method returns before starting or finishing
        // anything.
        val intent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName) ?: return
        // CLEAR_TASK together with NEW_TASK empties the current task, so the launch page starts
        // alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        ctx.startActivity(intent)
        // Finishing applies only when an activity was given; the application context has nothing
        // to finish.
        activity?.finish()
    }

    /**
     * An app link (scheme://host/path?page=...) opens the exported page it names. A link with a jumpType (DeepLinkInfo: jumpType,
     * jumpUrl, targetId) is stored as DEEP_LINK_INFO for the home page (BelvetiaDeepLinkHelper), which is told of it.
     */
    @JvmStatic
    fun handleDeepLink(intent: Intent?) {
        val data = intent?.data ?: return
        val jumpType = data.getQueryParameter("jumpType")
        // jumpType takes precedence, so a link that carries it is never also resolved as a page.
        if (jumpType != null) {
            // jumpUrl and targetId are null when the link lacks them.
            val info = DeepLinkInfo(jumpType, data.getQueryParameter("jumpUrl"), data.getQueryParameter("targetId"))
            // The info is stored before the event is posted, so a subscriber that reads
            // DEEP_LINK_INFO on the event finds it.
            BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.DEEP_LINK_INFO, Gson().toJson(info))
            // Clearing the data makes a second call with the same intent stop at the first check.
            intent.data = null
            EventBus.getDefault().post(EventDeepLinkInfo())
            return
        }
        val page = data.getQueryParameter("page") ?: return
        // Only a class the manifest marks as exported is started; a name that resolves to a
        // non-exported page is ignored.
        val cls = findPage(page)?.takeIf { isExportedPage(it) } ?: return
        startActivity(ActivityUtils.topActivity, cls, null as Map<*, *>?, false)
        // The data is cleared only after a start, so a link whose page is not found keeps its
        // data.
        intent.data = null
    }

    @JvmStatic
    fun setTransBg(activity: Activity?) {
        val window = activity?.window ?: return
        // FLAG_TRANSLUCENT_STATUS lets content draw under the status bar, and the transparent
        // colour removes the bar's own background.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
    }

    @JvmStatic
    fun isNavBarVisible(activity: Activity?): Boolean {
        val decor = activity?.window?.decorView ?: return false
        // rootWindowInsets is null until the decor view is attached, which reads as no navigation
        // bar.
        val insets = decor.rootWindowInsets ?: return false
        // Stable insets assume the system bars are shown, so a bar that is hidden for now still
        // counts.
        return insets.stableInsetBottom > 0
    }

    @JvmStatic
    fun checkDeviceHasNavigationBar(context: Context?): Boolean {
        val ctx = context ?: this.context
        // Reads the framework's own config_showNavigationBar boolean. When the platform has no
        // such resource the id is 0 and the answer is false.
        val id = ctx.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && ctx.resources.getBoolean(id)
    }

    @JvmStatic
    fun checkDeviceHasNavigationBar2(activity: Activity?): Boolean = isNavBarVisible(activity)

    @JvmStatic
    fun closeKeyBord(activity: Activity?, view: View?) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        // The window token comes from the given view, else from the focused view; with neither,
        // the call does nothing.
        imm.hideSoftInputFromWindow((view ?: activity.currentFocus ?: return).windowToken, 0)
    }

    /** Removes a view added over the activity's content; [callback] is told when done. */
    @JvmStatic
    fun removeView(activity: Activity?, view: View?, callback: Runnable?) {
        // A null view returns before the callback. Otherwise the callback runs whether or not the
        // view had a parent to leave. The activity argument is not used.
        if (view == null) return
        (view.parent as? ViewGroup)?.removeView(view)
        callback?.run()
    }

    @JvmStatic
    fun initRecycleView(context: Context?, recyclerView: RecyclerView?) {
        recyclerView ?: return
        // Installs a vertical LinearLayoutManager; a null context falls back to the application
        // context.
        recyclerView.layoutManager = LinearLayoutManager(context ?: this.context)
    }

    @JvmStatic
    fun copyData(text: String?) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        // Null text is copied as an empty string, and the toast shows in every case once the clip
        // is set.
        cm.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showTestToast(msg: String?) {
        if (BelvetiaConfigValue.isOpenLog) Toast.makeText(context, msg ?: "", Toast.LENGTH_SHORT).show()
    }

    /** Tells the user, with the server's words, why the hidden-state change was refused. */
    @JvmStatic
    fun showCancelHideDialog(msg: String?) {
        if (!msg.isNullOrEmpty()) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun openAlbum(urls: List<String>?, index: Int) {
        val activity = ActivityUtils.topActivity ?: return
        if (urls.isNullOrEmpty()) return
        // The index is clamped into the list, so index 5 of three urls opens the third and -1
        // opens the first. The url is completed before the system ACTION_VIEW, and when no app
        // handles it the exception is swallowed.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getCompletePath(urls[index.coerceIn(0, urls.size - 1)])))
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    // ---------------------------------------------------------------- events

    @JvmStatic
    fun trackEvent(context: Context?, eventId: String?) {
        BelvetiaUmTrackUtil.trackEvent(context, eventId)
    }

    @JvmStatic
    fun trackEvent(eventId: String?) {
        // Uses the application context for tracking.
        BelvetiaUmTrackUtil.trackEvent(context, eventId)
    }

    @JvmStatic
    fun sendBottomTabEvent(index: BelvetiaHomePageIndex) {
        val event = BelvetiaBottomTabEvent()
        event.tabIndex = index
        EventBus.getDefault().post(event)
    }

    /**
     * A prepared event to post again and again; while it is null, sendFullFloatScreenEvent posts a
     * fresh empty one.
     */
    @JvmField
    var floatScreenFullEvent: BelvetiaEventFloatScreenFull? = null

    @JvmStatic
    fun sendFullFloatScreenEvent() {
        EventBus.getDefault().post(floatScreenFullEvent ?: BelvetiaEventFloatScreenFull())
    }

    /** Tells the empty-page holders that the list of [type] changed. */
    @JvmStatic
    fun sendCheckDataEvent(page: UpdateEmptyPage) {
        val event = EventUpdateEmpty()
        event.page = page
        EventBus.getDefault().post(event)
    }

    @JvmStatic
    fun updateChatPageInfo(tag: Int) {
        // The tag only reaches the log; every call refreshes the chat page info in the same way.
        BelvetiaLogUtil.d("AppUtils", "updateChatPageInfo:$tag")
        BelvetiaIMNAgent.updateChatPageBaseInfo()
    }

    @JvmStatic
    fun sendMsgUpdateRechargeCount() {
        // Posts the same event as resetUserIcon.
        EventBus.getDefault().post(EventUpdateMineUserInfo(true))
    }

    // ---------------------------------------------------------------- IM messages

    @JvmStatic
    fun getContent(message: V2TIMMessage?): String {
        if (message == null) return ""
        // Text messages give their text and custom ones their payload as text; every other element
        // type gives an empty string.
        return when (message.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> message.textElem?.text ?: ""
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> getMsgCustomData(message)
            else -> ""
        }
    }

    @JvmStatic
    fun getMsgCustomData(message: V2TIMMessage?): String {
        val data = message?.customElem?.data ?: return ""
        // Kotlin's String(ByteArray) decodes the payload as UTF-8.
        return String(data)
    }

    /** A message the other side sent me. */
    @JvmStatic
    fun isReceiveMessage(message: V2TIMMessage?): Boolean = message != null && !message.isSelf

    /** A message I sent as a reply. */
    @JvmStatic
    fun isReplyMessage(message: V2TIMMessage?): Boolean = message != null && message.isSelf

    // ---------------------------------------------------------------- text styles

    private fun gradient(tv: TextView?, vararg colors: String) {
        tv ?: return
        // The gradient spans the measured width of the current text, so it must be applied after
        // the text is set. After a later text change the old width stays, and CLAMP paints the
        // last colour past it.
        val width = tv.paint.measureText(tv.text.toString())
        tv.paint.shader = LinearGradient(0f, 0f, width, 0f,
            colors.map { Color.parseColor(it) }.toIntArray(), null, Shader.TileMode.CLAMP)
        // The shader sits on the view's paint, so invalidate redraws the view with it.
        tv.invalidate()
    }

    @JvmStatic
    fun setTextViewStyles(tv: TextView?) = gradient(tv, "#FFFF5E3A", "#FFFF2A68")

    @JvmStatic
    fun setTextViewStylesSVip(tv: TextView?) = gradient(tv, "#FFFFD35C", "#FFE1A23C")

    @JvmStatic
    fun setTextViewStylesBlack(tv: TextView?) {
        tv ?: return
        // A shader on the paint overrides the text colour, so it is removed first; otherwise a
        // view that had a gradient would keep it.
        tv.paint.shader = null
        tv.setTextColor(Color.parseColor("#333333"))
    }

    @JvmStatic
    fun setTextViewStylesWhite(tv: TextView?) {
        tv ?: return
        tv.paint.shader = null
        tv.setTextColor(Color.WHITE)
    }

    @JvmStatic
    fun setNickName(nickName: String?, tv: TextView?, isShowVip: Boolean, isSVip: Boolean) {
        AppUtil.setNickName(nickName, tv, isShowVip, isSVip)
    }

    @JvmStatic
    fun setNickName(nickName: String?, tv: TextView?, isShowVip: Boolean, isSVip: Boolean, chat: Boolean) {
        AppUtil.setNickName(nickName, tv, isShowVip, isSVip, chat)
    }

    @JvmStatic
    fun setCornerBg(view: View?, startColor: Int, endColor: Int, radius: Int) {
        view ?: return
        // Colours run left to right, and radius is in pixels, not dp.
        val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))
        drawable.cornerRadius = radius.toFloat()
        view.background = drawable
    }

    /** Same, with the colors given as color strings such as "#FF5A5A". */
    @JvmStatic
    fun setCornerBg(view: View?, startColor: String?, endColor: String?, radius: Int) {
        view ?: return
        // A null or malformed colour string makes parseColor throw, and the catch leaves the
        // background as it was.
        try {
            setCornerBg(view, Color.parseColor(startColor), Color.parseColor(endColor), radius)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Shows [content] with [special] in [color]. */
    @JvmStatic
    fun setSpecialTextColor(tv: TextView?, content: String?, special: String?, color: String) {
        tv ?: return
        val text = content ?: ""
        val span = SpannableString(text)
        if (!special.isNullOrEmpty()) {
            // Only the first occurrence of special is coloured. color must be a string
            // Color.parseColor accepts, since nothing here catches a failure.
            val start = text.indexOf(special)
            if (start >= 0) span.setSpan(ForegroundColorSpan(Color.parseColor(color)), start, start + special.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tv.text = span
    }

    /** Colours each of [words] in the view's own text, word i in color i (or the last colour). */
    @JvmStatic
    fun specialTextColor(tv: TextView?, words: List<String>?, colors: List<String>?) {
        tv ?: return
        if (words.isNullOrEmpty() || colors.isNullOrEmpty()) return
        // Works on the view's current text, so set the text first. Rebuilding from toString drops
        // any spans already on the text.
        val text = tv.text.toString()
        val span = SpannableString(text)
        words.forEachIndexed { i, word ->
            if (word.isEmpty()) return@forEachIndexed
            // Word i takes colour i and later words take the last colour, so words a, b, c with
            // colours red, blue give c in blue.
            val color = Color.parseColor(colors[minOf(i, colors.size - 1)])
            var start = text.indexOf(word)
            // Every non-overlapping occurrence is coloured: in "aaa" the word "aa" colours only
            // the first two letters.
            while (start >= 0) {
                span.setSpan(ForegroundColorSpan(color), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = text.indexOf(word, start + word.length)
            }
        }
        tv.text = span
    }

    @JvmStatic
    fun specialTextColor(tv: TextView?, word: String?, color: String) {
        if (word.isNullOrEmpty()) return
        specialTextColor(tv, listOf(word), listOf(color))
    }

    /** Shows [content] with each key word coloured and clickable; a click reports the word. */
    @JvmStatic
    fun specialTextOnContent(tv: TextView?, content: String?, keyWords: List<String>?, color: String,
                             underline: Boolean, callback: CallbackString?) {
        tv ?: return
        val text = content ?: ""
        val span = SpannableString(text)
        keyWords?.forEach { word ->
            if (word.isEmpty()) return@forEach
            var start = text.indexOf(word)
            while (start >= 0) {
                // Each occurrence gets its own clickable span, which reports the matched word to
                // the callback.
                span.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        callback?.onBack(word)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // The colour is parsed on each draw pass, so a bad colour string fails
                        // when the text is drawn, not when this method runs.
                        ds.color = Color.parseColor(color)
                        ds.isUnderlineText = underline
                    }
                }, start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = text.indexOf(word, start + word.length)
            }
        }
        tv.text = span
        // A ClickableSpan receives taps only while the view uses LinkMovementMethod, and the
        // transparent highlight hides the press tint.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.highlightColor = Color.TRANSPARENT
    }

    /** The label colours of the personal page. */
    @JvmStatic
    fun getPersonaColorList(): List<ColorData> {
        // Background first, text colour second; shuffled so tag colours vary between loads.
        val list = arrayListOf(ColorData("#FFF7E9", "#F0BB30"), ColorData("#F6EDFE", "#AE69FC"), ColorData("#FEEDED", "#FC4C5F"))
        list.shuffle()
        return list
    }

    // ---------------------------------------------------------------- media

    @JvmStatic
    fun playGiftAnimation(context: Context?, view: SVGAImageView?, url: String?) {
        // Relative urls are completed against the file host before playing; a missing context,
        // view or url plays nothing.
        if (context == null || view == null || url.isNullOrEmpty()) return
        BelvetiaSvgaPlayHelper().play(view, getCompletePath(url))
    }

    @JvmStatic
    fun getVoiceDuration(path: String?, callback: CallbackInt?) {
        // Runs entirely on the caller's thread, and prepare() blocks until the source has loaded.
        var duration = 0
        if (!path.isNullOrEmpty()) {
            val player = MediaPlayer()
            try {
                player.setDataSource(path)
                player.prepare()
                // Whole seconds, truncated: 2900 ms gives 2.
                duration = player.duration / 1000 // seconds, as the callers read it
            } catch (e: Exception) {
            } finally {
                // Released in finally so that a failed prepare still frees the player. The
                // callback always runs, with 0 on any failure.
                player.release()
            }
        }
        callback?.onBack(duration)
    }

    /** {width, height} of a video, or null. */
    @JvmStatic
    fun getVideoWidthHeight(path: String?): IntArray? {
        if (path.isNullOrEmpty()) return null
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            // extractMetadata returns null when the key is absent. toInt turns that into 0, which
            // makes the result null below.
            val w = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
            val h = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
            if (w > 0 && h > 0) intArrayOf(w, h) else null
        } catch (e: Exception) {
            null
        } finally {
            try {
                // release can throw as well, and catching it here keeps that from replacing the
                // result.
                retriever.release()
            } catch (e: Exception) {
            }
        }
    }

    @JvmStatic
    fun layoutToImage(view: View?): Bitmap? {
        // A view not yet measured has zero size and gives null, so createBitmap never sees a zero
        // side.
        if (view == null || view.width <= 0 || view.height <= 0) return null
        // ARGB_8888 takes 4 bytes per pixel, so 1080 x 1920 needs about 8.3 MB.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Saves a bitmap into the pictures of the phone. */
    @JvmStatic
    fun saveImage(context: Context?, bitmap: Bitmap?, title: String?, desc: String?) {
        if (context == null || bitmap == null) return
        try {
            val values = ContentValues()
            // The current millis in the name keeps repeated saves apart, so a title "pic" gives a
            // name like pic<millis>.jpg.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, (title ?: "image") + System.currentTimeMillis() + ".jpg")
            values.put(MediaStore.Images.Media.DESCRIPTION, desc ?: "")
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // If the media store returns a null uri, the file goes to the app's own pictures
            // directory, or to internal files when that directory is unavailable.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (uri != null) {
                // use closes the stream once the JPEG has been written at quality 100.
                context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            } else {
                val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir,
                    (title ?: "image") + System.currentTimeMillis() + ".jpg")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            }
            // The success toast follows either branch; any exception from inserting, opening or
            // writing shows the failure toast instead.
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show()
        }
    }
}
