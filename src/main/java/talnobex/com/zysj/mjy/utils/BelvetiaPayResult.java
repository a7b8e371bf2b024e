/*
 * Holds three string entries picked from a raw result map at construction, which the getters only
 * read back.
 */
package talnobex.com.zysj.mjy.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果表：resultStatus（"9000" 才是支付成功）、result 和 memo。
 */
public class BelvetiaPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public BelvetiaPayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, as does any key missing from the map.
        if (rawResult == null) {
            return;
        }
        // Keys are matched exactly with TextUtils.equals, so a null key matches none and other
        // keys are ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
