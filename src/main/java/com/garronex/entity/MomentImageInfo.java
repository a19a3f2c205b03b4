package com.garronex.entity;

/**
 * One picture of a moment, shown in its nine-grid.
 */
public class MomentImageInfo {
    private final String url;

    public MomentImageInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
