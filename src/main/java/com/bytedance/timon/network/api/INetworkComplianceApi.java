/*
 * Declares a pluggable network compliance rule. Each implementation reports a name, a priority and
 * a type, and turns a request's origin info into a compliance result through convertConfig.
 * Priority wraps an integer running from -1 for HIGH to 1 for LOW.
 */
package com.bytedance.timon.network.api;

import com.bytedance.timon.network.api.model.NetworkComplianceResult;
import com.bytedance.timon.network.api.model.NetworkOriginInfo;

public interface INetworkComplianceApi {
    String getName();

    Priority getPriority();

    Type getType();

    NetworkComplianceResult convertConfig(NetworkOriginInfo networkOriginInfo);

    enum Type {
        REQUEST_FUSE, // 请求侧保险规则
        RESPONSE_FUSE, // 响应侧保险规则
        REQUEST_GUARD,
        RESPONSE_GUARD
    }

    enum Priority {
        HIGH(-1),
        MIDDLE(0),
        LOW(1);

        public final int getPriority() {
            return priority;
        }

        private final int priority;

        Priority(int i) {
            this.priority = i;
        }
    }

    final class PriorityDefaults {
        /**
         * 获取保险实例的 priority，默认 MIDDLE
         */
        public static Priority getDefaultPriority(INetworkComplianceApi iNetworkComplianceApi) {
            // The argument is never read, so every instance gets MIDDLE, whose value is 0.
            return INetworkComplianceApi.Priority.MIDDLE;
        }
    }
}
