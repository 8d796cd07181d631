/*
 * Contract for a service that is both an AnnieX service marker and a bullet service. It decides
 * which URLs to intercept and which hosts to allow, builds context data as JSON, and appends query
 * text to a StringBuilder. It also attaches ContextProviderFactory instances, either under a
 * string key or against a bridge tag with an Android Context.
 */
package com.bytedance.android.anniex.ability.service;

import android.content.Context;
import android.net.Uri;

import com.bytedance.android.anniex.base.service.AnnieXServiceMarker;
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.ies.bullet.service.base.api.IBulletService;
import com.bytedance.sdk.xbridge.cn.method.BridgeTag;

import java.util.HashSet;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public interface IAnnieXContextProvider extends AnnieXServiceMarker, IBulletService {

    public abstract boolean shouldInterceptUrl(String url);

    public abstract JSONObject buildContextJson(Object data, int type, boolean enabled);

    public abstract void appendQuery(Uri uri, StringBuilder builder, boolean encode);

    /**
     * The result is a HashSet, so the hosts returned for one key hold no duplicates.
     */
    public abstract HashSet<String> getAllowedHosts(String key);

    public abstract ServiceConfig getConfig();

    public abstract void bindContextProvider(String key, ContextProviderFactory providerFactory);

    public abstract void registerProvider(BridgeTag tag, Context context, ContextProviderFactory providerFactory);
}
