/*
 * Receives audio focus gains and losses forwarded by AudioFocusHelper.
 */
package com.bytedance.lifeservice.crm.mediachooser.video;

public interface AudioFocusListener  {
        // 获得焦点
        public void onFocusGained();
        // 失去焦点，有可能是长久性的失去焦点，也有可能是短暂性的失去焦点
        public void onFocusLost();
}
