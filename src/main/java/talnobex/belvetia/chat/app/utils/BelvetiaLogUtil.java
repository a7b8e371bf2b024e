/*
 * Gates and routes the app's log output. Each level method writes only when switchStatus is on and
 * the message is non-empty, sending it to Tencent xlog when sReportLog is set and to
 * android.util.Log otherwise. reportLog writes through xlog under a separate config flag.
 * reportCallVideo builds a call record that goes down both paths. The other helpers add prefixes,
 * split long text into chunks or pretty-print JSON before logging.
 */
package talnobex.belvetia.chat.app.utils;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import belvetia.app.data.bean.ReportLogVideo;

import org.json.JSONArray;
import org.json.JSONObject;
import talnobex.com.zysj.mjy.utils.BelvetiaSystemUtil;

/**
 * 描述：日志打印工具类
 */
public abstract class BelvetiaLogUtil {

    public static int state = -1;

    /**
     * Chooses xlog over android.util.Log in d, i, w, e, print and logLogic; nothing in this class
     * sets it to true, so those methods write to the platform log.
     */
    private static boolean sReportLog = false;

    /**
     * 日志打印的开关，跟随App内部开关
     */
    public static boolean switchStatus = AppUtils.getLog(BelvetiaZyBaseAgent.getApplication());

    /**
     * Overrides the value read from AppUtils.getLog when the class was loaded; every later call to
     * a level method sees the new value.
     */
    public static void setSwitchStatus(boolean switchStatus) {
        BelvetiaLogUtil.switchStatus = switchStatus;
    }

    public static boolean state() {
        return switchStatus;
    }

    /**
     * 打印debug日志
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void d(String tag, String msg) {
        // Both checks are needed: a disabled switch, or a null or empty message, drops the call
        // without writing anything.
        if (switchStatus && !TextUtils.isEmpty(msg)) {
            if (sReportLog) {
                Log.d(tag, msg);
            } else {
                android.util.Log.d(tag, msg);
            }
        }
    }

    /**
     * 打印info日志
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void i(String tag, String msg) {
        if (switchStatus && !TextUtils.isEmpty(msg)) {
            if (sReportLog) {
                Log.i(tag, msg);
            } else {
                android.util.Log.i(tag, msg);
            }
        }
    }

    /**
     * 打印warn日志
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void w(String tag, String msg) {
        if (switchStatus && !TextUtils.isEmpty(msg)) {
            if (sReportLog) {
                Log.w(tag, msg);
            } else {
                android.util.Log.w(tag, msg);
            }
        }
    }

    /**
     * 打印error日志
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void e(String tag, String msg) {
        if (switchStatus && !TextUtils.isEmpty(msg)) {
            if (sReportLog) {
                Log.e(tag, msg);
            } else {
                android.util.Log.e(tag, msg);
            }
        }
    }

    /**
     * 微信日志打印工具类封装
     * 上报日志
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void reportLog(String tag, String msg) {
        // Depends only on BelvetiaConfigValue.useTencentXLog and not on switchStatus, so reports
        // still reach xlog at warn level when debug logging is off.
        if (BelvetiaConfigValue.useTencentXLog && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg);
        }
    }

    /**
     * 上报视频通话日志
     *
     * @param logTag        标签
     * @param callType      通话流程控制标识：去电0、来电1
     * @param chatPeerId    聊天对手id
     * @param chatBeginTime 通话开始时间
     * @param chatEndTime   通话结束时间
     * @param logContent    通话日志内容
     */
    public static void reportCallVideo(String logTag, int callType, String chatPeerId,
                                       Long chatBeginTime, Long chatEndTime, String logContent) {
        //日志上报的时间：当前通话的时间
        String nowTime = BelvetiaSystemUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        //逻辑状态标识
        String logState = callType == 0 ?
                "视频通话【去电，拨打】"
                : "视频通话【来电，接听】";
        // callType 0 gives the outgoing label and any other value the incoming one; the record is
        // stamped with the current time formatted as yyyy-MM-dd HH:mm:ss.
        String videoLog = new ReportLogVideo(logState, nowTime, chatPeerId,
                chatBeginTime, chatEndTime, logContent).toString();
        // The debug copy appears only while switchStatus is on, whereas the reportLog call below
        // is gated by the xlog config flag alone.
        BelvetiaLogUtil.d(logTag, "当前上报的视频日志：" + videoLog);
        BelvetiaLogUtil.reportLog(logTag, videoLog);
    }

    public static void print(String tag, String msg) {
        if (switchStatus && !TextUtils.isEmpty(msg)) {
            if (sReportLog) {
                Log.e(tag, "ZyDomestic_流程 我是print：" + msg);
            } else {
                android.util.Log.e(tag, "ZyDomestic_流程 我是print：" + msg);
            }
        }
    }

    /**
     * 默认用error日志
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void logLogic(String tag, String msg) {
        if (switchStatus && !TextUtils.isEmpty(msg)) {
            if (sReportLog) {
                Log.e(tag, "ZyDomestic_流程：" + msg);
            } else {
                android.util.Log.e(tag, "ZyDomestic_流程：" + msg);
            }
        }
    }

    /**
     * 通过循环的方式来保证日志的完整输出
     *
     * @param tag 日志的标签
     * @param msg 日志的数据
     */
    public static void printLongLog(String tag, String msg) {
        // Splits msg into 2000-character slices written through d. For example, a 4500-character
        // message prints 0-2000, 2000-4000 and 4000-4500, and an empty one prints nothing; msg
        // must not be null.
        final int maxLength = 4 * 500;  //每段的最大长度
        int start = 0;  //开始打印的位置
        int end = 0;  //结束打印的位置
        while (end < msg.length()) {  //如果截取尾不超过整个日志的长度，则继续打印
            end = Math.min((start + maxLength), msg.length());  //获取结束位置
            BelvetiaLogUtil.d(tag, msg.substring(start, end));
            start += maxLength;//每次增加maxLength这么长度
        }
    }

    public static void printLuYuJian(String tag, String msg) {
        BelvetiaLogUtil.d(tag, msg);
    }

    /**
     * 日志格式化
     *
     * @param result 待格式化的字符串
     * @return String 格式化之后的字符串，失败时返回原字符串
     */
    public static String formatDataFromJson(String result) {
        String formatName = result;
        try {
            // Only a string whose first character is a brace or a bracket is parsed; leading
            // whitespace or any other text is returned as is. A null result throws inside the try,
            // so the catch logs it and null is returned.
            if (result.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(result);
                // Re-serialises with four-space indentation.
                formatName = jsonObject.toString(4);
            } else if (result.startsWith("[")) {
                JSONArray json = new JSONArray(result);
                formatName = json.toString(4);
            } else {
                formatName = result;
            }
        } catch (Exception e) {
            BelvetiaLogUtil.e("ZyDomestic_", "日志格式化异常 == " + e);
        }
        return formatName;
    }

}
