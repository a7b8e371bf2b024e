// Stand-in for the Tencent Cloud ASR one-sentence listener (vendor service, not served here).
package com.tencent.cloud.qcloudasrsdk.recognizer;

public interface QCloudOneSentenceRecognizerListener {

    void didStartRecord();

    void didStopRecord();

    void recognizeResult(QCloudOneSentenceRecognizer recognizer, String result, Exception exception);
}
