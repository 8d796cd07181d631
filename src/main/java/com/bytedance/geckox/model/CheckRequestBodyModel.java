// Stands in for the offline-package SDK's update request body (com.bytedance.geckox.model): the
// channels asked for per access key.
package com.bytedance.geckox.model;

/**
 * Holds the per-channel entries of an update request body.
 */
public class CheckRequestBodyModel {
    public static class TargetChannel {
        public final String channelName;
        /**
         * Null when built from the channel name alone, which leaves the version unspecified.
         */
        public final Long targetVersion;

        public TargetChannel(String channelName) {
            this(channelName, null);
        }

        public TargetChannel(String channelName, Long targetVersion) {
            this.channelName = channelName;
            this.targetVersion = targetVersion;
        }
    }
}
