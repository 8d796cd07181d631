/*
 * Contract for a page shown under a media tab, which a container queries for state and position
 * and drives by selection and refresh.
 */
package com.bytedance.lifeservice.crm.mediachooser.tab;

public interface MediaTabHost {
    void setTabSelected(boolean selected);

    MediaTabEnum getMediaTab();

    boolean isTabVisible();

    boolean isTabEnabled();

    void refreshTab();

    int getTabIndex();
}
