/*
 * Immutable serializable record of a local hashtag: its id and name, a city code and name, and a
 * sticker id. All five fields are final and set only by the constructor, so an instance never
 * changes after creation.
 */
package com.ss.android.ugc.aweme.services.external.ui;

import java.io.Serializable;

public final class LocalHashtagConfig implements Serializable {
    private final String cityCode;
    private final String cityName;
    private final String hashtagId;
    private final String hashtagName;
    private final String stickerId;

    /**
     * Parameter order differs from field declaration order: hashtag id and name come first, then
     * city code, city name and sticker id, all plain strings and easy to swap by mistake.
     */
    public LocalHashtagConfig(String hashtagId, String hashtagName, String cityCode, String cityName, String stickerId) {
        this.hashtagId = hashtagId;
        this.hashtagName = hashtagName;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.stickerId = stickerId;
    }

    public final String getHashtagId() {
        return this.hashtagId;
    }

    public final String getHashtagName() {
        return this.hashtagName;
    }

    public final String getCityCode() {
        return this.cityCode;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final String getStickerId() {
        return this.stickerId;
    }
}
