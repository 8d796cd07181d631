/*
 * Each subclass names its tab through getTabName, and that name is how it talks to the shared
 * TabBarModuleWidget. onTabEvent turns a link into a selectTab or forceSelectTab call, and
 * showTips writes that tab's tip. The bar and lifecycle owner are fixed at construction, while the
 * two callbacks and currentTab can be replaced later through setters. A null bar makes both the
 * link and tip calls do nothing.
 */
package com.bytedance.lifeservice.crm.tab_bar.model.item;

import androidx.lifecycle.LifecycleOwner;

import com.bytedance.lifeservice.crm.tab_bar.TabBarModuleWidget;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

/**
 * One tab of the dynamic tab bar: its name, schema (tabId), label and report name (currentTab),
 * the callback run when the bar selects it and the one run when its page should reload.
 */
public abstract class AbstractTabItem {
    protected final LifecycleOwner lifecycleOwner;
    protected final TabBarModuleWidget tabBarModuleWidget;
    private final String tabId;
    private final String tabLabel;
    private String currentTab;
    private Function5<String, Boolean, Integer, Boolean, Map<String, String>, Unit> tabChangeCallback;
    private Function0<Unit> onComplete;

    public AbstractTabItem(LifecycleOwner lifecycleOwner, TabBarModuleWidget tabBarModuleWidget, String tabId, String tabLabel,
                           Function5<String, Boolean, Integer, Boolean, Map<String, String>, Unit> tabChangeCallback,
                           Function0<Unit> tabReadyCallback) {
        this.lifecycleOwner = lifecycleOwner;
        this.tabBarModuleWidget = tabBarModuleWidget;
        this.tabId = tabId;
        this.tabLabel = tabLabel;
        this.tabChangeCallback = tabChangeCallback;
        this.onComplete = tabReadyCallback;
    }

    public abstract String getTabName();

    public String getTabId() {
        return tabId;
    }

    public String getTabLabel() {
        return tabLabel;
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(String currentTab) {
        this.currentTab = currentTab;
    }

    public Function5<String, Boolean, Integer, Boolean, Map<String, String>, Unit> getTabChangeCallback() {
        return tabChangeCallback;
    }

    public void setTabChangeCallback(Function5<String, Boolean, Integer, Boolean, Map<String, String>, Unit> tabChangeCallback) {
        this.tabChangeCallback = tabChangeCallback;
    }

    public Function0<Unit> getOnComplete() {
        return onComplete;
    }

    public void setOnComplete(Function0<Unit> onComplete) {
        this.onComplete = onComplete;
    }

    /**
     * A link names a tab: the tab of that name selects itself on the bar (again, even when already
     * selected, when forceRefresh is set); the others ignore it.
     */
    public void onTabEvent(String tabName, boolean forceRefresh, Map<String, String> params) {
        // Every tab item hears every link, and comparing with its own name makes only the matching
        // item act; for example, the "home" item ignores a link for "message".
        if (tabBarModuleWidget == null || !getTabName().equals(tabName)) {
            return;
        }
        if (forceRefresh) {
            // isManualClick is false here, so a link never takes the refresh path of a repeated
            // user tap. forceSelectTab instead runs select again, with isRepeatClick true when the
            // tab is already current.
            tabBarModuleWidget.forceSelectTab(tabName, false, params);
        } else {
            // On the current tab this does nothing, since the refresh fires only for manual
            // clicks.
            tabBarModuleWidget.selectTab(tabName, false, params);
        }
    }

    /**
     * Called after the tab's page is shown; the tab's tip is hidden unless the flag keeps it.
     */
    public void onActiveChanged(boolean keepTips) {
        if (!keepTips) {
            // Clearing passes an empty text and false, which the bar turns into a hidden tip.
            showTips("", false);
        }
    }

    public void showTips(String tips, boolean isShow) {
        if (tabBarModuleWidget != null) {
            tabBarModuleWidget.showTips(getTabName(), tips, isShow);
        }
    }
}
