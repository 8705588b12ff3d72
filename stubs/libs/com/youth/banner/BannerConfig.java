// Stand-in for youth's BannerConfig (no registry serves it): the indicator gravity constant the app uses.
package com.youth.banner;

public class BannerConfig {
    /** Indicator at the right. */
    public static final int RIGHT = 7;
}
