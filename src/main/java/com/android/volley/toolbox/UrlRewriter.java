package com.android.volley.toolbox;

/**
 * Interface to a function that can transform a URL.
 */
public interface UrlRewriter {
    /**
     * Given a URL, returns the URL to use in its place.
     */
    public String rewriteUrl(String originalUrl);
}
