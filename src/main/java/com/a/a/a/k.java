package com.a.a.a;

/**
 * Interface to a function that can transform a URL.
 */
public interface k {
    /**
     * Given a URL, returns the URL to use in its place.
     */
    public String aM(String originalUrl);
}
