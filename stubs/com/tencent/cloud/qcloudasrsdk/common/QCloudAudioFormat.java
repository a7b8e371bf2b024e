// Stand-in for the Tencent Cloud ASR SDK audio format (vendor service, not served here).
package com.tencent.cloud.qcloudasrsdk.common;

public enum QCloudAudioFormat {
    QCloudAudioFormatMp3
}
