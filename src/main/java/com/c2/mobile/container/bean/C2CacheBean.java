package com.c2.mobile.container.bean;

/**
 * Cache size sent to the page by util.getCacheSize (bytes).
 */
public class C2CacheBean {
    /**
     * A long, so sizes over 2 GB fit; it is a count of bytes, not formatted text.
     */
    public long cacheSize;
}
