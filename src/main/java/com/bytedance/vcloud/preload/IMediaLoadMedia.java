/*
 * Read-only accessors a preload entry exposes; they return plain values and do no loading
 * themselves.
 */
package com.bytedance.vcloud.preload;

import java.util.List;

/**
 * One media the preloader loads: its file key, the id of its play source and the URLs it is
 * fetched from.
 */
public interface IMediaLoadMedia {
    String getFileKey();

    String getPlaySourceId();

    List<String> getUrls();
}
