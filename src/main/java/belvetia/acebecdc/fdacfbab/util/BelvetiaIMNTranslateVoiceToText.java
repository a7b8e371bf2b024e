/*
 * Converts a voice message to text in two asynchronous steps. translate asks the IM SDK for the
 * sound element's URL. On success, startTranslate sends that URL to the Tencent Cloud one-sentence
 * recognizer as 16 kHz MP3, using the keys from BelvetiaIMNConstant. The recognizer's result goes
 * to parseTranslate, which extracts Response.Result and passes it to the callback.
 */
package belvetia.acebecdc.fdacfbab.util;

import android.text.TextUtils;

import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFormat;
import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFrequence;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizer;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizerListener;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import belvetia.bfbcdeba.deaabaab.callback.CallbackString;

import talnobex.com.zysj.mjy.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BelvetiaIMNTranslateVoiceToText {

    public static void translate(V2TIMMessage v2TIMMessage, CallbackString callback) {
        // A null message, or one without a sound element, returns silently, so the callback is
        // never called.
        if (v2TIMMessage == null)
            return;
        V2TIMSoundElem soundElem = v2TIMMessage.getSoundElem();
        if (soundElem == null)
            return;

        soundElem.getUrl(new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String url) {
                startTranslate(callback, url);
            }

            @Override
            public void onError(int i, String s) {
                // If the URL lookup fails, the SDK's error text is shown as a toast and the
                // callback is not called.
                ToastUtil.showToast(s);
            }
        });


    }

    private static void startTranslate(CallbackString callback, String url) {
        QCloudOneSentenceRecognizerListener l = new QCloudOneSentenceRecognizerListener() {

            @Override
            public void didStartRecord() {

            }

            @Override
            public void didStopRecord() {

            }

            @Override
            public void recognizeResult(QCloudOneSentenceRecognizer recognizer, String result, Exception e) {
                // An empty result is ignored along with any exception the recognizer reports, so
                // in that case the callback receives nothing.
                if (!TextUtils.isEmpty(result))
                    parseTranslate(result, callback);
            }
        };

        try {
            String secretId = BelvetiaIMNConstant.VOICE_SECRET_ID;//替换成腾讯云 SecretId
            String appId = BelvetiaIMNConstant.VOICE_APP_ID; //替换成腾讯云 AppId
            String secretKey = BelvetiaIMNConstant.VOICE_SECRET_KEY;//替换成腾讯云 secretKey
            QCloudOneSentenceRecognizer recognizer = new QCloudOneSentenceRecognizer(appId, secretId, secretKey);
            recognizer.setCallback(l);
            recognizer.recognize(url, QCloudAudioFormat.QCloudAudioFormatMp3, QCloudAudioFrequence.QCloudAudioFrequence16k.getFrequence());
        } catch (Exception e) {
            // Errors while building or starting the recognizer are only printed.
            e.printStackTrace();
        }

    }

    private static void parseTranslate(String result, CallbackString callback) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject resObj = jsonObject.optJSONObject("Response");
            // A reply with no Response object ends here without calling the callback. An empty
            // Result is replaced by the failure text, so the caller still gets a string, and the
            // callback may be null.
            if (resObj == null) return;
            String translate = resObj.optString("Result");
            if (TextUtils.isEmpty(translate))
                translate = "翻译失败";
            if (callback != null)
                callback.onBack(translate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
