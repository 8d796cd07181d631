/*
 * Contract for tracking whether the app is in the foreground or background. Listeners are added
 * and removed to hear each transition, isAppBackground polls the current state, and
 * pullAppToForeground brings the app to the front.
 */
package com.bytedance.ies.xelement.common;

@kotlin.Metadata
public interface IActivityMonitor {

    @kotlin.Metadata
    public interface OnAppVisibilityChangeListener {
        void onAppForeground();

        void onAppBackground();
    }
    
    void addAppVisibilityChangeListener(com.bytedance.ies.xelement.common.IActivityMonitor.OnAppVisibilityChangeListener listener);
    
    void removeAppVisibilityChangeListener(com.bytedance.ies.xelement.common.IActivityMonitor.OnAppVisibilityChangeListener listener);
    
    boolean isAppBackground();

    void pullAppToForeground();
}
