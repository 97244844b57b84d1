// Stand-in for TakePhoto 2.0 (not served): compression limits (bytes and longest side in pixels).
package com.jph.takephoto.compress;

import java.io.Serializable;

public class CompressConfig implements Serializable {

    /**
     * Both limits default to 0, which means no limit here; the library defaults to 102400 bytes
     * and 1200 pixels.
     */
    private int maxSize;
    private int maxPixel;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
