// Stand-in for SVGAPlayer-Android's SVGAVideoEntity (library not served here): an animation with no frames; the stand-in parser decodes nothing.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
