/*
 * Service contract that returns property maps for a URL and a KitType. It comes in four forms:
 * defaults, plain, with an Android Context, and with a Uri plus a string key.
 */
package com.bytedance.android.anniex.ability.service;

import android.content.Context;
import android.net.Uri;

import com.bytedance.android.anniex.base.service.AnnieXServiceMarker;
import com.bytedance.ies.bullet.service.base.api.IBulletService;
import com.bytedance.ies.bullet.service.base.utils.KitType;

import java.util.Map;

import kotlin.Metadata;

@Metadata
public interface IAnnieXPropsProvider extends AnnieXServiceMarker, IBulletService {

    public abstract Map<String, Object> getDefaultProps(String url, KitType kitType);

    public abstract Map<String, Object> getProps(String url, KitType kitType);

    public abstract Map<String, Object> getPropsWithContext(String url, KitType kitType, Context context);

    /**
     * Both the raw url string and a Uri are passed, along with an extra key.
     */
    public abstract Map<String, Object> getPropsWithUri(String url, KitType kitType, Uri uri, String key);
}
