// Stand-in for SVGAPlayer-Android's SVGACallback (library not served here): playback events of SVGAImageView.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
