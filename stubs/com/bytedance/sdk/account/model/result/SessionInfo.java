// Stand-in for the passport (account) SDK's session result (absent here): the server's message for
// a failed call; no server here marks a failure as retryable.
package com.bytedance.sdk.account.model.result;

public class SessionInfo {
    public String message;

    public boolean canRetry() {
        return false;
    }

    public boolean hasMessage() {
        return message != null && !message.isEmpty();
    }
}
