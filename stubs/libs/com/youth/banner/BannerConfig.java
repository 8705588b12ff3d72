// Stand-in for youth's BannerConfig (no registry serves it): the indicator gravity constant the app uses.
package com.youth.banner;

public class BannerConfig {
    /** 7, the literal GoodsDetailActivity passes for the same thing. */
    public static final int RIGHT = 7;
}
