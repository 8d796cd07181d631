// Stand-in for the AMap SDK's custom map style (the vendor map SDK is absent): the style is kept,
// nothing is drawn with it.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private boolean enable = true;
    private String styleId;
    private byte[] styleData;
    private byte[] styleExtraData;

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public CustomMapStyleOptions setStyleId(String styleId) {
        this.styleId = styleId;
        return this;
    }

    public CustomMapStyleOptions setStyleData(byte[] styleData) {
        this.styleData = styleData;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] styleExtraData) {
        this.styleExtraData = styleExtraData;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getStyleId() {
        return styleId;
    }
}
