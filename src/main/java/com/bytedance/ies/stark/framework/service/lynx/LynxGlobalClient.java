/*
 * Base class of hooks for Lynx view events: attach, detach, ready, url load, destroy and global
 * props. Every method is empty, so a subclass overrides only the hooks it needs.
 */
package com.bytedance.ies.stark.framework.service.lynx;

import android.view.View;

import java.util.Map;

import kotlin.Metadata;

@Metadata
public class LynxGlobalClient {
    public void onAttachedToWindow(View lynxView) {
    }

    public void onDetachedToWindow(View lynxView) {

    }

    public void onLynxReady() {

    }

    public void loadUrl(View lynxView, String url) {

    }
    public void destroy(View view){

    }

    public void setGlobalProps(View view,Map<String, ? extends Object> props){

    }

}
