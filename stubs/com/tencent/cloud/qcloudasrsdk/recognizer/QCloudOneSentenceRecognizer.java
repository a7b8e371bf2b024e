// Stand-in for the Tencent Cloud ASR one-sentence recognizer (vendor service, not served here): every recognition reports an error and no text.
package com.tencent.cloud.qcloudasrsdk.recognizer;

import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFormat;

public class QCloudOneSentenceRecognizer {

    private QCloudOneSentenceRecognizerListener callback;

    public QCloudOneSentenceRecognizer(String appId, String secretId, String secretKey) {
    }

    public void setCallback(QCloudOneSentenceRecognizerListener callback) {
        this.callback = callback;
    }

    public void recognize(String audioUrl, QCloudAudioFormat format, String frequence) {
        if (callback != null) {
            callback.recognizeResult(this, null, new Exception("speech recognition service not available"));
        }
    }
}
