// Stand-in for the Tencent Cloud ASR SDK sample rate (vendor service, not served here).
package com.tencent.cloud.qcloudasrsdk.common;

public enum QCloudAudioFrequence {
    QCloudAudioFrequence16k("16k");

    private final String frequence;

    QCloudAudioFrequence(String frequence) {
        this.frequence = frequence;
    }

    public String getFrequence() {
        return frequence;
    }
}
