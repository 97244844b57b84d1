// Stand-in for Banner 1.4 (not served): style, gravity and timing constants.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int LEFT = 5;
    public static final int RIGHT = 7;
    public static final int TIME = 2000;
}
