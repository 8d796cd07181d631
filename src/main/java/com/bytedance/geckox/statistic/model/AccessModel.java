/*
 * Gson-mapped statistics record that counts visits and local hits and keeps one first-access entry
 * per resource version. The constructor records a single visit and stamps the current time.
 * setFirstAccess creates the map on first use and stores each FirstAccess under its version
 * prefixed with "v", so only the map key carries the version.
 */
package com.bytedance.geckox.statistic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AccessModel implements Serializable {
    /**
     * 首次访问
     */
    @SerializedName("time_first_access")
    public long timeFirstAccess;

    /**
     * 累计访问次数
     */
    @SerializedName("times_visit")
    public int timesVisit;

    /**
     * 命中本地的次数
     */
    @SerializedName("times_hit_local")
    public int timesHitLocal;

    /**
     * 各版本的首次访问记录
     */
    @SerializedName("access")
    public Map<String, FirstAccess> access;

    public AccessModel(boolean timesHit, FirstAccess fistFirstAccess) {
        // Int fields start at zero, so a new record always holds timesVisit 1 and timesHitLocal 0
        // or 1.
        this.timesVisit++;
        if (timesHit) {
            this.timesHitLocal++;
        }
        timeFirstAccess = System.currentTimeMillis();

        if (fistFirstAccess != null) {
            setFirstAccess(fistFirstAccess);
        }
    }

    public void setFirstAccess(FirstAccess fistFirstAccess) {
        if (access == null) {
            access = new HashMap<>();
        }
        // A later entry with the same version replaces the earlier one, and a null version gives
        // the key "vnull".
        access.put("v" + fistFirstAccess.version, fistFirstAccess);
    }

    public static class FirstAccess {
        public transient String version; // 与key重复 无需上传
        /**
         * 首次访问时间
         */
        @SerializedName("time_fa")
        public long timeFirstAccess;
        /**
         * 更新-访问间隔
         */
        @SerializedName("dur_u2a")
        public long durUpdateToAccess;

        public FirstAccess(String version, long timeFirstAccess, long durUpdateToAccess) {
            this.version = version;
            this.timeFirstAccess = timeFirstAccess;
            this.durUpdateToAccess = durUpdateToAccess;
        }
    }
}
