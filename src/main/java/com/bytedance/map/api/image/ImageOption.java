/*
 * Holds the settings for one image request: a source URL, a target size and a priority. A width or
 * height of 0 means no exact resizing; lower priorities sort first in loadAll and lie underneath
 * in loadMerged.
 */
package com.bytedance.map.api.image;

public class ImageOption {
    private String url;
    private int width;
    private int height;
    private int priority;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
