// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves. This stand-in
// renders nothing: an entity only names its source and gives the animation a nominal length
// (2 seconds at 20 fps) so that playback still takes time and ends.
package com.opensource.svgaplayer;

import java.net.URL;

public class SVGAVideoEntity {

    private final URL source;
    private final int FPS = 20;
    private final int frames = 40;

    SVGAVideoEntity(URL source) {
        this.source = source;
    }

    public URL getSource() {
        return source;
    }

    public int getFPS() {
        return FPS;
    }

    public int getFrames() {
        return frames;
    }
}
