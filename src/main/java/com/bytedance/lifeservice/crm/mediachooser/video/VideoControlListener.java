/*
 * Declares two callbacks: setting controls visibility and handling a tap.
 */
package com.bytedance.lifeservice.crm.mediachooser.video;

public interface VideoControlListener  {

    void setControlsVisible(boolean isVisible);

    void onTap();
}
