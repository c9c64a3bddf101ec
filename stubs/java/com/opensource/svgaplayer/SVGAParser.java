// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves. This stand-in does
// not download or parse: decodeFromURL answers on the main thread with an entity for the URL (see
// SVGAVideoEntity).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        mainHandler.post(() -> callback.onComplete(new SVGAVideoEntity(url)));
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
